/*
 * Builds its two image views in code, with the wheel below and the start button on top, both
 * centred. setConfig copies the Builder's values into fields and must run before a turn, because
 * startRotate reads them. Only one ValueAnimator drives the chosen view's rotation at a time. Taps
 * on the start button are ignored while it runs, and release cancels it without a report.
 */
package com.hi.pejvv.widget.wheelSurf.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hi.pejvv.R;
import com.hi.pejvv.widget.wheelSurf.listener.RotateListener;

/**
 * A wheel of mSectorNum equal sectors, numbered clockwise from the top, with a start button in
 * its middle. A tap on the button asks the listener (rotateBefore), which calls startRotate with
 * a sector; the turn takes at least mMinTimes whole turns of mVarTimes x 10 ms each, slows down,
 * and stops with that sector at the top, which rotateEnd reports. Type 0 turns the wheel under
 * the top; any other type turns the button, which then points at the sector.
 */
public class TurnTableStartView extends RelativeLayout {
    private ImageView mWheel;
    private ImageView mStart;
    private RotateListener mListener;
    private ValueAnimator mAnimator;
    private int mType;
    /**
     * 10 ms units per whole turn: the default 50 makes each full turn last 500 ms.
     */
    private int mVarTimes = 50;
    private int mMinTimes = 3;
    /**
     * Sector count; setConfig raises values below 1 to 1.
     */
    private int mSectorNum = 1;

    public TurnTableStartView(Context context) {
        this(context, null);
    }

    public TurnTableStartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWheel = new ImageView(context);
        mWheel.setAdjustViewBounds(true);
        LayoutParams wheelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        wheelParams.addRule(CENTER_IN_PARENT);
        addView(mWheel, wheelParams);
        mStart = new ImageView(context);
        mStart.setImageResource(R.mipmap.wheel_surf_start);
        LayoutParams startParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        startParams.addRule(CENTER_IN_PARENT);
        addView(mStart, startParams);
        mStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing during a turn or when no listener is set.
                if (mListener != null && (mAnimator == null || !mAnimator.isRunning())) {
                    mListener.rotateBefore(mStart);
                }
            }
        });
    }

    public void setConfig(Builder builder) {
        mType = builder.mType;
        mVarTimes = builder.mVarTimes;
        mMinTimes = builder.mMinTimes;
        // Keeps 360 / mSectorNum finite.
        mSectorNum = Math.max(1, builder.mSectorNum);
        // Resource -1 means no resource, so the bitmap is used, even if it is null.
        if (builder.mMainImgRes != -1) {
            mWheel.setImageResource(builder.mMainImgRes);
        } else {
            mWheel.setImageBitmap(builder.mMainImgBitmap);
        }
        if (builder.mCircleImgBitmap != null) {
            mStart.setImageBitmap(builder.mCircleImgBitmap);
        }
    }

    public void setRotateListener(RotateListener listener) {
        mListener = listener;
    }

    public void startRotate(final int position) {
        final View turning = mType == 0 ? mWheel : mStart;
        float step = 360f / mSectorNum;
        // Starting from the current angle mod 360 keeps each spin's length the same: a wheel
        // stopped at 1170 degrees starts its next turn from 90.
        float from = turning.getRotation() % 360;
        // With 8 sectors (step 45), position 2 and 3 minimum turns, type 0 ends at 1080 + 360 -
        // 112.5 = 1327.5, which brings sector 2's middle under the top. Any other type ends at
        // 1080 + 112.5 = 1192.5, with the button pointing at that middle.
        float to = 360 * mMinTimes + (mType == 0 ? 360 - (position + 0.5f) * step : (position + 0.5f) * step);
        mAnimator = ValueAnimator.ofFloat(from, to);
        // Duration grows with the angle: turning from 0 to 1327.5 with mVarTimes 50 gives 1327.5 /
        // 360 × 500 = 1843.75, which is cut to 1843 ms.
        mAnimator.setDuration((long) ((to - from) / 360 * mVarTimes * 10));
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame sets the rotation first and then tells the listener, so the listener
                // sees the view already at the new angle.
                turning.setRotation((Float) animation.getAnimatedValue());
                if (mListener != null) {
                    mListener.rotating(animation);
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener != null) {
                    // The description passed here is always empty.
                    mListener.rotateEnd(position, "");
                }
            }
        });
        mAnimator.start();
    }

    /**
     * Stops a turn without reporting it, and forgets the listener.
     */
    public void release() {
        // The listener is cleared before cancel, so the end callback that cancel triggers finds no
        // listener and reports nothing.
        mListener = null;
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /**
     * Its fields are copied into the view by setConfig, and their defaults match the view's own.
     */
    public static class Builder {
        private int mType;
        private int mVarTimes = 50;
        private int mMinTimes = 3;
        private int mSectorNum = 1;
        private int mMainImgRes = -1;
        private Bitmap mMainImgBitmap;
        private Bitmap mCircleImgBitmap;

        public Builder setmType(int type) {
            mType = type;
            return this;
        }

        public Builder setmVarTimes(int varTimes) {
            mVarTimes = varTimes;
            return this;
        }

        public Builder setmMinTimes(int minTimes) {
            mMinTimes = minTimes;
            return this;
        }

        public Builder setmSectorNum(int sectorNum) {
            mSectorNum = sectorNum;
            return this;
        }

        /** The wheel's picture as a resource; -1 takes the bitmap instead. */
        public Builder setmMainImgRes(int mainImgRes) {
            mMainImgRes = mainImgRes;
            return this;
        }

        public Builder setmMainImgBitmap(Bitmap mainImgBitmap) {
            mMainImgBitmap = mainImgBitmap;
            return this;
        }

        /** The start button's picture. */
        public Builder setmCircleImgBitmap(Bitmap circleImgBitmap) {
            mCircleImgBitmap = circleImgBitmap;
            return this;
        }
    }
}
