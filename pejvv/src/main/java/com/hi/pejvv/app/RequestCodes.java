/*
 * Holds one shared request code, 16001.
 */
package com.hi.pejvv.app;

public class RequestCodes {

    public static final int CODE_16001 = 16001;

}
