/*
 * Static helpers that set up, drive and tear down a WebView hosting a game page. initWebView
 * enables JavaScript, DOM storage and file access, registers the given JavaScript bridge, and
 * clears old cache and history. It installs a GameWebViewClient and picks zoom and layer type from
 * screen density, SDK level and SystemModel. After setup, callers drive the page with
 * callJavascript, setResumeOrPause and setLayoutSize. destroyWebView undoes the setup, and
 * setWindowManager patches a static WindowManager reference kept inside older WebView internals by
 * reflection.
 */
package com.hi.pejvv.ui.game.help;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.util.SystemModel;

import java.lang.reflect.Field;

public class GameWebViewUtils {

    public static final int RENDER_SOFTWARE = 1;
    /**
     * These values equal View.LAYER_TYPE_SOFTWARE and View.LAYER_TYPE_HARDWARE, so they can be
     * passed straight to setLayerType.
     */
    public static final int LAYER_SOFTWARE = 1;
    public static final int LAYER_HARDWARE = 2;

    /**
     * The context is cast to Activity to read display metrics, so a non-Activity context throws
     * ClassCastException; jsName is the global name the page uses to reach the bridge object.
     */
    public static void initWebView(Context context, WebView webView, String jsName,
                                   WebInterFaceJavaScrip mWebInterFaceJavaScrip, int webViewCallBack, String url) {
        //noinspection deprecation
        final WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);//设置使用够执行JS脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //与js交互
        webView.addJavascriptInterface(mWebInterFaceJavaScrip, jsName);
        webView.addJavascriptInterface(mWebInterFaceJavaScrip, jsName);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Runs before the client is set and before any load, so the first page always comes from
        // the network.
        clearCacheAndHistory(webView);
        webView.setWebViewClient(new GameWebViewClient(webViewCallBack, url));

        //自适应字体
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Standard density buckets map to zoom: 240 (hdpi), 320 (xhdpi) and TV go FAR, 160 (mdpi)
        // goes MEDIUM, 120 (ldpi) goes CLOSE, and any other density, such as 480, falls back to
        // MEDIUM.
        int mDensity = metrics.densityDpi;

        if (mDensity == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }

        //允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, this mode lets an HTTPS page load some HTTP subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        LogManager.Logger2.debug("GameWebView", "webview:" + Build.VERSION.SDK_INT);

        // When SystemModel.isSystemModelWebView() is true, software layers are forced whatever the
        // SDK; otherwise KitKat and later get hardware layers and high render priority.
        if (!SystemModel.isSystemModelWebView()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //硬件加速来渲染
                webView.setLayerType(LAYER_HARDWARE, null);
            } else {
                webView.setLayerType(LAYER_SOFTWARE, null);
            }
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        } else {
            webView.setLayerType(LAYER_SOFTWARE, null);
        }
    }

    /**
     * Clearing with true also removes disk-cached files, not only the in-memory cache.
     */
    public static void clearCacheAndHistory(WebView mWebView) {
        mWebView.clearCache(true);
        mWebView.clearHistory();
    }

    public static void setBackground(WebView webView, int resId, int colorId) {
        // setBackgroundResource runs last, so its drawable becomes the view's background in place
        // of the color set just before.
        webView.setBackgroundColor(colorId);
        webView.setBackgroundResource(resId);
    }

    /**
     * webview 恢复或暂停
     */
    public static void setResumeOrPause(WebView webView, String webViewMessageId) {
        try {
            // Only the exact string "onResume" resumes; any other value, such as "onPause" or "",
            // pauses. Any exception is rethrown as a RuntimeException that carries only its
            // message.
            if (webViewMessageId.equals("onResume")) {
                webView.onResume();
            } else {
                webView.onPause();
            }
        } catch (Exception e) {
            throw new RuntimeException("GameWebViewUtils方法中 setOnPause 方法  设置开始暂停异常" + e.getMessage());
        }
    }

    /**
     * @param functionName 执行js方法
     */
    public static void callJavascript(WebView mWebView, String functionName) {
        try {
            // A name such as "startGame" becomes "javascript:startGame()", so the function is
            // called with no arguments.
            mWebView.loadUrl("javascript:" + functionName + "()");
        } catch (Exception e) {
            throw new RuntimeException("webview加载异常");
        }
    }

    /**
     * @param url 网页
     */
    public static String buildUrlScript(String url) {
        // For url "game.html" the result is " url = 'game.html';\n", a JavaScript assignment to a
        // variable named url.
        StringBuffer sb = new StringBuffer();
        sb.append(" url = '");
        sb.append(url).append("';\n");
        return sb.toString();
    }

    public static void setLayoutSize(int width, int height, WebView mWebView) {
        // FrameLayout params with zero margins, so the size applies edge to edge inside the
        // parent.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.setMargins(0, 0, 0, 0);
        mWebView.setLayoutParams(params);
    }

    /**
     * A null webView makes this a no-op. The view is detached from its parent first and destroy()
     * is called last, after loading stops and the bridge, clients and settings are switched off.
     */
    public static void destroyWebView(WebView webView, String jsName) {
        if (webView != null) {
            webView.clearAnimation();
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();

            webView.getSettings().setJavaScriptEnabled(false);

            webView.removeJavascriptInterface(jsName);
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearView();
            webView.clearFormData();
            webView.clearFocus();
            webView.removeAllViews();

            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(false);
            settings.setAllowFileAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setDomStorageEnabled(false);
            settings.setLoadsImagesAutomatically(false);
            settings.setRenderPriority(WebSettings.RenderPriority.NORMAL);
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            // Loading about:blank after the clients are removed replaces the current page's
            // content before destroy.
            webView.loadUrl("about:blank");
            // Only on API 11 through 16 does this remove, via reflection, an interface the
            // platform registers under searchBoxJavaBridge_; failures are printed and ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    webView.getClass()
                            .getMethod("removeJavascriptInterface", String.class)
                            .invoke(webView, "searchBoxJavaBridge_");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogManager.Logger2.debug("webiew", "清理了缓存");
            webView.destroy();
        }
    }

    /**
     * 通过反射替换 WebView 内部配置回调持有的 WindowManager
     */
    public static void setWindowManager(WindowManager windowManager) {
        // Up to KitKat the static sConfigCallback is reached through WebView.mWebViewCore and its
        // mBrowserFrame field types. Later releases look up android.webkit.BrowserFrame by name. A
        // missing field, class or null callback leaves things unchanged, because these exceptions
        // are swallowed.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            try {
                Field webViewCoreField = WebView.class.getDeclaredField("mWebViewCore");
                Field mBrowseFrameField = webViewCoreField.getType().getDeclaredField("mBrowserFrame");
                Field sConfigCallbackField = mBrowseFrameField.getType().getDeclaredField("sConfigCallback");
                if (!sConfigCallbackField.isAccessible()) {
                    sConfigCallbackField.setAccessible(true);
                }

                // sConfigCallback is static, so get(null) reads it without any instance; it stays
                // null until the platform has created it.
                Object actualConfigCallback = sConfigCallbackField.get(null);
                if (null == actualConfigCallback) {
                    return;
                }
                Field sWindowManagerField = sConfigCallbackField.getType().getDeclaredField("mWindowManager");
                if (!sWindowManagerField.isAccessible()) {
                    sWindowManagerField.setAccessible(true);
                }
                // Overwrites the WindowManager held by the shared callback, so every WebView using
                // that callback sees the new reference.
                sWindowManagerField.set(actualConfigCallback, windowManager);
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }
        } else {
            try {
                //获取BrowserFrame 得其configCallback对象
                Class<?> clazz = Class.forName("android.webkit.BrowserFrame");
                Field sConfigCallbackField = clazz.getDeclaredField("sConfigCallback");
                if (null == sConfigCallbackField) {
                    return;
                }
                if (!sConfigCallbackField.isAccessible()) {
                    sConfigCallbackField.setAccessible(true);
                }
                Object sConfigCallback = sConfigCallbackField.get(null);
                if (null == sConfigCallback) {
                    return;
                }
                //注入windowManage
                Field mWindowManager = sConfigCallbackField.getType().getDeclaredField("mWindowManager");
                if (!mWindowManager.isAccessible()) {
                    mWindowManager.setAccessible(true);
                }
                mWindowManager.set(sConfigCallback, windowManager);
            } catch (NoSuchFieldException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }
}
