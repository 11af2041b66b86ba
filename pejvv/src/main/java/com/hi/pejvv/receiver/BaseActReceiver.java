/*
 * Routes app-internal broadcasts for a screen to the application's helpers: showing a discount, a
 * prize marquee, points state, questionnaire state, closing the screen, and checking for a login
 * elsewhere. A screen calls register with itself, which records the screen and subscribes the
 * given receiver to the six actions. onReceive then prefers that recorded screen over the
 * delivered context. The static send methods are the senders, each pairing an action with its
 * extra key. unregister detaches the receiver, then resets and drops the SessionChecker.
 */
package com.hi.pejvv.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.hi.pejvv.PEApplication;
import com.hi.pejvv.debug.LogManager.Logger2;
import com.hi.pejvv.receiver.login.SessionChecker;
import com.hi.pejvv.ui.game.horserace.HorseRaceView;
import com.hi.pejvv.ui.home.help.IntegralGameFloat;
import com.hi.pejvv.util.BroadCastUtils;

public class BaseActReceiver extends BroadcastReceiver {

	/**
	 * Holds the horse-race view and home float passed through the setters below. unregister resets
	 * it and sets it to null.
	 */
	private SessionChecker helper=new SessionChecker();
	/** The screen this receiver was registered on, which its actions work on. */
	private Context registered;

	 @Override
     public void onReceive(Context received, Intent intent) {
		// Falling back to the delivered context keeps the actions working when register was not
		// used. In that case, finishActivity only acts if the delivered context is an Activity.
		final Context context = registered != null ? registered : received;

		final String action =   intent.getAction();
		if(action.equals("discountBtn")){
			int limitedType=intent.getIntExtra("limitedType", 0);
			// The limited type, 0 when the extra is missing, is stored on the room helper before
			// showDiscount runs.
			PEApplication.getInstance().getRoomHelper().setLimitedType(limitedType);
			PEApplication.getInstance().getRoomHelper().showDiscount(context);
		}else if (action.equals("horseRaceLampBroad")) {

			String horseRaceLampKey =intent
					.getStringExtra("horseRaceLampKey");
			helper.getGameController().showPrize(context, horseRaceLampKey);

		}else if (action.equals("finishActivity")) {

			// Checks isFinishing so that a screen already closing is not finished a second time.
			if(context != null && context instanceof Activity) {
				Activity activity = (Activity) context;
                if(!activity.isFinishing()){
                    activity.finish();
                }
			}

		} else if (action.equals("com.hi.pejvv.other.login.action")) {

			String deviceToken = intent.getStringExtra("deviceToken");
			// The device token from the extra goes to checkToken with its boolean argument set to
			// true.
			helper.checkToken(context,true,deviceToken);

		} else if (action.equals("finishActivity")) {
			if(context instanceof Activity) {
				Activity activity = (Activity) context;
				activity.finish();
			}
		} else if (action.equals("integralText")) {
			int integralText =intent.getIntExtra("integralText",
					0);

			Logger2.debug("grandPrixUrl","广播更新 :"+integralText);
			// setActivity is called before setState each time, so the home helper refers to the
			// screen that received this broadcast.
			PEApplication.getInstance().getHomeHelper().setActivity(context);
			PEApplication.getInstance().getHomeHelper().setState(integralText);
		} else if(action.equals("questionnaireView")){

			int questionnaireText = intent.getIntExtra("questionnaireText",
					0);

			PEApplication.getInstance().getGameHelper().setQuestionnaire(questionnaireText);

		}
     }

	public void setHomeHelp(IntegralGameFloat homeHelp) {
		helper.setHomeHelp(homeHelp);
	}


	public void setGameController(HorseRaceView gameController) {
		helper.setGameController(gameController);
	}

	/**
	 * Only this entry point records the screen; calling registerActions directly leaves registered
	 * unset.
	 */
	public void register(Context context,BroadcastReceiver receiver){
		 registered = context;
		 registerActions(context,receiver);
	}
	 public void registerActions(Context context,BroadcastReceiver receiver) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("discountBtn");
        filter.addAction("horseRaceLampBroad");
		filter.addAction("integralText");
		filter.addAction("finishActivity");
		filter.addAction("questionnaireView");
		filter.addAction("com.hi.pejvv.other.login.action");
		// Not exported, so these actions stay limited to this app.
		BroadCastUtils.registerReceiver(context, receiver, filter);

	}
	
	/**
	 * The senders and registerActions share these action strings. Changing one without the other
	 * stops delivery.
	 */
	public static void sendDiscountBroadcast(Context context,int limitedType){
		BroadCastUtils.sendBoradCast(context, "discountBtn","limitedType", limitedType);
	}
	
	
	public static void sendHorseRaceLampBroadcast(Context context,String broadcastMsg){
		BroadCastUtils.sendBoradCast(context, "horseRaceLampBroad","horseRaceLampKey", broadcastMsg);
	}

	public static void sendFinishActivityBroadcast(Context context){
		BroadCastUtils.sendBoradCast(context, "finishActivity");
	}

	public static void sendIntegralBroadcast(Context context,int integral){
		BroadCastUtils.sendBoradCast(context, "integralText","integralText", integral);
	}

	public static void sendQuestionnaireBroadcast(Context context,int questionnaire){
		BroadCastUtils.sendBoradCast(context,"questionnaireView","questionnaireText",questionnaire);
	}
	
	/**
	 * Either argument may be null. The helper is reset and dropped regardless, so branches that
	 * use helper must not run after this call.
	 */
	public void unregister(Context context,BroadcastReceiver reciver){
		if(context!=null&&reciver!=null){
			context.unregisterReceiver(reciver);
		}
		if(helper!=null){
			helper.reset();
			helper=null;
		}
	
	}



}
