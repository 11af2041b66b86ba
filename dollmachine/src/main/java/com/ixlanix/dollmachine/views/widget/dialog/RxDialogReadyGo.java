/*
 * A "ready, go" splash dialog that starts the frame animation of the image in dialog_ready_go as
 * soon as the dialog is constructed. Exactly three seconds after construction it calls the
 * completion listener once, if one is set by then. The clock starts in the constructor, not when
 * show is called. Tapping outside the dialog does not close it.
 */
package com.ixlanix.dollmachine.views.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixlanix.dollmachine.R;

public class RxDialogReadyGo extends RxDialog {

    private ImageView mImageReadyGo;

    private AnimationDrawable animationDrawable;

    /**
     * Read only when the delayed runnable fires, so a listener set within three seconds of
     * construction is still called.
     */
    private OnAnimCompleteLister mOnAnimCompleteLister;
    public RxDialogReadyGo(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initView();
    }

    public RxDialogReadyGo(Context context, boolean isOutSideCanceled, DialogInterface.OnCancelListener cancelListener) {
        super(context, isOutSideCanceled, cancelListener);
        mContext = context;
        initView();
    }

    public RxDialogReadyGo(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public RxDialogReadyGo(Activity context) {
        super(context);
        mContext = context;
        initView();
    }

    public RxDialogReadyGo(Context context, float dimAmount, int scaleType) {
        super(context, dimAmount, scaleType);
        mContext = context;
        initView();
    }

    private void initView() {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ready_go, null);
        mImageReadyGo = ((ImageView) customView.findViewById(R.id.imageReadyGo));

        setContentView(customView);
        // Requires the image's drawable in the layout to be an AnimationDrawable; any other
        // drawable fails this cast.
        animationDrawable = (AnimationDrawable) mImageReadyGo.getDrawable();
        animationDrawable.start();
        // This fixed 3000 ms delay does not depend on the animation's real length. It runs once
        // and is posted on the image view's handler.
        mImageReadyGo.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mOnAnimCompleteLister != null){
                    mOnAnimCompleteLister.onComplete();
                }
            }
        },3000L);
        //点击空白处不消失
        setCanceledOnTouchOutside(false);
    }


    public void setOnAnimCompleteLister(OnAnimCompleteLister onAnimCompleteLister) {
        mOnAnimCompleteLister = onAnimCompleteLister;
    }

    public interface OnAnimCompleteLister {
        void onComplete();
    }

}
