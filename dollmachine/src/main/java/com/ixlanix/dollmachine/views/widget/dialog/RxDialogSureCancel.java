package com.ixlanix.dollmachine.views.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.utils.Rx2Timer;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * A confirm/cancel dialog built from dialog_sure_false, with sure and cancel text views and a pair
 * of success/fail icons. Callers set the texts and click listeners and pick an icon with
 * setRxDialogResult. They may also start a countdown with setCountDown, whose completion calls
 * OnCountDownCompleteLister. At most one Rx2Timer is held at a time. cancelCountDown stops it and
 * clears the field so a later setCountDown starts again from the beginning. Touches outside the
 * dialog do not dismiss it.
 */
public class RxDialogSureCancel extends RxDialog {
    private TextView mTvSure;
    private TextView mTvCancel;

    /**
     * A private field that hides the mContext other RxDialog subclasses assign; the constructors
     * here fill this one.
     */
    private Context mContext;

    /**
     * Null until setCountDown is first called and again after cancelCountDown; each doCountDown
     * replaces it.
     */
    private Rx2Timer countDownTimer;

    private ImageView mImageSuccess;
    private ImageView mImageFail;

    public RxDialogSureCancel(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initView();
    }

    public RxDialogSureCancel(Context context, boolean isOutSideCanceled, DialogInterface.OnCancelListener cancelListener) {
        super(context, isOutSideCanceled, cancelListener);
        mContext = context;
        initView();
    }

    public RxDialogSureCancel(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public RxDialogSureCancel(Activity context) {
        super(context);
        mContext = context;
        initView();
    }

    public RxDialogSureCancel(Context context, float dimAmount, int scaleType) {
        super(context, dimAmount, scaleType);
        mContext = context;
        initView();
    }

    public TextView getSureView() {
        return mTvSure;
    }

    public void setCancel(String cancel) {
        mTvCancel.setText(cancel);
    }

    public void setSure(String sure) {
        mTvSure.setText(sure);
    }

    public TextView getCancelView() {
        return mTvCancel;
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


    public void setSureListener(View.OnClickListener listener) {
        mTvSure.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        mTvCancel.setOnClickListener(listener);
    }

    /**
     * Anything other than SUCCESS, including null, shows the fail icon. Exactly one of the two
     * icons is left visible.
     */
    public void setRxDialogResult(RxDialogResult result){
        if(result == RxDialogResult.SUCCESS){
            mImageSuccess.setVisibility(View.VISIBLE);
            mImageFail.setVisibility(View.GONE);
        }else{
            mImageSuccess.setVisibility(View.GONE);
            mImageFail.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sure_false, null);
        mTvSure = ((TextView) customView.findViewById(R.id.tv_sure));
        mTvCancel = ((TextView) customView.findViewById(R.id.tv_cancel));

        mImageSuccess = ((ImageView) customView.findViewById(R.id.imageSuccess));
        mImageFail = ((ImageView) customView.findViewById(R.id.imageFail));
        setContentView(customView);

        setCanceledOnTouchOutside(false);
    }

    /**
     * Restarts the countdown from the beginning on each call; ticks and errors are ignored, and
     * only completion is reported.
     */
    private void doCountDown() {

        // Stops any timer still running before it is replaced, so two countdowns cannot both fire
        // the completion callback.
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
        countDownTimer = Rx2Timer.builder()
                .initialDelay(0) // no delay
                .period(1) // emit every 1s
                .take(5) // total emission
                .unit(TimeUnit.SECONDS) // that many seconds
                .onEmit(new Consumer<Long>() {
                    @Override
                    public void accept(Long count) throws Exception {
                    }
                })
                .onError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                })
                .onComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The listener is looked up at completion time, so it may be set after
                        // setCountDown has already been called.
                        if(mOnCountDownCompleteLister != null) {
                            mOnCountDownCompleteLister.onComplete();
                        }
                    }
                })
                .build();

        countDownTimer.start();
    }

    private OnCountDownCompleteLister mOnCountDownCompleteLister;
    public void setOnCountDownCompleteLister(OnCountDownCompleteLister onCountDownCompleteLister) {
        mOnCountDownCompleteLister = onCountDownCompleteLister;
    }

    public interface OnCountDownCompleteLister {
        void onComplete();
    }

    /**
     * Selects which icon setRxDialogResult shows.
     */
    public enum RxDialogResult{
        SUCCESS,FAIL
    }

}
