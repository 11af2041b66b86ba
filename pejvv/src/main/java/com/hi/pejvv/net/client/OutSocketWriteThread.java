/*
 * Producers call enqueue from any thread. The copy-on-write list lets adds and the writer's reads
 * proceed without a shared lock, and notify on this object wakes the writer early from its
 * one-second wait. The writer sends the head of the queue and removes it only after sendBytes
 * returns, so a frame that fails stays first in line.
 */
package com.hi.pejvv.net.client;

import com.hi.pejvv.debug.LogUtil;
import com.hi.pejvv.socket.SocketMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Writes the long link's queued frames in order while it is connected; a failed write reconnects
 * and the frame waits for the new connection. Stopping drops what is queued.
 */
public class OutSocketWriteThread extends Thread {
    private static final String TAG = "OutSocketWriteThread";
    private final List<SocketMessage> sendQueue = new CopyOnWriteArrayList<>();
    /**
     * volatile so the loop sees setRunning from another thread.
     */
    private volatile boolean running = true;

    public void setRunning(boolean running) {
        this.running = running;
        if (!running) {
            sendQueue.clear();
        }
        // notify needs this object's monitor; it wakes run so a stop is seen without waiting out
        // the second.
        synchronized (this) {
            notify();
        }
    }

    public void enqueue(SocketMessage message) {
        sendQueue.add(message);
        synchronized (this) {
            notify();
        }
    }

    @Override
    public void run() {
        while (running) {
            LongSocketClient client = LongSocketClient.getInstance();
            while (running && !sendQueue.isEmpty() && client.ready) {
                try {
                    client.sendBytes(sendQueue.get(0).getData());
                    sendQueue.remove(0);
                } catch (Exception e) {
                    LogUtil.error(TAG, "write failed: " + e.getMessage());
                    client.reconnect();
                    break;
                }
            }
            synchronized (this) {
                try {
                    // The wait is bounded so that readiness after a reconnect is rechecked even
                    // when nothing new is enqueued.
                    wait(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
