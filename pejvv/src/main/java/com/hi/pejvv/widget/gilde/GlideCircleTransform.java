/*
 * Glide bitmap transformation that crops the loaded image to its centered square and paints it as
 * an antialiased circle. The circle is drawn into an ARGB_8888 bitmap, taken from the pool when
 * one is available.
 */
package com.hi.pejvv.widget.gilde;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideCircleTransform extends BitmapTransformation {

  public GlideCircleTransform(Context context) {
        super(context);
      }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored: the result's side equals the source's shorter side.
        return circleCrop(pool, toTransform);
      }


    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        int size = Math.min(source.getWidth(), source.getHeight());
        // Centers the square: a 200x100 source gives size 100, x 50 and y 0, so the middle 100x100
        // area is kept.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // When the pool has no bitmap of this size, a new one is allocated.
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
          }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The radius is half the side, and the circle is centered in the result; the clamped
        // shader fills it from the squared bitmap.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
      }

    public String getId() {
        // Every instance returns the same fully qualified class name.
        return getClass().getName();
      }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

      }
}
