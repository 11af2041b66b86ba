/*
 * Handler for the main game room activity that keeps only a weak reference to it, so queued
 * messages do not keep a finished activity in memory. Messages that arrive after the activity is
 * collected are dropped. MSG_GAME_START and MSG_GAME_RESULT are the codes it switches on.
 */
package com.hi.pejvv.ui.game.help;

import android.os.Handler;
import android.os.Message;

import com.hi.pejvv.ui.game.MainGameRoomActivity;

import java.lang.ref.WeakReference;

public class GameRoomHandler extends Handler {
	// 保持对活动的弱引用
	private MainGameRoomActivity activity;
	private WeakReference<MainGameRoomActivity> activityRef;
	public static final int MSG_GAME_START = 0x001;
	public static final int MSG_GAME_RESULT = 0x002;

	public GameRoomHandler(MainGameRoomActivity activity) {
		super();
		activityRef = new WeakReference<MainGameRoomActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Once the activity has been collected, the message is ignored.
		if (activityRef.get() == null) {
			activity = null;
			return;
		}
		switch (msg.what) {
		case MSG_GAME_START:
			break;
		case MSG_GAME_RESULT:

			break;
		}
	}
}
