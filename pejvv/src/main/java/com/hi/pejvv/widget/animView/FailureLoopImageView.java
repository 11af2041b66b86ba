/*
 * Shows a full-screen-width frame animation built from a set of fail_loop drawables and forwards
 * the start and finish callbacks of its Animation helper to an optional listener. init picks the
 * frame ids by API level, then builds the Animation from them. onDraw paints the current animation
 * frame, then the image view's own content, and then calls invalidate so drawing keeps repeating.
 */
package com.hi.pejvv.widget.animView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.hi.pejvv.R;
import com.hi.pejvv.util.DisplayUtil;

public class FailureLoopImageView extends AppCompatImageView {

    private Context _context;
    /**
     * Stays null until setOnImageViewListener is called, and both callbacks skip it while null.
     */
    private OnImageViewListener mOnImageViewListener;

    public interface OnImageViewListener {
        void onStart();
        void onFinish();
    }

    private Paint mPaint = new Paint();
    private Animation mAnim;

    /**
     * The frame drawable ids, which init fills according to the API level.
     */
    private int[] iconIds = null;

    public FailureLoopImageView(Context context) {
        super(context);
        _context = context;
        init();
    }


    /**
     * The attributes reach the superclass; the style is ignored. Each constructor runs init once.
     */
    public FailureLoopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context;
        init();
    }

    public FailureLoopImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public void init() {
        // Older devices get a reduced frame set
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // On KITKAT and below, only the odd-numbered frames 01 to 25 are used, so 13 frames
            // instead of the 26 used on later versions.
            iconIds = new int[] { R.drawable.fail_loop_01,R.drawable.fail_loop_03,
                    R.drawable.fail_loop_05, R.drawable.fail_loop_07,
                    R.drawable.fail_loop_09, R.drawable.fail_loop_11, R.drawable.fail_loop_13,
                    R.drawable.fail_loop_15, R.drawable.fail_loop_17, R.drawable.fail_loop_19,
                    R.drawable.fail_loop_21, R.drawable.fail_loop_23, R.drawable.fail_loop_25};
        } else {
            iconIds = new int[] { R.drawable.fail_loop_01,R.drawable.fail_loop_02,
                    R.drawable.fail_loop_03,R.drawable.fail_loop_04, R.drawable.fail_loop_05,
                    R.drawable.fail_loop_06, R.drawable.fail_loop_07,
                    R.drawable.fail_loop_08, R.drawable.fail_loop_09, R.drawable.fail_loop_10,
                    R.drawable.fail_loop_11, R.drawable.fail_loop_12, R.drawable.fail_loop_13,
                    R.drawable.fail_loop_14, R.drawable.fail_loop_15, R.drawable.fail_loop_16,
                    R.drawable.fail_loop_17, R.drawable.fail_loop_18, R.drawable.fail_loop_19,
                    R.drawable.fail_loop_20, R.drawable.fail_loop_21, R.drawable.fail_loop_22,
                    R.drawable.fail_loop_23, R.drawable.fail_loop_24, R.drawable.fail_loop_25,
                    R.drawable.fail_loop_26};
        }

        // This must come after iconIds is set because it is passed in. The callbacks read the
        // listener when they fire, so a listener set after construction is still reached.
        mAnim = new Animation(_context, iconIds, true, new Animation.AnimationFinish() {
            @Override
            public void onStart() {
                if (null != mOnImageViewListener){
                    mOnImageViewListener.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (null != mOnImageViewListener){
                    mOnImageViewListener.onFinish();
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = DisplayUtil.getMobileWidth(_context);
        // The height keeps a fixed 1.768 ratio to the width, so a width of 1080 gives
        // round(1909.44) = 1909.
        int height = (int) Math.round(DisplayUtil.getMobileWidth(_context) * 1.768);
        // This is drawn at the origin before super.onDraw, so the view's own drawable is painted
        // on top of the frame.
        mAnim.DrawAnimation(canvas, mPaint, 0, 0, width, height, false);
        super.onDraw(canvas);
        // Calling invalidate from inside onDraw schedules the next draw, so the view redraws
        // continuously for as long as it is drawn.
        invalidate();
    }

    /**
     * Passing null removes the listener.
     */
    public void setOnImageViewListener(OnImageViewListener onImageViewListener) {
        mOnImageViewListener = onImageViewListener;
    }

}
