/*
 * Receives WeChat's reply to a login request and turns it into the app's session. The SDK object
 * in BaseApp parses the intent and calls onResp. A successful auth reply posts its code to the
 * server's wxLogin URL. A server answer that carries a token causes the token and the user info to
 * be saved, and then the main screen opens. A cancel, an auth error, a network failure or an
 * answer without a token shows a toast and opens the login screen. Each of these paths finishes
 * this activity.
 */
package com.zongtian.wawaji.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixlanix.dollmachine.common.Base.BaseApp;
import com.ixlanix.dollmachine.common.constant.ServerConstant;
import com.ixlanix.dollmachine.common.constant.UserConfigConstant;
import com.ixlanix.dollmachine.utils.Callback.MyStringCallback;
import com.ixlanix.dollmachine.utils.JSONUtils;
import com.ixlanix.dollmachine.utils.manager.HttpManager;
import com.ixlanix.dollmachine.utils.manager.UserInfoManager;
import com.ixlanix.dollmachine.utils.respone.UserInfoRespone;
import com.ixlanix.dollmachine.views.activity.LoginActivity;
import com.ixlanix.dollmachine.views.activity.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * WeChat hands its login answer here (the SDK looks for <application id>.wxapi.WXEntryActivity):
 * the auth code signs in with the server, which opens the main screen; else back to login.
 */
public class WXEntryActivity extends Activity implements com.tencent.mm.opensdk.openapi.IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the SDK cannot handle the intent, no reply will come, so the activity closes.
        // Otherwise it stays open until the login request is answered.
        if (!BaseApp.mWxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the latest reply when this activity is reused.
        setIntent(intent);
        BaseApp.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a SendAuth reply with ERR_OK carries a usable code. Any other type or error code
        // goes back to login.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            wxLogin(((SendAuth.Resp) resp).code);
        } else {
            // A cancel gets its own message, and every other failure shares the
            // authorization-failed one.
            backToLogin(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消登录" : "微信授权失败");
        }
    }

    private void wxLogin(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        HttpManager.postHttpRequest(ServerConstant.wxLogin(), params, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network or HTTP failure returns the user to login.
                backToLogin("登录失败");
            }

            @Override
            public void onResponse(String response, int id) {
                UserInfoRespone respone = JSONUtils.jsonString2Bean(response, UserInfoRespone.class);
                // A missing body, missing data or empty token all count as failure.
                if (respone == null || respone.getData() == null || TextUtils.isEmpty(respone.getData().getApi_token())) {
                    // The server's message is shown when the answer parsed and carried one. An
                    // unparsable answer, or one without a message, shows the generic login-failed
                    // text.
                    backToLogin(respone == null || TextUtils.isEmpty(respone.getMessage()) ? "登录失败" : respone.getMessage());
                    return;
                }
                // The token is saved before the main screen opens, so the requests it makes can
                // carry it.
                UserConfigConstant.setToken(respone.getData().getApi_token());
                UserInfoManager.getInstance().setUserInfoBean(respone.getData());
                startActivity(new Intent(WXEntryActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    private void backToLogin(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // The login screen is started again, so the user can retry.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
