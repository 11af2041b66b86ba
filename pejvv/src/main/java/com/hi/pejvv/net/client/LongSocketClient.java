/*
 * Keeps one non-blocking TCP connection to a host and port, with a selector registered for reads,
 * plus helpers to write bytes or UTF-8 text, check and restore the link, and send a default packet
 * as a probe. The constructor makes the first connect attempt, and getInstance keeps one shared
 * client, so host and port passed after it exists are ignored. connect only tries when NetworkUtil
 * reports a network. doConnect closes any old channel, opens it in blocking mode, then switches to
 * non-blocking and registers OP_READ on a fresh selector. A successful reconnect sends a broadcast
 * with the socket type and state.
 */
package com.hi.pejvv.net.client;

import android.content.Intent;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.net.ServerConfig;
import com.hi.pejvv.socket.PacketFactory;
import com.hi.pejvv.socket.SocketPacket;
import com.hi.pejvv.debug.LogUtil;
import com.hi.pejvv.util.NetworkUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public class LongSocketClient {
    private static String TAG = "LongTCPClient";

    /**
     * Null until the first successful open; each doConnect closes it and replaces it.
     */
    SocketChannel channel;

    /**
     * Replaced by each doConnect and by reopenSelector; readers fetch the current one through
     * getSelector.
     */
    private Selector selector;

    /**
     * Passed to connect; only TYPE_RECONNECT leads to broadcastState after a successful connect.
     */
    public static int TYPE_INITIAL = 1;

    public static int TYPE_RECONNECT = 2;

    // 创建发送数据缓冲区
    private static ByteBuffer sendBuffer = ByteBuffer.allocate(1024);

    /**
     * Set only from whether connect() threw. connect() skips the attempt when offline, so this
     * can be true while no channel is open.
     */
    public boolean ready = false;

    /**
     * Written by ensureConnected: channel.isConnected() at the last check, or false when not ready
     * or no channel exists.
     */
    public boolean connected = false;

    /**
     * Built once with no key, side or payload, so its header length is 4 (the two length fields)
     * and toBytes gives 11 bytes.
     */
    SocketPacket heartbeatPacket = PacketFactory.createDefault();

    private static LongSocketClient instance = null;

    private String host;
    private int port;

    public LongSocketClient(String ip, int port) {
        this.host = ip;
        this.port = port;
        try {
            connect(TYPE_INITIAL);
            ready = true;
        } catch (IOException e) {
            ready = false;
            LogUtil.error(TAG, e.getMessage());
        } catch (Exception e) {
            ready = false;
            LogUtil.error(TAG, e.getMessage());
        }
    }

    /**
     * Builds the client from ServerConfig on first use; later calls return that same instance.
     */
    public synchronized static LongSocketClient getInstance() {
        if (null == instance) {
            instance = new LongSocketClient(ServerConfig.host, ServerConfig.port);
        }
        return instance;
    }
    /**
     * Returns any existing instance without looking at ip or port.
     */
    public static LongSocketClient getInstance(String ip, int port) {
        if (null == instance) {
            instance = new LongSocketClient(ip, port);
        }
        return instance;
    }

    public void connect(int type) throws IOException {
        if (NetworkUtil.isConnected()) {
            doConnect(type);
        }
    }

    private void doConnect(int type) throws IOException {
        // This local shadows the field and only tracks whether this attempt got as far as
        // registering with the selector.
        boolean ready = false;
        try {
            if(null != channel){
                channel.close();
                channel = null ;
            }
            // 构造一个SocketChannel
            channel = SocketChannel.open(new InetSocketAddress(host, port));
            // 判断是否为null
            if (channel == null) {
                LogUtil.info(TAG, "socketChannel is null");
                return;
            }
            channel.socket().setTcpNoDelay(false);
            channel.socket().setKeepAlive(true);
            channel.socket().setSoTimeout(15000);
            // 通道采用非阻塞模式
            channel.configureBlocking(false);
            selector = Selector.open();
            if (selector == null) {
                LogUtil.info(TAG, " [initialize] selector is null");
                return;
            }
            channel.register(selector, SelectionKey.OP_READ);
            ready = true;
        } catch (Exception e) {
            LogUtil.error(TAG, "[initialize] ConnectException ： failed connect to " +
                    host +"(port " + port + ")");
            // IOExceptions pass through as they are and anything else is wrapped, so callers need
            // only catch IOException.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }finally{
            // 连接未建立成功时释放资源
            if ((!ready) && (selector != null) && (selector != null)) {
                selector.close();
            }
            if ((!ready) && (channel != null)) {
                channel.close();
            }
        }
        if (!ready) {
            return;
        }
        try {
            LogUtil.info(TAG, " [initialize] Success Connect to " + host
                    + "(port " + port + ")");
            LogUtil.debug(TAG, " [initialize] Success Connect to " + host
                    + "(port " + port + ")");

            if (type == TYPE_RECONNECT) {
                broadcastState(type, true);
            }
        } catch (Exception e) {
            // 连接已建立,此处出错不关闭通道
            LogUtil.error(TAG, "[initialize] ConnectException ： failed connect to " +
                    host +"(port " + port + ")");
        }
    }

    /**
     * Positive timeouts wait that many milliseconds, zero polls once, and a negative timeout
     * leaves i at 0. For example, 500 ms with nothing ready returns 0 and throws
     * SocketTimeoutException.
     */
    static void waitForSelect(SelectionKey key, long timeoutMillis)
            throws IOException {
        int i = 0;

        if (timeoutMillis > 0L) {
            i = key.selector().select(timeoutMillis);
        } else if (timeoutMillis == 0L) {
            i = key.selector().selectNow();
        }
        if (i == 0)
            throw new SocketTimeoutException();
    }


    /**
     * Sends msg as UTF-8, writing until all of it is sent. channel must be non-null.
     */
    public void sendString(String msg) throws IOException {
        //设置发送数据到缓冲区
        ByteBuffer wrap = ByteBuffer.wrap(msg.getBytes("utf-8"));
        // A non-blocking write may send only part of the remaining bytes, or none, so it loops
        // until the buffer is empty.
        while (wrap.hasRemaining()) {
            channel.write(wrap);
        }
    }

    public void sendBytes(byte[] send) throws IOException {
        //设置发送数据到缓冲区
        sendBuffer = ByteBuffer.wrap(send);
        while (sendBuffer.hasRemaining()) {
            channel.write(sendBuffer);
        }
    }

    public synchronized Selector getSelector() {
        return selector;
    }

    /**
     * Returns the state found before any reconnect. A closed channel returns false even when the
     * reconnect it triggers succeeds.
     */
    public boolean ensureConnected() {
        boolean flag = false;
        connected = false;
        if (ready && channel != null) {
            flag = channel.isConnected();
            connected = flag;
        }
        if (!flag) {
            reconnect();
        }

        connected = flag;
        return flag;
    }

    public boolean reconnect() {
        // Closes the old channel and selector first, so readers blocked in the old selector stop
        // before the new ones are made.
        closeChannels();

        try {
            connect(TYPE_RECONNECT);
            ready = true;
        } catch (IOException e) {
            ready = false;
            e.printStackTrace();
        } catch (Exception e) {
            ready = false;
            e.printStackTrace();
        }

        return ready;
    }

    /**
     * Counts success as "the write did not throw", so it also returns true when channel is null
     * and nothing was sent.
     */
    public boolean canConnectToServer() {
        try {
            if (channel != null) {
                sendBytes(heartbeatPacket.toBytes());
            }
            return true;
        } catch (IOException e) {
            LogUtil.error(TAG, "[canConnectToServer] IOException: can not ConnectToServer " + e.getMessage());
            return false;
        } catch (Exception e) {
            LogUtil.error(TAG, "[canConnectToServer] Exception: can not ConnectToServer " + e.getMessage());
        }
        return false;
    }

    /**
     * Closes both objects and ignores errors; the fields keep pointing at the closed objects until
     * the next doConnect.
     */
    public void closeChannels() {
        try {
            if(channel!=null){
                channel.close();
            }
        } catch (IOException ignored) {
        }
        try {
            if(selector!=null){
                selector.close();
            }
        } catch (IOException ignored) {
        }
    }

    public synchronized void reopenSelector() {
        if (channel != null) {
            try {
                if (selector != null) selector.close();
                // Closing the old selector cancels the channel's key there, so the channel is
                // registered again on the new one.
                selector = Selector.open();
                channel.register(selector, SelectionKey.OP_READ);
            } catch (ClosedChannelException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void broadcastState(int socketType, boolean isConnected) {
        Intent intent = new Intent(
                "com.hi.pejvv.other.long.socket.reconnect.action");
        intent.putExtra("socketType", socketType);
        intent.putExtra("isConnected", isConnected);
        AppConfig.appContext.sendBroadcast(intent);
    }


}
