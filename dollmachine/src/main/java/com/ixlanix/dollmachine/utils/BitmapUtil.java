package com.ixlanix.dollmachine.utils;

import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapUtil {
    /**
     * {width, height} of an image file, read without decoding it.
     */
    public static int[] getBitmapSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
