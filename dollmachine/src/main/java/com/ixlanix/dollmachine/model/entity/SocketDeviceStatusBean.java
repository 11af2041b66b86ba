/*
 * Serializable snapshot combining an int device_status with the SocketPlayer and GameRecordBean
 * objects that accompany it; both references stay null and the status 0 until set, so readers must
 * check for null.
 */
package com.ixlanix.dollmachine.model.entity;

import java.io.Serializable;

public class SocketDeviceStatusBean implements Serializable {
    private int device_status;
    private SocketPlayer player;
    private GameRecordBean game_record;

    public int getDevice_status() {
        return device_status;
    }

    public void setDevice_status(int device_status) {
        this.device_status = device_status;
    }

    public SocketPlayer getPlayer() {
        return player;
    }

    public void setPlayer(SocketPlayer player) {
        this.player = player;
    }

    public GameRecordBean getGame_record() {
        return game_record;
    }

    public void setGame_record(GameRecordBean game_record) {
        this.game_record = game_record;
    }
}
