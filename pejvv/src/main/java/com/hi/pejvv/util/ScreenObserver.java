/*
 * Reports screen on, screen off and unlock to one listener through a broadcast receiver registered
 * in code. requestScreenStateUpdate stores the listener and registers the receiver.
 * stopScreenStateUpdate unregisters it and must come after a request.
 */
package com.hi.pejvv.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕点亮、熄灭和解锁
 */
public class ScreenObserver {
    private Context mContext;
    private ScreenBroadcastReceiver mScreenReceiver;
    /**
     * Set in requestScreenStateUpdate before the receiver is registered, so onReceive never sees
     * it null.
     */
    private ScreenStateListener mScreenStateListener;

    public ScreenObserver(Context context) {
        mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    /**
     * Inner class, so it reaches the observer's current listener. Broadcasts arrive on the main
     * thread.
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // ACTION_USER_PRESENT fires when the keyguard is dismissed, which comes after
                // screen-on when a lock is set.
                mScreenStateListener.onUserPresent();
            }
        }
    }

    public void requestScreenStateUpdate(ScreenStateListener listener) {
        mScreenStateListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Screen on and off broadcasts are delivered only to receivers registered in code like
        // this, not to manifest ones.
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    public void stopScreenStateUpdate() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so call
        // this once per request.
        mContext.unregisterReceiver(mScreenReceiver);
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
