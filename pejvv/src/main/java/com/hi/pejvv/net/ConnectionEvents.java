package com.hi.pejvv.net;

import com.hi.pejvv.debug.LogUtil;
import com.hi.pejvv.socket.PacketFactory;
import com.hi.pejvv.socket.SocketThreadManager;
import com.hi.pejvv.socket.TcpClient;

import java.nio.charset.StandardCharsets;

/**
 * The game room's control link: starts and stops its threads, sends the room's commands as
 * frames, and hears what the reading thread reports.
 */
public class ConnectionEvents {
    private static final String TAG = "ConnectionEvents";
    /** Frame type of a command; type 0 is the heartbeat. */
    private static final byte TYPE_COMMAND = 1;

    /** Connects (on the manager's own thread) and starts the heartbeat, write and read threads. */
    public static void start() {
        SocketThreadManager.getInstance().startThreads();
    }

    /** Stops the threads and closes the link. */
    public static void stop() {
        SocketThreadManager.destroy();
        if (SocketThreadManager.connected) {
            SocketThreadManager.connected = false;
            TcpClient.getInstance().closeSockets();
        }
    }

    /** Sends one command (JSON) as the payload of a frame, through the write thread. */
    public static void send(String command) {
        byte[] frame = PacketFactory.createTyped(TYPE_COMMAND, command.getBytes(StandardCharsets.UTF_8)).toBytes();
        SocketThreadManager.getInstance().sendMessage(frame, null);
    }

    /** The server answered a heartbeat. */
    public static void onHeartbeat() {
        LogUtil.debug(TAG, "heartbeat");
    }

    /** Reading failed; the reading thread reconnects next. */
    public static void onReadError() {
        LogUtil.error(TAG, "read error, reconnecting");
    }

    public static class Config {

        /** Makes ServerConfig the control server of the next connection. */
        public static void apply() {
            TcpClient.release();
        }
    }
}
