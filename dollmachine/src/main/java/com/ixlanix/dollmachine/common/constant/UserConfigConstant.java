/*
 * Reads and writes the login token in SharedPre under the key token; getToken returns an empty
 * string when none is stored.
 */
package com.ixlanix.dollmachine.common.constant;

import com.ixlanix.dollmachine.utils.SharedPre;

public class UserConfigConstant {

    public final static String KEY_TOKEN = "token";

    public static String getToken() {
        return SharedPre.getString(KEY_TOKEN, "");
    }

    public static void setToken(String token) {
        SharedPre.putString(KEY_TOKEN, token);
    }

}
