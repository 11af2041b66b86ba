/*
 * Provides a WebView that shows its content turned by mAngle degrees. setDisplaOriention stores
 * the angle, then invalidates and requests layout so the new angle takes effect. onMeasure swaps
 * the measured width and height for 90 and 270, shifts the view with a translation chosen for that
 * angle, and rotates it by minus the angle. onLayout writes the laid-out size, swapped for 90 and
 * 270, into the view's FrameLayout parameters. Only 0, 90, 180 and 270 are matched by the switch
 * statements.
 */
package com.hi.pejvv.ui.game.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.hi.pejvv.debug.LogManager.Logger2;

public class RoomVideoWebView extends WebView {
    /**
     * The rotation in degrees. Any other value makes onMeasure report 0 by 0, leaves the
     * translation unchanged and leaves the layout parameters as they were.
     */
    private int mAngle;
    public RoomVideoWebView(Context context) {
        this(context, null);
    }

    public RoomVideoWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomVideoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDisplaOriention(int angle){
        mAngle = angle;
        Logger2.debug("RoomVideoWeb", "mAangle:" + angle);
        invalidate();
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = r - l;
        int height = b - t;
        Logger2.debug("RoomVideoWeb", "l:" + l + "\tt:" + t + "\tr:" + r + "\tb:" + b);
        // The cast requires FrameLayout.LayoutParams, so the view must sit in a FrameLayout or a
        // ClassCastException is thrown here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        int oldWidth = params.width;
        int oldHeight = params.height;
        switch (mAngle){
            case 0:
            case 180:
                params.width = width;
                params.height = height;
                break;
            case 90:
            case 270:
                // For 90 or 270 the sides are swapped. For example, a 1080 by 600 layout box gives
                // params of 600 wide and 1080 high.
                params.width = height;
                params.height = width;
                break;
        }
        // setLayoutParams requests another layout pass, so it runs only when a size changed. This
        // stops onLayout from triggering itself over and over.
        if (params.width != oldWidth || params.height != oldHeight) {
            setLayoutParams(params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = 0;
        int measuredHeight = 0;
        switch (mAngle){
            case 0:
            case 180:
                measuredWidth = getMeasuredWidth();
                measuredHeight = getMeasuredHeight();
                break;
            case 90:
            case 270:
                // The size measured by the WebView is swapped so the view takes the sideways shape
                // that the rotation will turn upright.
                measuredWidth = getMeasuredHeight();
                measuredHeight = getMeasuredWidth();
                break;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
        // After rotation the view must be shifted back into its slot. At 90 it moves down by the
        // measured height, at 180 by both sides, and at 270 right by the measured width.
        switch (mAngle){
            case 0:
                setTranslationX(0);
                setTranslationY(0);
                break;
            case 90:
                setTranslationX(0);
                setTranslationY(measuredHeight);
                break;
            case 180:
                setTranslationX(measuredWidth);
                setTranslationY(measuredHeight);
                break;
            case 270:
                setTranslationX(measuredWidth);
                setTranslationY(0);
                break;
        }
        // A negative value turns the view counter-clockwise by mAngle. An angle of 0 leaves it
        // upright.
        setRotation(-mAngle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
