package com.ixlanix.dollmachine.utils.respone;

/**
 * The envelope every answer shares: {code, message, data}.
 */
public class BaseRespone {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
