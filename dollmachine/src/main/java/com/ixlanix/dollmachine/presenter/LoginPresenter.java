/*
 * Handles login-related requests: fetching the current user, starting WeChat authorization and
 * loading app configuration. getUserInfo and getConfig send requests through
 * HttpManager.getHttpRequest and report back by casting the inherited mCallback to the
 * LoginActivity callback interface. doLogin instead needs mContext to be a LoginActivity, since it
 * closes that screen after handing the request to the WeChat SDK; nothing in this class waits for
 * the authorization result.
 */
package com.ixlanix.dollmachine.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.ixlanix.dollmachine.common.Base.BaseApp;
import com.ixlanix.dollmachine.common.constant.ServerConstant;
import com.ixlanix.dollmachine.presenter.base.BasePresenter;
import com.ixlanix.dollmachine.presenter.base.PresenterCallbackCollection;
import com.ixlanix.dollmachine.utils.Callback.MyStringCallback;
import com.ixlanix.dollmachine.utils.JSONUtils;
import com.ixlanix.dollmachine.utils.WXUtils;
import com.ixlanix.dollmachine.utils.manager.HttpManager;
import com.ixlanix.dollmachine.utils.respone.ConfigRespone;
import com.ixlanix.dollmachine.utils.respone.UserInfoRespone;
import com.ixlanix.dollmachine.views.activity.LoginActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import okhttp3.Call;

import timber.log.Timber;

public class LoginPresenter extends BasePresenter {

    public void getUserInfo() {
        HttpManager.getHttpRequest(ServerConstant.getUserInfo(),null, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ((PresenterCallbackCollection.LoginActivity)mCallback).onGetUserInfoFail(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // The data node is extracted twice, once for this log and once for the check
                // below.
                Timber.d("data:"+JSONUtils.getNoteJson(response,"data"));
                // A data node equal to the literal text {} is reported through onGetTokenInvalid
                // and skips parsing; TextUtils.equals returns false for null, so if the lookup
                // yields null the code falls through to the normal parse.
                if (TextUtils.equals(JSONUtils.getNoteJson(response,"data"),"{}")) {
                    ((PresenterCallbackCollection.LoginActivity)mCallback).onGetTokenInvalid();
                }else {
                    UserInfoRespone userInfoRespone = JSONUtils.jsonString2Bean(response,UserInfoRespone.class);
                    // Only a body that cannot be mapped lands here; a parsed response passes just
                    // getData() on.
                    if (userInfoRespone == null) {
                        ((PresenterCallbackCollection.LoginActivity)mCallback).onGetUserInfoFail("请求用户信息失败");
                        return;
                    }
                    ((PresenterCallbackCollection.LoginActivity)mCallback).onGetUserInfoSuccess(userInfoRespone.getData());
                }
            }
        });
    }

    public void doLogin() {
        //判断手机是否安装的微信客户端
        if (!WXUtils.isWXAppInstalled(mContext)) {
            // Without the app installed the user only sees a short toast; no callback fires and
            // the screen stays open.
            Toast.makeText(mContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            SendAuth.Req req = new SendAuth.Req();
            //授权读取用户信息
            req.scope = "snsapi_userinfo";
            //自定义信息
            req.state = "sample_wx_login";
            //向微信发送请求
            BaseApp.mWxApi.sendReq(req);
            //结束登录页面
            ((LoginActivity)mContext).finish();
        }
    }

    public void getConfig() {
        HttpManager.getHttpRequest(ServerConstant.getConfig(),null, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ((PresenterCallbackCollection.LoginActivity)mCallback).onConfigFail("请求配置失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Timber.d("response:"+response);
                ConfigRespone configRespone = JSONUtils.jsonString2Bean(response,ConfigRespone.class);
                // Network and parse failures both end in onConfigFail with the same fixed message,
                // so the view cannot tell them apart.
                if (configRespone == null) {
                    ((PresenterCallbackCollection.LoginActivity)mCallback).onConfigFail("请求配置失败");
                    return;
                }
                ((PresenterCallbackCollection.LoginActivity)mCallback).onConfigSuccess(configRespone.getData());
            }
        });
    }
}
