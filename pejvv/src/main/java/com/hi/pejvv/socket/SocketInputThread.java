/*
 * Polls once a second. When the network is up and TcpClient's connectedFlag is set, it blocks on
 * TcpClient's selector and reads the channel into a buffer that persists between reads. Complete
 * packets are decoded one after another. Default-type packets go to ConnectionEvents.onHeartbeat,
 * and the rest are broadcast with the packet as an extra. Any error, or the peer closing its end,
 * clears the buffer, reports a read error and calls TcpClient.reconnect. readSocket fetches the
 * selector anew on its next call.
 */
package com.hi.pejvv.socket;

import android.content.Intent;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.net.ConnectionEvents;
import com.hi.pejvv.debug.LogUtil;
import com.hi.pejvv.util.NetworkUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public class SocketInputThread extends Thread {

    private static String TAG = "SocketInputThread";
    /**
     * Volatile so setRunning from another thread is seen. It is only checked between passes, so a
     * thread blocked in select keeps waiting.
     */
    private volatile boolean running = true;
    private PacketDecoder decoder = new PacketDecoder();
    /**
     * Kept across reads, so the start of a packet waits here for its rest; it holds the largest
     * packet (a 7-byte header and the largest length that PacketHeader's short holds).
     */
    private ByteBuffer buffer = ByteBuffer.allocate(7 + Short.MAX_VALUE);

    public SocketInputThread(){

    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        while (running) {
            if (NetworkUtil.isConnected()) {
                if(TcpClient.getInstance().connectedFlag){
                    readSocket();
                }
            }

            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收Socket包
     */
    public void readSocket(){
        if(!TcpClient.getInstance().connectedFlag){
            return;
        }else{
            if(!NetworkUtil.isConnected()){
                return;
            }

            // Fetched on every call, so after a reconnect the next pass uses the new selector.
            Selector selector = TcpClient.getInstance().getSelector();
            if(null != selector) {
                try {
                    // select() blocks until a key is ready. A return of 0, for example after the
                    // selector is woken or closed, ends the loop and readSocket returns.
                    while (selector.select() > 0 && TcpClient.getInstance().connectedFlag && NetworkUtil.isConnected()) {
                        for (SelectionKey skey : selector.selectedKeys()) {
                            try {
                                if (skey.isReadable()) {
                                    SocketChannel sc = (SocketChannel) skey
                                            .channel();
                                    int n = 0;
                                    try {
                                        int temp = 0;
                                        //读取服务器发送来的数据到缓冲区buffer
                                        while ( (( n = sc.read(buffer)) >= 0) && ( n != 0)) {
                                            temp += n;
                                            if (temp > 0) {
                                                try {
                                                    // Each pass flips the buffer, decodes one packet and
                                                    // compacts any leftover bytes, which stay for the
                                                    // next read. A null result means the packet is
                                                    // incomplete and ends the pass.
                                                    while (buffer.remaining() > 0) {
                                                        buffer.flip();
                                                        SocketPacket packet = (SocketPacket) decoder.decode(buffer);
                                                        if (packet != null) {
                                                            // Default-type packets are treated as heartbeat
                                                            // replies and are not broadcast.
                                                            if(packet.getType() == SocketPacket.TYPE_DEFAULT){
                                                                ConnectionEvents.onHeartbeat();
                                                            }else {
                                                                LogUtil.debug(TAG, "【readSocket】MTWPPacket" + packet.toString());
                                                                // Sends every other packet to receivers with
                                                                // socketType 1 and the packet itself under
                                                                // socketMsg.
                                                                Intent intent = new Intent("com.ttook.pejvv.game.room.socket.action");
                                                                intent.putExtra("socketType", 1);
                                                                intent.putExtra("socketMsg", packet);
                                                                AppConfig.appContext.sendBroadcast(intent);
                                                            }


                                                        }
                                                        // For example, 15 bytes holding one 11-byte packet:
                                                        // decode takes 11, compact moves the other 4 to the
                                                        // front, the next flip shows those 4, decode returns
                                                        // null, and compact keeps them for the next read.
                                                        buffer.compact();
                                                        if(packet == null){
                                                            break;
                                                        }

                                                    }
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                    // Decode failures are rethrown as IOException so the
                                                    // catch below also clears the buffer.
                                                    throw new IOException(e);
                                                }
                                            }
                                        }
                                    } catch (IOException ex) {
                                        // Drops any partial packet, so the next connection starts
                                        // with an empty buffer.
                                        buffer.clear();
                                        LogUtil.error(TAG, "[读流操作异常 IOException] sc.read(buffer) error :" + ex.getMessage());
                                        throw ex;
                                    }

                                    //读到了流末尾,流被关闭
                                    if (n < 0) {
                                        LogUtil.error(TAG, "1.看看soket的n小于0在:" + n);
                                        // Turns end of stream into an exception, so the outer
                                        // catch runs the reconnect.
                                        throw new ClosedChannelException();
                                    }
                                    try {
                                        skey.interestOps(SelectionKey.OP_READ);
                                        // The selector does not remove selected keys itself, so
                                        // this key is taken out once its data has been read.
                                        selector.selectedKeys().remove(skey);
                                    }catch (CancelledKeyException ex){
                                        ex.printStackTrace();
                                    }

                                }
                            } catch (CancelledKeyException ex) {
                                // A key cancelled while in use, such as by a close from another
                                // thread, is cancelled here and the loop goes on to the next key.
                                skey.cancel();
                                LogUtil.error(TAG, "[读流操作异常 CancelledKeyException] sc.read(buffer) error :");

                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    buffer.clear();
                    // Reached by select errors, read errors, decode errors and end of stream
                    // alike; each path reports the error and then reconnects.
                    ConnectionEvents.onReadError();
                    TcpClient.getInstance().reconnect();
                    LogUtil.error(TAG, "[读流操作异常 Exception] ");
                }
            }
        }
    }

}
