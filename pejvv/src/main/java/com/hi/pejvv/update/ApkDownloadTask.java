/*
 * Streams a URL into one fixed file, update.apk in the app's external download folder, and opens
 * it with the package installer through a FileProvider content URI. start runs both steps on a new
 * thread with no listener. The other update classes call download and install themselves, so they
 * can pick the thread and the progress listener. cancel only sets a flag that the read loop
 * checks.
 */
package com.hi.pejvv.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.util.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's APK into the app's download folder and hands it to the installer.
 */
public class ApkDownloadTask {

    public interface ProgressListener {
        /** total is -1 when the server does not tell the size. */
        void onProgress(long done, long total);
    }

    private final Context context;
    /**
     * Volatile because cancel is called from a different thread than the read loop. It is never
     * cleared, so after one cancel every later download on this task returns null.
     */
    private volatile boolean cancelled;

    public ApkDownloadTask(Context context) {
        // Kept as the application context so the task can outlive its caller. For the same reason
        // install adds FLAG_ACTIVITY_NEW_TASK, because this context is not an activity.
        this.context = context.getApplicationContext();
    }

    /** Downloads in the background, after telling the user with the title, and installs. */
    public void start(String title, final String url) {
        UIUtils.showToast(title);
        new Thread() {
            @Override
            public void run() {
                install(download(url, null));
            }
        }.start();
    }

    public void cancel() {
        cancelled = true;
    }

    /** The downloaded APK, or null when the download failed or was cancelled. */
    File download(String url, ProgressListener listener) {
        File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // This is -1 when the response has no length, and it goes to the listener unchanged.
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                // The flag is checked only after a read returns, so a cancel takes effect once the
                // next block arrives.
                while ((n = in.read(buffer)) > 0) {
                    if (cancelled) {
                        return null;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (listener != null) {
                        listener.onProgress(done, total);
                    }
                }
            } finally {
                // This also runs on the cancel return, so both streams are closed, and the outer
                // finally still disconnects.
                out.close();
                in.close();
            }
            return apk;
        } catch (IOException e) {
            LogManager.Logger2.error("update", "download failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    void install(File apk) {
        if (apk == null) {
            return;
        }
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
