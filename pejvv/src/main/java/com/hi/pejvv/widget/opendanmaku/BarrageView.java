/*
 * Shows scrolling messages on top of other content. Each call builds a single-line TextView and
 * places it down the view by its line number. It then slides the text across in a linear
 * six-second animation and removes it when the animation ends. Calls don't wait for each other, so
 * several messages can run on one line at once.
 */
package com.hi.pejvv.widget.opendanmaku;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Barrage over the video: each message runs once from the right edge to the left, on its line,
 * and is removed at the end.
 */
public class BarrageView extends FrameLayout {

    private static final long DURATION = 6000L;

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBarrageItemView(Context context, String text, int line, int colorRes) {
        final TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(getResources().getColor(colorRes));
        item.setSingleLine(true);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = line * (int) (item.getTextSize() * 1.5f);
        addView(item, params);
        // The item sits at the left edge. It starts one parent width to the right of that place
        // and ends one width to the left, so a text shorter than the view both enters and leaves
        // from off-screen.
        TranslateAnimation run = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, -1f, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        run.setDuration(DURATION);
        run.setInterpolator(new LinearInterpolator());
        run.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting delays the removal until after the drawing pass that delivered this
                // callback, so the view list doesn't change during that pass.
                post(new Runnable() {
                    @Override
                    public void run() {
                        removeView(item);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        item.startAnimation(run);
    }
}
