/*
 * Serializable record for one room entry, whose roomStatus is compared against the three ROOM_
 * constants. Being Serializable lets an instance travel as an Intent or Bundle extra or be written
 * by ObjectOutputStream; beyond accessors it has no logic.
 */
package com.hi.pejvv.model.home;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing fields changes it for any stored instances.
 */
public class PRoomModel  implements Serializable {
    private int roomId;
    private String coverPic;
    private String title;
    private int price;
    private String roomStatus;
    private String cornerPic;
    private String machineName;
    private boolean cornerShow;

    private int toyId;

    /**
     * These are plain String constants, so roomStatus must be compared with equals, not ==.
     */
    public static final String ROOM_IDLE = "IDLE";//闲置中
    public static final String ROOM_GAMING = "GAMING";//游戏中
    public static final String ROOM_OFFLINE = "OFFLINE";//离线

    public String getMachineName() {
        return machineName;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(String roomStatus) {
        this.roomStatus = roomStatus;
    }

    public String getCornerPic() {
        return cornerPic;
    }

    public void setCornerPic(String cornerPic) {
        this.cornerPic = cornerPic;
    }

    public int getToyId() {
        return toyId;
    }

    public void setToyId(int toyId) {
        this.toyId = toyId;
    }

    public boolean isCornerShow() {
        return cornerShow;
    }

    public void setCornerShow(boolean cornerShow) {
        this.cornerShow = cornerShow;
    }

    @Override
    public String toString() {
        return "PRoomModel{" +
                "roomId='" + roomId + '\'' +
                ", coverPic='" + coverPic + '\'' +
                ", title='" + title + '\'' +
                ", price='" + price + '\'' +
                ", roomStatus='" + roomStatus + '\'' +
                ", cornerPic='" + cornerPic + '\'' +
                '}';
    }
}
