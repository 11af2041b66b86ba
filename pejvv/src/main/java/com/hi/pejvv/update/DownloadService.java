/*
 * Runs one update download per start request on the IntentService's worker thread and then opens
 * the installer, with no progress reporting and no way to cancel.
 */
package com.hi.pejvv.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Downloads the new version in the background and installs it.
 */
public class DownloadService extends IntentService {

    public DownloadService() {
        super("DownloadService");
    }

    public static void startDownload(Context context, String url) {
        context.startService(new Intent(context, DownloadService.class).putExtra("url", url));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ApkDownloadTask task = new ApkDownloadTask(this);
        // The download blocks here. A failed download returns null, which install ignores.
        task.install(task.download(intent.getStringExtra("url"), null));
    }
}
