/*
 * A one-button notice. It inflates its layout, keeps the title, content and button views, and
 * exposes the button so the caller can attach click handling. The dialog itself does nothing on a
 * tap.
 */
package com.ixlanix.dollmachine.views.widget.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlanix.dollmachine.R;

/**
 * A notice: a title, a text and one button.
 */
public class RxDialogNormal extends RxDialog {
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvSure;

    public RxDialogNormal(Activity context) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_normal, null);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mTvSure = (TextView) view.findViewById(R.id.tv_sure);
        setContentView(view);
    }

    /**
     * A String argument selects this overload over Dialog's setTitle(CharSequence), so the text
     * goes into the layout's title view.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public TextView getSureView() {
        return mTvSure;
    }
}
