package com.hi.pejvv.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Keeps a list as JSON under a key in a preferences file of its own.
 */
public class PreFile {

    public static void writeList(Context context, String fileName, String key, List list) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
                .putString(key, JSON.toJSONString(list)).commit();
    }

    /** The list written under the key, or null when none was. */
    public static <T> List<T> readList(Context context, String fileName, String key, Class<T> cls) {
        String json = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
        return json == null ? null : JSON.parseArray(json, cls);
    }
}
