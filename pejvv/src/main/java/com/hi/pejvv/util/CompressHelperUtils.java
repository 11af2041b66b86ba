package com.hi.pejvv.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shrinks a picture to at most MAX_SIDE pixels a side and saves it as a JPEG in the cache folder,
 * off the main thread; the result comes back on the main thread.
 */
public class CompressHelperUtils {
    private static final int MAX_SIDE = 1280;

    public interface OnGetFile {
        void compressSuccess(File file);

        /** position: the index of the picture that could not be compressed. */
        void compressError(int position);
    }

    public void compreBitmap(final Context context, final String path, final OnGetFile onGetFile) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = compress(context, path);
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (file != null) {
                            onGetFile.compressSuccess(file);
                        } else {
                            onGetFile.compressError(0);
                        }
                    }
                });
            }
        }).start();
    }

    private File compress(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
