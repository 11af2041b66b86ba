/*
 * Shows one mall page in a WebView. handleIntent chooses a title and a URL path from the type
 * extra. handleToolBar then puts that title on the bar, and initView loads the mall base URL, the
 * path and the saved token joined into one string. Both fields are read by those later steps, so
 * they must be set before the tool bar and the view are built. Back first walks the page's own
 * history before it leaves the screen.
 */
package com.ixlanix.dollmachine.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.common.Base.BaseActivity;
import com.ixlanix.dollmachine.common.constant.Constant;
import com.ixlanix.dollmachine.common.constant.UserConfigConstant;
import com.ixlanix.dollmachine.presenter.base.BasePresenter;
import com.ixlanix.dollmachine.utils.manager.ConfigManager;
import com.ixlanix.dollmachine.views.widget.ToolBarView;

/**
 * A page of the mall: key_mine_webview_type names which (my dolls, my orders, my addresses),
 * opened with the user's token.
 */
public class WebViewActivity extends BaseActivity {
    private WebView mWebView;

    private String mTitle;
    private String mPath;

    @Override
    public BasePresenter getPresenter() {
        // Returns no presenter; this screen has no presenter logic.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // equals is called on the constants, so a missing extra (null) does not throw. Any type
        // other than the order or the address constant falls to the dolls page.
        String type = intent.getStringExtra(Constant.KEY_MINE_WEBVIEW_TYPE);
        if (Constant.MINE_ORDER.equals(type)) {
            mTitle = "我的订单";
            mPath = Constant.URL_MINE_ORDER;
        } else if (Constant.MINE_ADDRESS.equals(type)) {
            mTitle = "我的收货地址";
            mPath = Constant.URL_MINE_ADDRESS;
        } else {
            mTitle = "我的娃娃";
            mPath = Constant.URL_MINE_MYWAWA;
        }
    }

    @Override
    protected void handleToolBar(ToolBarView toolBar) {
        super.handleToolBar(toolBar);
        toolBar.setTitleText(mTitle);
        toolBar.setBackPressed(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mWebView = (WebView) findViewById(R.id.webView);
        // Scripts and DOM storage are enabled so that the loaded pages can use them.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        // The token is appended directly after the path, with no separator added here, so each
        // path constant must end where the token belongs.
        mWebView.loadUrl(ConfigManager.getInstance().getMallUrl() + mPath + UserConfigConstant.getToken());
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages visited inside the WebView. The activity closes only
        // when that history is empty.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
