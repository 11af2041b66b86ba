/*
 * Shows a text toast as a window added directly through WindowManager, with its own on-screen
 * time. The constructor converts the duration code to milliseconds, inflates the custom layout
 * into a Toast only to borrow its view, and prepares non-focusable, non-touchable window params.
 * show() first removes whatever view an earlier show() left on screen, then records this view in
 * static fields, adds it, and starts a Timer. When the Timer fires it sends a message to the
 * static handler, whose cancel() removes the view and clears the shared statics. Because that
 * state is static, at most one EToast view is tracked at a time across all instances.
 */
package com.hi.pejvv.widget.toast.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.hi.pejvv.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义window toast
 */
public class EToast {
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;
    private Long time = 2000l;
    private WindowManager manger;
    private LayoutParams params;
    private Toast toast;
    private CharSequence text;
    private View view;
    private static View contentView;

    private static Toast oldToast;
    private static Timer timer;

    //mHandler删除toast
    private static Handler handler;

    /**
     * @param context  上下文
     * @param text     显示的文字
     * @param duration 显示的时间
     * @param gravity  显示的位置
     * @param yOffset  y方向的偏移
     */
    @SuppressLint("ShowToast")
    private EToast(Context context, CharSequence text, int duration, int gravity, int yOffset) {
        manger = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.text = text;
        // Only LENGTH_SHORT (0) and LENGTH_LONG (1) are mapped, to 2000 ms and 3500 ms; any other
        // code keeps the field's initial 2000 ms.
        if (duration == LENGTH_SHORT) time = 2000l;
        else if (duration == LENGTH_LONG) time = 3500l;
        // The Toast only carries the inflated layout: its view, not the Toast, is what show() adds
        // to the window, and the Toast is kept so cancel() can call cancel on it.
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        View rootView = LayoutInflater.from(context).inflate(R.layout.custom_toast_view, null);
        TextView tv = (TextView) rootView.findViewById(R.id.custom_toast_content_view);
        tv.setText(text);
        toast.setView(rootView);
        view = toast.getView();
        params = new LayoutParams();
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.WRAP_CONTENT;
        params.format = -3;
        params.windowAnimations = -1;
        params.setTitle("EToast");
        /**
         * LayoutParams.FLAG_KEEP_SCREEN_ON 保持屏幕常亮
         * LayoutParams.FLAG_NOT_FOCUSABLE  不可聚焦
         * LayoutParams.FLAG_NOT_TOUCHABLE 不可触摸
         */
        params.flags = LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE;
        //设置toast显示的位置，水平居中
        params.gravity = gravity | Gravity.CENTER_HORIZONTAL;
        // Together with the BOTTOM gravity that makeText passes, this places the view 200 pixels
        // up from the bottom edge.
        params.y = yOffset;
        // The handler is static and shared, so only the first construction after a cancel()
        // creates it; new Handler() binds to the current thread's Looper, so construction needs a
        // thread with a Looper for the callback to run there.
        if (handler == null) {
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    cancel();
                }
            };
        }
    }

    /**
     * 根据参数创建Toast
     *
     * @param context  上下文
     * @param text     显示的文字
     * @param duration 显示的时间
     * @return 生成的Toast
     */
    public static EToast makeText(Context context, String text, int duration) {
        // Default placement: bottom of the screen with a 200-pixel vertical offset.
        return new EToast(context, text, duration, Gravity.BOTTOM, 200);

    }

    /**
     * 根据参数创建Toast
     *
     * @param context  上下文
     * @param text     显示的文字
     * @param duration 显示的时间
     * @param gravity  显示的位置
     * @param yOffset  y方向的偏移
     * @return 生成的Toast
     */
    public static EToast makeTextGravity(Context context, String text, int duration, int gravity, int yOffset) {
        return new EToast(context, text, duration, gravity, yOffset);
    }

    /**
     * 显示Toast
     */
    public void show() {
        // The previous timer is stopped and its view removed, so its pending removal cannot fire during the new toast.
        if (timer != null) {
            timer.cancel();
            try {
                // removeView throws IllegalArgumentException when the view is no longer attached,
                // for example after cancel() already removed it; that case is ignored.
                manger.removeView(contentView);
            } catch (IllegalArgumentException e) {
            }
        }
        // These static fields record what is currently on screen, shared by all instances, so a
        // later show() or the timer's cancel() can find it and remove it.
        oldToast = toast;
        contentView = view;
        // cancel() sets the static handler to null, so it is rebuilt here before the timer can
        // send to it.
        if (handler == null) {
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    cancel();
                }
            };
        }
        manger.addView(contentView, params);
        // The TimerTask runs on the Timer's own thread and only sends a message, so the removal in
        // cancel() happens on the handler's thread; with LENGTH_LONG the message goes out after
        // 3500 ms.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, time);
    }

    /**
     * 取消Toast
     */
    public void cancel() {
        // Same unattached-view case as in show(): a view that is already gone is skipped silently.
        try {
            manger.removeView(contentView);
        } catch (IllegalArgumentException e) {
        }
        if (timer != null) {
            timer.cancel();
        }
        if (oldToast != null) {
            oldToast.cancel();
        }
        // Resetting the statics means the next show() skips its removal step, because timer is
        // null, and recreates the handler.
        timer = null;
        toast = null;
        oldToast = null;
        contentView = null;
        handler = null;
    }

    /**
     * 设置新的Toast显示文本
     *
     * @param text
     */
    public void setText(CharSequence text) {
        ((TextView) view.findViewById(R.id.custom_toast_content_view)).setText(text);
    }
}
