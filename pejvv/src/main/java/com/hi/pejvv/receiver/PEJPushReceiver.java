/*
 * Receives a broadcast and reads its extras without using them, so it has no visible effect.
 */
package com.hi.pejvv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PEJPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		intent.getExtras();
	}
}
