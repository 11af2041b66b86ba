/*
 * Holds roomId as an int, which reads 0 until setRoomId is called.
 */
package com.hi.pejvv.volley.bean;

public class PlayGameParame extends BaseParame {
    private int roomId;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
