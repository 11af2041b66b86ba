/*
 * Static input checks on strings: phone number shape, real name, allowed name characters, and all
 * digits. An instance method classifies single char values.
 */
package com.hi.pejvv.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatchesUtil {

    /**
     * Requires 11 digits, first 1, second 2–9; "13800000000" passes, "12" fails.
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches("[1][23456789]\\d{9}");
    }

    public static boolean isMobileNumber(String mobile){
        // Checks only that the length is 11, not that the characters are digits.
        if(!TextUtils.isEmpty(mobile)&&mobile.length()==11){
            return true;
        }
        return false;
    }

    /**
     * 真实姓名是否合法
     */
    public static boolean isLegalName(String name){
        if(TextUtils.isEmpty(name))
            return false;
        // Letters, digits, the two dot marks and CJK ideographs; lookaheads reject a dot at either
        // end.
        Pattern pattern = Pattern.compile("^(?!·)(?!.*?·$)(?!•)(?!.*?•$)[a-zA-Z0-9·•\u4e00-\u9fa5]+$");
        Matcher matcher = pattern.matcher(name);

        return matcher.matches();
    }

    /**
     * 验证特殊字符
     */
    public static boolean isApponitString(String apponitName) {
        if (TextUtils.isEmpty(apponitName)) {
            return false;
        }
        // Also allows underscore, #, both kinds of parentheses, hyphen, em dash and space.
        String regex = "^[a-zA-Z0-9_\\#\\(\\)\\-\\（\\）\\—\\u0020\\u4e00-\\u9fa5]+$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matchers = pattern.matcher(apponitName);
        return matchers.matches();
    }

    /**
     * 是否是纯数字
     */
    public static boolean isPureNumber(String str) {
        // One or more ASCII digits; an empty string does not match.
        Pattern pattern = Pattern.compile("[0-9]{1,}");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
    /** 是否是表情
     */
    public boolean getIsEmoji(char codePoint){
        // Returns true for values outside the listed ranges, such as 0x1 or surrogate halves
        // 0xD800–0xDFFF.
        if( (codePoint == 0x0)
                || (codePoint == 0x9)
                || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF))) {
            return false;
        }else{
            return true;
        }
    }

}
