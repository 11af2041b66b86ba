package com.hi.pejvv.widget.animView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;

/**
 * A frame animation drawn by its view on each onDraw: the frame for the time since the first
 * draw, one every FRAME_TIME ms. A looping animation starts over; a single one stays on its last
 * frame and reports onFinish once.
 */
public class Animation {

    private static final long FRAME_TIME = 50L;

    public interface AnimationFinish {
        void onStart();

        void onFinish();
    }

    private Context context;
    private int[] frames;
    private boolean loop;
    private AnimationFinish finish;
    private long startTime = -1L;
    private boolean finished;
    private int shownIndex = -1;
    private Bitmap shown;

    public Animation(Context context, int[] frames, boolean loop, AnimationFinish finish) {
        this.context = context;
        this.frames = frames;
        this.loop = loop;
        this.finish = finish;
    }

    /** Draws the frame over x, y to x + w, y + h; keepRatio fits it inside with its own ratio. */
    public void DrawAnimation(Canvas canvas, Paint paint, int x, int y, int w, int h, boolean keepRatio) {
        Bitmap frame = nextFrame();
        if (keepRatio) {
            float scale = Math.min((float) w / frame.getWidth(), (float) h / frame.getHeight());
            w = (int) (frame.getWidth() * scale);
            h = (int) (frame.getHeight() * scale);
        }
        canvas.drawBitmap(frame, null, new Rect(x, y, x + w, y + h), paint);
    }

    /** Draws the frame at imageWidth by imageHeight, centred on a screenWidth by screenHeight area at x, y. */
    public void DrawAnimation(Canvas canvas, Paint paint, int x, int y, int screenWidth, int screenHeight,
                              int imageWidth, int imageHeight) {
        DrawAnimation(canvas, paint, x + (screenWidth - imageWidth) / 2, y + (screenHeight - imageHeight) / 2,
                imageWidth, imageHeight, false);
    }

    private Bitmap nextFrame() {
        long now = SystemClock.uptimeMillis();
        if (startTime < 0) {
            startTime = now;
            finish.onStart();
        }
        int index = (int) ((now - startTime) / FRAME_TIME);
        if (loop) {
            index %= frames.length;
        } else if (index >= frames.length) {
            index = frames.length - 1;
            if (!finished) {
                finished = true;
                finish.onFinish();
            }
        }
        if (index != shownIndex) {
            shownIndex = index;
            shown = BitmapFactory.decodeResource(context.getResources(), frames[index]);
        }
        return shown;
    }
}
