/*
 * Builds layout params in code: RelativeLayout params with a given size, or wrap-content on both
 * sides when no size is given, and FrameLayout params.
 */
package com.hi.pejvv.util;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Layout params made in code.
 */
public class CustomViewUtils {

    public static RelativeLayout.LayoutParams setLayoutParams() {
        // The no-argument form delegates to the sized one, so a view gets params that size it to
        // its content.
        return setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static RelativeLayout.LayoutParams setLayoutParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    public static FrameLayout.LayoutParams setFrameLayoutParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }
}
