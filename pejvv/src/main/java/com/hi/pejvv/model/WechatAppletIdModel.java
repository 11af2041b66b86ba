package com.hi.pejvv.model;

/**
 * A WeChat mini program stored under a key: its original id.
 */
public class WechatAppletIdModel {
    private String wechatMpId;

    public String getWechatMpId() {
        return wechatMpId;
    }

    public void setWechatMpId(String wechatMpId) {
        this.wechatMpId = wechatMpId;
    }
}
