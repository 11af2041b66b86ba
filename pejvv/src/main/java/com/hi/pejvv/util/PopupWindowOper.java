/*
 * Shows a dialog only when the app's notifications are off. Its OK button opens the app's system
 * details page; cancel just dismisses.
 */
package com.hi.pejvv.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Asks the user to turn on the app's notifications when they are off; the OK button opens the
 * app's settings page.
 */
public class PopupWindowOper {

    /**
     * The context must be able to host a dialog window, such as an Activity. content, ok and
     * cancel are the message and button texts.
     */
    public void setNotification(final Context context, String content, String ok, String cancel) {
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            // With notifications already on, nothing is shown, so calling this on each screen
            // start is harmless.
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(content)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package URI sends the settings screen to this app's own page, not
                        // the general list.
                        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null)));
                    }
                })
                .setNegativeButton(cancel, null)
                .show();
    }
}
