/*
 * Turns the JSON notice in the noticeMessage extra into a system notification. repeated is never
 * set to true, so onReceive always goes to showDistributedNotice. That method reads body.ticker
 * and either treats body.text as nested JSON, for USER_NOTICE_BOX, or uses the body's title and
 * text directly. showNotification then posts the notification. Every notification uses id 2, so a
 * new one replaces the previous one, and tapping it sends a broadcast to NotificationReceiver.
 */
package com.hi.pejvv.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.hi.pejvv.R;
import com.hi.pejvv.debug.LogManager.Logger2;

import org.json.JSONObject;

public class ShowNotificationReceiver extends BroadcastReceiver {

	/**
	 * Only ever false here, so the first branch of onReceive is never taken.
	 */
	private boolean repeated = false;
	private String TAG ="ShowNotificationReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {

		String noticeMessage = intent.getStringExtra("noticeMessage");

		if(repeated) {
            Logger2.error(TAG, "repeat showNotification"+noticeMessage);

            String title = "";
            try{
                // A parse failure here is ignored, and the notification still appears with an
                // empty text line.
                JSONObject jsonObject = new JSONObject(noticeMessage);
                if (jsonObject.has("title")) {

                    title = jsonObject.getString("title");
                }
            }catch (Exception e){

            }


            // Request code 0 with FLAG_CANCEL_CURRENT cancels the earlier pending intent for the
            // same target before a new one is made.
            PendingIntent goodPendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    new Intent(context, NotificationReceiver.class),
                    PendingIntent.FLAG_CANCEL_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat
                    .Builder(context);
            builder.setContentTitle("我爱抓娃娃开启宝箱")
                    .setTicker(noticeMessage)
                    .setContentText(title)
                    .setContentIntent(goodPendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setDefaults(1);
            NotificationManager manager = (NotificationManager)context.getSystemService(
                    android.content.Context.NOTIFICATION_SERVICE);
            manager.notify(2,builder.build());
        }else{
            Logger2.error(TAG, "repeat showNotification=="+noticeMessage);
            showDistributedNotice(context,noticeMessage);
        }
	}
	
	
	
	public void showDistributedNotice(Context context,String noticeMessage){
        
        try {
            JSONObject newPassesJson = new JSONObject(noticeMessage);
            // getJSONObject and getString throw if a key is missing, which lands in the empty
            // catch, so no notification is shown.
            JSONObject bodyJson = newPassesJson.getJSONObject("body");
            String ticker = bodyJson.getString("ticker");
            Logger2.error(TAG, "repeat distributionNotice ticker=="+ticker);
            if ("USER_NOTICE_BOX".equals(ticker)){
        		 showServerBoxNotice(context, bodyJson, ticker);
               }else {
                // For other tickers, body.title becomes the heading, body.text the content line,
                // and the ticker string the status-bar ticker.
                String text = bodyJson.getString("text");
                String title = bodyJson.getString("title");
        		showNotification(context, ticker, title, text);
               }
        }catch (Exception e){
        }
	}
	
	public void showServerBoxNotice(Context context, JSONObject bodyJson, String ticker) {

		String title = "";
		String knowTitle = "";
		try {
			
			if("USER_NOTICE_BOX".equals(ticker)){
				title = "我爱抓娃娃开启宝箱" ;	
			}
			
			String text = bodyJson.getString("text");
			// Single quotes become double quotes so that single-quoted JSON parses. For example,
			// {'title':'Box'} becomes {"title":"Box"}.
			text =text.replace("'", "\"");
			Logger2.error(TAG, "repeat serverBoxNotice text=="+text);
			
			JSONObject textJson = new JSONObject(text);
			if (textJson.has("title")) {
				
				knowTitle = textJson.getString("title");
			}

			// The whole nested text becomes the ticker and its title becomes the content line,
			// under the fixed box heading set above.
			showNotification(context, text, title, knowTitle);
		
		} catch (Exception e) {

		}
	}
	
	
	public void showNotification(Context context,String text,String title,String knowTitle){
		
		PendingIntent goodPendingIntent = PendingIntent.getBroadcast(
				context,
				0,
				new Intent(context,NotificationReceiver.class),
				PendingIntent.FLAG_CANCEL_CURRENT);
		
		NotificationCompat.Builder builder = new NotificationCompat
				.Builder(context);
		builder.setContentTitle(title)
		.setTicker(text)
		.setContentText(knowTitle)
		.setContentIntent(goodPendingIntent)
		.setSmallIcon(R.mipmap.ic_launcher)
		.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher))
		.setDefaults(1);

		NotificationManager manager = (NotificationManager)context.getSystemService(
		  android.content.Context.NOTIFICATION_SERVICE);
		// Uses the same id 2 as the first branch of onReceive, so both replace the same
		// notification.
		manager.notify(2,builder.build());

	
	}
	
	
	

}
