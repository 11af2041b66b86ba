/*
 * Holds one entry of a room's game history: the player's customer id, nickname and portrait, and
 * the start time as a string. All of it is set through setters with no parsing or checks.
 */
package com.hi.pejvv.model.room;

/**
 * One game played in a room.
 */
public class PRoomHistroyModel {
    private int customerId;
    private String nickName;
    private String portrait;
    private String startTime;

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
