package com.hi.pejvv.click;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that passes on at most one click per interval: a click within the given
 * milliseconds of the last one passed on is dropped.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    private final long interval;
    private long lastClick;

    public ThrottledClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick == 0 || now - lastClick >= interval) {
            lastClick = now;
            onThrottledClick(v);
        }
    }

    public abstract void onThrottledClick(View v);
}
