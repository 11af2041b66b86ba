/*
 * Asks PackageManager for WeChat's package info: finding it means installed, and
 * NameNotFoundException means not.
 */
package com.ixlanix.dollmachine.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the WeChat app is on the device.
 */
public class WXUtils {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static boolean isWXAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
