/*
 * Hosts a local jsmpeg player page inside a WebView and points it at a stream url. setUrl reads
 * the player HTML from assets, injectUrl rewrites the url declaration in its player script, and
 * loadHtml loads the result and keeps a copy for reloadWeb. The object is handed to the page as a
 * JavaScript bridge, and its showSource callbacks mark that the page has reported its source. init
 * must run before any other call, setWidthOrHeight before rotateWebView, and after release the
 * object needs init again.
 */
package com.hi.pejvv.ui.game.help;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.hi.pejvv.R;
import com.hi.pejvv.debug.LogManager.Logger2;
import com.hi.pejvv.util.AsstesUtils;
import com.hi.pejvv.util.DisplayUtil;

import org.jsoup.Jsoup;

public class WebInterFaceJavaScrip {
	private Context context;
	private WebView webView;
	private String localPlayerPath = "jsmpeg-master/videoplayer.html";
	private String localPlayerPath02 = "jsmpeg-master02/videoplayer.html";
	private String assetPlayerUrl = "file:///android_asset/jsmpeg-master/videoplayer.html";
	private String assetBaseUrl = "file:///android_asset/jsmpeg-master/";
	private String assetPlayerUrl02 = "file:///android_asset/jsmpeg-master02/videoplayer.html";
	private String assetBaseUrl02 = "file:///android_asset/jsmpeg-master02/";
	private int maxRetries = 100;
	private String TAG = WebInterFaceJavaScrip.class.getSimpleName();
	/**
	 * currentUrl is the stream injected into the page, and loadedHtml is the last page loaded so
	 * reloadWeb can replay it. pendingHtml holds a page that was stored but not loaded.
	 */
	private String currentUrl, pendingUrl, loadedHtml, pendingHtml;
	private int webWidth, webHeight;
	private boolean playing;
	private GameWebViewCallback webRoomListener;
	/**
	 * Set to 1 by the showSource callbacks and reset to 0 by setUrl.
	 */
	private int sourceLoadCount, secondSourceLoadCount;
	/**
	 * Stays false until the first type-0 setUrl, which loads without stopping a previous player.
	 */
	private boolean htmlLoaded;

	public void init(Context context, WebView webView) {
		this.context = context;
		this.webView = webView;
		initJsBridge();
	}

	private void initJsBridge() {
		GameWebViewUtils.setBackground(webView, R.mipmap.webview_loading, android.R.color.transparent);
		// The object is passed under the name local_obj, the same name that release gives
		// destroyWebView.
		GameWebViewUtils.initWebView(context, webView, "local_obj", this,0,currentUrl);
	}

	public void setWidthOrHeight(int width, int height) {
		this.webWidth = width;
		this.webHeight = height;
		Logger2.log(TAG, "webView  setWidthOrHeight :" + width + "\t" + height);
	}

	public void setWebOnRoomListener(GameWebViewCallback webOnRoomListener) {
		this.webRoomListener = webOnRoomListener;
	}

	public void setUrl(String url, int type) {
		this.currentUrl = url;
		sourceLoadCount = 0;
		Logger2.log(TAG, "setUrl:" + htmlLoaded + "\t" + type);
		// A type-0 call on first use loads the page directly. Later type-0 calls, and calls of any
		// other type, first call pause, stop and destroy in the running page so the old player
		// shuts down before the new HTML replaces it.
		if (type == 0) {
			String htmlMain = AsstesUtils.readFile(localPlayerPath);
			if (!htmlLoaded) {
				injectUrl(htmlMain, 0);
				htmlLoaded = true;
			} else {
				webView.loadUrl("javascript:pause()");
				webView.loadUrl("javascript:stop()");
				webView.loadUrl("javascript:destroy()");
				injectUrl(htmlMain, 0);
			}
		} else {
			String htmlMain = AsstesUtils.readFile(localPlayerPath);
			webView.loadUrl("javascript:pause()");
			webView.loadUrl("javascript:stop()");
			webView.loadUrl("javascript:destroy()");
			injectUrl(htmlMain, 0);

		}
	}

	public void switchWebView(String url) {
		// A url that differs from currentUrl uses GONE, so the web view also gives up its layout
		// space.
		if (url.equals(currentUrl)) {
			Logger2.log("url", "显示webview播放:" + url);
			this.webView.setVisibility(View.VISIBLE);
		} else {
			Logger2.log("url", "隐藏webview播放:" + url);
			this.webView.setVisibility(View.GONE);
		}
	}

	public void setUrl(String url, String url2) { // 第一个WebView的Url,第二个WebView的Url
		// Records both urls and resets both counters, but only the first url is injected and
		// loaded.
		this.sourceLoadCount = 0;
		this.secondSourceLoadCount = 0;
		this.currentUrl = url;
		this.pendingUrl = url2;
		String htmlMain = AsstesUtils.readFile(localPlayerPath);
		Logger2.log(TAG, "setUrl:" + htmlMain);
		injectUrl(htmlMain, 0);
	}

	@JavascriptInterface
	public void showSource(String html) {
		// Called from page script on a WebView thread, not the UI thread. The count only moves
		// from 0 to 1, so repeated calls have no effect until setUrl resets it.
		if (sourceLoadCount == 0) {
			sourceLoadCount++;
		}
	}

	@JavascriptInterface
	public void showSource02(String html02) {
		if (secondSourceLoadCount == 0) {
			secondSourceLoadCount++;
		}
	}

	private void injectUrl(String htmlMain, int type) {
		// 注入url
		String main = Jsoup.parse(htmlMain).getElementById("lxpVideoPlayerScript").data().toString();
		String[] split = main.split("var");
		String cssBox = "";
		// Keeps the last segment that contains = and whose first six characters include url.
		// Example: "var a=1; var url='x';" splits into "", " a=1; " and " url='x';"; the prefix "
		// url='" contains url, so the third segment is chosen.
		for (int i = 0; i < split.length; i++) {
			if (split[i].contains("=") && split[i].substring(0, 6).contains("url")) {
				cssBox = split[i];
			}
		}
		try {
			// String.split treats cssBox as a regular expression. The HTML before and after the
			// match is joined around a freshly built url script. If this fails, for example
			// because there is no second part, onPageLoadEnd is called with type instead of
			// loading the page.
			String[] split2 = htmlMain.split(cssBox);
			String replaceHtml = split2[0] + GameWebViewUtils.buildUrlScript(currentUrl) + split2[1];
			loadHtml(replaceHtml, 0);
		} catch (Exception e) {
			e.printStackTrace();
			if (webRoomListener != null) {
				webRoomListener.onPageLoadEnd(type);
			}
		}

	}

	// 重新加载HTML
	public void reloadWeb() {
		// Does nothing beyond clearing cache and history until loadHtml has stored a page.
		GameWebViewUtils.clearCacheAndHistory(webView);
		if (!TextUtils.isEmpty(loadedHtml)) {
			GameWebViewUtils.callJavascript(webView, "destroy");
			webView.loadDataWithBaseURL(assetBaseUrl, loadedHtml, "text/html", "UTF-8", null);

		}
	}

	// 加载HTML
	private void loadHtml(String htmlPlayer, int type) {
		Logger2.log(TAG, "reloadWebView:" + type + "\n" + htmlPlayer);
		// Type 0 loads the page with the asset folder as base URL, so relative script paths in the
		// page resolve, and remembers it for reloadWeb. Type 1 only stores it as pendingHtml. In
		// every case onPageLoadStart is notified.
		if (type == 0) {
			Logger2.log(TAG, "第一个webview的线程");
			webView.loadDataWithBaseURL(assetBaseUrl, htmlPlayer, "text/html", "UTF-8", null);
			this.loadedHtml = htmlPlayer;
		} else if (type == 1) {
			this.pendingHtml = htmlPlayer;
		}
		if (webRoomListener != null) {
			webRoomListener.onPageLoadStart(type);
		}
	}

	// 做动画
	private void animateWebView(int type) {
		// Type 0 plays the bottom slide animation and clears it when it finishes.
		if (type == 0) {
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.video_webview_bottom);
			webView.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					webView.clearAnimation();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		} else if (type == 1) {
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.video_webview_top);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		}

	}

	// 旋转webView
	public void rotateWebView(int step, int angle, int type) {
		// GameController stores the free height as webWidth and the screen width as webHeight.
		float sh = webWidth;
		float sw = webHeight;
		float scaleHeight = sw / DisplayUtil.getMobilleWidth();
		Logger2.log("webView", "sw:" + sh + "\t" + "sh:" + sw + "\t" + "(sw/sh)" + sh / sw + "\t" + "（sh/sw）:" + sw / sh + "\n" +

				"scaleHeight:" + scaleHeight + "\t" +
				"scaleHeight02:" + sw / sh + "\t" +
				"scaleHeight03" + sw / (sw - sh) + "\n" +
				"(sh -sw ):" + (sw - sh) + "\t" + "scaleWidth:" + scaleHeight / 4 * 3 + "\t" + "(4/3):" + 4f / 3);
		// x is webHeight/webWidth and y is its inverse. With the 1370x1080 example, x is about
		// 0.79 and y about 1.27, which swaps the aspect ratio for type 0.
		float x = sw / sh; // 放大的比例
		float y = sh / sw; // 缩小的比例
		if (type == 0) {
			webView.setScaleX(x);
			webView.setScaleY(y);
		} else if (type == 1) {
			// The view moves left and down by half the amount webWidth exceeds the screen width,
			// which centres it after the rotation. value/2 is integer division, so an odd
			// difference drops half a pixel.
			int value = webWidth - DisplayUtil.getMobilleWidth();
			webView.setTranslationX(-(value / 2));
			webView.setTranslationY(value / 2);
		}

		// Rotation applies for every type, after any scale or shift.
		webView.setRotation(angle);
	}

	//  释放所有资源
	public void release() {

		// The page's destroy function runs first, while the WebView still exists. destroyWebView
		// is then called with the bridge name registered in init, and the fields are cleared.
		if (webView != null) {
			GameWebViewUtils.callJavascript(webView, "destroy");
		}
		GameWebViewUtils.destroyWebView(webView, "local_obj");
		this.webRoomListener = null;
		this.context = null;
		this.pendingUrl = null;
		this.currentUrl = null;
		this.webView = null;
	}
}
