package com.hi.pejvv.net.client;

import com.hi.pejvv.socket.PacketFactory;
import com.hi.pejvv.socket.SocketThreadManager;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * The long link's session: sends its commands, keeps what its read thread has received and not
 * yet decoded into whole frames, and ends the link when the user leaves.
 */
public class CacheUtils {
    /** Frame type of a command; type 0 is the heartbeat. */
    private static final byte TYPE_COMMAND = 1;
    /** Received bytes not yet decoded; OutSocketReadThread reads into it, holding its lock. */
    static final ByteBuffer readCache = ByteBuffer.allocate(8192);

    /** Sends one command (JSON) as the payload of a frame, through the long link's write thread. */
    public static void sendCommand(String command) {
        byte[] frame = PacketFactory.createTyped(TYPE_COMMAND, command.getBytes(Charset.forName("UTF-8"))).toBytes();
        SocketThreadManager.getInstance().sendOutMessage(frame, null);
    }

    /** Drops half-received bytes, which a new connection must not continue. */
    public static void clearTempCache() {
        synchronized (readCache) {
            readCache.clear();
        }
    }

    /** The link has reconnected. */
    public static void refresh() {
        clearTempCache();
    }

    /** The home is closing: the link ends with it. */
    public static void clearCache() {
        clear();
    }

    /** Stops the link's threads, closes it and drops what it received. */
    public static void clear() {
        CacheCleaner.clean();
        LongSocketClient.getInstance().closeChannels();
        clearTempCache();
    }

    public static class CacheCleaner {
        /** Stops the threads of an earlier start, before new ones start. */
        public static void clean() {
            SocketThreadManager.getInstance().stopOutThreads();
        }
    }
}
