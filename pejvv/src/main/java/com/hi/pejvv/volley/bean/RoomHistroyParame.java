/*
 * Adds an int roomId and a String toyId to BaseSizeParame's page number; roomId reads 0 until set.
 */
package com.hi.pejvv.volley.bean;

public class RoomHistroyParame extends BaseSizeParame {
    private int roomId;
    private String toyId;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getToyId() {
        return toyId;
    }

    public void setToyId(String toyId) {
        this.toyId = toyId;
    }
}
