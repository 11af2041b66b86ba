/*
 * Shows the registration user agreement, a fixed web page, in a WebView below a titled header.
 * initView sets the layout and the URL, and initListener finds the views, sets the title and
 * configures the WebView. initData wires the back button and the page callbacks, and initArgs
 * loads the page, so it relies on url and webView already being set by the earlier steps. A
 * loading dialog is shown as each page starts and dismissed when it finishes, and the Back key
 * steps through the WebView's history before leaving the screen.
 */
package com.hi.pejvv.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.base.BaseActivity;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.widget.LoadDialog;

public class AgreementActivity extends BaseActivity {

    private LinearLayout backLayout;
    private TextView titleView;
    private WebView webView;

    private String url;
    private Context context;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_agreement);
        context = this;
        // Set here rather than read from the intent, so every launch shows the same page.
        url = "http://service.example/mobile/agreement/registerAgreement";
    }

    @Override
    protected void initListener() {
        backLayout = (LinearLayout) findView(R.id.common_title_go_back_layout);
        titleView = (TextView) findView(R.id.common_title_view);
        webView = (WebView) findView(R.id.agreement_web_view);
        titleView.setText("用户协议");
        initReceivers();
    }

    @Override
    protected void initData() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgreementActivity.this.finish();
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadDialog.dismiss(context);
                    }
                });
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadDialog.show(context);
                    }
                });
            }
        });
    }

    @Override
    protected void initArgs(Bundle bundle) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Enables JavaScript and fits the page to the screen width with a wide viewport, overview mode
     * and a single-column layout. It also turns off the cache, so the agreement is fetched fresh
     * on every load.
     */
    private void initReceivers() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are not saved here; the URL is handed to whichever app handles
                // ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            // With no page history left, Back falls through to the superclass handling.
            return super.onKeyDown(keyCode, event);
        }
        // Keys other than Back return false without reaching the superclass.
        return false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView = null;
        }
    }
}
