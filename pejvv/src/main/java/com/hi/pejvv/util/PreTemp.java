/*
 * Reads and writes typed values in the single private preferences file named "PreTemp". Every
 * accessor reopens that file through sp. Each put commits one key with apply, and clearAllValue
 * empties the whole file.
 */
package com.hi.pejvv.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved values (account, flags, times), in one preferences file.
 */
public class PreTemp {

    /**
     * Changing this name points every accessor at a new, empty file and leaves saved values
     * behind.
     */
    private static final String NAME = "PreTemp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background, so an
        // immediate get sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        // defValue comes back only when the key is absent. A key stored under another type makes
        // the typed getter throw ClassCastException.
        return sp(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void clearAllValue(Context context) {
        // Removes every key in this file, covering all values written through this class, but not
        // other preferences files such as PreFile's.
        sp(context).edit().clear().apply();
    }
}
