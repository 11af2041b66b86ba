package com.hi.pejvv.volley.bean;

/**
 * Fields every request may carry. fastjson sends each bean through its getters, and leaves
 * out the ones that are null.
 */
public class BaseParame {
    private String timeStamp;

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
