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

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
