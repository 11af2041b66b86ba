/*
 * Shows a web page in a WebView, with a title bar, back and close buttons and a progress bar.
 * onCreate reads the "title" and "url" extras, using the class's simple name when the title is
 * empty. initViews then configures the settings, attaches the listeners and loads the URL. Links
 * that contain "actionType" are caught. A questionnaire link sends a broadcast, and a link with
 * "actionId" opens the main screen, broadcasts a room type and closes this activity. Plain http or
 * https links load in place below API 26 and go to an outside viewer from API 26 up. Page start
 * and end are reported on resume and pause, and the WebView is torn down on destroy.
 */
package com.hi.pejvv.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.debug.LogManager.Logger2;
import com.hi.pejvv.receiver.BaseActReceiver;
import com.hi.pejvv.util.BroadCastUtils;
import com.umeng.analytics.MobclickAgent;

public class WebActivity extends AppCompatActivity{

    private WebView webView;
    private String title, url;
    private TextView titleView;
    private LinearLayout backLayout;
    private ProgressBar progressBar;
    private Context context;
    private ImageView closeButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        context = this;
        title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            // The fallback title is also used as the page name sent in onResume and onPause.
            title = getClass().getSimpleName();
        }
        url = getIntent().getStringExtra("url");
        initViews();
    }

    protected void initViews() {
        backLayout = (LinearLayout)findViewById(R.id.common_title_go_back_layout);
        titleView = (TextView)findViewById(R.id.common_title_view);
        webView = (WebView)findViewById(R.id.agreement_web_view);
        closeButton = (ImageView)findViewById(R.id.common_title_close);
        progressBar = (ProgressBar)findViewById(R.id.actAgreementPb);
        titleView.setText(title);
        // Settings are applied before the listeners are attached and before loadUrl, so the first
        // page load already uses them.
        configWebSettings();
        initListeners();
        loadUrl();
    }

    protected void initListeners(){
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back moves through the WebView's history first and closes the activity only when
                // there is nothing to go back to.
                if(webView != null && webView.canGoBack()){
                    webView.goBack();
                }else {
                    finish();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger2.debug("WebViewActivity", "URL:" + url);
                boolean but = true;
                try {
                    if (url.contains("actionType")) {
                        int typeStart = url.indexOf("actionType");
                        int typeEnd = url.indexOf("&", typeStart);
                        // For example, "...?actionType=questionnaire&x=1" yields
                        // "actionType=questionnaire": the slice runs from the key to the next "&",
                        // or to the end of the URL when there is no "&".
                        String subUrl = TextUtils.substring(url, typeStart, typeEnd < 0 ? url.length() : typeEnd);
                        if (subUrl.equals("actionType=questionnaire")) {
                            // No return follows this broadcast, so the URL still goes through the
                            // http check below.
                            BaseActReceiver.sendQuestionnaireBroadcast(context, 4);
                        } else if (url.contains("actionId")) {
                            int idStart = url.indexOf("actionId=");
                            int idEnd = url.indexOf("&", idStart);
                            // For example, "actionId=2&k=v" yields "actionId=2", and the split
                            // gives "2" as the room type.
                            String index = TextUtils.substring(url, idStart, idEnd < 0 ? url.length() : idEnd);
                            Logger2.debug("WebViewActivity", index);
                            String[] temp = index.split("=");
                            ActivityNavigator.getInstance().openMain(context);
                            int mRoomType = 1;
                            try {
                                // A missing or non-numeric value throws here and is ignored, so
                                // the room type stays 1.
                                mRoomType = Integer.parseInt(temp[1]);
                            } catch (Exception e) {
                            }
                            // The main screen is opened first, then the room type is broadcast,
                            // and this activity closes.
                            BroadCastUtils.sendBoradCast(context, "mainRoomType", "mainRoomType", mRoomType);
                            finish();
                            return but;
                        }
                    }
                    if (url.contains("http://") || url.contains("https://")) {
                        // Below API 26 the link loads inside this WebView. From 26 up it goes to
                        // an outside viewer. If no app can take it, the exception is caught below
                        // and true is still returned, so nothing loads.
                        if (Build.VERSION.SDK_INT < 26) {
                            view.loadUrl(url);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                    } else {
                        but = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return but;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // the default handling cancels the load
                super.onReceivedSslError(view, handler, error);
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is visible while loading and hidden once progress reaches 100.
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                progressBar.setProgress(newProgress);
            }
        });

    }

    protected void loadUrl(){
        // A null or empty URL skips loading, so the WebView stays on whatever loadDataWithBaseURL
        // put there.
        if(!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 配置WebSettings
     */
    private void configWebSettings() {
        WebSettings webSettings = webView.getSettings();

        // A wide viewport together with overview mode zooms the page out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // File access is turned off, including from file: URLs.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        //设置不用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setDomStorageEnabled(true);
        //设置为true支持js
        webSettings.setJavaScriptEnabled(true);

        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //使用android里面的下载动作
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url,
                                        String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // Downloads are not handled inside the WebView; the URL is sent to any app that
                // can view it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });

        webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired with resume and pause, using the same title as the page
        // name.
        MobclickAgent.onPageStart(title);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(title);
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared after teardown, so a repeated call skips the teardown.
        if(webView != null) {
            destroyWebView(webView);
            webView = null;
        }
    }

    private void destroyWebView(WebView webView) {
        if(webView != null) {
            webView.clearAnimation();
            ViewParent parent = webView.getParent();
            // The WebView is taken out of the view hierarchy before it is destroyed. The cast
            // assumes the parent is a ViewGroup.
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            // Loading is stopped, JavaScript turned off and history cleared before destroy()
            // releases the WebView.
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }


    private class JsInterface {
        @JavascriptInterface
        public void loale() {

        }
    }


}
