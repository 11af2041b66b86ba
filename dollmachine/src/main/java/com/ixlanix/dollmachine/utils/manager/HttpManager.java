/*
 * Sends GET and form POST requests through OkHttpUtils with the same set of headers, and hands the
 * raw response to the caller's callback. Both methods read the token from UserInfoManager on each
 * call, so a token stored after login is used by every later request.
 */
package com.ixlanix.dollmachine.utils.manager;

import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class HttpManager {

    /**
     * A null params map is replaced by an empty one. The Authorization header carries the stored
     * token as it is, already prefixed with Bearer by UserInfoManager, or an empty string when the
     * token is null or empty.
     */
    public static void getHttpRequest(String url, Map<String, String> params, Callback<String> responseCallback) {

        Timber.d("url:" + url);
        // Only log whether a token is present, never the token itself
        Timber.d("get_Api_token set:" + !TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfoBean().getApi_token()));

        ((GetBuilder) OkHttpUtils
                .get()
                .url(url)
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfoBean().getApi_token()) ? "" : UserInfoManager.getInstance().getUserInfoBean().getApi_token())
                .addHeader("X-App-Client", "android")
                .addHeader("X-Product-Version", "2.0.0"))
                .params(params == null ? new HashMap<>() : params)
                .build()
                .execute(responseCallback);
    }

    /**
     * Sends the same headers as getHttpRequest, in a different order. Here the params go in the
     * form body rather than in the query string.
     */
    public static void postHttpRequest(String url, Map<String, String> params, Callback<String> responseCallback) {

        Timber.d("url:" + url);
        // Only log whether a token is present, never the token itself
        Timber.d("Api_token set:" + !TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfoBean().getApi_token()));

        ((PostFormBuilder) OkHttpUtils
                .post()
                .url(url)
                .addHeader("Authorization", TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfoBean().getApi_token()) ? "" : UserInfoManager.getInstance().getUserInfoBean().getApi_token())
                .addHeader("Accept", "application/json")
                .addHeader("X-App-Client", "android")
                .addHeader("X-Product-Version", "2.0.0"))
                .params(params == null ? new HashMap<>() : params)
                .build()
                .execute(responseCallback);
    }

}
