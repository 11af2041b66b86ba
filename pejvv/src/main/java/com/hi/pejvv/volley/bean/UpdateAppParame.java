/*
 * Holds channelType as an int, so it reads 0 until setChannelType is called.
 */
package com.hi.pejvv.volley.bean;

public class UpdateAppParame extends BaseParame {
    private int channelType;

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }
}
