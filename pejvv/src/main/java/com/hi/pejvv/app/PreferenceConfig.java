/*
 * Keeps three boolean switches (main, account and game) both in static fields and in the
 * PRE_CONFIG SharedPreferences file, under the keys isMain, isAccount and isGame. loadFlags copies
 * the stored values into the fields, defaulting to false, so it must run before the fields reflect
 * what is saved. saveFlag updates the field and the store together.
 */
package com.hi.pejvv.app;

import android.content.Context;

public class PreferenceConfig {

    public static final String PREF_NAME = "PRE_CONFIG";

    public static boolean mainEnabled = false;
    public static boolean accountEnabled = false;
    public static boolean gameEnabled = false;

    public static void loadFlags(Context context) {
        mainEnabled = getFlag(context, "isMain", false);
        accountEnabled = getFlag(context, "isAccount", false);
        gameEnabled = getFlag(context, "isGame", false);
    }

    // mode: 1 主界面, 2 账户, 3 游戏
    public static void saveFlag(Context context, boolean flag, int mode) {
        String key = null;
        switch (mode) {
            case 1:
                key = "isMain";
                mainEnabled = flag;
                break;
            case 2:
                key = "isAccount";
                accountEnabled = flag;
                break;
            case 3:
                key = "isGame";
                gameEnabled = flag;
                break;
        }
        putFlag(context, key, flag);
    }


    public static boolean getFlag(Context context, String key, boolean defValue) {

        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).
                getBoolean(key, defValue);
    }

    public static void putFlag(Context context, String key, boolean flag) {

        // commit writes to disk on the calling thread before it returns.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).
                edit().putBoolean(key, flag).commit();
    }
}
