package com.hi.pejvv.widget.smarRefreshlayout;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * The text shown below a list while it loads more.
 */
public class PullRefreshFooter02 extends PullRefreshHeader02 implements RefreshFooter {

    public PullRefreshFooter02(Context context) {
        super(context);
        setText("正在加载...");
    }
}
