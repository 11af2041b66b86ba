/*
 * Builds outgoing control commands for a game room and sends them over the socket connection.
 * sendCommandSocketCommand fills a new instance with the customer, room, command and game code,
 * serialises it with FaseJsonUtils.toJSONString, and passes the JSON to sendSocketCommand, which
 * logs it and calls ConnectionEvents.send. sendJoinSocketCommand makes the same call with an empty
 * game code.
 */
package com.hi.pejvv.model.room;

import com.hi.pejvv.net.ConnectionEvents;
import com.hi.pejvv.debug.LogManager.Logger2;
import com.hi.pejvv.volley.util.FaseJsonUtils;

/**
 * Socket发送命令
 */
public class SocketSendModel {
    /**
     * These are the strings placed in command. The send methods accept any string and do not check
     * it against this list.
     */
    public final static String CMD_PASS="PASS";
    public final static String CMD_REG="REG";
    public final static String CMD_LEFT="LEFT";
    public final static String CMD_UP="UP";
    public final static String CMD_DOWN="DOWN";
    public final static String CMD_RIGHT="RIGHT";
    public final static String CMD_CATCH="CATCH";
    public final static String CMD_CONFIRM="CONFIRM";
    public final static String CMD_JOIN="JOIN";

    private static String tag = "SocketSendModel";

    public static void sendCommandSocketCommand(int customerId,int roomId,String command,String gameUniqueCode)
    {
        SocketSendModel sendModel=new SocketSendModel();
        sendModel.setCustomerId(customerId);
        sendModel.setRoomId(roomId);
        sendModel.setCommand(command);
        sendModel.setGameUniqueCode(gameUniqueCode);

        // The payload is built from this object's four properties, so renaming a property changes
        // what is sent.
        String jsonString= FaseJsonUtils.toJSONString(sendModel);

        sendSocketCommand(jsonString);


    }

    public static void sendJoinSocketCommand(int customerId,int roomId,String command)
    {
        // Uses an empty string rather than null for the game code, for commands that have no game
        // in progress to refer to.
        sendCommandSocketCommand(customerId, roomId, command,"");
    }

    /**
     * Every send goes through this method, so the single debug line records each outgoing command.
     */
    private static void sendSocketCommand(String command)
    {
        Logger2.debug(tag, "sendSocketCommand is "+command);
        ConnectionEvents.send(command);
    }
    private int customerId;
    private int roomId;
    private String command;
    private String gameUniqueCode;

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

    public String getGameUniqueCode() {
        return gameUniqueCode;
    }

    public void setGameUniqueCode(String gameUniqueCode) {
        this.gameUniqueCode = gameUniqueCode;
    }



    @Override
    public String toString() {
        return "SocketSendModel{" +
                "customerId=" + customerId +
                ", roomId=" + roomId +
                ", command='" + command + '\'' +
                ", gameUniqueCode='" + gameUniqueCode + '\'' +
                '}';
    }
}
