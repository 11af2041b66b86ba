/*
 * Builds the header entirely in code: one centred line of fixed refreshing text, 48 dp high, with
 * no state to update.
 */
package com.ixlanix.dollmachine.views.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.ixlanix.dollmachine.utils.ScreenUtil;

/**
 * The header an XRefreshView shows while it refreshes.
 */
public class CommonHeader extends TextView {
    public CommonHeader(Context context) {
        super(context);
        setText("正在刷新...");
        setGravity(Gravity.CENTER);
        setHeight(ScreenUtil.dp2px(context, 48));
    }
}
