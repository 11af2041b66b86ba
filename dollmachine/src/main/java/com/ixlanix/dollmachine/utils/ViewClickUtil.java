package com.ixlanix.dollmachine.utils;

import android.os.SystemClock;

/**
 * Guards against double taps: a click counts only when the last one that counted is far enough
 * back.
 */
public class ViewClickUtil {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long sLastClickTime = -MIN_CLICK_INTERVAL;

    public static boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - sLastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }
}
