package com.hi.pejvv.socket;

import android.os.Handler;

import com.hi.pejvv.debug.LogManager.Logger2;
import com.hi.pejvv.net.client.OutSocketMonitorThread;
import com.hi.pejvv.net.client.OutSocketReadThread;
import com.hi.pejvv.net.client.OutSocketWriteThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * socket接收发送线程管理
 */
public class SocketThreadManager {
    private static final String TAG = "SocketThreadManager";

    /**
     * Created lazily and cleared by destroy() or destroyOut(); the next getInstance() then starts
     * with no threads.
     */
    private static SocketThreadManager instance = null;
    /**
     * Set only after all three threads are created and enabled.
     */
    public static boolean connected = false;
    private SocketInputThread readThread = null;
    private SocketWriteThread writeThread = null;
    private HeartbeatThread heartbeatThread = null;
    private ExecutorService executor;

    private SocketThreadManager() {
    }

    private static OutSocketReadThread outReadThread = null;
    private static OutSocketWriteThread outWriteThread = null;
    private static OutSocketMonitorThread outMonitorThread = null;
    public static boolean outConnected = false;

    /**
     * 单例模式
     *
     * @return SocketThreadManager
     */
    public static SocketThreadManager getInstance() {
        if (instance == null) {
            instance = new SocketThreadManager();
        }
        return instance;
    }

    /**
     * 启动线程
     */
    public void startThreads() {
        if (executor == null) {
            // One executor is kept, so repeated startThreads() calls run one after another.
            executor = Executors.newSingleThreadExecutor();
        }
        // The writer is ready at once, so commands sent while the task below still connects wait
        // in its queue instead of being dropped. A live thread is reused and only re-enabled; one
        // whose loop has ended after stopThreads() is replaced, as setting its flag cannot revive
        // it.
        if (writeThread == null || !writeThread.isAlive()) {
            writeThread = new SocketWriteThread();
            writeThread.start();
        }
        writeThread.setRunning(true);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // destroy() may have cleared the instance before this task runs.
                if (instance != null) {
                    try {
                        // Live threads are reused and ended ones replaced, as for the writer.
                        if (heartbeatThread == null || !heartbeatThread.isAlive()) {
                            heartbeatThread = new HeartbeatThread();
                            heartbeatThread.start();
                        }
                        heartbeatThread.setStopped(false);

                        if (readThread == null || !readThread.isAlive()) {
                            readThread = new SocketInputThread();
                            readThread.start();
                        }
                        readThread.setRunning(true);

                        connected = true;
                    } catch (Exception e) {
                        connected = false;
                        Logger2.d(TAG, "startThreads error : " + e.getMessage());
                    }
                } else {
                    Logger2.e(TAG, "SocketThreadManager  线程池为空");
                }
            }
        });
    }


    /**
     * 停止所有线程
     */
    public void stopThreads() {
        // Only flags are changed; startThreads() re-enables a thread still running and replaces
        // one that has ended.
        if (heartbeatThread != null) {
            heartbeatThread.setStopped(true);
        }
        if (readThread != null) {
            readThread.setRunning(false);
        }
        if (writeThread != null) {
            writeThread.setRunning(false);
        }
    }

    public static void destroy() {
        // Stops the threads before dropping the instance, so they are not left running
        // unreachable.
        if (instance != null) {
            instance.stopThreads();
            if (instance.executor != null) {
                instance.executor.shutdown();
            }
            instance = null;
        }
    }


    /**
     * 通过发送线程发送消息
     */
    public void sendMessage(byte[] msg, Handler handler) {
        //发送信息
        SocketMessage sendMsg = new SocketMessage(msg, handler);
        // Until startThreads() has made writeThread, messages are silently discarded. The heartbeat
        // thread comes later, from the startup task.
        if (writeThread != null) {
            Logger2.d(TAG, "sendMsg方法：" + (heartbeatThread != null && heartbeatThread.stopped) + "\t" + msg.length);
            writeThread.enqueue(sendMsg);
        }
    }


    /**
     * 启动线程
     */
    public void startOutThreads() {
        // Each call stops the Out threads of the call before and starts new ones, on an executor
        // that ends after this one task.
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (instance != null) {
                    try {
                        stopOutThreads();
                        outMonitorThread = new OutSocketMonitorThread();
                        outMonitorThread.start();

                        outWriteThread = new OutSocketWriteThread();
                        outWriteThread.start();
                        outWriteThread.setRunning(true);

                        outReadThread = new OutSocketReadThread();
                        outReadThread.start();
                        outReadThread.setRunning(true);

                        outConnected = true;

                        Logger2.e(TAG, "OutSocketThreads is runing ");

                    } catch (Exception e) {
                        outConnected = false;
                        Logger2.d(TAG, "Out startThreads error : " + e.getMessage());
                    }
                }
            }
        });
        singleThreadExecutor.shutdown();

    }


    /**
     * 停止所有线程
     */
    public void stopOutThreads() {
        // These fields are static, so they outlive the instance that started them.
        if (outMonitorThread != null) {
            outMonitorThread.stopMonitor();
        }
        if (outReadThread != null) {
            outReadThread.setRunning(false);
        }
        if (outWriteThread != null) {
            outWriteThread.setRunning(false);
        }

    }

    public static void destroyOut() {
        // This also stops the in-app threads and clears the shared instance, through destroy().
        if (instance != null) {
            instance.stopOutThreads();
            destroy();
        }
    }


    /**
     * 通过发送线程发送消息
     */
    public void sendOutMessage(byte[] msg, Handler handler) {
        //发送信息
        SocketMessage sendMsg = new SocketMessage(msg, handler);
        if (outWriteThread != null) {
            outWriteThread.enqueue(sendMsg);
        }
    }
}
