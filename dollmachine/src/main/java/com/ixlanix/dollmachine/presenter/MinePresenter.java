/*
 * Logs the user out by POSTing to the logout endpoint with no parameters. Once a reply reaches
 * onResponse, it closes every tracked activity, resets the stored token and opens the login
 * screen. A failed request is only logged, so the token and the open screens stay as they were.
 */
package com.ixlanix.dollmachine.presenter;

import android.content.Intent;

import com.ixlanix.dollmachine.common.constant.ServerConstant;
import com.ixlanix.dollmachine.common.constant.UserConfigConstant;
import com.ixlanix.dollmachine.presenter.base.BasePresenter;
import com.ixlanix.dollmachine.utils.Callback.MyStringCallback;
import com.ixlanix.dollmachine.utils.manager.ActivityManager;
import com.ixlanix.dollmachine.utils.manager.HttpManager;
import com.ixlanix.dollmachine.views.activity.LoginActivity;

import okhttp3.Call;

import timber.log.Timber;

public class MinePresenter extends BasePresenter {
    public void doLogout() {
        HttpManager.postHttpRequest(ServerConstant.logout(), null, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Timber.d(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // The reply body is logged but not inspected, so any reply that reaches onResponse
                // logs the user out.
                Timber.d(response);
                ActivityManager.getAppManager().finishAllActivity();
                // The token is reset after the activities are closed and before LoginActivity
                // starts, so the login screen never sees the old token.
                UserConfigConstant.setToken("");
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            }
        });
    }
}
