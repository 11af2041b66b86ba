/*
 * Runs a loop on its own thread. Each pass waits on LongSocketClient's selector, appends what the
 * channel delivers to CacheUtils.readCache while holding that buffer's lock, and decodes whole
 * frames from it with a PacketDecoder, passing each one to handOn. CacheUtils.clearTempCache
 * empties the same buffer on reconnect, so both sides lock the buffer object itself.
 * setRunning(false) ends the loop after the current pass, and an IOException empties the buffer
 * and asks the client to reconnect.
 */
package com.hi.pejvv.net.client;

import android.content.Intent;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.debug.LogUtil;
import com.hi.pejvv.model.room.SocketLongResultModel;
import com.hi.pejvv.socket.PacketDecoder;
import com.hi.pejvv.socket.SocketPacket;
import com.hi.pejvv.ui.game.horserace.HorseRaceManager;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.NetworkUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;

/**
 * Reads the long link's frames. Each message goes to the game room as its socket broadcast with
 * socketType 0; a WARNING, which tells that this account signed in on another device, goes to
 * every screen as the other-login broadcast with that device's token; a CATCHSUCESS, a prize won
 * by a player, joins the horse-race lamp's queue. A closed link reconnects.
 */
public class OutSocketReadThread extends Thread {
    private static final String TAG = "OutSocketReadThread";
    private final PacketDecoder decoder = new PacketDecoder();
    /**
     * volatile so that a setRunning call from another thread is seen by the loop on its next
     * check.
     */
    private volatile boolean running = true;

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        while (running) {
            // The client and selector are fetched again on every pass so that a selector replaced
            // by a reconnect is picked up.
            LongSocketClient client = LongSocketClient.getInstance();
            Selector selector = client.getSelector();
            try {
                // Select runs only while the network is up, the client is ready and the selector
                // is open; otherwise control falls through to the one-second sleep.
                if (NetworkUtil.isConnected() && client.ready && selector != null && selector.isOpen()) {
                    if (selector.select(1000) > 0) {
                        read(selector);
                    }
                    // continue skips the sleep, so a live link waits only inside select, which
                    // returns after at most 1000 ms even when nothing arrives.
                    continue;
                }
            } catch (IOException e) {
                LogUtil.error(TAG, "long link closed: " + e.getMessage());
                // The buffer is emptied before reconnecting so that bytes of a frame cut off by
                // the broken link are never joined to the first bytes of the new connection.
                CacheUtils.refresh();
                client.reconnect();
            } catch (Exception e) {
                // The selector was closed by a reconnect on another thread: take the new one.
            }
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void read(Selector selector) throws IOException {
        ByteBuffer cache = CacheUtils.readCache;
        synchronized (cache) {
            for (SelectionKey key : selector.selectedKeys()) {
                // read returns -1 once the peer has closed its end. Throwing
                // ClosedChannelException, which is an IOException, sends run into its reconnect
                // branch.
                if (key.isReadable() && ((SocketChannel) key.channel()).read(cache) < 0) {
                    throw new ClosedChannelException();
                }
            }
            // The selector does not remove keys from its selected set by itself; clearing the set
            // stops the next select from reporting these keys again.
            selector.selectedKeys().clear();
            // flip sets the limit to the bytes received and the position to 0, so decode sees
            // exactly what has arrived.
            cache.flip();
            try {
                SocketPacket packet;
                while ((packet = (SocketPacket) decoder.decode(cache)) != null) {
                    handOn(packet);
                }
                // compact moves the undecoded bytes to the start and readies the buffer for the
                // next read, so a frame split across reads is completed later. For example, if 10
                // of 30 bytes remain, they move to index 0 and the next read appends at index 10.
                cache.compact();
            } catch (Exception e) {
                LogUtil.error(TAG, "bad frame: " + e.getMessage());
                // A frame that fails to decode clears the whole buffer, including any bytes after
                // it.
                cache.clear();
            }
        }
    }

    private void handOn(SocketPacket packet) {
        // Frames of TYPE_DEFAULT and frames without a payload are neither broadcast nor parsed.
        if (packet.getType() == SocketPacket.TYPE_DEFAULT || packet.getPayload() == null) {
            return;
        }
        Intent intent = new Intent("com.ttook.pejvv.game.room.socket.action");
        intent.putExtra("socketType", 0);
        intent.putExtra("socketMsg", packet);
        AppConfig.appContext.sendBroadcast(intent);
        String json = new String(packet.getPayload(), Charset.forName("UTF-8"));
        // A payload that does not parse still reaches the room through the broadcast above, but
        // the null checks keep it out of both branches below.
        SocketLongResultModel result = SocketLongResultModel.parseJson(json);
        if (result != null && SocketLongResultModel.CMD_WARNING.equals(result.getCommand())) {
            BroadCastUtils.sendBoradCast(AppConfig.appContext, "com.hi.pejvv.other.login.action", "deviceToken",
                    result.getDeviceIdentity());
        } else if (result != null && SocketLongResultModel.CMD_CATCHSUCESS.equals(result.getCommand())) {
            // The message is queued before start is called.
            HorseRaceManager.getInstance().addMessage(json);
            HorseRaceManager.getInstance().start();
        }
    }
}
