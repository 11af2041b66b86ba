/*
 * Keeps an activity's content view sized to the part of the window the soft keyboard leaves
 * visible. assistActivity hooks a global layout listener onto the first child of
 * android.R.id.content. On every layout pass the listener compares the visible display frame
 * height with the last one seen. When the height differs, it rewrites that child's layout height
 * and requests a new layout, keeping the last height in usableHeightPrevious between calls.
 */
package com.hi.pejvv.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.hi.pejvv.debug.LogUtil;

/**
 * 用于软键盘的遮挡问题，滑动布局高度适配
 */

public class AndroidBug5497Workaround {

    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private int statusbarHeight;
    private int navitionHeight;

    /**
     * Needs setContentView to have run first, because it casts the first child's layout params to
     * FrameLayout.LayoutParams and keeps that one object to change in place later.
     */
    private AndroidBug5497Workaround(Activity activity) {
        statusbarHeight = DisplayUtil.getStatusBarHeight();
        navitionHeight = DisplayUtil.getNavigationHeight();
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    public static void assistActivity(Activity activity){
        new AndroidBug5497Workaround(activity);
    }


    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first layout pass always applies a height.
        if (usableHeightNow != usableHeightPrevious) {

            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;

            LogUtil.debug("AndroidBug5497Workaround01", "usableHeightSansKeyboard:" + usableHeightSansKeyboard + "\n" + "usableHeightNow:" + usableHeightNow+"\n"+"heightDifference:"+heightDifference);
            // A gap of more than a quarter of the root height counts as the keyboard being up.
            // Example: root 1920, visible 1000, gap 920 > 480, so the height becomes 1000, plus
            // the status bar height on KitKat and later.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 键盘弹出的时候
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference + statusbarHeight;
                } else {
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                }
            } else {
                LogUtil.debug("AndroidBug5497Workaround02", "keyboard hind:");
                // 键盘收起的时候
                frameLayoutParams.height = usableHeightSansKeyboard ;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

}
