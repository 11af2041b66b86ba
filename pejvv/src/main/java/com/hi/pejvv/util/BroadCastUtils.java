package com.hi.pejvv.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Sends the app's broadcasts by action name, with at most one extra, and registers its receivers.
 */
public class BroadCastUtils {

    /**
     * Registers a receiver that hears only this app and the system. From API 33 a receiver
     * registered at runtime declares that it is not exported; below that it asks its senders for
     * the app's own permission, which the manifest gives at signature level.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, context.getPackageName() + ".permission.BROADCAST", null);
        }
    }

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
