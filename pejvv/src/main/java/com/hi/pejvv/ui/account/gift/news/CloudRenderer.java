package com.hi.pejvv.ui.account.gift.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws CloudGameView's two cloud layers. Each update moves the near layer by the speed and the
 * far layer by half of it, to the right, and a layer that leaves the right edge comes back in at
 * the left. At night the far layer is drawn dimmed.
 */
public class CloudRenderer {
    private Bitmap nearCloud;
    private Bitmap farCloud;
    private final Paint farPaint = new Paint();
    private float nearX;
    private float farX;
    private int speed;

    public CloudRenderer(Context context, int nearImage, int farImage, boolean nightMode) {
        nearCloud = BitmapFactory.decodeResource(context.getResources(), nearImage);
        farCloud = BitmapFactory.decodeResource(context.getResources(), farImage);
        if (nightMode) {
            farPaint.setAlpha(128);
        }
    }

    public void draw(Canvas canvas) {
        drawLayer(canvas, farCloud, farX, canvas.getHeight() / 3, farPaint);
        drawLayer(canvas, nearCloud, nearX, 0, null);
    }

    private void drawLayer(Canvas canvas, Bitmap cloud, float x, int top, Paint paint) {
        if (cloud == null) {
            return;
        }
        int width = canvas.getWidth();
        float left = width > 0 ? (x % width + width) % width : x;
        canvas.drawBitmap(cloud, left, top, paint);
        if (left + cloud.getWidth() > width) {
            canvas.drawBitmap(cloud, left - width, top, paint);
        }
    }

    public void update() {
        nearX += speed;
        farX += speed / 2f;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void release() {
        if (nearCloud != null) {
            nearCloud.recycle();
            nearCloud = null;
        }
        if (farCloud != null) {
            farCloud.recycle();
            farCloud = null;
        }
    }
}
