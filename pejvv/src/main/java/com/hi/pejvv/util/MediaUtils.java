/*
 * Controls the music stream volume and background music. initVolume gets the AudioManager, applies
 * the stored UserSession volume and caches the maximum. The step, set and get methods then read or
 * write that value through UserSession, so the stored and system volumes move together. Background
 * music is driven by broadcasts to BGMusicBroadcastReceiver.
 */
package com.hi.pejvv.util;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.receiver.BGMusicBroadcastReceiver;

public class MediaUtils {

    /**
     * Set by initVolume or lazily by getMediaVolume; setMediaVolume needs it to be set already.
     */
    public AudioManager audioManager;
    /**
     * Read from the system in initVolume; it stays 0 until then, which would cap increases at 0.
     */
    public int maxVolume;
    //设置音量步数
    public int stepVolume = 2;

    /**
     * 初始化音量大小
     */
    public void initVolume() {
        if (audioManager != null) {
            audioManager = null;
        }
        //读取存入的音量值，设置到当前音乐音量设置
        audioManager = (AudioManager) UIUtils.getContext().getSystemService(Context.AUDIO_SERVICE);
        // Restores the stored volume silently; no UI flag is passed here.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, UserSession.volumeNumber, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 增大音量
     */
    public void addMediaVolume(Context context, int currentVolume) {
        // Steps up by stepVolume; with current 14, step 2 and max 15, the result is clamped to 15.
        int resultValue = stepVolume + currentVolume;

        // Turns off UserSession's volume flag before raising the volume.
        if (UserSession.isVolume) {
            UserSession.setVolumeEnabled(context, false);
        }

        if (resultValue >= maxVolume)
            resultValue = maxVolume;

        setMediaVolume(context, resultValue, 0);
    }

    /**
     * 减小音量
     */
    public void cutMediaVolume(Context context, int currentVolume) {
        // With current 1 and step 2 the result -1 is clamped to 0.
        int resultValue = currentVolume - stepVolume;

        if (resultValue <= 0)
            resultValue = 0;

        setMediaVolume(context, resultValue, 0);
    }

    /**
     * 设置音量大小
     *
     * @param audioManagerFlag 0显示音量界面，其他不显示
     */
    public void setMediaVolume(Context context, int value, int audioManagerFlag) {

        // Stores the value before applying it, so the saved setting changes even when the system
        // call fails.
        UserSession.setVolumeNumber(context, value);

        if (audioManagerFlag == 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }

    /**
     * 获取当前音量大小
     */
    public int getMediaVolume(Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        int resultValue = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // A zero reading is not stored, so a muted stream returns the last stored nonzero value.
        if (resultValue > 0) {
            UserSession.setVolumeNumber(context, resultValue);
        }

        return UserSession.volumeNumber;
    }

    public void controlGameBGMusic(Context context, int bgMusicType, int operationType) {
        if (context != null) {
            Intent intent = new Intent();
            String action = "";
            // 1 opens (with the music type as an extra), 0 closes, 2 pauses, 3 resumes; other
            // codes send the broadcast with an empty action.
            if (operationType == 1) {
                action = BGMusicBroadcastReceiver.OPEN_ACTION;
                intent.putExtra("bgMusicType", bgMusicType);
            } else if (operationType == 0) {
                action = BGMusicBroadcastReceiver.CLOSE_ACTION;
            } else if (operationType == 2) {
                action = BGMusicBroadcastReceiver.PAUSE_ACTION;
            } else if (operationType == 3) {
                action = BGMusicBroadcastReceiver.RESUME_ACTION;
            }
            intent.setAction(action);
            context.sendBroadcast(intent);
        }
    }
}
