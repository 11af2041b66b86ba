/*
 * Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp), whose native decoder can't run
 * on this host: a live player that shows nothing. Starting a stream reports loading and then
 * the start of play to its listener, on the main thread; an empty address is refused.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener mListener;
    private String mPlayUrl;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setRenderMode(int mode) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    public int startPlay(String playUrl, int playType) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        mPlayUrl = playUrl;
        report(TXLiveConstants.PLAY_EVT_PLAY_LOADING);
        report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        return 0;
    }

    public int stopPlay(boolean isNeedClearLastImg) {
        mPlayUrl = null;
        return 0;
    }

    private void report(final int event) {
        final String url = mPlayUrl;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null && url != null && url.equals(mPlayUrl)) {
                    mListener.onPlayEvent(event, new Bundle());
                }
            }
        });
    }
}
