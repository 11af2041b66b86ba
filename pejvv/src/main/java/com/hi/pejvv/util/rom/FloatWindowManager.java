package com.hi.pejvv.util.rom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The permission the floats need to show over other windows: asks the user to grant it when it
 * is missing.
 */
public class FloatWindowManager {
    private static final FloatWindowManager instance = new FloatWindowManager();

    public static FloatWindowManager getInstance() {
        return instance;
    }

    public boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** With the permission the floats show themselves; without it, offers the settings page. */
    public void applyOrShowFloatWindow(final Context context) {
        if (checkPermission(context)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("您的手机没有授予悬浮窗权限，请开启后再试")
                .setPositiveButton("现在去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + context.getPackageName())));
                    }
                })
                .setNegativeButton("暂不开启", null)
                .show();
    }
}
