/*
 * Holds the single Volley queue and sends each request through it. add creates the queue lazily,
 * builds a fresh JsonResponseListener for the callback and rewrites the host of the url unless
 * AppConfig.isKicked is set. send then builds an ApiNetRequest with the stored cookie, device
 * headers and a no-retry policy. The listener is an instance field that each add replaces and send
 * reads, so prepareListener must run before send.
 */
package com.hi.pejvv.volley.callback;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.app.ApiUrls;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.volley.ApiNetRequest;
import com.hi.pejvv.volley.util.ApiConstants;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.volley.util.SignUtils;

public class RequestManager {
    /**
     * Ten seconds, used as the initial timeout of the retry policy.
     */
    public static final int TIMEOUT_MS = 10 * 1000;

    private JsonResponseListener listener;
    private RequestQueue queue;
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * 清除请求头Cookies信息
     */
    public void clearCookies(Context context) {
        // With no queue created yet, nothing is cleared, not even the stored cookie.
        if (queue != null) {
            PreTemp.putString(context, ApiConstants.COOKIE_KEY, "");
            queue.getCache().clear();
        }
    }

    public RequestQueue getQueue(Context context) {
        // Creates the queue on first use and reuses it afterwards; add does the same lazy creation
        // itself.
        return queue != null ? queue : (queue = Volley.newRequestQueue(context));
    }

    public void add(Context context, int method, String url, String client, int spare, String ableCancel,
            SimpleCallback callback) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        // The listener's url is set from the client argument, which RequestDispatcher fills with
        // the JSON body, so callbacks receive that body as their tag.
        prepareListener(client, callback);
        if (!AppConfig.isKicked) {
            String newUrl = url.replace(ApiUrls.serverUrl, ApiUrls.defaultHostUrl);
            if (!newUrl.startsWith("http")) {
                url = "http://" + url.replace(ApiUrls.serverUrl, ApiUrls.defaultHostUrl);
            } else {
                url = newUrl;
            }
        }
        send(context, method, url, ableCancel);
    }

    private void send(Context context, int method, String url, String ableCancel) {
        ApiNetRequest request = new ApiNetRequest(context, method, url, ableCancel, listener, listener);
        // Response caching is off, so each request goes to the network.
        request.setShouldCache(false);
        // The cookie is read from preferences under the "Set-Cookie" key; an empty or missing
        // value sends no cookie header.
        String cookie = PreTemp.getString(context, ApiConstants.COOKIE_KEY, null);
        if (!TextUtils.isEmpty(cookie)) {
            request.setCookie(cookie);
        }
        request.addDeviceHeaders();
        setRetryPolicy(request);
        if (queue != null) {
            queue.add(request);
        }
    }

    private void setRetryPolicy(ApiNetRequest request) {
        // Zero retries with a backoff multiplier of 1.0, so a request that times out after
        // TIMEOUT_MS goes straight to the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1.0F));
    }

    private void prepareListener(String client, SimpleCallback callback) {
        listener = new JsonResponseListener();
        listener.setUrl(client);
        listener.setCallback(callback);
    }

    /**
     * Appends json and sign query parameters, where sign comes from SignUtils.sign over the JSON
     * parsed into a map; if either the url or the json is empty, the url is returned unchanged.
     */
    private String buildUrl(String url, String json) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(json)) {
            url = url + "?json=" + json + "&sign=" + SignUtils.sign(FaseJsonUtils.toJSONMap(json));
        }
        return url;
    }
}
