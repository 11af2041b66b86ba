/*
 * Runs a background loop that requests garbage collection once every 'all' seconds (10 by default)
 * until stopped; the single instance shares the isStart flag between the caller and the loop.
 */
package com.hi.pejvv.util;

import com.hi.pejvv.debug.LogUtil;

public class ThreadRamRelease {

    private final static ThreadRamRelease instance = new ThreadRamRelease();
    /**
     * volatile, so a stopThreadRam call from another thread is seen by the loop, which exits after
     * its current one-second sleep.
     */
    public volatile boolean isStart = false;
    public static int all = 10;

    public static ThreadRamRelease newInstance() {
        return instance;
    }

    private ThreadRamRelease() {
    }

    public void startThreadRam() {
        // Each call starts a new thread; all running loops watch the same flag, so one stop ends
        // them all.
        isStart = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int indexram = 0;
                while (isStart) {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    indexram++;
                    if (indexram >= all) {
                        LogUtil.debug("indexram 手动触发gc ",indexram);
                        System.gc();
                        indexram = 0;
                    }
                }
            }
        }).start();
    }

    public void stopThreadRam() {
        this.isStart = false;
    }

}
