/*
 * Holds a roomId and a scenesType, both Strings; unlike PlayGameParame, whose roomId is an int,
 * the id here stays text.
 */
package com.hi.pejvv.volley.bean;

public class FlopLuckyParame extends BaseParame {
    private String roomId;
    private String scenesType;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getScenesType() {
        return scenesType;
    }

    public void setScenesType(String scenesType) {
        this.scenesType = scenesType;
    }
}
