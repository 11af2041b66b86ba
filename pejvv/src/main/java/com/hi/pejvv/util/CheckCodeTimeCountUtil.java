/*
 * On each tick it disables a button and shows the whole seconds left. At the end it restores the
 * text the button had at construction and enables it again.
 */
package com.hi.pejvv.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts down on the "get code" button, which stays disabled until the end.
 */
public class CheckCodeTimeCountUtil extends CountDownTimer {

    private final Button button;
    private final CharSequence text;

    public CheckCodeTimeCountUtil(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division rounds down, so 59,999 ms left shows "59s".
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setEnabled(true);
    }
}
