package com.ixlanix.dollmachine.views.widget.refreshlayout.util;

import android.content.res.Resources;

public class DensityUtil {
    /**
     * Needs no context: it uses the screen's density.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
