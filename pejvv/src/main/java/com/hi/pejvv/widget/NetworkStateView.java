package com.hi.pejvv.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What a list shows in place of its items: nothing while they load, a text when there are none,
 * and a retry text when the network is down or the load failed (a tap retries).
 */
public class NetworkStateView extends LinearLayout {
    private final TextView textView;
    private String mEmptyText = "";
    private OnRefreshListener listener;
    private boolean retry;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public NetworkStateView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retry && listener != null) {
                    showSuccess();
                    listener.onRefresh();
                }
            }
        });
        showSuccess();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setmEmptyText(String emptyText) {
        mEmptyText = emptyText;
    }

    public void setmContainerHeight(int height) {
        textView.setMinHeight(height);
    }

    public void showEmpty() {
        show(mEmptyText, false);
    }

    public void showNoNetwork() {
        show("网络未连接，点击重试", true);
    }

    public void showError() {
        show("加载失败，点击重试", true);
    }

    /** The items are shown, or on their way. */
    public void showSuccess() {
        show("", false);
    }

    private void show(String text, boolean retry) {
        this.retry = retry;
        textView.setText(text);
    }
}
