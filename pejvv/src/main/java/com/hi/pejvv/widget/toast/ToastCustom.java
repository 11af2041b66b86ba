/*
 * Builds a short text message as either an EToast or an Android Toast whose whole view is the
 * custom_toast_view layout, and makes that choice once in the constructor. The three static
 * factories create an instance; makeCenterText and makeTopText also pass a gravity and a vertical
 * offset. Callers then use show, cancel and setText, which forward to whichever object was stored
 * in mToast. The choice is driven by the static checkNotification flag, which every constructor
 * rewrites, and by isNotificationEnabled only when isOpen is true.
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

import com.hi.pejvv.R;
import com.hi.pejvv.widget.toast.base.EToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 全局通知冒泡
 */
public class ToastCustom {

    /**
     * Holds an EToast or a system Toast; show, cancel and setText do nothing if it holds anything
     * else.
     */
    private Object mToast;
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    /**
     * Static, so it is shared by all instances and rewritten by each constructor before being
     * read; 1 selects EToast and any other value selects the system Toast.
     */
    private static int checkNotification = 0;
    private boolean isOpen = false;

    private ToastCustom(Context context, String text, int duration) {
        // An Application context always gets the system Toast. Otherwise, with isOpen false the
        // flag is reset to 0; only when isOpen is true does a disabled or unreadable notification
        // permission set it to 1.
        if (context instanceof Application) {
            checkNotification = 0;
        } else {
            if (isOpen) {
                checkNotification = isNotificationEnabled(context) ? 0 : 1;
            }
            if (!isOpen) {
                checkNotification = 0;
            }
            Log.d("tag", "checkNotification is " + checkNotification);
        }
        if (checkNotification == 1) {
            mToast = EToast.makeText(context, text, duration);
        } else {
            Toast toast = Toast.makeText(context, text, duration);
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent and set as the toast's entire view, so setText must later
            // find the same TextView id inside it.
            View layout = inflater.inflate(R.layout.custom_toast_view, null);
            TextView tv = (TextView) layout.findViewById(R.id.custom_toast_content_view);
            tv.setText(text);
            toast.setView(layout);
            mToast = toast;
        }
    }

    private ToastCustom(Context context, String text, int duration, int gravity, int y) {
        if (context instanceof Application) {
            checkNotification = 0;
        } else {
            if (isOpen) {
                checkNotification = isNotificationEnabled(context) ? 0 : 1;
            }
            if (!isOpen) {
                checkNotification = 0;
            }
            Log.d("tag", "checkNotification is " + checkNotification);
        }
        if (checkNotification == 1) {
            mToast = EToast.makeTextGravity(context, text, duration,gravity,y);
        } else {
            Toast toast = Toast.makeText(context, text, duration);
            // The x offset is fixed at 0 and y moves the toast away from the gravity edge;
            // makeTopText, for example, passes Gravity.TOP with 200.
            toast.setGravity(gravity, 0, y);

            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.custom_toast_view, null);
            TextView tv = (TextView) layout.findViewById(R.id.custom_toast_content_view);
            tv.setText(text);
            toast.setView(layout);
            mToast = toast;
        }
    }

    public static ToastCustom makeText(Context c, String text, int duration) {
        return new ToastCustom(c, text, duration);
    }

    public static ToastCustom makeCenterText(Context c, String text, int duration) {
        return new ToastCustom(c, text, duration, Gravity.CENTER, 0);
    }

    public static  ToastCustom makeTopText(Context c, String text, int duration) {
        return new ToastCustom(c, text, duration, Gravity.TOP, 200);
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
     * On the system Toast path this changes the TextView in the custom layout rather than calling
     * Toast.setText.
     */
    public void setText(CharSequence text) {
        if (mToast instanceof EToast) {
            ((EToast)mToast).setText(text);
        } else if(mToast instanceof Toast) {
            ((TextView) ((Toast)mToast).getView().findViewById(R.id.custom_toast_content_view)).setText(text);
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
        // Returns false below API 19 and whenever any reflective step throws, so both cases are
        // treated as notifications being off.
        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class manageClass = Class.forName(AppOpsManager.class.getName());
                Field opPostNotificationValue = manageClass.getDeclaredField(OP_POST_NOTIFICATION);

                // The field is static, so the argument to get is ignored; the app-op code is
                // passed to checkOpNoThrow with this app's uid and package name, and only a result
                // of MODE_ALLOWED counts as enabled.
                int value = Integer.class.cast(opPostNotificationValue.get(Integer.class));
                Method checkOp = manageClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
                Object result = checkOp.invoke(manager, value, uid, pkg);
                isOpened = (AppOpsManager.MODE_ALLOWED == (Integer) result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isOpened;
    }
}
