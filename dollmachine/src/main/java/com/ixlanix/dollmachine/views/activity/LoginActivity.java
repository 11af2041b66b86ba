/*
 * Startup runs as a chain of presenter callbacks. loadData asks for the config, and success or
 * failure both end in checkToken. checkToken either reveals the login button or, when a token is
 * saved, fetches the account. A good account opens MainActivity and closes this screen. An invalid
 * token is wiped and the button is shown, and the button hands login to the presenter.
 */
package com.ixlanix.dollmachine.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixlanix.dollmachine.BuildConfig;
import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.common.Base.BaseActivity;
import com.ixlanix.dollmachine.common.constant.UserConfigConstant;
import com.ixlanix.dollmachine.model.entity.ConfigBean;
import com.ixlanix.dollmachine.model.entity.UserInfoBean;
import com.ixlanix.dollmachine.presenter.LoginPresenter;
import com.ixlanix.dollmachine.presenter.base.PresenterCallbackCollection;
import com.ixlanix.dollmachine.utils.manager.ConfigManager;
import com.ixlanix.dollmachine.utils.manager.UserInfoManager;
import com.ixlanix.dollmachine.views.widget.ToolBarView;

/**
 * The launcher: loads the config, then signs in with the saved token, or else offers WeChat login.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements PresenterCallbackCollection.LoginActivity {
    private TextView tvLogin;

    @Override
    public LoginPresenter getPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void handleToolBar(ToolBarView toolBar) {
        super.handleToolBar(toolBar);
        // The shared frame is used, since setUseLayoutIdCustom stays false, but this screen shows
        // no tool bar.
        toolBar.setVisibility(View.GONE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout is already set by BaseActivity.onCreate, so the lookup finds the view.
        tvLogin = (TextView) findViewById(R.id.tvLogin);
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.doLogin();
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // The config comes first, so ConfigManager holds the pay flags and socket host before the
        // user moves on; the token check waits for its answer.
        mPresenter.getConfig();
    }

    private void checkToken() {
        String token = UserConfigConstant.getToken();
        // An empty or null saved token means no earlier login to reuse.
        if (TextUtils.isEmpty(token)) {
            tvLogin.setVisibility(View.VISIBLE);
        } else {
            // The token goes into UserInfoManager before the account request is made.
            UserInfoManager.getInstance().setToken(token);
            mPresenter.getUserInfo();
        }
    }

    @Override
    public void onConfigSuccess(ConfigBean data) {
        // A null config leaves ConfigManager as it was; the token check still runs.
        if (data != null) {
            ConfigManager.getInstance().setFakePay(data.getFake_pay());
            ConfigManager.getInstance().setMallUrl(data.getMall_url());
            ConfigManager.getInstance().setSocketServerHost(data.getSocket_server_host());
            // The version under the store's review shows no pay.
            ConfigManager.getInstance().setClosePay(TextUtils.equals(data.getAuditing_version(), BuildConfig.VERSION_NAME));
        }
        checkToken();
    }

    @Override
    public void onConfigFail(String error) {
        showToast(error);
        // A failed config doesn't block login; the token check runs on whatever ConfigManager
        // already holds.
        checkToken();
    }

    @Override
    public void onGetTokenInvalid() {
        // Clears the saved token so the next launch doesn't try it again.
        UserConfigConstant.setToken("");
        tvLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetUserInfoSuccess(UserInfoBean data) {
        UserInfoManager.getInstance().setUserInfoBeanWithoutToken(data);
        startActivity(new Intent(this, MainActivity.class));
        // Finished so that Back from MainActivity does not return to the login screen.
        finish();
    }

    @Override
    public void onGetUserInfoFail(String message) {
        // Any other failure shows its message and falls back to the login button.
        showToast(message);
        tvLogin.setVisibility(View.VISIBLE);
    }
}
