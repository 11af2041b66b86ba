/*
 * Plays, stops, pauses and resumes looping background music in response to app broadcasts, and
 * mutes or restores the music stream when the ringer mode changes. onReceive dispatches on the
 * action. OPEN reads bgMusicType from the extras and calls playMusic, which releases any current
 * player before creating a new one from a raw resource. The player lives in this receiver
 * instance, so close, pause and resume only affect a player started through the same instance.
 * Ringer handling needs setAudioManager to have supplied an AudioManager first.
 */
package com.hi.pejvv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

import com.hi.pejvv.R;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.debug.LogManager.Logger2;

public class BGMusicBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Any other value, including the -1 default when the extra is missing, leaves the resource id
	 * at 0 in playMusic.
	 */
	public static final int IN_GAME_MUSIC_TYPE = 1001;
	public static final int EMPTY_GAME_MUSIC_TYPE = 1002;

	public static String OPEN_ACTION = "com.hi.pejvv.music.open.Action";
	public static String CLOSE_ACTION = "com.hi.pejvv.music.close.Action";
	public static String PAUSE_ACTION = "com.hi.pejvv.music.pause.Action";
	public static String RESUME_ACTION = "com.hi.pejvv.music.resume.Action";

	private int bgMusicType;

	/**
	 * There is only ever one player. stopMusic releases it and sets it to null, so later checks
	 * see that no player exists.
	 */
	private MediaPlayer mediaPlayer;
	private Context context;
	private AudioManager audioManager;

    @Override
	public void onReceive(final Context context, Intent intent) {

		// Saved so that playMusic can create the player with it.
		this.context = context;
		String action = intent.getAction();

		if (OPEN_ACTION.equals(action)) {

			bgMusicType = intent.getIntExtra("bgMusicType", -1);
			playMusic(bgMusicType);

		} else if (CLOSE_ACTION.equals(action)) {

			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				stopMusic();
			}

		} else if (PAUSE_ACTION.equals(action)) {

			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}

		} else if (RESUME_ACTION.equals(action)) {

			// Only starts a player that exists and is not currently playing, which covers one that
			// was paused. A stopped player has already been set to null.
			if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
				mediaPlayer.start();
			}

		}
		
		
        // This check is separate from the action dispatch above, so it runs independently of it.
        // The mode is read fresh from the system service, but the changes are applied through the
        // stored audioManager.
        if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
            int ringerMode = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
            
             
            if(audioManager!=null){
				switch (ringerMode) {
				case AudioManager.RINGER_MODE_SILENT:
					if (audioManager!=null){
						// AudioManager's ADJUST_MUTE and ADJUST_UNMUTE constants are -100 and 100.
						// Before API 23, setStreamMute is used instead. The volume is also set to
						// 0 afterwards.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  
							audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, -100, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
						} else {  
							audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);  
						}
					}
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

					Logger2.info("musicBroadCast","main musicReceiver 媒体音乐 静音模式");

					break;
				case AudioManager.RINGER_MODE_VIBRATE:
					if (audioManager!=null){
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  
							audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, -100, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
						} else {  
							audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);  
						}
					}
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

					Logger2.info("musicBroadCast","main musicReceiver 媒体音乐 震动模式");

					break;
				case AudioManager.RINGER_MODE_NORMAL:

					if (audioManager!=null){
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  
							audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, 100, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
						} else {  
							audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);  
						} 
					}
					// Normal mode restores the level kept in UserSession.volumeNumber rather than
					// a fixed level.
					int volumeNumber = UserSession.volumeNumber;  
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeNumber, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);  

					Logger2.info("musicBroadCast","main musicReceiver 媒体音乐 普通模式");

					break;
				default:
				}
			}
            

        }
				
	}
	
	public void setAudioManager(AudioManager audioManager) {
		this.audioManager = audioManager;
	}

	protected void playMusic(int musicType) {
		try {
			// Any previous player is released first so that only one track plays at a time.
			System.gc();
			stopMusic();
			int bgMusicId = 0;

			if (musicType == IN_GAME_MUSIC_TYPE) {
				// Math.random()*10 truncates to a value from 0 to 9. Even values pick the first
				// track and odd values the second, so each is chosen about half the time. For
				// example, 0.37 gives 3, which is odd, so in_game_music2 plays.
				int random = (int) (Math.random() * 10);
				Logger2.info("musicBroadCast",
						"BGMusic random==" + random);
				if (random % 2 == 0) {
					bgMusicId = R.raw.in_game_music;
				} else {
					bgMusicId = R.raw.in_game_music2;
				}
			} else if (musicType == EMPTY_GAME_MUSIC_TYPE) {
				bgMusicId = R.raw.empty_game_music;
			}

			// If creation returns null, the isPlaying call throws and the catch below only prints
			// the error, so no music plays.
			mediaPlayer = MediaPlayer.create(context, bgMusicId);
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = MediaPlayer.create(context, bgMusicId);
			}
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
				}
			});
			// The track loops until stopMusic or a pause; the empty completion listener does
			// nothing.
			mediaPlayer.setLooping(true);
			// Plays at half the stream volume on both channels.
			mediaPlayer.setVolume(0.5f, 0.5f);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void stopMusic() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

}
