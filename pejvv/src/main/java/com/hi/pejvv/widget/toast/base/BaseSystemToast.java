/*
 * Adapts the platform Toast to the chainable IBaseToast interface: the constructor creates one
 * Toast up front, each setter forwards to it and returns this, and show or cancel act on that same
 * instance.
 */
package com.hi.pejvv.widget.toast.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Description:
 * <br />基于系统Toast的实现
 * <br />避免滥用Toast,Toast不要显示过多内容，最好一行搞定。
 */

public class BaseSystemToast implements IBaseToast {
    private Toast mToast;
    private Context mContext;

    public static IBaseToast makeText(Context context,String message,long duration){
        // Builds a new instance and chains text, duration and centred gravity with zero offsets
        // onto it; the caller still has to call show() on the result.
        return new BaseSystemToast(context).setText(message).setDuration(duration).setGravity(Gravity.CENTER,0,0);
    }

    public BaseSystemToast(Context context){
        this.mContext = context;
        // The Toast is created at once with empty text and short length, so every setter has an
        // instance to act on; setText later replaces the empty text.
        this.mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    @Override
    public IBaseToast setGravity(int gravity, int xOffset, int yOffset) {
        mToast.setGravity(gravity,xOffset,yOffset);
        return this;
    }

    @Override
    public IBaseToast setDuration(long duration) {
        // Toast.setDuration expects its LENGTH_SHORT or LENGTH_LONG constants, not milliseconds,
        // and the long is narrowed to int here with no range check.
        mToast.setDuration((int) duration);
        return this;
    }

    @Override
    public IBaseToast setView(View view) {
        mToast.setView(view);
        return this;
    }

    @Override
    public IBaseToast setMargin(float horizontalMargin, float verticalMargin) {
        mToast.setMargin(horizontalMargin,verticalMargin);
        return this;
    }

    @Override
    public IBaseToast setText(String message) {
        mToast.setText(message);
        return this;
    }

    @Override
    public void show() {
        if (null != mToast) {
            mToast.show();
        }
    }

    @Override
    public void cancel() {
        if (null != mToast) {
            mToast.cancel();
        }
    }

}
