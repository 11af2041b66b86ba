/*
 * Stand-in for zhy okhttputils 2.6.x: runs a built request on OkHttp 3 and hands the answer to a
 * Callback on the main thread; a failure or a non-2xx answer goes to onError.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final Handler delivery = OkHttpUtils.getInstance().getDelivery();
        // Every callback gets id 0, where the library passes on the id set on the request's
        // builder.
        final int id = 0;
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                fail(call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // The library first reports a cancelled call as an error; this stub goes on to
                    // check and parse its answer.
                    if (!response.isSuccessful()) {
                        fail(call, new IOException("request failed, response's code is : " + response.code()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    fail(call, e);
                } finally {
                    response.close();
                }
            }

            private void fail(final Call call, final Exception e) {
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, id);
                    }
                });
            }
        });
    }
}
