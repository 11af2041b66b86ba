/*
 * The download path runs the task on a new thread. Its listener posts each progress step to the UI
 * thread, and when the download ends it posts one last runnable that closes the dialog and starts
 * the install. The dialog's cancel listener is the only caller of task.cancel.
 */
package com.hi.pejvv.update;

import android.content.Context;

import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.SystemUtils;

import java.io.File;

/**
 * Runs an update in front of the user: the app market when the version is to come from there
 * (appStoreType 1), else the download, whose progress the download dialog shows, then the
 * installer. A forced update's dialog does not close on back.
 */
public class UpdateApkUtil {
    private final Context context;

    public UpdateApkUtil(Context context) {
        this.context = context;
    }

    /**
     * The context argument shows the dialog and opens the market, while the field creates the
     * task.
     */
    public void startUpdateWithUrl(Context context, final String url, int appStoreType, boolean mustUpdate) {
        if (appStoreType == 1) {
            SystemUtils.getInstallAppMarkets(context);
            return;
        }
        final UpdateDialog dialog = new UpdateDialog(context, UpdateDialog.TYPE_DOWNLOADING);
        final ApkDownloadTask task = new ApkDownloadTask(this.context);
        dialog.show();
        // If the cancel listener fires, the flag ends the read loop and download returns null. The
        // posted runnable then only closes the dialog, because install skips null.
        dialog.setCancelable(!mustUpdate);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelListener(new UpdateDialog.OnDownloadCancelListener() {
            @Override
            public void onDownloadCancel(android.app.Dialog d, int dialogType) {
                task.cancel();
            }
        });
        new Thread() {
            @Override
            public void run() {
                final File apk = task.download(url, new ApkDownloadTask.ProgressListener() {
                    @Override
                    public void onProgress(final long done, final long total) {
                        HandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each read block posts one runnable, so with 8192-byte blocks a
                                // 16 MB file posts about 2048 updates.
                                showProgress(dialog, done, total);
                            }
                        });
                    }
                });
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        task.install(apk);
                    }
                });
            }
        }.start();
    }

    private static void showProgress(UpdateDialog dialog, long done, long total) {
        long mb = 1024 * 1024;
        if (total > 0) {
            // For example, with 5,767,168 bytes done of 10,485,760, this gives 55 percent, 5 MB
            // and 5 tenths done, and 10 MB and 0 tenths in total.
            dialog.updateProgress((int) (done * 100 / total), (int) (done / mb), (int) (done % mb * 10 / mb),
                    (int) (total / mb), (int) (total % mb * 10 / mb));
        } else {
            dialog.updateProgressNoSize(0, (int) done, 0);
        }
    }
}
