/*
 * Starts an update check on a new UpdateChecker. checkUpdateWithDialog uses mode 1 and may prompt
 * the user, while checkUpdateQuietly uses mode 2 and downloads in the background; a null context
 * is only logged.
 */
package com.hi.pejvv.update;

import android.content.Context;
import android.util.Log;

/**
 * 检查是否需要更新
 */
public class UpdateCheckLauncher {


    public static void checkUpdateWithDialog(Context context) {
        if (context != null)
            new UpdateChecker(context, 1, true).start();
        else
            Log.e("UpdateChecker", "The arg context is null");
    }

    public static void checkUpdateQuietly(Context context) {
        if (context != null)
            new UpdateChecker(context, 2, false).start();
        else
            Log.e("UpdateChecker", "The arg context is null");
    }

}
