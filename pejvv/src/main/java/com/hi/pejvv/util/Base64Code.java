package com.hi.pejvv.util;

import android.util.Base64;

/**
 * Base64 text of bytes, without line breaks.
 */
public class Base64Code {

    public static char[] encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP).toCharArray();
    }
}
