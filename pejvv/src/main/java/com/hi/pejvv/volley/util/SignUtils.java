/*
 * Computes a request signature from a parameter map. Values are turned into strings and keys
 * sorted, then the map is serialized to JSON and SALT appended. The result is URL-encoded as
 * UTF-8, hashed with Md5Util and lower-cased.
 */
package com.hi.pejvv.volley.util;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils<T> {

    public static final String SALT = "SIGN_SALT_PLACEHOLDER";

    /**
     * 签名算法
     */
    public static <T> String sign(Map<String, T> params) {
        String checkStr = null;
        if (params == null) {
            return checkStr;
        }
        // Key sorting plus the TreeMap fix the key order, so the same parameters always give the
        // same JSON and signature; e.g. {b:2, a:1} is signed as {"a":"1","b":"2"} followed by
        // SALT.
        Object[] keys = params.keySet().toArray();
        Arrays.sort(keys);
        Map<String, String> newParams = new TreeMap<>();
        for (Object k : keys) {
            String key = (String) k;
            // Values become strings by concatenation, so a null value is signed as the text "null"
            // and numbers by their toString form.
            newParams.put(key, params.get(key) + "");
        }
        String checkVal = FaseJsonUtils.toJSONString(newParams);
        String newParamsJsonStr = checkVal + SALT;
        String newParamsJsonStrEncoder = newParamsJsonStr;
        try {
            // If encoding throws, the unencoded string is hashed instead.
            newParamsJsonStrEncoder = URLEncoder.encode(newParamsJsonStr, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        checkStr = Md5Util.md5(newParamsJsonStrEncoder).toLowerCase();
        return checkStr;
    }
}
