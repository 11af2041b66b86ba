/*
 * Wraps one request with a connectivity check, a loading dialog and result filtering. request
 * stores the caller's callback, shows the dialog when asked and passes itself to RequestDispatcher
 * as the SimpleCallback. The network layer then calls onSuccess or onError here; both post to the
 * UI thread, dismiss the dialog, toast by code and forward to the caller's callback. A second
 * request call on the same instance overwrites callback, context and spare.
 */
package com.hi.pejvv.volley.callback;

import android.content.Context;

import com.hi.pejvv.R;
import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.ApiConstants;
import com.hi.pejvv.volley.util.HttpMethod;
import com.hi.pejvv.widget.LoadDialog;

import org.json.JSONObject;

public class VolleyRequest extends SimpleCallback {

    private ResponseCallback callback;
    private Context context;
    private boolean showLoading;
    private int spare;

    /**
     * Static and shared by all instances: when false, the next code-102 toast is skipped. Any
     * response reaching onSuccess leaves it true again, so turning it off suppresses at most one
     * toast.
     */
    public static boolean toastEnabled = true;

    public void request(Context context, String url, String json, HttpMethod method, int spare, boolean hintErrorMsg,
            boolean isPostData, String ableCancel, ResponseCallback callback) {
        this.callback = callback;
        // hintErrorMsg decides whether the loading dialog is shown.
        this.showLoading = hintErrorMsg;
        this.context = context;
        this.spare = spare;
        if (NetworkUtil.isConnected(context)) {
            if (showLoading) {
                LoadDialog.show(context);
            }
            RequestDispatcher.dispatch(context, url, json, method, spare, ableCancel, this);
        } else {
            // Without a connection nothing is dispatched, and the caller gets onError with CODE_5
            // and the JSON body as its tag, posted to the UI thread like any other error.
            onError(ApiConstants.CODE_5, false, json, UIUtils.getString(R.string.json_parsing_not_net_work));
        }
    }

    /**
     * Like the overload above, this stores callback and spare for the response handlers.
     */
    public void request(Context context, String url, String json, HttpMethod method, int spare, boolean hintErrorMsg, boolean isPostData
            , String ableCancel, SimpleCallback callback) {
        this.callback = callback;
        this.showLoading = hintErrorMsg;
        this.context = context;
        this.spare = spare;
        if (NetworkUtil.isConnected(context)) {
            if (showLoading) {
                LoadDialog.show(context);
            }
            RequestDispatcher.dispatch(context, url, json, method, spare, ableCancel, this);
        } else {
            onError(ApiConstants.CODE_5, false, json, UIUtils.getString(R.string.json_parsing_not_net_work));
        }
    }

    @Override
    public void onSuccess(final int code, final boolean success, final String tag, final String msg, final JSONObject json) {
        // Logged before the thread switch, so it records the code exactly as the listener
        // delivered it.
        LogManager.Logger2.log("WAZWW_URL", "1.返回成功:tag:" + tag + "\n" + "code:" + code + "\n" + "msg:" + msg + "\tspare:"
                + spare);
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                try {
                    // Toast rules: 102 shows the server message; RESULT_OK, 102 and CODE_3 show
                    // nothing more; any other code, e.g. CODE_10 after a parse failure, shows the
                    // generic network error text.
                    if (code == ApiConstants.RESULT_CODE_102 && toastEnabled) {
                        UIUtils.showToast(msg);
                    } else if (code == ApiConstants.RESULT_OK || code == ApiConstants.RESULT_CODE_102 || code == ApiConstants.CODE_3) {
                        toastEnabled = true;
                    } else {
                        UIUtils.showToast(UIUtils.getString(R.string.network_error));
                        toastEnabled = true;
                    }
                    // With spare 0, the caller's onSuccess runs only for RESULT_OK with success
                    // true; anything else, e.g. code 1 with success false, goes to onError. A
                    // nonzero spare passes every code straight to onSuccess, so those callers must
                    // check the code themselves.
                    if (spare == 0) {
                        if (callback != null && code == ApiConstants.RESULT_OK && success) {
                            callback.onSuccess(code, success, tag, msg, json);
                        } else {
                            onError(code, success, tag, msg);
                        }
                    } else {
                        // This branch does not null-check callback; any exception from it is
                        // caught below and turned into onError.
                        callback.onSuccess(code, success, tag, msg, json);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // This onError posts another Runnable, so the caller's onError runs on a later
                    // UI-thread pass.
                    onError(code, success, tag, msg);
                }
            }
        });
    }

    @Override
    public void onError(final int code, final boolean success, final String tag, final String msg) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both the network-error path and the filtered-out success path end here, so the
                // dialog is dismissed before the caller's handler runs.
                dismissLoading();
                if (callback != null) {
                    callback.onError(code, success, tag, msg);
                }
            }
        });
    }

    /**
     * Uses the context saved by request; before any request it is null and nothing is dismissed.
     */
    private void dismissLoading() {
        if (context != null) {
            LoadDialog.dismiss(context);
        }
    }
}
