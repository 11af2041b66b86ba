/*
 * Static helpers that give fallbacks for empty text, check against a placeholder, parse percents,
 * truncate a Double and strip spaces.
 */
package com.hi.pejvv.util;

import android.text.TextUtils;

public class StringUtils {
    public static String orEmpty(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return content;
    }

    public static String orDefault(String content, String fallback) {
        if (TextUtils.isEmpty(content)) {
            return fallback;
        }
        return content;
    }
    /**
     * True only when str is non-empty and differs from placeholder.
     */
    public static boolean isFilledAndNot(String str, String placeholder) {
        if (TextUtils.isEmpty(str)) {
            return false;// 空判错，不等判对
        }
        if (str.equals(placeholder)) {
            return false;
        }
        return true;
    }

    /**
     * "85%" gives index 2, substring "85" and the result 85. Without a "%", indexOf returns -1 and
     * substring throws.
     */
    public static int changePercentToPoint(String content) {
        int index = content.indexOf("%");
        String number = content.substring(0, index);
        return new Integer(number);
    }

    public static String changeDoubleValueInt(Double value){
        // intValue truncates toward zero, so 3.9 gives "3" and -2.7 gives "-2"; a null value
        // throws NullPointerException.
        return Integer.parseInt(value.intValue()+"")+"";
    }

    public static String replaceEmpty(String content){
       // Only plain space characters are removed; tabs and other whitespace stay.
       return content.replaceAll(" ", "");
    }
}
