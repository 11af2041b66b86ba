/*
 * Picks the Volley method for a request and hands it to the RequestManager singleton. POST maps to
 * POST, and every other HttpMethod value, null included, maps to GET. An empty or null url is not
 * sent and only produces a toast.
 */
package com.hi.pejvv.volley.callback;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.HttpMethod;

public class RequestDispatcher {


    public static void dispatch(Context context, String url, String json, HttpMethod method, int spare, String ableCancel,
            SimpleCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            if (method == HttpMethod.POST) {
                RequestManager.getInstance().add(context, Request.Method.POST, url, json, spare, ableCancel, callback);
            } else {
                RequestManager.getInstance().add(context, Request.Method.GET, url, json, spare, ableCancel, callback);
            }
        } else {
            UIUtils.showToast("无效的请求网址");
        }
    }

    public static void reset() {
    }
}
