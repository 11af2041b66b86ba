/*
 * Serializable summary of one machine as listed: an id, two name strings, an image string, status,
 * mode, time and coin ints, a room id and a list of CameraInfoBean. Each accessor reads or writes
 * one field, except getIdStr, which renders id as text. Setters do no checks, so any int or null
 * reaches the field.
 */
package com.ixlanix.dollmachine.model.entity;

import java.io.Serializable;
import java.util.List;

public class DollBean implements Serializable {

    /**
     * Primitive ints default to 0 until set, so getIdStr on a fresh object returns "0".
     */
    private int id;
    private String name;
    private String ware_name;
    private String ware_image;
    private int device_status;
    private int game_mode;
    private int game_time;
    private int coin;
    private int room_id;
    /**
     * The setter keeps the caller's list reference, not a copy, so later changes to that list show
     * through getCameras; the field stays null until set.
     */
    private List<CameraInfoBean> cameras;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWare_image() {
        return ware_image;
    }

    public void setWare_image(String ware_image) {
        this.ware_image = ware_image;
    }

    public int getDevice_status() {
        return device_status;
    }

    public void setDevice_status(int device_status) {
        this.device_status = device_status;
    }

    public int getGame_mode() {
        return game_mode;
    }

    public void setGame_mode(int game_mode) {
        this.game_mode = game_mode;
    }

    public int getGame_time() {
        return game_time;
    }

    public void setGame_time(int game_time) {
        this.game_time = game_time;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    /**
     * Built on each call with String.valueOf, e.g. id 42 gives "42" and a negative id keeps its
     * minus sign.
     */
    public String getIdStr() {
        return String.valueOf(id);
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public List<CameraInfoBean> getCameras() {
        return cameras;
    }

    public void setCameras(List<CameraInfoBean> cameras) {
        this.cameras = cameras;
    }

    public String getWare_name() {
        return ware_name;
    }

    public void setWare_name(String ware_name) {
        this.ware_name = ware_name;
    }
}
