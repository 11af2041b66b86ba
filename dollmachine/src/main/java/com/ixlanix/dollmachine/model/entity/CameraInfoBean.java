/*
 * Serializable record of one camera: an int id, a type string, a string named live_openid and
 * three address strings (rtmp_address, rtmp_address_main, hls_address). DollBean and
 * DollDetailBean keep lists of these in their cameras field, so it travels inside them when they
 * are serialized.
 */
package com.ixlanix.dollmachine.model.entity;

import java.io.Serializable;

public class CameraInfoBean implements Serializable {
    private int id;
    private String type;
    private String live_openid;
    private String rtmp_address;
    /**
     * Stored separately from rtmp_address; nothing in this class relates the two or falls back
     * from one to the other when either is null.
     */
    private String rtmp_address_main;
    private String hls_address;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLive_openid() {
        return live_openid;
    }

    public void setLive_openid(String live_openid) {
        this.live_openid = live_openid;
    }

    public String getRtmp_address() {
        return rtmp_address;
    }

    public void setRtmp_address(String rtmp_address) {
        this.rtmp_address = rtmp_address;
    }

    public String getHls_address() {
        return hls_address;
    }

    public void setHls_address(String hls_address) {
        this.hls_address = hls_address;
    }

    public String getRtmp_address_main() {
        return rtmp_address_main;
    }

    public void setRtmp_address_main(String rtmp_address_main) {
        this.rtmp_address_main = rtmp_address_main;
    }
}
