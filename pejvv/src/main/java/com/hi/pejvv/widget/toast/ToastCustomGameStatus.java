/*
 * Builds a game-status message as either an EToast or an Android Toast whose view is the
 * custom_game_status_toast_view layout, with its text drawn in AppConfig.typefaceBold. The
 * structure is the same as ToastCustom, but the state is kept separately. Three static factories
 * create an instance; the centred and top variants pass a gravity and a y offset. The constructor
 * picks the backing object once from the static checkNotification flag and, only when isOpen is
 * true, from the app-op notification check. show, cancel and setText then forward to that object.
 */
package com.hi.pejvv.widget.toast;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.widget.toast.base.EToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 全局通知冒泡
 */
public class ToastCustomGameStatus {

    /**
     * Holds either an EToast or a system Toast. The public methods dispatch on its runtime
     * type and ignore any other value.
     */
    private Object mToast;
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    /**
     * A value of 1 selects EToast and 0 selects the system Toast. It is static and separate
     * from the copy in ToastCustom, so each construction here overwrites it for every instance of
     * this class.
     */
    private static int checkNotification = 0;
    /**
     * Read by both constructors. While it is false, any non-Application context resets the flag to
     * 0 and the system Toast is built.
     */
    private boolean isOpen = false;

    private ToastCustomGameStatus(Context context, String text, int duration) {
        // An Application context skips the permission check entirely. For other contexts,
        // isNotificationEnabled returning false (notifications off, old API or a reflection
        // failure) selects EToast, but only when isOpen is true.
        if (context instanceof Application) {
            checkNotification = 0;
        } else {
            if (isOpen) {
                checkNotification = isNotificationEnabled(context) ? 0 : 1;
            }
            if (!isOpen) {
                checkNotification = 0;
            }
            Log.d("tag", "checkNotification == is " + checkNotification);
        }
        if (checkNotification == 1) {
            mToast = EToast.makeText(context, text, duration);
        } else {
            Toast toast = Toast.makeText(context, text, duration);
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.custom_game_status_toast_view, null);
            TextView tv = (TextView) layout.findViewById(R.id.custom_game_status_toast_content_view);
            // The bold typeface is set only on the system Toast path; the EToast branch receives
            // just the text, duration and position.
            tv.setTypeface(AppConfig.typefaceBold);
            tv.setText(text);
            toast.setView(layout);
            mToast = toast;
        }
    }

    private ToastCustomGameStatus(Context context, String text, int duration, int gravity, int y) {
        if (context instanceof Application) {
            checkNotification = 0;
        } else {
            if (isOpen) {
                checkNotification = isNotificationEnabled(context) ? 0 : 1;
            }
            if (!isOpen) {
                checkNotification = 0;
            }
            Log.d("tag", "checkNotification --- is " + checkNotification);
        }
        if (checkNotification == 1) {
            mToast = EToast.makeTextGravity(context, text, duration,gravity,y);
        } else {
            Toast toast = Toast.makeText(context, text, duration);
            // The horizontal offset stays 0. With makeCenterText the call is Gravity.CENTER with y
            // 0, and with makeTopText it is Gravity.TOP with y 200.
            toast.setGravity(gravity, 0, y);
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.custom_game_status_toast_view, null);
            TextView tv = (TextView) layout.findViewById(R.id.custom_game_status_toast_content_view);
            tv.setTypeface(AppConfig.typefaceBold);
            tv.setText(text);
            toast.setView(layout);
            mToast = toast;
        }
    }

    /**
     * Uses the three-argument constructor, so no gravity is set and the Toast keeps its default
     * position.
     */
    public static ToastCustomGameStatus makeText(Context c, String text, int duration) {
        return new ToastCustomGameStatus(c, text, duration);
    }

    public static ToastCustomGameStatus makeCenterText(Context c, String text, int duration) {
        return new ToastCustomGameStatus(c, text, duration, Gravity.CENTER, 0);
    }

    public static  ToastCustomGameStatus makeTopText(Context c, String text, int duration) {
        return new ToastCustomGameStatus(c, text, duration, Gravity.TOP, 200);
    }

    public void show() {
        if (mToast instanceof EToast) {
            ((EToast)mToast).show();
        } else if(mToast instanceof Toast) {
            ((Toast)mToast).show();
        }
    }

    public void cancel() {
        if (mToast instanceof EToast) {
            ((EToast)mToast).cancel();
        } else if(mToast instanceof Toast) {
            ((Toast)mToast).cancel();
        }
    }

    /**
     * For the system Toast, the lookup uses the game-status TextView id from the inflated layout.
     * The typeface applied in the constructor stays on that view, so new text is still bold.
     */
    public void setText(CharSequence text) {
        if (mToast instanceof EToast) {
            ((EToast)mToast).setText(text);
        } else if(mToast instanceof Toast) {
            ((TextView) ((Toast)mToast).getView().findViewById(R.id.custom_game_status_toast_content_view)).setText(text);
        }
    }

    /**
     * 判断通知栏是否打开
     *
     * @param context 上下文
     * @return boolean 是否打开
     */
    private static boolean isNotificationEnabled(Context context) {
        boolean isOpened = false;
        // Below API 19 the method returns false without querying AppOpsManager, which counts as
        // notifications being disabled.
        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class manageClass = Class.forName(AppOpsManager.class.getName());
                Field opPostNotificationValue = manageClass.getDeclaredField(OP_POST_NOTIFICATION);

                // Reads the static OP_POST_NOTIFICATION code from AppOpsManager by reflection; the
                // object passed to get is ignored for a static field.
                int value = Integer.class.cast(opPostNotificationValue.get(Integer.class));
                Method checkOp = manageClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
                Object result = checkOp.invoke(manager, value, uid, pkg);
                // Any mode other than MODE_ALLOWED gives false. A thrown exception also leaves
                // false, after its stack trace is printed.
                isOpened = (AppOpsManager.MODE_ALLOWED == (Integer) result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isOpened;
    }
}
