/*
 * Serializable detail of one machine: the same status, mode, time, coin and room ints as DollBean
 * plus three image strings, a camera list, a SocketPlayer and a queue length. It shares field
 * names with DollBean and SocketDeviceStatusBean but neither extends nor is extended by them, so
 * values must be copied field by field between these types.
 */
package com.ixlanix.dollmachine.model.entity;

import java.io.Serializable;
import java.util.List;

public class DollDetailBean implements Serializable {
    private int id;
    private String name;
    private int device_status;
    private int game_mode;
    private int game_time;
    private int coin;
    private int room_id;
    /**
     * Three separate image strings (device_image, ware_image, detail_image); nothing here picks
     * one over another or supplies a default when one is null.
     */
    private String device_image;
    private String ware_image;
    private String detail_image;
    /**
     * Held by reference as set, as in DollBean; null until a setter fills it.
     */
    private List<CameraInfoBean> cameras;
    /**
     * Same SocketPlayer type that SocketDeviceStatusBean carries, so a status object's player can
     * be stored here directly.
     */
    private SocketPlayer player;
    /**
     * Plain int with no bound check; it is 0 by default, so an unset value cannot be told apart
     * from a real 0.
     */
    private int queue_length;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getDevice_image() {
        return device_image;
    }

    public void setDevice_image(String device_image) {
        this.device_image = device_image;
    }

    public String getWare_image() {
        return ware_image;
    }

    public void setWare_image(String ware_image) {
        this.ware_image = ware_image;
    }

    public List<CameraInfoBean> getCameras() {
        return cameras;
    }

    public void setCameras(List<CameraInfoBean> cameras) {
        this.cameras = cameras;
    }

    public int getQueue_length() {
        return queue_length;
    }

    public void setQueue_length(int queue_length) {
        this.queue_length = queue_length;
    }

    public SocketPlayer getPlayer() {
        return player;
    }

    public void setPlayer(SocketPlayer player) {
        this.player = player;
    }

    public String getDetail_image() {
        return detail_image;
    }

    public void setDetail_image(String detail_image) {
        this.detail_image = detail_image;
    }
}
