/*
 * Popup that holds two prize wheels, a TurnTableStartView and a WheelSurfView, both configured in
 * getView from bundled bitmaps and their builders. Each wheel's rotateBefore callback draws a
 * random index below mColors.length, shows it in a toast and starts that wheel's rotation with it
 * as the target. rotateEnd toasts the position and description it reports. onDismiss releases the
 * image loader and the turntable and drops the popup's references to its data and views.
 */
package com.hi.pejvv.widget.wheelSurf;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.hi.pejvv.R;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.popupwindow.FatherPop;
import com.hi.pejvv.widget.wheelSurf.listener.RotateListener;
import com.hi.pejvv.widget.wheelSurf.view.TurnTableStartView;
import com.hi.pejvv.widget.wheelSurf.view.WheelSurfView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WheelSurfPopupwindown extends FatherPop implements PopupWindow.OnDismissListener {
    private WheelSurfGlide mWheelSurfGlid;

    private List<String> mListUrl;
    private String[] mDes;
    /**
     * Only the array's length is read, never its elements: 7 sets the turntable's sector count and
     * bounds the random target index to 0 through 6.
     */
    private Integer[] mColors = new Integer[7];
    private TurnTableStartView mTurnTable;
    private WheelSurfView mViolence;
    public WheelSurfPopupwindown(Context context) {
        super(context);
        // The view is built first and then handed to initPopWindow from FatherPop, so both wheels
        // are configured before the popup is set up.
        View view = getView(context);
        initPopWindow(view);
    }

    private View getView(Context context) {
        mWheelSurfGlid = new WheelSurfGlide();
        mListUrl = new ArrayList<>();
        View view = LayoutInflater.from(context).inflate(R.layout.popup_wheel_surf, null);


        mTurnTable = (TurnTableStartView) view.findViewById(R.id.popupTurnTable);
        TurnTableStartView.Builder builder = new TurnTableStartView.Builder();
        Bitmap mCircleImge = BitmapFactory.decodeResource(UIUtils.getResource(), R
                .mipmap.ic_launcher);
        Bitmap mMainImage = BitmapFactory.decodeResource(UIUtils.getResource(), R.mipmap.all);
        // The sector count comes from mColors.length, so the random index drawn in rotateBefore
        // always falls inside the wheel's sectors.
        builder.setmType(0)
                .setmVarTimes(55).setmMinTimes(3)
                .setmCircleImgBitmap(mCircleImge)
                .setmMainImgBitmap(mMainImage).setmMainImgRes(-1)
                .setmSectorNum(mColors.length);
        mTurnTable.setConfig(builder);
        mTurnTable.setRotateListener(new RotateListener() {
            @Override
            public void rotateEnd(int position, String des) {
                UIUtils.showToast("结束了:" + position + "\t描述:" + des);
            }

            @Override
            public void rotating(ValueAnimator valueAnimator) {
            }

            @Override
            public void rotateBefore(ImageView imageView) {
                // nextInt(7) gives a value from 0 to 6; a draw of 4, for example, is shown in the
                // toast and passed to startRotate as the target.
                int positint = new Random().nextInt(mColors.length);
                UIUtils.showToast("开始指示:" + positint);
                mTurnTable.startRotate(positint);
            }
        });


        mViolence = (WheelSurfView) view.findViewById(R.id.violence);
        WheelSurfView.Builder builder1 = new WheelSurfView.Builder();
        int artwork = R.mipmap.all;
        Bitmap mMaxBitmap = BitmapFactory.decodeResource(UIUtils.getContext().getResources(), artwork);
        // setmTypeNum(7) matches mColors.length, which is also the bound for this wheel's random
        // target in rotateBefore.
        builder1.setmMaxBitmap(mMaxBitmap).setmMainImgRes(-1)
                .setmMinTimes(5).setmType(2)
                .setmTypeNum(7).setmVarTime(66)
                .build();
        mViolence.setConfig(builder1);
        mViolence.setRotateListener(new RotateListener() {
            @Override
            public void rotateEnd(int position, String des) {
                UIUtils.showToast("结束了:" + position + "\t描述:" + des);
            }

            @Override
            public void rotating(ValueAnimator valueAnimator) {
            }

            @Override
            public void rotateBefore(ImageView imageView) {
                int positint = new Random().nextInt(mColors.length);
                UIUtils.showToast("开始指示:" + positint);
                mViolence.startRotate(positint);
            }
        });
        return view;
    }


    @Override
    public void onDismiss() {
        // release() empties the loader's lists and sets its stop flag before the reference is
        // dropped.
        if (mWheelSurfGlid != null) {
            mWheelSurfGlid.release();
            mWheelSurfGlid = null;
        }
        if (mColors != null) {
            mColors = null;
        }
        if (mDes != null) {
            mDes = null;
        }
        if(mListUrl!=null){
            mListUrl.clear();
            mListUrl = null;
        }
        if(mViolence!=null){
            mViolence = null;
        }
        if(mTurnTable!=null){
            // Of the two wheels, only the turntable has release() called on it; the WheelSurfView
            // reference is simply set to null.
            mTurnTable.release();
            mTurnTable = null;
        }
    }
}
