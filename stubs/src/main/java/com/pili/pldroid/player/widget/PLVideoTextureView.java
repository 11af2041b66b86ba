// Stand-in for PLDroidPlayer's PLVideoTextureView (not served by any registry). It decodes and
// shows nothing: setVideoPath prepares the path and reports onPrepared; once start() has been
// asked for, a prepared path plays, reporting the first frame (onInfo 3) and, unless the options
// mark a live stream, completion. Listeners are called on the main thread.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;

public class PLVideoTextureView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AVOptions options = new AVOptions();
    private PLOnCompletionListener completionListener;
    private PLOnInfoListener infoListener;
    private PLOnPreparedListener preparedListener;
    private PlayerState state = PlayerState.IDLE;
    private boolean playWanted, firstFrameShown;

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    /** Nothing is drawn, so the aspect ratio changes nothing. */
    public void setDisplayAspectRatio(int ratio) {
    }

    /** Nothing is drawn, so the orientation changes nothing. */
    public void setDisplayOrientation(int degree) {
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        completionListener = listener;
    }

    /** The stand-in meets no errors. */
    public void setOnErrorListener(PLOnErrorListener listener) {
    }

    /** The stand-in buffers nothing. */
    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
    }

    /** The stand-in has no video size. */
    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setVideoPath(String path) {
        handler.removeCallbacksAndMessages(null);
        state = PlayerState.PREPARING;
        firstFrameShown = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                state = PlayerState.PREPARED;
                if (preparedListener != null) preparedListener.onPrepared(0);
                if (playWanted) play();
            }
        });
    }

    public void start() {
        playWanted = true;
        if (state == PlayerState.PREPARED || state == PlayerState.PAUSED) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    play();
                }
            });
        }
    }

    private void play() {
        if (!playWanted) return;
        state = PlayerState.PLAYING;
        if (!firstFrameShown) {
            firstFrameShown = true;
            if (infoListener != null) infoListener.onInfo(3, 0);
            if (options.getInteger("live-streaming", 0) != 1) {
                state = PlayerState.COMPLETED;
                if (completionListener != null) completionListener.onCompletion();
            }
        }
    }

    public void pause() {
        playWanted = false;
        if (state == PlayerState.PLAYING) state = PlayerState.PAUSED;
    }

    public void stopPlayback() {
        handler.removeCallbacksAndMessages(null);
        playWanted = false;
        state = PlayerState.IDLE;
    }

    public PlayerState getPlayerState() {
        return state;
    }
}
