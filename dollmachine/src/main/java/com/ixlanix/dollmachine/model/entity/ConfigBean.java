/*
 * Serializable holder of settings: a fake_pay flag plus four strings (share_image, mall_url,
 * socket_server_host, auditing_version). Values are stored exactly as given, with no parsing,
 * defaults or validation in any setter.
 */
package com.ixlanix.dollmachine.model.entity;

import java.io.Serializable;

public class ConfigBean implements Serializable {
    /**
     * A primitive, so an object whose setter was never called reports false rather than null.
     */
    private boolean fake_pay;
    private String share_image;
    private String mall_url;
    private String socket_server_host;
    /**
     * Kept as a plain string; nothing here compares or parses it as a version number.
     */
    private String auditing_version;

    public boolean getFake_pay() {
        return fake_pay;
    }

    public void setFake_pay(boolean fake_pay) {
        this.fake_pay = fake_pay;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getMall_url() {
        return mall_url;
    }

    public void setMall_url(String mall_url) {
        this.mall_url = mall_url;
    }

    public String getSocket_server_host() {
        return socket_server_host;
    }

    public void setSocket_server_host(String socket_server_host) {
        this.socket_server_host = socket_server_host;
    }

    public String getAuditing_version() {
        return auditing_version;
    }

    public void setAuditing_version(String auditing_version) {
        this.auditing_version = auditing_version;
    }
}
