package com.hi.pejvv.net.client;

import com.hi.pejvv.util.NetworkUtil;

/**
 * Keeps the long link up: while the network is there it reconnects a lost link (which broadcasts
 * the reconnect) and sends a heartbeat every 10 s, reconnecting when one can't be sent.
 */
public class OutSocketMonitorThread extends Thread {
    private volatile boolean stopped;

    public void stopMonitor() {
        stopped = true;
        interrupt();
    }

    @Override
    public void run() {
        while (!stopped) {
            long pause = 1000;
            if (NetworkUtil.isConnected()) {
                LongSocketClient client = LongSocketClient.getInstance();
                if (client.ensureConnected()) {
                    if (!client.canConnectToServer()) {
                        client.reconnect();
                    }
                    pause = 10000;
                }
            }
            try {
                sleep(pause);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
