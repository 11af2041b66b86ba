package com.hi.pejvv.util;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the app's broadcasts by action name, with at most one extra.
 */
public class BroadCastUtils {

    public static void sendBoradCast(Context context, String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }

    public static void sendBoradCast(Context context, String action, String key, int value) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtra(key, value));
    }

    public static void sendBoradCast(Context context, String action, String key, String value) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtra(key, value));
    }
}
