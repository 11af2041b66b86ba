/*
 * Gives the wheel a second builder whose fields are copied one by one into TurnTableStartView's
 * builder, so callers can set up the same wheel through either builder. Both constructors end in
 * the superclass's (Context, AttributeSet) constructor, and setConfig passes the copied builder to
 * the inherited setConfig.
 */
package com.hi.pejvv.widget.wheelSurf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * The same wheel as TurnTableStartView, set up under other names: mMaxBitmap is the wheel's
 * picture, mTypeNum its number of sectors and mVarTime the time of one turn in tens of ms.
 */
public class WheelSurfView extends TurnTableStartView {

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConfig(Builder builder) {
        // Each field goes to its match in the other builder: mVarTime to setmVarTimes, mTypeNum to
        // setmSectorNum and mMaxBitmap to setmMainImgBitmap. Fields the caller never set arrive
        // with the defaults declared below.
        setConfig(new TurnTableStartView.Builder().setmType(builder.mType)
                .setmVarTimes(builder.mVarTime).setmMinTimes(builder.mMinTimes)
                .setmSectorNum(builder.mTypeNum).setmMainImgRes(builder.mMainImgRes)
                .setmMainImgBitmap(builder.mMaxBitmap));
    }

    public static class Builder {
        /**
         * Unset fields keep these values: no bitmap, image resource -1, 3 minimum turns, type 0,
         * one sector and 50 for the turn time.
         */
        private Bitmap mMaxBitmap;
        private int mMainImgRes = -1;
        private int mMinTimes = 3;
        private int mType;
        private int mTypeNum = 1;
        private int mVarTime = 50;

        public Builder setmMaxBitmap(Bitmap maxBitmap) {
            mMaxBitmap = maxBitmap;
            return this;
        }

        public Builder setmMainImgRes(int mainImgRes) {
            mMainImgRes = mainImgRes;
            return this;
        }

        public Builder setmMinTimes(int minTimes) {
            mMinTimes = minTimes;
            return this;
        }

        public Builder setmType(int type) {
            mType = type;
            return this;
        }

        public Builder setmTypeNum(int typeNum) {
            mTypeNum = typeNum;
            return this;
        }

        public Builder setmVarTime(int varTime) {
            mVarTime = varTime;
            return this;
        }

        /**
         * Returns this same object, not a copy. setConfig reads the fields when it is called, so
         * setter calls made after that have no effect on a wheel that is already set up.
         */
        public Builder build() {
            return this;
        }
    }
}
