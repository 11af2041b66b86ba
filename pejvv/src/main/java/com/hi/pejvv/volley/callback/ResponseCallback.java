package com.hi.pejvv.volley.callback;

import org.json.JSONObject;

/**
 * Receives the outcome of one request: onSuccess with the parsed response fields, or onError with
 * only code and message.
 */
public interface ResponseCallback {
    void onSuccess(int code, boolean success, String tag, String msg, JSONObject json);

    void onError(int code, boolean success, String tag, String msg);
}
