/*
 * Facade for the game room screen that builds a GameDialogHelper and an OperateButtonHelper at
 * construction, and creates the web player bridge and the surface-view player later, on demand.
 * Most methods forward to one of these helpers and do nothing while that helper is still null, so
 * initWebView or layoutWebView must run before the web methods, and initWbPlayer before the
 * surface player methods. Several methods read or set global flags in AppConfig to gate broadcasts
 * and requests. release tears down the web bridge and the player.
 */
package com.hi.pejvv.ui.game.help;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.receiver.BaseActReceiver;
import com.hi.pejvv.ui.game.listener.ClawStatusListener;
import com.hi.pejvv.ui.game.listener.GameStatusListener;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.widget.luckyDraw.RequestLuckyDraw;

public class GameController {
	private Context context;
	private String TAG = "GameOperation";
	private WebInterFaceJavaScrip webJs;
	private GameDialogHelper dialogHelper;
	private OperateButtonHelper operateButtonHelper;
	private GameWbPlayerHelper wbPlayerHelper;

	public GameController(Context context) {
		this.context = context;
		initHelpers();
	}

	private void initHelpers() {
		dialogHelper = new GameDialogHelper(context);
		operateButtonHelper = new OperateButtonHelper();
	}

	/**
	 * Status 1 sends the goPraise broadcast with type 1, and status 2 sends it with type 0. Each
	 * branch sets its AppConfig flag, so the same broadcast is not sent again until something else
	 * clears that flag. Any other status does nothing.
	 */
	public void sendPraise(int status) {
		if (!AppConfig.isRecording && status == 1) {
			BroadCastUtils.sendBoradCast(context, "goPraise", "type", 1);
			AppConfig.isRecording = true;
		} else if (!AppConfig.isShowingDialog && status == 2) {
			BroadCastUtils.sendBoradCast(context, "goPraise", "type", 0);
			AppConfig.isShowingDialog = true;
		}
	}

	/**
	 * A null button is skipped, and any exception from setEnabled is swallowed.
	 */
	public void setButtonEnabled(Button button, boolean enabled) {
		try {
			if (button != null) {
				button.setEnabled(enabled);
			}
		} catch (Exception e) {

		}
	}

	public void initWebView(Context context,WebView webView) {
		webJs = new WebInterFaceJavaScrip();
		webJs.init(context,webView);
	}

	public void setWebRoomListener(GameWebViewCallback webRoomListener) {
		if(webJs!=null){
			webJs.setWebOnRoomListener(webRoomListener);
		}
	}

	//布局webView
	public void layoutWebView(Context context,WebView webView,FrameLayout frameLayout,View titleLayout,LinearLayout operateLayout){
		// The view gets width h and height w, the reverse of the free space, because it is then
		// rotated by 270 degrees. Example: a 1080x1920 screen with a 150 px title and a 400 px
		// operate bar gives h = 1370 and w = 1080, so the view is 1370x1080, and rotateWebView(1)
		// shifts it by 145 px.
		int titleHeight = DisplayUtil.getViewHeight(titleLayout);
		int statusHeight = DisplayUtil.getStatusBarHeight(context);
		int gameOperate = DisplayUtil.getViewHeight(operateLayout);
		int h = DisplayUtil.getMobileHeight() - titleHeight - gameOperate;
		int w = DisplayUtil.getMobilleWidth();
		int screenWidth = DisplayUtil.getMobilleWidth();
		int screenHeight = DisplayUtil.getMobileHeight();
		webView.setLayoutParams(new ViewGroup.LayoutParams(h, w));
		webView.setBackgroundColor(0);
		frameLayout.addView(webView);
		// Order matters here. initWebView creates webJs, then setWebSize stores h as its width and
		// w as its height, and only then can rotateWebView compute its offset. Called earlier,
		// these would be no-ops on a null webJs.
		this.initWebView(context,webView);
		this.setWebSize(h, w); // 高,宽
		this.rotateWebView(1);
	}

	/**
	 * Only mainUrl is used. size is passed to setUrl as its type flag, which decides whether the
	 * running player is stopped first.
	 */
	public void setWebUrl(String mainUrl,String pendingUrl,int size){
		if(webJs!=null){
			webJs.setUrl(mainUrl,size);
		}
	}

	public void setWebUrlWithType(String url,int type){
		if(webJs!=null){
			webJs.setUrl(url,type);
		}
	}

	// 旋转webView
	public void rotateWebView(int type){
		// Always rotates by 270 degrees. Type 0 rescales the view and type 1 shifts it; both use
		// the size stored by setWebSize.
		if(webJs!=null){
			webJs.rotateWebView(0,270,type);
		}
	}

	// 设置WebView的大小
	public void setWebSize(int w,int h){
		if(webJs!=null){
			webJs.setWidthOrHeight(w, h);
		}
	}

	// 刷新webView
	public void reloadWeb(){
		if(webJs!=null){
			webJs.reloadWeb();
		}
	}

	public void showGuideRoom(int type) {
		if (dialogHelper != null) {
			dialogHelper.showGuideRoom(type);
		}
	}

	public PopupWindow showGameRoomStatus(int status, String value, boolean showTxt, GameStatusListener listener) {
		// An empty PopupWindow is returned only when dialogHelper is null. The helper itself
		// returns null when AppConfig.retryTimes is neither 0 nor 1.
		return dialogHelper != null ? dialogHelper.showGameRoomStatus(status, value, showTxt, listener) : new PopupWindow(context);
	}

	public void showGameStartAnim(int from) {
		if (dialogHelper != null) {
			dialogHelper.showGameStartAnim(from);
		}
	}

	public PopupWindow showClawStatus(int status,int fromType, String motey, ClawStatusListener clawStatus) {
		return dialogHelper != null ? dialogHelper.showClawStatus(status,fromType, motey, clawStatus) : new PopupWindow(context);
	}

	public void setOperateBackground(LinearLayout game_operate_main, int type) {
		if (operateButtonHelper != null) {
			operateButtonHelper.setOperateButtonBackground(game_operate_main, type);
		}
	}

	/**
	 * 请求幸运抽奖
	 */
	public static void requestLuckyDraw(Context context, int appId, RequestLuckyDraw requestLuckyDraw) {
		// appId 1 maps to source "4" and every other appId to "3". The request also carries
		// AppConfig.lastErrorCode.
		String source = appId == 1 ? "4" : "3";
		CommonRequest.getInstance().requestLuckyDraw(context, AppConfig.lastErrorCode, source, false, requestLuckyDraw);
	}

	public void requestMyInfo() {
		// Requests only while AppConfig.isUpdating is set.
		if (AppConfig.isUpdating) {
			CommonRequest.getInstance().requestGrandPrix(context, false, 1);
		}
	}

	public void registerActReceiver() {
		// Sends the integral broadcast with 1 unconditionally, while unregisterActReceiver sends 0
		// only when AppConfig.isUpdating is set.
		BaseActReceiver.sendIntegralBroadcast(context, 1);
	}

	public void unregisterActReceiver() {
		if (AppConfig.isUpdating) {
			BaseActReceiver.sendIntegralBroadcast(context, 0);
		}
	}

	public void initWbPlayer(SurfaceView wbs, SurfaceView wbs2) {
		wbPlayerHelper = new GameWbPlayerHelper(context, wbs, wbs2);
	}
	
	public void setWbPlayerUrl(String firstUrl, String secondUrl) {
		if (wbPlayerHelper != null) {
			wbPlayerHelper.startPlayback(firstUrl, secondUrl);
		}
	}

	/**
	 * 根据视频源切换
	 */
	public void switchSource(String currentUrl) {
		// Each player compares currentUrl with the url it last started and is shown only on a
		// match, so passing one of the two urls makes that player visible. Needs both initWbPlayer
		// and initWebView to have run.
		if (wbPlayerHelper != null) {
			wbPlayerHelper.setVisibleForUrl(currentUrl);
			webJs.switchWebView(currentUrl);
		}
	}

	/**
	 * 释放资源
	 */
	public void release(){
		// webJs is dropped after its release, so later web calls become no-ops. context is cleared
		// only on this path.
		if(webJs!=null){
			webJs.release();
			webJs = null;
			context = null;
		}

		if (wbPlayerHelper != null) {
			wbPlayerHelper.release();
		}
	}

}
