/*
 * Keeps one MediaPlayer, created from the app context on the first start and set to loop. pause
 * and resume act only when a player exists and its playing state differs. release frees it, so a
 * later start creates a new one. Every method is synchronized on the manager, so calls from
 * different threads never interleave.
 */
package com.ixlanix.dollmachine.utils.manager;

import android.media.MediaPlayer;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.common.Base.BaseApp;

/**
 * The doll room's background music, played in a loop.
 */
public class MediaManager {
    private MediaPlayer mMediaPlayer;

    public synchronized void start() {
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(BaseApp.getInstance(), R.raw.bgm);
            // create answers null when the sound can't be played
            if (mMediaPlayer == null) {
                return;
            }
            mMediaPlayer.setLooping(true);
        }
        mMediaPlayer.start();
    }

    public synchronized void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public synchronized void resume() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    public synchronized void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
