/*
 * Mutable data holder pairing two ints, log_id and time, with two strings, device_id and ws_url;
 * setters store values unchecked, and unlike the other beans here it does not implement
 * Serializable, so Java serialization of it fails.
 */
package com.ixlanix.dollmachine.model.entity;

public class AssignBean {
    private int log_id;
    private int time;
    private String device_id;
    private String ws_url;

    public int getLog_id() {
        return log_id;
    }

    public void setLog_id(int log_id) {
        this.log_id = log_id;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getWs_url() {
        return ws_url;
    }

    public void setWs_url(String ws_url) {
        this.ws_url = ws_url;
    }
}
