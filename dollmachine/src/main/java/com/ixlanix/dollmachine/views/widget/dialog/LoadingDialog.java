/*
 * Builds a progress dialog from a layout and keeps its text view, so setMessage can change the
 * line shown. A touch outside does not close it.
 */
package com.ixlanix.dollmachine.views.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlanix.dollmachine.R;

/**
 * A spinner with a line of text, while something is under way.
 */
public class LoadingDialog extends RxDialog {
    private TextView mTvMessage;

    public LoadingDialog(Context context) {
        super(context);
        // Inflated without a parent, then set as the dialog's whole content.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
        mTvMessage = (TextView) view.findViewById(R.id.tv_content);
        setContentView(view);
        // This stops only outside touches; back can still cancel, as Dialog is cancelable by
        // default.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        mTvMessage.setText(message);
    }
}
