/*
 * No-op ResponseCallback, so subclasses such as VolleyRequest override only what they need and the
 * request layer can type its callbacks to this class.
 */
package com.hi.pejvv.volley.callback;

import org.json.JSONObject;

public class SimpleCallback implements ResponseCallback {
    @Override
    public void onSuccess(int code, boolean success, String tag, String msg, JSONObject json) {
        //do nothing
    }

    @Override
    public void onError(int code, boolean success, String tag, String msg) {
        //do nothing
    }
}
