/*
 * Names an unfinished game by its room id and unique game code. It is Serializable with only an
 * int and a String, so default serialization is enough.
 */
package com.hi.pejvv.model.home;

import java.io.Serializable;

/**
 * The game the player left running, if any.
 */
public class PPlayingModel implements Serializable {
    private int roomId;
    private String gameUniqueCode;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getGameUniqueCode() {
        return gameUniqueCode;
    }

    public void setGameUniqueCode(String gameUniqueCode) {
        this.gameUniqueCode = gameUniqueCode;
    }
}
