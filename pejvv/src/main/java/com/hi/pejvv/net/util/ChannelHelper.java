package com.hi.pejvv.net.util;

import android.content.Context;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.model.room.SocketLongSendModel;
import com.hi.pejvv.model.room.SocketSendModel;

/**
 * The room's registrations: REG and JOIN on the control link, IN and OUT on the long link, for
 * the user and the room they are in (AppConfig.lastErrorCode); and this device's REG on the long
 * link once the home knows the account.
 */
public class ChannelHelper {

    /** REG with no room, which sends this device's push id as its identity. */
    public static void initChannel(Context context) {
        SocketLongSendModel.sendCommandLongSocketCommand(context, UserSession.userId, -1, SocketLongSendModel.CMD_REG);
    }

    public static void register(Context context) {
        SocketSendModel.sendJoinSocketCommand(UserSession.userId, AppConfig.lastErrorCode, SocketSendModel.CMD_REG);
    }

    public static void join(Context context) {
        SocketSendModel.sendJoinSocketCommand(UserSession.userId, AppConfig.lastErrorCode, SocketSendModel.CMD_JOIN);
    }

    public static void enterRoom(Context context) {
        SocketLongSendModel.sendCommandLongSocketCommand(context, UserSession.userId, AppConfig.lastErrorCode, SocketLongSendModel.CMD_IN);
    }

    public static void leaveRoom(Context context) {
        SocketLongSendModel.sendCommandLongSocketCommand(context, UserSession.userId, AppConfig.lastErrorCode, SocketLongSendModel.CMD_OUT);
    }
}
