/*
 * Inflates its own layout into itself and keeps the title and back views found there.
 * setBackPressed shows the back view and sends its clicks to the given activity's onBackPressed,
 * so that activity's own back handling applies, such as stepping through a WebView's history.
 */
package com.ixlanix.dollmachine.views.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlanix.dollmachine.R;

/**
 * The bar above each screen: a title, and a back button once setBackPressed names the screen.
 */
public class ToolBarView extends RelativeLayout {
    private final TextView mTvTitle;
    private final TextView mTvBack;

    public ToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view puts the layout's children under it, which lets the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_tool_bar, this, true);
        mTvTitle = (TextView) findViewById(R.id.tvToolBarTitle);
        mTvBack = (TextView) findViewById(R.id.tvToolBarBack);
    }

    public void setTitleText(String title) {
        mTvTitle.setText(title);
    }

    public void setBackPressed(final Activity activity) {
        // Until this call, the back view keeps whatever visibility the layout gives it.
        mTvBack.setVisibility(VISIBLE);
        mTvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }
}
