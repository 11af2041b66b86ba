package com.hi.pejvv.util;

/**
 * Turns \\uXXXX escapes back into characters.
 */
public class UnicodeUtils {

    public static String decodeUnicode(String text) {
        if (text == null) {
            return null;
        }
        // Output can only be the same length or shorter, so the input length is a sufficient
        // initial capacity.
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length() && text.charAt(i + 1) == 'u' && isHex(text, i + 2)) {
                out.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    private static boolean isHex(String text, int start) {
        // Fewer than four characters left means no escape, which also keeps substring and charAt
        // in bounds.
        if (start + 4 > text.length()) {
            return false;
        }
        for (int i = start; i < start + 4; i++) {
            if (Character.digit(text.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
