/*
 * A dialog that shows the dialog_turn layout and cannot be dismissed by touching outside it.
 * Callers get or wire the confirm view through getSureView and setSureListener. setCountDown
 * starts an Rx2Timer countdown. When that timer completes, it calls the registered completion
 * listener. cancelCountDown stops and clears the countdown.
 */
package com.ixlanix.dollmachine.views.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.utils.Rx2Timer;

import java.util.concurrent.TimeUnit;

public class RxDialogTurn extends RxDialog {


    /**
     * Confirm view looked up by tv_sure in initView; every constructor runs initView, so it is set
     * before any public method can be called.
     */
    private TextView mTvSure;
    private RxDialogSureCancel.OnCountDownCompleteLister mOnCountDownCompleteLister;
    /**
     * The active countdown, or null when none has been started or after cancelCountDown clears it.
     */
    private Rx2Timer countDownTimer;

    public RxDialogTurn(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }


    public RxDialogTurn(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView();
    }

    public RxDialogTurn(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public RxDialogTurn(Activity context) {
        super(context);
        mContext = context;
        initView();
    }

    public RxDialogTurn(Context context, float alpha, int gravity) {
        super(context, alpha, gravity);
        mContext = context;
        initView();
    }

    public void setCountDown(){
        doCountDown();
    }

    public void cancelCountDown(){
        if(countDownTimer != null){
            countDownTimer.stop();
            countDownTimer = null;
        }

    }


    public TextView getSureView() {
        return mTvSure;
    }


    public void setSureListener(View.OnClickListener sureListener) {
        mTvSure.setOnClickListener(sureListener);
    }


    private void initView() {
        final View dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_turn, null);
        mTvSure = (TextView) dialog_view.findViewById(R.id.tv_sure);
        // The view was inflated with a null parent, so it becomes the dialog's whole content here.
        setContentView(dialog_view);
        setCanceledOnTouchOutside(false);
    }

    private void doCountDown() {
        // Stops any earlier timer, so calling setCountDown again restarts the countdown instead of
        // leaving a second timer running.
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
        // Configured with no initial delay, a period of 1, a take of 5 and units of seconds; the
        // per-tick and error handlers do nothing.
        countDownTimer = Rx2Timer.builder()
                .initialDelay(0)
                .period(1)
                .take(5)
                .unit(TimeUnit.SECONDS)
                .onEmit(count -> {
                })
                .onError(e -> {
                })
                .onComplete(() -> {
                    // The listener is read only when the timer completes, so it may be registered
                    // before or after the countdown starts.
                    if (mOnCountDownCompleteLister != null) {
                        mOnCountDownCompleteLister.onComplete();
                    }
                }).build();
        countDownTimer.start();
    }

    public interface OnCountDownCompleteLister {
        void onComplete();
    }

    public void setOnCountDownCompleteLister(RxDialogSureCancel.OnCountDownCompleteLister onCountDownCompleteLister) {
        mOnCountDownCompleteLister = onCountDownCompleteLister;
    }
}
