package com.hi.pejvv.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

/**
 * Runtime permissions: the storage the update download needs, and those a screen asks for.
 */
public class PermissionUtils {
    private static final int REQUEST_CODE = 100;

    /** Whether permissions are asked for at run time (Android 6 and later). */
    public static boolean isVersition() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Asks for storage if it is not granted yet. */
    public static void requestPermisstion(Activity activity) {
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (isVersition() && ContextCompat.checkSelfPermission(activity, storage) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{storage}, REQUEST_CODE);
        }
    }

    /** Asks for the permissions; the listener hears whether they were granted. */
    public static void permisstion(Context context, PermissionListener listener, String... permissions) {
        AndPermission.with(context).requestCode(REQUEST_CODE).permission(permissions).callback(listener).start();
    }
}
