package com.hi.pejvv.widget.toast.base;

import android.view.View;

/**
 * Description:
 * <br />
 * Toast的统一接口，设置toast显示的相关属性，展示调用show方法，关闭调用cancel方法。
 */

public interface IBaseToast {
    /**
     * 按给定的单位/方向进行显示
     *
     * @param gravity
     * @param xOffset
     * @param yOffset
     */
    IBaseToast setGravity(int gravity, int xOffset, int yOffset);

    /**
     * 显示的时间
     *
     * @param duration
     */
    IBaseToast setDuration(long duration);

    /**
     * 自定义内容的view
     *
     * @param view
     */
    IBaseToast setView(View view);

    /**
     * 设置边距
     *
     * @param horizontalMargin
     * @param verticalMargin
     */
    IBaseToast setMargin(float horizontalMargin, float verticalMargin);

    /**
     * 内容
     *
     * @param message
     */
    IBaseToast setText(String message);

    /**
     * 显示
     */
    void show();

    /**
     * 收起
     */
    void cancel();
}
