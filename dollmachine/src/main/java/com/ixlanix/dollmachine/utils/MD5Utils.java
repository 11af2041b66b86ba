/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex digits.
 */
package com.ixlanix.dollmachine.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    public static String md5(String plainText){
        final byte[] secretBytes;
        try {
            MessageDigest md5 =MessageDigest.getInstance("MD5");
            secretBytes=md5.digest(plainText.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有md5这个算法！");
        }
        // Signum 1 keeps the value non-negative; toString(16) drops leading zero digits, and
        // fillMD5 restores them.
        String md5code=new BigInteger(1,secretBytes).toString(16);
        return fillMD5(md5code);
    }

    public static String fillMD5(String str){
        // Recurses once for each missing leading zero until the length reaches 32.
        return str.length()==32?str: fillMD5("0"+str);
    }
}
