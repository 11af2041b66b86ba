/*
 * Provides a SurfaceView that registers itself as its own holder's callback. When the surface is
 * created it locks the canvas, rotates the canvas by 90 degrees about its origin and posts it. The
 * change and destroy callbacks do nothing.
 */
package com.hi.pejvv.ui.game.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SurfaceRotate  extends SurfaceView implements SurfaceHolder.Callback{
    SurfaceHolder surfaceHolder;
    public SurfaceRotate(Context context) {
        this(context, null);
    }

    public SurfaceRotate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SurfaceRotate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registering here ensures surfaceCreated runs for every surface this view gets.
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Canvas canvas = holder.lockCanvas();
        // lockCanvas returns null when the surface cannot be locked, and then nothing is posted.
        if (canvas == null) {
            return;
        }
        canvas.rotate(90);
        holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
