/*
 * Models one socket message: the customer and room it concerns, a command string, watcher and
 * queue counts, the player's id, nickname and portrait, machine identifiers and a timestamp. The
 * two parseJson overloads turn a JSONObject or its text into an instance through FaseJsonUtils,
 * and the object form just delegates to the string form. The CMD_ constants are the command values
 * the class names, matched against command by string value.
 */
package com.hi.pejvv.model.room;

import android.text.TextUtils;

import com.hi.pejvv.volley.util.FaseJsonUtils;

import org.json.JSONObject;

public class SocketLongResultModel {
    /**
     * circuseeCount : 游戏中旁观人数
     * queueSize : 排队人数
     * devNote : 娃娃机代号
     * deviceIdentity : 机器识别码
     */
    /**
     * 排队
     */
    public static final String CMD_QUEUE = "QUEUE";
    /**
     * 离线
     */
    public static final String CMD_OFFLINE = "OFFLINE";
    /**
     * 在线
     */
    public static final String CMD_ONLINE = "ONLINE";
    /**
     * 抓中
     */
    public static final String CMD_CATCHSUCESS = "CATCHSUCESS";
    /**
     * 公告
     */
    public static final String CMD_NOTIFY = "NOTIFY";

    /**
     * Unlike the other command constants this one carries no note; like them it is matched against
     * command by its string value.
     */
    public static final String CMD_WARNING = "WARNING";


    private int customerId;
    private int roomId;
    private String message;
    private int circuseeCount;
    private int queueSize;
    private String command;
    private int playerId;
    private String playerNickname;
    private String playerPortrait;
    private String devNote;
    private String deviceIdentity;
    /**
     * The timestamp is kept as text, not a number, so whatever format the message uses passes
     * through unchanged.
     */
    private String timeStamp;

    /**
     * A null object gives null; otherwise its text goes through the String overload, so both paths
     * share one emptiness check and one conversion.
     */
    public static SocketLongResultModel parseJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        return parseJson(object.toString());
    }

    public static SocketLongResultModel parseJson(String object) {
        // TextUtils.isEmpty is true for both null and "", so an empty message yields null without
        // calling the converter.
        if (TextUtils.isEmpty(object)) {
            return null;
        }
        // Unlike the parsers in the other models here, this one has no try/catch, so any exception
        // the converter throws on malformed text reaches the caller.
        return FaseJsonUtils.toJSONBean(object, SocketLongResultModel.class);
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCircuseeCount() {
        return circuseeCount;
    }

    public void setCircuseeCount(int circuseeCount) {
        this.circuseeCount = circuseeCount;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public String getPlayerNickname() {
        return playerNickname;
    }

    public void setPlayerNickname(String playerNickname) {
        this.playerNickname = playerNickname;
    }

    public String getPlayerPortrait() {
        return playerPortrait;
    }

    public void setPlayerPortrait(String playerPortrait) {
        this.playerPortrait = playerPortrait;
    }

    public String getDevNote() {
        return devNote;
    }

    public void setDevNote(String devNote) {
        this.devNote = devNote;
    }

    public String getDeviceIdentity() {
        return deviceIdentity;
    }

    public void setDeviceIdentity(String deviceIdentity) {
        this.deviceIdentity = deviceIdentity;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "SocketLongResultModel{" +
                "customerId=" + customerId +
                ", roomId=" + roomId +
                ", message='" + message + '\'' +
                ", circuseeCount=" + circuseeCount +
                ", queueSize=" + queueSize +
                ", command='" + command + '\'' +
                ", playerId=" + playerId +
                ", playerNickname='" + playerNickname + '\'' +
                ", playerPortrait='" + playerPortrait + '\'' +
                ", devNote='" + devNote + '\'' +
                ", deviceIdentity='" + deviceIdentity + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                '}';
    }
}
