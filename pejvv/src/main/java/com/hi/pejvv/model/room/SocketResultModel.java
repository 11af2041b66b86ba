/*
 * Holds one decoded message from the game socket: a command string, meant to match one of the CMD_
 * constants, plus the catch result, balance, queue position and remaining time. Either parseJson
 * overload turns a JSON object or string into an instance through FaseJsonUtils.toJSONBean.
 * Callers then read the fields through the getters. A null result means there was no input to
 * parse.
 */
package com.hi.pejvv.model.room;

import android.text.TextUtils;

import com.hi.pejvv.volley.util.FaseJsonUtils;

import org.json.JSONObject;

public class SocketResultModel {
    /**
     * The CMD_ constants are the values expected in command, but nothing here checks a parsed
     * command against them, so an unknown command still yields an object.
     */
    public static final String CMD_RESULT="RESULT";
    public static final String CMD_QUEUE="QUEUE";
    public static final String CMD_SLOT="SLOT";
    public static final String CMD_FAILED="FAILED";
    public static final String CMD_SUCCESS="SUCCESS";
    public static final String CMD_READY="READY";
    public static final String CMD_RECONNECT="RECONNECT";
    public static final String CMD_BALANCE_LOW="BALANCE_LOW";
    public static final String CMD_REG_STATE = "REG_STATE";

    /**
     * Fields that the converter does not set keep their Java defaults of false, 0 or null, so a
     * missing balance reads as 0 rather than as unknown.
     */
    private boolean catchSuccess;
    private String command;
    private String gameUniqueCode;
    private String message;
    private long nowBalance;
    private int queueIndex;
    private int queueSize;
    private boolean showResult;
    private long leftTime;
    private boolean inQueue;
    private String timeStamp;

    /**
     * Turns the object back into text with toString and reuses the string overload, so both entry
     * points share one conversion. A null object returns null instead of throwing.
     */
    public static SocketResultModel parseJson(JSONObject jsonObject) {

        if (jsonObject == null) {
            return null;
        }
        String jsonString = jsonObject.toString();

        return parseJson(jsonString);

    }


    /**
     * TextUtils.isEmpty covers both null and "", and either one returns null. Any other text is
     * handed to toJSONBean, so how malformed JSON is handled depends on that helper.
     */
    public static SocketResultModel parseJson(String strJson) {

        if (TextUtils.isEmpty(strJson)) {
            return null;
        }
        return FaseJsonUtils.toJSONBean(strJson, SocketResultModel.class);

    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getGameUniqueCode() {
        return gameUniqueCode;
    }

    public void setGameUniqueCode(String gameUniqueCode) {
        this.gameUniqueCode = gameUniqueCode;
    }

    public boolean isCatchSuccess() {
        return catchSuccess;
    }

    public void setCatchSuccess(boolean catchSuccess) {
        this.catchSuccess = catchSuccess;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getNowBalance() {
        return nowBalance;
    }

    public void setNowBalance(long nowBalance) {
        this.nowBalance = nowBalance;
    }

    public int getQueueIndex() {
        return queueIndex;
    }

    public void setQueueIndex(int queueIndex) {
        this.queueIndex = queueIndex;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }

    public boolean isShowResult() {
        return showResult;
    }

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public boolean isInQueue() {
        return inQueue;
    }

    public void setInQueue(boolean inQueue) {
        this.inQueue = inQueue;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }


    @Override
    public String toString() {
        // Used for logging only. Unlike the other string fields, timeStamp is printed without
        // surrounding quotes.
        return "SocketResultModel{" +
                "catchSuccess=" + catchSuccess +
                ", command='" + command + '\'' +
                ", gameUniqueCode='" + gameUniqueCode + '\'' +
                ", message='" + message + '\'' +
                ", nowBalance=" + nowBalance +
                ", queueIndex=" + queueIndex +
                ", queueSize=" + queueSize +
                ", showResult=" + showResult +
                ", leftTime=" + leftTime +
                ", inQueue=" + inQueue +
                ", timeStamp=" + timeStamp +
                '}';
    }
}
