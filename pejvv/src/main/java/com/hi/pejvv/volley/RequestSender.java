/*
 * Singleton entry point that serializes a request object to JSON and passes it, with the URL, tag
 * and flags, to a new VolleyRequest on every call.
 */
package com.hi.pejvv.volley;

import android.content.Context;

import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.callback.VolleyRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.volley.util.HttpMethod;

public class RequestSender<T> {

    private static final RequestSender INSTANCE = new RequestSender<>();

    private RequestSender() {

    }

    public static RequestSender getInstance() {
        return INSTANCE;
    }

    public void sendRequestWithMethod(Context context, int method, String requstUrl, String tag, HttpMethod httpMethod,
                                      boolean isShowDialog, boolean isEncrypt, T t, ResponseCallback responseCallback) {
        // The object is converted to the JSON body here, so callers pass the object itself, not a
        // string.
        String postMessage = FaseJsonUtils.toJSONString(t);
        new VolleyRequest().request(context, requstUrl, tag, httpMethod, method, isShowDialog, isEncrypt, postMessage, responseCallback);
    }

    public void sendRequest(Context context, String requstUrl, String tag, HttpMethod
            httpMethod, boolean isShowDialog, T t, ResponseCallback responseCallback) {
        // Shortcut that fixes the method value to 0 and isEncrypt to true.
        sendRequestWithMethod(context,0,requstUrl,tag,httpMethod,isShowDialog,true,t,responseCallback);
    }
}
