package com.hi.pejvv.util;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.hi.pejvv.debug.LogManager;

/**
 * Watches the image store while a screen is in front and logs each new image, such as a
 * screenshot taken on it.
 */
public class ScreenshotContentObserver extends ContentObserver {
    private final Context context;

    public ScreenshotContentObserver(Context context) {
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
    }

    public void startObserve() {
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this);
    }

    public void stopObserve() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        LogManager.Logger2.debug("screenshot", context.getClass().getSimpleName() + ": " + uri);
    }
}
