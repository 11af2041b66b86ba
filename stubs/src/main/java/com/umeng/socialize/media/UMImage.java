// Stand-in for Umeng share's UMImage: keeps the picture it is made from (a Bitmap, a resource id or bytes).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle;
    private final Object source;

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }

    public UMImage(Context context, int resId) {
        source = resId;
    }

    public UMImage(Context context, byte[] data) {
        source = data;
    }

    @Override
    public String toString() {
        return "UMImage{" + source + "}";
    }
}
