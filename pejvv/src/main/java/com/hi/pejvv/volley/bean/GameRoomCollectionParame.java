/*
 * Adds a String toyId to the int roomId inherited from PlayGameParame.
 */
package com.hi.pejvv.volley.bean;

public class GameRoomCollectionParame extends PlayGameParame {
    private String toyId;

    public String getToyId() {
        return toyId;
    }

    public void setToyId(String toyId) {
        this.toyId = toyId;
    }
}
