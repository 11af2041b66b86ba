/*
 * Requests version data for the checker by posting an UpdateAppParame, with the current time and
 * channel type 0, through ApiClient. Success with code 1 forwards the response object's JSON text
 * to sendResult. An error sends null, which onCheckResult drops, and a success with any other code
 * sends nothing.
 */
package com.hi.pejvv.update;

import android.content.Context;

import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.UpdateAppParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.debug.LogManager;

import org.json.JSONObject;

public class UpdateInfoRequester {
    private UpdateChecker updateChecker;


    public void requestUpdateInfo(Context context, UpdateChecker updateChecker) {
        // Kept in a field so the callbacks can reach the checker.
        this.updateChecker = updateChecker;

        UpdateAppParame appParame = new UpdateAppParame();
        appParame.setTimeStamp(DateUtil.getCurrentTimeMillis());
        appParame.setChannelType(0);

        ApiClient.post(context, appParame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String msg, JSONObject obj) {
                LogManager.Logger2.debug("UpdateDialog", "返回成功:" + obj.toString());
                if (code == 1) {
                    String updateJson = obj.toString();
                    UpdateInfoRequester.this.updateChecker.sendResult(updateJson);
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String msg) {
                LogManager.Logger2.debug("UpdateDialog", "返回失败:" + msg);

                UpdateInfoRequester.this.updateChecker.sendResult(null);
            }
        });
    }
}
