/*
 * Draws a grey base circle and a smaller knob that follows the finger. It turns the finger's
 * offset from the view centre into a Direction. onTouchEvent stores the touch point and picks
 * centre inside a dead zone, or otherwise a sector from directionOf. report passes only changes on
 * to the listener, and onStart and onFinish bracket each gesture. A negative mKnobX means no
 * finger is down, and onDraw then draws the knob at the centre.
 */
package com.ixlanix.dollmachine.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixlanix.dollmachine.R;

/**
 * A joystick: dragging the knob away from the centre reports one of eight directions to the
 * shake listener each time it changes, and letting go reports the centre.
 */
public class RockerView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnShakeListener mListener;
    /**
     * Holds the last direction sent, so report can drop repeats. Because it starts at centre, a
     * first touch inside the dead zone sends no direction.
     */
    private Direction mDirection = Direction.DIRECTION_CENTER;
    /**
     * -1 marks that no finger is down; onDraw checks only mKnobX for this.
     */
    private float mKnobX = -1, mKnobY = -1;

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public enum DirectionMode {
        DIRECTION_8
    }

    public enum Direction {
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN,
        DIRECTION_UP_LEFT, DIRECTION_UP_RIGHT, DIRECTION_DOWN_LEFT, DIRECTION_DOWN_RIGHT,
        DIRECTION_CENTER
    }

    public interface OnShakeListener {
        void onStart();

        void direction(Direction direction);

        void onFinish();
    }

    public void setOnShakeListener(DirectionMode directionMode, OnShakeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The centre is recomputed on each event from the current size, so it follows any resize.
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onStart();
                }
            // ACTION_DOWN has no break before this case, so the first touch is placed and
            // classified like a move, right after onStart.
            case MotionEvent.ACTION_MOVE:
                mKnobX = event.getX();
                mKnobY = event.getY();
                float dx = mKnobX - cx, dy = mKnobY - cy;
                // The dead-zone radius is a quarter of the base radius. In a 200×200 view the
                // radius is 100, so points within 25 px of the centre count as centre. A touch at
                // (150,100) is 50 px out, so it goes to directionOf.
                report(Math.hypot(dx, dy) < Math.min(cx, cy) / 4 ? Direction.DIRECTION_CENTER : directionOf(dx, dy));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only X is reset. onDraw treats a negative X as no touch, so the stale Y is
                // ignored.
                mKnobX = -1;
                // A release always ends at centre, and that change is sent before onFinish.
                report(Direction.DIRECTION_CENTER);
                if (mListener != null) {
                    mListener.onFinish();
                }
                break;
        }
        invalidate();
        // Returning true claims the whole gesture, so the later move and up events reach this
        // view.
        return true;
    }

    /** Eight sectors of 45 degrees, the first centred on the right. */
    private static Direction directionOf(float dx, float dy) {
        // dy is negated because screen y grows downward, which makes up positive. Adding 360 lifts
        // negative atan2 results into range, and 22.5 moves each sector's edge onto a multiple of
        // 45. A finger straight above gives 90+360+22.5 = 472.5, mod 360 = 112.5, which is index 2
        // (UP). The offset (10,10) gives -45+382.5 = 337.5, which is index 7 (DOWN_RIGHT).
        double angle = (Math.toDegrees(Math.atan2(-dy, dx)) + 360 + 22.5) % 360;
        Direction[] sectors = {Direction.DIRECTION_RIGHT, Direction.DIRECTION_UP_RIGHT, Direction.DIRECTION_UP,
                Direction.DIRECTION_UP_LEFT, Direction.DIRECTION_LEFT, Direction.DIRECTION_DOWN_LEFT,
                Direction.DIRECTION_DOWN, Direction.DIRECTION_DOWN_RIGHT};
        // The angle lies in [0,360), so the index always falls in 0–7.
        return sectors[(int) (angle / 45)];
    }

    private void report(Direction direction) {
        if (direction != mDirection) {
            mDirection = direction;
            if (mListener != null) {
                mListener.direction(direction);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.c93979B));
        canvas.drawCircle(cx, cy, r, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.c7373ff));
        // The knob radius is a third of the base radius. It is drawn at the finger's point, which
        // can lie outside the base circle.
        canvas.drawCircle(mKnobX < 0 ? cx : mKnobX, mKnobX < 0 ? cy : mKnobY, r / 3, mPaint);
    }
}
