/*
 * Holds process-wide settings in one lazily created shared instance: a mall URL, a socket server
 * host and two payment flags. Nothing is loaded or saved here, so each field stays null or false
 * until its setter runs.
 */
package com.ixlanix.dollmachine.utils.manager;

public class ConfigManager {

    private String mall_url,socket_server_host;
    private boolean fakePay,close_pay;

    private static ConfigManager instance;


    public static ConfigManager getInstance() {
        if (instance == null) {

            //抢占同步锁
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }


    /**
     * PayDialogManager reads this flag to pick the payment endpoint and to choose between an
     * immediate status query and the prepay flow.
     */
    public boolean getFakePay() {
        return fakePay;
    }

    public void setFakePay(boolean fakePay) {
        this.fakePay = fakePay;
    }

    public String getMallUrl() {
        return mall_url;
    }

    public void setMallUrl(String mallUrl) {
        this.mall_url = mallUrl;
    }

    public String getSocketServerHost() {
        return socket_server_host;
    }

    public void setSocketServerHost(String socket_server_host) {
        this.socket_server_host = socket_server_host;
    }

    public boolean getClosePay() {
        return close_pay;
    }

    public void setClosePay(boolean isClosePay) {
        this.close_pay = isClosePay;
    }
}
