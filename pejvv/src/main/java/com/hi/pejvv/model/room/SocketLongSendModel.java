/*
 * Builds and sends one command message over the socket link. sendCommandLongSocketCommand fills an
 * instance with the customer id, an optional room, the command and the stored login time,
 * serialises it with FaseJsonUtils and hands the text to CacheUtils.sendCommand. REG with no room
 * is the only case that also carries a device identity, taken from AppConfig.userToken.
 */
package com.hi.pejvv.model.room;

import android.content.Context;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.net.client.CacheUtils;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.volley.util.FaseJsonUtils;

public class SocketLongSendModel {

    /**
     * command : IN（进入房间）, OUT（退出房间）, REG（注册）
     * deviceIdentity : 仅在 command=REG 且未指定房间时设置
     * loginTime : 登录时间戳
     */
    public static final String CMD_IN = "IN";
    public static final String CMD_OUT = "OUT";
    public static final String CMD_REG = "REG";


    private int customerId;
    private int roomId;
    private String command;
    private String deviceIdentity;
    private long loginTime;

    // roomID 为 -1 时不设置房间号
    public static void sendCommandLongSocketCommand(Context mContext, int customerID, int roomID, String command) {
        // Login time is read from PreTemp under "LoginTime", with 0L passed as the fallback.
        long loginTime = PreTemp.getLong(mContext, "LoginTime", 0L);
        SocketLongSendModel socketLongSendModel = new SocketLongSendModel();
        socketLongSendModel.setCustomerId(customerID);
        // With roomID -1 the field keeps its int default of 0, so a call with customer 5, room -1
        // and "REG" builds an object whose roomId is 0.
        if (roomID != -1) {
            socketLongSendModel.setRoomId(roomID);
        }
        // command must be non-null, because equals is called on it; a null command throws
        // NullPointerException before anything is sent.
        if (command.equals(CMD_REG) && roomID == -1) {
            socketLongSendModel.setDeviceIdentity(AppConfig.userToken);
        }
        socketLongSendModel.setLoginTime(loginTime);
        socketLongSendModel.setCommand(command);
        sendLongSocketCommand( FaseJsonUtils.toJSONString(socketLongSendModel));
    }

    private static void sendLongSocketCommand(String msg) {
        CacheUtils.sendCommand(msg);
    }


    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getDeviceIdentity() {
        return deviceIdentity;
    }

    public void setDeviceIdentity(String deviceIdentity) {
        this.deviceIdentity = deviceIdentity;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    @Override
    public String toString() {
        return "SocketLongSendModel{" +
                "customerId=" + customerId +
                ", roomId=" + roomId +
                ", command='" + command + '\'' +
                ", deviceIdentity='" + deviceIdentity + '\'' +
                ", loginTime='" + loginTime + '\'' +
                '}';
    }
}
