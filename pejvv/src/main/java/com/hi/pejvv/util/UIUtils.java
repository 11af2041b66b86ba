/*
 * Shortcuts for UI work tied to the application context: resource lookups, a single reused toast,
 * and adding or removing views in an Activity's content frame. Methods taking a Context cast it to
 * Activity, so callers must pass one.
 */
package com.hi.pejvv.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.hi.pejvv.PEApplication;

/**
 * 提供相关工具操作。
 */

public class UIUtils {


    /**
     * One Toast is reused, so a new message replaces the visible text instead of queuing another
     * toast.
     */
    private static Toast mToast;

    /**
     * 获取全局上下文。
     */
    public static Context getContext() {
        // The application instance is returned, so lookups here do not hold on to any Activity.
        return PEApplication.getInstance();
    }

    /**
     * 获取全局资源对象。
     */
    public static Resources getResource() {
        return getContext().getResources();
    }

    public static void showToast(String message) {
        if (mToast == null) {
            mToast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
        }
        mToast.show();
    }


    public static View getRootView(Context context) {
        // Returns the first child of the android.R.id.content frame; a context that is not an
        // Activity throws ClassCastException.
        return ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).getChildAt(0);
    }

    public static void showToast(int sId) {
        showToast(getString(sId));
    }

    /**
     * 获取字符串。
     */
    public static String getString(int id) {
        return getContext().getString(id);
    }

    /**
     * 获取颜色。
     */
    public static int getColor(int id) {
        // On API 23 and later, Context.getColor is used; older releases fall back to
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getContext().getColor(id);
        }
        return getContext().getResources().getColor(id);
    }


    public static boolean isFinish(Context contex) {
        boolean isFinish = true;
        // A context that is not an Activity is reported as finishing, so callers skip UI work for
        // it.
        if (contex instanceof Activity) {
            isFinish = ((Activity) contex).isFinishing();
        }
        return isFinish;
    }


    /**
     * 获取尺寸。
     */
    public static int getDiments(int id) {
        // The pixel dimension is truncated toward zero to an int.
        return ((int) getContext().getResources().getDimension(id));
    }


    public static PowerManager getPowerManager() {
        return (PowerManager) UIUtils.getContext().getSystemService
                (Context.POWER_SERVICE);
    }

    /**
     * 添加到根部。
     */
    public static void addRootView(Activity context, View view) {
        // The view is added last to the content FrameLayout, so it draws above the existing
        // layout.
        FrameLayout androidContent = (FrameLayout) context.getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
        androidContent.addView(view);
    }

    public static void addRootView(Context context, View view) {
        FrameLayout androidContent = (FrameLayout) ((Activity) context).getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
        androidContent.addView(view);
    }


    public static void removeView(Context context, View view) {
        FrameLayout androidContent = (FrameLayout) ((Activity) context).getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
        androidContent.removeView(view);
    }

    //打开硬件加速开关
    public static void initHardwareAccelerate(Activity activity) {
        try {
            // Build.VERSION.SDK is the API level as text, and level 11 is the first with the
            // hardware-acceleration flag; any parse or window exception is silently ignored.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                activity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }
    }


}
