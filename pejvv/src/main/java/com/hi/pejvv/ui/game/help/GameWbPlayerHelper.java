/*
 * Drives the stream player on the first SurfaceView and decides whether that surface is shown.
 * startPlayback records the url it plays as currentUrl, together with a pending url.
 * setVisibleForUrl later compares a requested url against currentUrl to show or hide the surface.
 * The second SurfaceView is only stored, and release stops each player that exists.
 */
package com.hi.pejvv.ui.game.help;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import com.example.qiniuvideo.WbsPlayerHelper;
import com.hi.pejvv.debug.LogManager.Logger2;

public class GameWbPlayerHelper {
	private Context context;
	private String TAG = "GameWbPlayerHelp";
	private WbsPlayerHelper videoPlayer, secondPlayer;
	private String currentUrl = null;
	private String pendingUrl = null;
	private SurfaceView surfaceView,surfaceView2;

	public GameWbPlayerHelper(Context context, SurfaceView wbs, SurfaceView wbs1) {
		this.videoPlayer = new WbsPlayerHelper(context, wbs);
		this.context = context;
		this.surfaceView = wbs;
		this.surfaceView2 = wbs1;
	}

	/**
	 * 播放
	 */
	public void startPlayback(String url, String pendingUrl) {
		// currentUrl must be set before setVisibleForUrl is used; while it is null every url
		// compares unequal and the surface is hidden.
		this.currentUrl = url;
		this.pendingUrl = pendingUrl;
		if (videoPlayer != null) {
			videoPlayer.startPlayback(url);
		}
	}

	public void setVisibility(int visible) {
		this.surfaceView.setVisibility(visible);
	}

	/**
	 * 根据VisibleUrl进行设置
	 */
	public void setVisibleForUrl(String url) {
		try {
			if (videoPlayer != null) {
				// A null url throws here, and the catch only prints it, so visibility stays as it
				// was.
				if(url.equals(currentUrl)){
					Logger2.log("url", "显示switch url");
					surfaceView.setVisibility(View.VISIBLE);
				}else{
					Logger2.log("url", "隐藏switch url");
					surfaceView.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts another url on the same player without updating currentUrl, so setVisibleForUrl still
	 * matches the url given to startPlayback.
	 */
	public void playUrl(String url) {
		if (videoPlayer != null) {
			videoPlayer.startPlayback(url);
		}
	}

	public void release() {
		if (videoPlayer != null) {
			videoPlayer.stop();
		}
		if (secondPlayer != null) {
			secondPlayer.stop();
		}
	}

}
