/*
 * Clips everything the view draws, picture and background alike, to a rounded rectangle of its
 * current size. It does this by overriding draw rather than onDraw.
 */
package com.hi.pejvv.widget.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture and background are clipped to rounded corners (8 dp).
 */
public class RoundedImageView extends ImageView {
    /**
     * 8 dp in pixels: at density 2 the radius is 16 px.
     */
    private final float radius;
    private final Path clip = new Path();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = context.getResources().getDisplayMetrics().density * 8;
    }

    @Override
    public void draw(Canvas canvas) {
        // The path is rebuilt on each draw so it follows size changes, reusing one Path object.
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save and restore keep the clip from affecting later drawing on the same canvas.
        canvas.save();
        canvas.clipPath(clip);
        super.draw(canvas);
        canvas.restore();
    }
}
