package com.hi.pejvv.click;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a tap coming sooner than the given interval after the last one it
 * passed on.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    private final long interval;
    private long lastClick;

    public ThrottledClickListener(long interval) {
        this.interval = interval;
    }

    public abstract void onThrottledClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick == 0 || now - lastClick >= interval) {
            lastClick = now;
            onThrottledClick(v);
        }
    }
}
