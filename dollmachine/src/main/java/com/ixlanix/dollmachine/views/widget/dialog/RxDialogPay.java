/*
 * A two-button dialog from its own layout, which outside touches cannot close. It only exposes the
 * confirm and cancel views, so the caller sets both clicks, including any dismissing.
 */
package com.ixlanix.dollmachine.views.widget.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlanix.dollmachine.R;

/**
 * Not enough coins: go and buy some, or not.
 */
public class RxDialogPay extends RxDialog {
    private TextView mTvSure;
    private TextView mTvCancel;

    public RxDialogPay(Activity context) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pay, null);
        mTvSure = (TextView) view.findViewById(R.id.tv_sure);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        setContentView(view);
        setCanceledOnTouchOutside(false);
    }

    public TextView getSureView() {
        return mTvSure;
    }

    public TextView getCancelView() {
        return mTvCancel;
    }
}
