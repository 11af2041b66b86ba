package com.hi.pejvv;

/**
 * Fixed choices of this build.
 */
public class AppConstants {

    /** The coin art: 1 the first (c_gold), 2 the second (c_gold_02). */
    public static int goldStyle = 1;
}
