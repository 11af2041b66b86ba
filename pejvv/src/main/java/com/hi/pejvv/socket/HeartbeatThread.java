/*
 * Loops until stopped. While the network is up and the shared TcpClient passes checkConnected, it
 * hands over to keepAlive, which sends a heartbeat every 10 seconds and calls TcpClient.reconnect
 * when a send fails. When no heartbeat loop ran, run sleeps one second and checks again. Setting
 * stopped ends both loops at their next check. An interrupt during a sleep is only printed and
 * does not end either loop.
 */
package com.hi.pejvv.socket;

import com.hi.pejvv.debug.LogUtil;
import com.hi.pejvv.util.NetworkUtil;

public class HeartbeatThread extends Thread {
    final static String TAG = "SocketHeartThread";

    //单例
    static HeartbeatThread instance;

    /**
     * 心跳线程是否停止
     */
    public volatile boolean stopped = false;

    boolean active = false;

    public HeartbeatThread() {
        TcpClient.getInstance();
    }

    /**
     * Creates one shared thread on first call; a Thread can be started only once, so a stopped
     * instance cannot simply be run again.
     */
    public static synchronized HeartbeatThread getInstance() {
        if (instance == null) {
            instance = new HeartbeatThread();
        }
        return instance;
    }


    /**
     * 停止心跳
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    @Override
    public void run() {
        while (!stopped) {
            //首先判断当前网络是否可用,网络可用状态下再去和服务器进行心跳,需要注意的是当前心跳不仅是为了和服务器
            //保持长连接,连带着也肩负了服务器端的连接是否已经断开,如果断开则进行重连
            boolean hearting = false;
            if (NetworkUtil.isConnected()) {

                if(!TcpClient.getInstance().checkConnected()){
                    LogUtil.error(TAG," 游戏申请心跳 checkConnected :  " + TcpClient.getInstance().checkConnected() + "\t1");

                }else{
                    hearting = true;
                    LogUtil.error(TAG," 游戏申请心跳  checkConnected :" + TcpClient.getInstance().checkConnected() + "\t执行hearting方法");
                    keepAlive();
                }
            }else{
                LogUtil.error(TAG,"游戏申请心跳网络连接失败  " + NetworkUtil.isConnected());
            }

            // After keepAlive returns, hearting is true, so the next check comes straight away
            // with no extra sleep.
            if (!hearting) {
                try {
                    //未能进行心跳,休眠1000毫秒再次尝试
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs while TcpClient's connectedFlag, the network and !stopped all hold. After a failed send
     * it reconnects, still waits the full 10 seconds, and then leaves so run checks the state
     * again.
     */
    private void keepAlive() {
        while (TcpClient.getInstance().connectedFlag && NetworkUtil.isConnected() && !stopped) {
            boolean canConnectToServer = TcpClient.getInstance().sendHeartbeat();
            LogUtil.error(TAG,"游戏申请心跳  hearting方法 canConnectToServer is " + canConnectToServer + " \tisStop is " + stopped);
            //不能发送心跳数据,说明客户端的socket已经断开,需要进行重连
            if (!canConnectToServer && !stopped) {
                TcpClient.getInstance().reconnect();
            }
            try {
                //休眠后再次发送心跳
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            //心跳失败退出心跳循环
            if (!canConnectToServer) {
                break;
            }

        }
    }

}
