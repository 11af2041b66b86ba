/*
 * Receives Umeng push messages and hands each message body to ShowNotificationReceiver through an
 * AlarmManager broadcast. Depending on useJsonBody, onMessage either forwards the raw body or
 * parses it as JSON and forwards only text whose ticker is USER_NOTICE_BOX.
 */
package com.hi.pejvv.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.hi.pejvv.receiver.ShowNotificationReceiver;
import com.umeng.message.UmengMessageService;

import org.json.JSONObject;

public class GameRoomPushIntentService extends UmengMessageService {

    /**
     * Fixed at false here, so onMessage forwards the body string without parsing it.
     */
    private boolean useJsonBody = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        String message = "";
        try {
            message = intent.getStringExtra("body");
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        try {
            if (useJsonBody) {
                JSONObject info = new JSONObject(message).getJSONObject("body");
                if ("USER_NOTICE_BOX".equals(info.getString("ticker"))) {
                    // Single quotes become double quotes so the text can later be parsed as JSON.
                    scheduleNotification(context, info.getString("text").replace("'", "\""));
                }
            } else {
                scheduleNotification(context, message);
            }
        } catch (Exception e) {

        }
    }


    public void scheduleNotification(Context context, String message) {

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Intent intent = new Intent(context, ShowNotificationReceiver.class);
        intent.putExtra("noticeMessage", message);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so a newer message
        // replaces the extra of one not yet delivered.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.currentThreadTimeMillis(),
                pendingIntent);


    }

    public String getDeviceToken(JSONObject message) {
        try {
            String text = message.getString("text").replace("'", "\"");
            JSONObject jsBody = new JSONObject(text);

            // Any parse failure or missing key falls through to the empty-string return.
            return jsBody.getString("deviceToken");
        } catch (Exception ex) {
        }
        return "";
    }
}
