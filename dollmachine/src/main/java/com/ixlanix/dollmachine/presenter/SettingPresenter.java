/*
 * Logs the user out from the settings screen with the same flow as MinePresenter. It POSTs to the
 * logout endpoint, and on a reply it closes all activities, resets the stored token and starts
 * LoginActivity. On a transport error it only logs the exception, leaving the session untouched.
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

public class SettingPresenter extends BasePresenter {
    public void doLogout() {
        HttpManager.postHttpRequest(ServerConstant.logout(), null, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Timber.d(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // No status in the reply is checked before the logout steps run.
                Timber.d(response);
                ActivityManager.getAppManager().finishAllActivity();
                // The reset comes between closing the activities and launching login, so the new
                // screen starts without the previous token.
                UserConfigConstant.setToken("");
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            }
        });
    }
}
