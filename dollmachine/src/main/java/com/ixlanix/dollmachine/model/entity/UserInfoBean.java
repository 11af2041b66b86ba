/*
 * Plain holder of the signed-in user's profile and credentials, with a getter and setter per field
 * and no checks. Numbers stay 0 and strings null until set. LoginActivity passes one to
 * UserInfoManager after the saved token signs in.
 */
package com.ixlanix.dollmachine.model.entity;

/**
 * The signed-in user, as /api/account and the WeChat login answer it; field names keep the JSON
 * names.
 */
public class UserInfoBean {
    private int id;
    private String nickname;
    private String avatar;
    private int coin;
    private String api_token;
    private String live_openid;
    private String qcloud_sig;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCoin() {
        return coin;
    }

    /**
     * Replaces the balance outright; a caller that adds or spends coins must work out the new
     * total itself.
     */
    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getApi_token() {
        return api_token;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public String getLive_openid() {
        return live_openid;
    }

    public void setLive_openid(String live_openid) {
        this.live_openid = live_openid;
    }

    public String getQcloud_sig() {
        return qcloud_sig;
    }

    public void setQcloud_sig(String qcloud_sig) {
        this.qcloud_sig = qcloud_sig;
    }
}
