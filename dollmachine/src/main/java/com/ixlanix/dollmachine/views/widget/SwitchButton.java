/*
 * A self-drawn switch whose only state is mChecked, which starts on. The constructor's click
 * listener flips it, redraws, and reports the new value. onDraw reads the state to colour the
 * track and place the thumb.
 */
package com.ixlanix.dollmachine.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ixlanix.dollmachine.R;

/**
 * An on/off switch: a tap flips it and tells the listener.
 */
public class SwitchButton extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mChecked = true;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped before the listener runs, so the listener receives the new
                // value.
                mChecked = !mChecked;
                invalidate();
                if (mListener != null) {
                    mListener.onCheckedChanged(SwitchButton.this, mChecked);
                }
            }
        });
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth();
        mPaint.setColor(ContextCompat.getColor(getContext(), mChecked ? R.color.c6cdd73 : R.color.c93979B));
        // A corner radius of half the height gives the track rounded ends.
        canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.cf5f5f5));
        // The thumb's radius is half the height less 2 px. In a 100×40 view it is centred at
        // (80,20) when on and at (20,20) when off, with radius 18.
        canvas.drawCircle(mChecked ? w - h / 2 : h / 2, h / 2, h / 2 - 2, mPaint);
    }
}
