/*
 * Centred plain text used as SmartRefreshLayout's refresh header; getView hands the library this
 * text view itself. The footer subclass reuses it with its own text.
 */
package com.hi.pejvv.widget.smarRefreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The text shown above a list while it refreshes.
 */
public class PullRefreshHeader02 extends TextView implements RefreshHeader {

    public PullRefreshHeader02(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 20, 0, 20);
        setText("正在刷新...");
    }

    @Override
    public View getView() {
        return this;
    }
}
