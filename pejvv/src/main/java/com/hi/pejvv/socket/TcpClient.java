/*
 * Holds the app's single TCP connection to the game server as a non-blocking NIO SocketChannel
 * registered for reads on a Selector, and writes raw bytes to it. getInstance() builds the client
 * from ServerConfig and connects inside the constructor. connect() opens the channel and selector
 * and closes both on failure; reconnect() closes and connects again. checkConnected() reads the
 * channel state, reconnects when allowed and sets connectedFlag, which the write thread checks
 * before sending. A successful reconnect is announced by a broadcast Intent, and heartbeats are a
 * fixed packet sent through sendBytes().
 */
package com.hi.pejvv.socket;

import android.content.Intent;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.debug.LogManager.Logger2;
import com.hi.pejvv.net.ServerConfig;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.UIUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Arrays;

public class TcpClient {
    private static String TAG = "TCPClient";
    /**
     * Only TYPE_RECONNECT makes a successful connect() send the state broadcast.
     */
    public static int TYPE_CONNECT = 1;  //初始连接
    public static int TYPE_RECONNECT = 2;  //重连

    private String host;
    private int port;
    private Selector selector;

    SocketChannel socketChannel;
    /**
     * sendBytes() replaces this with a wrap of each outgoing message, so after a send it holds the
     * last message sent.
     */
    private static ByteBuffer readBuffer = ByteBuffer.allocate(1024);

    /**
     * Set by the constructor and reconnect() from whether connect() threw; checkConnected() asks
     * the channel only while this is true.
     */
    public boolean connected = false;
    /**
     * Written only by checkConnected().
     */
    public boolean connectedFlag = false;    //主要判断网络能否连接，是否需要继续写数据
    /**
     * Gates the automatic reconnect in checkConnected(); closeSockets() sets it back to true.
     */
    public boolean allowReconnect = true;    //允许自动重连

    private static TcpClient instance = null;
    ConnectListener listener;

    /**
     * Built once, so every heartbeat sends the same packet.
     */
    SocketPacket heartbeat = PacketFactory.createDefault();

    /**
     * The first call connects on the calling thread inside the constructor, so it can block on the
     * network.
     */
    public static TcpClient getInstance() {
        if (instance == null) {
            synchronized (TcpClient.class) {
                if (instance == null) {
                    instance = new TcpClient(ServerConfig.host, ServerConfig.port);
                }
            }
        }
        return instance;
    }

    /**
     * Closes and forgets a client made for another server than ServerConfig's, so that the next
     * getInstance() connects to ServerConfig.
     */
    public static synchronized void release() {
        // An instance whose host and port both match ServerConfig is kept; one made by
        // getInstance(ip, port) with, say, a different port is closed and cleared.
        if (instance != null && !(instance.host.equals(ServerConfig.host) && instance.port == ServerConfig.port)) {
            instance.closeSockets();
            instance = null;
        }
    }

    /**
     * ip and port are used only when no instance exists; otherwise the existing client is returned
     * whatever the arguments.
     */
    public static TcpClient getInstance(String ip, int port) {
        if (instance == null) {
            instance = new TcpClient(ip, port);
        }
        return instance;
    }

    /**
     * With no device network it only shows a toast and leaves connected false without trying to
     * connect.
     */
    public TcpClient(String ip, int port) {
        host = ip;
        this.port = port;
        allowReconnect = true;
        try {
            if (NetworkUtil.isConnected()) {
                connect(TYPE_CONNECT);
                // connect() throws on failure, so connected means connect() succeeded.
                // checkConnected() queries the channel for the real state.
                connected = true;
            } else {
                UIUtils.showToast(UIUtils.getString(R.string.check_network));

            }
        } catch (IOException e) {
            connected = false;
            Logger2.d(TAG, e.getMessage());
        } catch (Exception e) {
            connected = false;
            Logger2.d(TAG, e.getMessage());
        }
    }

    public void connect(int type) throws IOException {
        boolean success = false;
        try {
            Logger2.v(TAG, "Connect to " + host
                    + "(port " + port + ")"
                    + "\n" + "socketChannel:" + (socketChannel == null ? "为空啊 " : "不是空的啊"));
            // This connects in blocking mode before returning; the channel becomes non-blocking
            // only afterwards.
            socketChannel = SocketChannel.open(new InetSocketAddress(host, port));    //连接网络
            if (socketChannel != null) {
                socketChannel.socket().setTcpNoDelay(false);    //使用纳格算法，以便数据在返回客户端前，先被缓存起来，避免数据量小而频繁传输
                socketChannel.socket().setKeepAlive(true);        //保持长连接
                socketChannel.socket().setSoTimeout(15000);        //设置超时
                // Non-blocking, so incoming data is picked up by selecting on the selector rather
                // than by a blocking read.
                socketChannel.configureBlocking(false);            //非阻塞（轮询）

                //注册selector ，并注册socketChannel到selector上，监听读事件
                selector = Selector.open();
                if (selector != null) {
                    socketChannel.register(selector, SelectionKey.OP_READ);
                } else {
                    return;
                }
            } else {
                return;
            }
            // success turns true only after registration; the finally block closes the selector
            // and channel on any exception, and non-IO exceptions are rethrown wrapped in
            // IOException so callers only need to catch IOException.
            success = true;

            Logger2.d(TAG, "初始化连接[initialize] Success " + "Connect to " + host
                    + "(port " + port + ")");
            // The initial connect (TYPE_CONNECT) sends no broadcast.
            if (type == TYPE_RECONNECT) {
                notifyConnectState(type, true);
            }
        } catch (Exception e) {
            Logger2.d(TAG, "[initialize] ConnectException ： failed " + "connect to " + host
                    + "(port " + port + ")");
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        } finally {
            if (!success) {
                if (selector != null) {
                    if (selector != null) selector.close();
                }
                if (socketChannel != null) socketChannel.close();
            }

        }
    }


    /**
     * A positive timeout waits up to that many milliseconds and zero polls once; a negative one
     * selects nothing, so n stays 0 and it always throws SocketTimeoutException, as does any
     * select that finds no ready key.
     */
    static void waitForSelect(SelectionKey k, long timeout) throws IOException {
        int n = 0;
        if (timeout > 0) {
            n = k.selector().select(timeout);
        } else if (timeout == 0) {
            n = k.selector().selectNow();
        }
        if (n == 0)
            throw new SocketTimeoutException();
    }

    /**
     * 给服务器发送数据
     */
    public void sendString(String str) throws IOException {
        // A non-blocking write may take only part of the buffer, or none of it, so this spins
        // until every byte has been written.
        ByteBuffer buffer = ByteBuffer.wrap(str.getBytes("utf-8"));

        while (buffer.hasRemaining()) {
            socketChannel.write(buffer);
        }
    }

    public void sendBytes(byte[] mesBytes) throws IOException {
        ((Buffer) readBuffer).clear();
        readBuffer = ByteBuffer.wrap(mesBytes);

        Logger2.d(TAG, "1.客户端向服务器端发送数据--- isConnected \n" + Arrays.toString(mesBytes));
        // Same spin as sendString(), for the same reason.
        while (readBuffer.hasRemaining()) {
            socketChannel.write(readBuffer);
        }

    }

    public synchronized Selector getSelector() {
        return selector;
    }

    /***
     * 判断是否已连接
     * @return
     */
    public boolean checkConnected() {
        // Returns false without touching the channel when connected is false or the channel is
        // null. When it reconnects, the result still reports the state before the reconnect, so
        // even a successful reconnect returns false and leaves connectedFlag false until the next
        // check.
        boolean isConnect = false;
        connectedFlag = false;
        if (connected && socketChannel != null) {
            isConnect = socketChannel.isConnected();    //自动重连时，正常连接上为true,但手动直接重连就为false
            connectedFlag = isConnect;
        }
        Logger2.d(TAG, "checkConnected 方法 :isConnect is " + isConnect + "==isAllowConnected is " + allowReconnect);

        if (!isConnect && allowReconnect) {
            reconnect();
        }
        connectedFlag = isConnect;
        return isConnect;
    }

    /**
     * 关闭socket链接并重新连接
     */
    public boolean reconnect() {
        Logger2.d(TAG, "reConnect()方法重连");
        // closeSockets() also resets allowReconnect to true.
        closeSockets();
        try {
            connect(TYPE_RECONNECT);
            connected = true;
        } catch (IOException e) {
            connected = false;
            e.printStackTrace();
        } catch (Exception e) {
            connected = false;
            e.printStackTrace();
        }
        // Mirrors whether connect() threw.
        return connected;
    }

    /***
     * 发送心跳包
     * @return
     */
    public boolean sendHeartbeat() {
        // Returns true also when the channel is null and nothing was sent; false only when an
        // exception was caught.
        boolean isSend = false;
        try {
            if (socketChannel != null) {
                // The typed packet built here is only logged, never sent.
                Logger2.d(TAG, "2.检测游戏心跳userId>20  [canConnectToServer] 发送心跳连接\t"
                        + UserSession.userId + "\t" + Arrays.toString(PacketFactory.createTyped((byte) 2, UserSession.getUserIdString().getBytes("UTF-8")).toBytes()) + "\n" + Arrays.toString(heartbeat.toBytes()));
                sendBytes(heartbeat.toBytes());
            }
            isSend = true;
        } catch (IOException e) {
            e.printStackTrace();
            Logger2.d(TAG, "检测游戏心跳报异常[canConnectToServer] IOException: can not ConnectToServer ");
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.d(TAG, "检测游戏心跳报异常[canConnectToServer] Exception: can not ConnectToServer ");
        }

        return isSend;
    }

    /***
     * 关闭连接
     */
    public void closeSockets() {
        // Each close has its own try, so a failure closing the channel still lets the selector be
        // closed.
        try {
            if (socketChannel != null) socketChannel.close();
        } catch (IOException ignored) {
        }
        try {
            if (selector != null) selector.close();
        } catch (IOException ignored) {
        }
        allowReconnect = true;
    }

    /***
     * 重新打开selector的注册
     */
    synchronized public void reopenSelector() {
        // Synchronized like getSelector(), so a caller cannot be handed the selector while it is
        // being swapped for a fresh one and the channel re-registered for reads.
        if (socketChannel != null) {
            try {
                if (selector != null) selector.close();
                selector = Selector.open();
                socketChannel.register(selector, SelectionKey.OP_READ);
            } catch (ClosedChannelException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isAllowReconnect() {
        return allowReconnect;
    }

    public void setAllowReconnect(boolean allowReconnect) {
        this.allowReconnect = allowReconnect;
    }

//--------------------------------------------------------------------------------------------------------------

    /**
     * 连接状态监听
     */
    public interface ConnectListener {
        void onConnectStateChanged(int type, boolean isConnected);

    }

    /**
     * 连接状态监听
     */
    public void setListener(ConnectListener listener) {
        this.listener = listener;
    }

    /**
     * 通知连接状态改变
     */
    public void notifyConnectState(int type, boolean isConnected) {
        // Receivers registered for this action get the connection type in socketType and the state
        // in isConnected.
        Intent intent = new Intent("com.ttook.pejvv.game.room.socket.connect.action");
        intent.putExtra("socketType", type);
        intent.putExtra("isConnected", isConnected);
        AppConfig.appContext.sendBroadcast(intent);
    }

}
