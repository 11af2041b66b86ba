/*
 * Holds only rewordId, one String sent beside the inherited timeStamp.
 */
package com.hi.pejvv.volley.bean;

public class RecoveryParams extends BaseParame {
    private String rewordId;

    public String getRewordId() {
        return rewordId;
    }

    public void setRewordId(String rewordId) {
        this.rewordId = rewordId;
    }
}
