/*
 * Static access to one SharedPreferences instance. init must run before any get or put, because
 * until then the field is null and every call throws. putString writes in the background without
 * waiting.
 */
package com.ixlanix.dollmachine.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings, in one preferences file; init runs in BaseApp.onCreate.
 */
public class SharedPre {
    private static SharedPreferences sPreferences;

    public static void init(Context context, String name) {
        sPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sPreferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sPreferences.edit().putString(key, value).apply();
    }
}
