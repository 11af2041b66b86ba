/*
 * Sends queued byte messages over the shared TcpClient connection from its own thread and reports
 * each outcome to the message's Handler. enqueue() adds to a copy-on-write list and wakes the
 * thread. run() polls once a second and, only while the device network is up and
 * TcpClient.connectedFlag is true, hands control to writeQueue(). writeQueue() loops, sending and
 * removing messages, until running turns false or a SocketException makes it return to run().
 * setRunning(false) ends both loops and empties the queue.
 */
package com.hi.pejvv.socket;

import android.os.Handler;
import android.os.Message;

import com.hi.pejvv.debug.LogManager.Logger2;
import com.hi.pejvv.util.NetworkUtil;

import java.net.SocketException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 此线程是一个send线程，当running为true，线程不断向输出流里面写入数据，当running为false，会停止写入数据
 */
public class SocketWriteThread extends Thread {
    private static String TAG = "SocketOutputThread";

    /**
     * CopyOnWriteArrayList lets writeQueue() iterate a snapshot while enqueue() adds and the loop
     * itself removes, with no ConcurrentModificationException; a message added mid-pass is sent on
     * the next pass.
     */
    private List<SocketMessage> sendQueue;

    /**
     * volatile so a value set from another thread is seen by both loops without locking; true at
     * start so the thread sends as soon as it is started.
     */
    private volatile boolean running = true;

    public SocketWriteThread() {
        super();
        sendQueue = new CopyOnWriteArrayList<SocketMessage>();
    }

    public void setRunning(boolean running) {
        this.running = running;
        // Wakes writeQueue() from its wait(1000) so a stop takes effect at once rather than after
        // up to a second.
        synchronized (this) {
            notify();
        }
        if (!running) {
            // Messages dropped here get no Handler notification.
            sendQueue.clear();    //停止时清空发送队列
        }
    }

    /**
     * 发送数据
     * @param: byte[]
     * @return: boolean 是否发送成功
     */
    public boolean sendBytes(byte[] msg) throws Exception {
        // Returns false only for a null message; otherwise it returns true or the TcpClient
        // exception propagates unchanged, which lets writeQueue() tell a SocketException from
        // other failures.
        boolean success = false;
        if (msg == null) {
            Logger2.d(TAG, "sendMsg 方法  msg 为 null");
            return success;
        } else {
            try {
                TcpClient.getInstance().sendBytes(msg);
                success = true;
            } catch (Exception e) {
                throw e;
            }
        }
        return success;
    }


    /**
     * The notify wakes writeQueue() from its wait so the new message is sent without polling. A
     * message added while writeQueue() is still sending misses that wake-up; its wait ends after a
     * second anyway and sends it then.
     */
    public void enqueue(SocketMessage socketMsg) {
        synchronized (this) {
            boolean result = sendQueue.add(socketMsg);
            Logger2.d(TAG, "添加信息 is " + result + "\tsendList:" + sendQueue.size());
            notify();
        }
    }

    @Override
    public void run() {
        // Each pass checks the device network, then connectedFlag, which only
        // TcpClient.checkConnected() refreshes; while it is false nothing is sent and the queue
        // just grows.
        while (running) {
            if (NetworkUtil.isConnected()) {
                if (!TcpClient.getInstance().connectedFlag) {
                    Logger2.d(TAG, "TCPClient isConnected: false" + "远端服务器暂时不能连接，无法继续写socket数据");
                } else {
                    Logger2.d(TAG, "远端服务器能连接，写socket数据");
                    writeQueue();
                }
            }
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt during the pause is taken as a cue to rebuild the connection.
                e.printStackTrace();
                Logger2.d(TAG, "远端服务器能连接，写socket数据报错InterruptedException异常，执行重连");
                TcpClient.getInstance().reconnect();
                e.printStackTrace();
            }
        }
    }

    /***
     * 发送队列数据
     * @return void
     */
    public void writeQueue() {
        while (running) {
            // enqueue() locks this object, not sendQueue, so the two blocks do not exclude each
            // other; the copy-on-write list keeps the data consistent.
            synchronized (sendQueue) {
                for (SocketMessage socketMessage : sendQueue) {
                    Message msgObj = null;
                    Handler handler = socketMessage.getHandler();
                    try {
                        sendBytes(socketMessage.getData());
                        // Removal comes only after sendBytes() returns, so a message that fails
                        // stays queued and is retried on the next pass, with a what=0 Handler
                        // message each time.
                        sendQueue.remove(socketMessage);

                        //发送成功，通知handler
                        if (handler != null) {
                            msgObj = new Message();
                            msgObj.obj = socketMessage.getData();
                            // what is 1 for a sent message and 0 for a failed one; obj carries the
                            // message bytes either way.
                            msgObj.what = 1;
                            handler.sendMessage(msgObj);
                        }
                    } catch (SocketException e) {//socket异常报错，需要判断是否连接，是否需要重连
                        e.printStackTrace();
                        Logger2.d(TAG, "writeSocket 方法抛异常SocketException   ");
                        // checkConnected() itself reconnects when the channel is not connected and
                        // allowReconnect is true, and this line reconnects when it is, so a
                        // reconnect is tried in both cases while reconnects are allowed.
                        if (TcpClient.getInstance().checkConnected()) {//网络可以连接
                            TcpClient.getInstance().reconnect();
                        }
                        //发送失败，通知handler
                        if (handler != null) {
                            msgObj = new Message();
                            msgObj.obj = socketMessage.getData();
                            msgObj.what = 0;
                            handler.sendMessage(msgObj);
                        }
                        // Returning lets run() recheck the network and connectedFlag before
                        // anything else is sent.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.d(TAG, "writeSocket 方法抛异常Exception   ");
                        //发送失败，通知handler
                        if (handler != null) {
                            msgObj = new Message();
                            msgObj.obj = socketMessage.getData();
                            msgObj.what = 0;
                            handler.sendMessage(msgObj);
                        }
                    }
                }
            }

            synchronized (this) {
                try {
                    // wait releases this monitor so enqueue() and setRunning() can notify, and
                    // times out after one second.
                    wait(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
