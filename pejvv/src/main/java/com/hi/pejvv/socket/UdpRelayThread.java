/*
 * Sends and receives UDP datagrams for a server whose address and ports are read once, in the
 * constructor, from ServerInfo.properties on the context class loader, replacing the field
 * defaults. run() opens a receive socket on receivePort and blocks on receive in a loop, logging
 * each datagram as text, until close() closes that socket. send() opens a fresh socket per call,
 * sends one datagram to serverIp:serverPort and closes it.
 */
package com.hi.pejvv.socket;

import com.hi.pejvv.debug.LogManager.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Properties;

public class UdpRelayThread extends Thread {
    /**
     * A datagram longer than these 5120 bytes is cut to this length by receive().
     */
    public static final int BUFFER_SIZE = 1024 * 5;
    private static final String TAG = "ClientToServerThread";
    private String serverIp = "127.0.0.1";// IP
    private int serverPort = 8888;
    private int receivePort = 6666;
    private DatagramSocket sendSocket = null;// 发送类Socket
    private DatagramPacket sendPacket = null;// 发送类Packet
    private DatagramSocket receiveSocket = null;// 接收类Socket
    private DatagramPacket receivePacket = null;// 接收类Packet
    private int packetCount = 0;// 计数
    private String lastMessage = null;// 上次消息内容
    private int retryCount = 0;// 计数
    private byte[] receiveBuffer = null;// 接收缓冲区
    private byte[] sendBuffer = null;// 发送缓冲区

    public UdpRelayThread() {
        loadServerInfo();
    }

    @Override
    public void run() {

        // 接收数据

        try {
            // 创建接收类数据包
            receiveBuffer = new byte[BUFFER_SIZE];
            receivePacket = new DatagramPacket(receiveBuffer,
                    receiveBuffer.length);
            // 创建接收类Socket
            receiveSocket = new DatagramSocket(receivePort);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If creating the socket failed, receiveSocket stays null and run() ends at once.
        while (receiveSocket != null && !receiveSocket.isClosed()) {// 接收指令
            try {
                // getLength() gives the size of this datagram, so the log decodes only the bytes
                // just received.
                receiveSocket.receive(receivePacket);// 阻塞接收方式
                Logger2.d(TAG, "收到数据"
                        + new String(receivePacket.getData(), 0, receivePacket
                        .getLength()) + "\n");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Reads the keys serverip, serverudp.port and receiveudp.port; a missing or non-numeric port
     * value makes Integer.parseInt throw NumberFormatException out of the constructor.
     */
    private void loadServerInfo() {
        Properties prop = new Properties();
        InputStream in = Thread.currentThread().getContextClassLoader()
                .getResourceAsStream("ServerInfo.properties");
        try {
            prop.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        serverIp = prop.getProperty("serverip");
        serverPort = Integer.parseInt(prop.getProperty("serverudp.port"));
        receivePort = Integer.parseInt(prop.getProperty("receiveudp.port"));
    }

    /**
     * 发送数据
     *
     * @param data
     */
    public void send(byte[] data) {
        InetAddress destination = null;
        // 创建发送类数据报
        try {
            destination = InetAddress.getByName(serverIp);
            sendPacket = new DatagramPacket(data, data.length, destination,
                    serverPort);

            // 创建发送类套接字
            sendSocket = new DatagramSocket();

            sendSocket.send(sendPacket);// 发送消息
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sendSocket != null) {
                sendSocket.close();
            }
        }

    }

    public void close() {
        // Closing the socket makes the blocked receive() throw; run() then sees isClosed() and
        // ends.
        receiveSocket.close();
    }
}
