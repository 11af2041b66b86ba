/*
 * Holds a roomId as a String, unlike PlayGameParame, whose roomId is an int.
 */
package com.hi.pejvv.volley.bean;

public class GameRoomParame extends BaseParame {
    private String roomId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
