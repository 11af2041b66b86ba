/*
 * Styles activity status bars with ImmersionBar through one shared instance. The Activity setters
 * create a bar and keep it in mBar. The fragment-tag, fitsSystem and alpha methods then change
 * that stored bar, so one of those setters must run first. release destroys the stored bar and
 * clears it, while setStatubarImageNew and releaseNew act on a fresh bar and leave mBar alone.
 */
package com.hi.pejvv.util;

import android.app.Activity;

import com.gyf.barlibrary.ImmersionBar;
import com.hi.pejvv.R;

public class StatusBarUtils {


    private static final StatusBarUtils bar = new StatusBarUtils();

    private StatusBarUtils() {
    }

    public static StatusBarUtils newInstance() {
        return bar;
    }

    /**
     * Shared by all callers; it holds the bar of the last activity styled through an Activity
     * setter.
     */
    private ImmersionBar mBar;

    public void setStatubarColor(Activity mActivity) {
        mBar = ImmersionBar.with(mActivity);
        mBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.zww_primary_color)
                .init();
    }

    public void setStatubarImage(Activity mActivity) {
        mBar = ImmersionBar.with(mActivity);
        mBar.reset()
                .transparentStatusBar()
                .init();
    }

    public void setStatubarImage02(Activity mActivity) {
        mBar = ImmersionBar.with(mActivity);
        mBar.reset()
                .transparentStatusBar()
                .init();
    }

    /**
     * Works on the stored mBar, so it throws NullPointerException unless an Activity setter ran
     * first.
     */
    public void setStatubarImage(String fragmentName) {
        mBar.reset()
                .transparentStatusBar()
                .addTag(fragmentName)
                .init();
    }

    public void setFitsSystem(boolean fitsSystem) {
        mBar
                .fitsSystemWindows(fitsSystem)
                .init();
    }

    public void setStatubarTransarent(int alpha) {
        mBar
                .statusBarColorTransform(R.color.zww_primary_color)
                .barAlpha(alpha)
                .init();
    }

    public void setStatubarImageNew(Activity mActivity) {
        ImmersionBar.with(mActivity).transparentBar().init();
    }

    /**
     * Once mBar is null, the methods that use it fail until an Activity setter runs again.
     */
    public void release() {
        if (mBar != null) {
            mBar.destroy();
            mBar = null;
        }
    }

    public void releaseNew(Activity mActivity) {
        ImmersionBar.with(mActivity).destroy();
    }
}
