/*
 * Adapts Volley's success and error listeners to a SimpleCallback. A parsed JSON body is split
 * into code, message, success flag and data object, and any transport error is reported as a
 * 404-style failure. The url field is passed back to the callback as its tag so the caller can
 * tell responses apart.
 */
package com.hi.pejvv.volley.callback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hi.pejvv.volley.util.ApiConstants;

import org.json.JSONObject;

public class JsonResponseListener implements Response.ErrorListener, Response.Listener<JSONObject> {

    private String url;
    private SimpleCallback callback;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(SimpleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The Volley error itself is dropped; every failure reaches the callback with
        // HTTP_NOT_FOUND and that number as text, e.g. "404".
        String msg = ApiConstants.HTTP_NOT_FOUND + "";
        callback.onError(ApiConstants.HTTP_NOT_FOUND, false, url, msg);
    }

    @Override
    public void onResponse(JSONObject js) {
        int code = ApiConstants.CODE_10;
        int statusCode = ApiConstants.CODE_10;
        String msg = null;
        boolean success = false;
        JSONObject data = null;
        try {
            // optInt returns 0 when the key is absent, so a body without "code" yields 0 in both
            // variables rather than CODE_10.
            statusCode = js.optInt(ApiConstants.CODE_KEY);
            code = js.optInt(ApiConstants.CODE_KEY);
            msg = js.optString(ApiConstants.MESSAGE_KEY);
            success = js.optBoolean(ApiConstants.SUCCESS_KEY);
            data = js.optJSONObject(ApiConstants.DATA_KEY);
        } catch (Exception ex) {
            ex.printStackTrace();
            statusCode = ApiConstants.CODE_10;
            msg = "  code:" + code;
        } finally {
            // The callback runs in finally, so onSuccess is called even after a parse exception,
            // with statusCode CODE_10 in that case.
            callback.onSuccess(statusCode, success, url, msg, data);
        }
    }
}
