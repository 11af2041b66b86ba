/*
 * Builds REST endpoint URLs by appending fixed paths to SERVER_URL. SERVER_URL is a non-final
 * static, so changing it at runtime redirects every getter on its next call, since each one
 * concatenates afresh.
 */
package com.ixlanix.dollmachine.common.constant;

public class ServerConstant {

    public static String SERVER_URL = "https://api.clawgame.example";


    public static String getBanner() {
        return SERVER_URL + "/api/banners";
    }


    public static String getDollList() {
        return SERVER_URL + "/api/machines";
    }

    /**
     * Ends with a slash so the caller appends a machine id, for example /api/machines/ plus 12
     * gives /api/machines/12.
     */
    public static String getDollDetail() {
        return SERVER_URL + "/api/machines/";
    }

    /**
     * Returns the same URL as getGameRecords.
     */
    public static String startDollGame() {
        return SERVER_URL + "/api/game-records";
    }

    public static String dollOperate() {
        return SERVER_URL + "/api/game-records/doll-operate";
    }

    public static String getGameRecords() {
        return SERVER_URL + "/api/game-records";
    }

    public static String getUserInfo() {
        return SERVER_URL + "/api/account";
    }

    public static String getCoinRecords() {
        return SERVER_URL + "/api/coin-records";
    }

    public static String getCoinBuy() {
        return SERVER_URL + "/api/coins";
    }

    public static String getConfig() {
        return SERVER_URL + "/api/config";
    }


    public static String getFakePay() {
        return SERVER_URL + "/api/payments/fake-pay";
    }

    /**
     * true gives the fake-pay path, the same URL as getFakePay; false gives /api/payments.
     */
    public static String getPay(boolean isDebugPay) {
        return SERVER_URL + (isDebugPay ? "/api/payments/fake-pay" : "/api/payments");
    }

    /**
     * getPayConfig and getQueryTrasactionID return the same trailing-slash URL, so the caller adds
     * the rest of the path.
     */
    public static String getPayConfig() {
        return SERVER_URL + "/api/payments/";
    }

    public static String getQueryTrasactionID() {
        return SERVER_URL + "/api/payments/";
    }

    /**
     * Same base as getDollDetail and enterOrExitRoom; callers append the machine-specific part.
     */
    public static String getDollCatchRecord() {
        return SERVER_URL + "/api/machines/";
    }

    public static String wxLogin() {
        return SERVER_URL + "/api/wechat/oauth-mobile";
    }

    public static String logout() {
        return SERVER_URL + "/api/account/logout";
    }

    public static String enterOrExitRoom() {
        return SERVER_URL + "/api/machines/";
    }
}
