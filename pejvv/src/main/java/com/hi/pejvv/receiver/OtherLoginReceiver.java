/*
 * Reacts to the long-socket reconnect broadcast and detects when the account has been signed in on
 * another device. After a reconnect, with a logged-in user and a recorded lastErrorCode, onReceive
 * refreshes the cache and, one second later, re-sends REG, and also IN when the app is in the
 * background. handleOtherLogin compares a device token with the stored push token and shows a
 * blocking dialog at most once at a time. Confirming the dialog clears session data and opens the
 * invite-code screen. Both paths use the context saved by the most recent onReceive.
 */
package com.hi.pejvv.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.net.client.CacheUtils;
import com.hi.pejvv.debug.LogManager.Logger2;
import com.hi.pejvv.model.room.SocketLongSendModel;
import com.hi.pejvv.ui.login.OtherLoginDialog;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.MediaUtils;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.volley.callback.RequestManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

public class OtherLoginReceiver extends BroadcastReceiver {

    private Context context;
    /**
     * Set before the dialog is posted and cleared only in onComplete, so repeated mismatches
     * produce one dialog at a time.
     */
    private boolean loginDialogShown = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        String action = intent.getAction();

        if("com.hi.pejvv.other.long.socket.reconnect.action".equals(action)){
            final int socketType = intent.getIntExtra("socketType", -1);
            boolean isConnect = intent.getBooleanExtra("isConnected", false);
            Logger2.info("OtherLoginReceiver", "long socket reconnect 接收到广播===socketType "+socketType+" isConnect "+isConnect);
            if(isConnect){
                // A lastErrorCode of -1 counts as having no code, so nothing is re-sent.
                if(UserSession.isLogin() && AppConfig.lastErrorCode != -1){
                	CacheUtils.refresh();
                    // userId must hold a decimal number. Otherwise valueOf throws before anything
                    // is scheduled.
                    final int fcustomerId = Integer.valueOf(UserSession.userId);
                	// new Handler() ties the delayed task to the looper of the thread running
                	// onReceive. The code is read again when the task runs, not captured here.
                	new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
						    // Uses the context field, which a later broadcast within the delay may
						    // have replaced.
						    SocketLongSendModel.sendCommandLongSocketCommand(OtherLoginReceiver.this.context,fcustomerId,AppConfig.lastErrorCode,"REG");
							// 长连接使用
							if(AppConfig.isInBackground) {  // App在后台
								SocketLongSendModel.sendCommandLongSocketCommand(OtherLoginReceiver.this.context, fcustomerId, AppConfig.lastErrorCode, "IN");
							}

						}
					}, 1000);

                }

            }
        }
    }

    public void handleOtherLogin(final Activity activity, boolean isLogin, String deviceToken){
        if(isLogin){
            // With no stored token, the JPush registration ID is used. That call takes the context
            // saved by onReceive, so onReceive must have run first.
            if (TextUtils.isEmpty(AppConfig.userToken)){
                AppConfig.userToken = JPushInterface.getRegistrationID(context);

            }
            // The dialog appears only when both tokens are non-empty and differ. For example, "a1"
            // against "b2" shows it, while equal tokens or an empty one do nothing.
            if (!TextUtils.isEmpty(deviceToken) && !TextUtils.isEmpty(AppConfig.userToken)&& !deviceToken.equals(AppConfig.userToken)) {
                if(!loginDialogShown) {
                    loginDialogShown = true;
                    // The flag is set on the calling thread, and the dialog itself is built on the
                    // UI thread.
                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showOtherLoginDialog(activity);
                        }
                    });
                }
            }

        }
    }

    public void showOtherLoginDialog(Context context) {
        // For a non-Activity context nothing is shown, and because the flag is already true, later
        // calls do not try again.
        if(context instanceof Activity) {
            OtherLoginDialog byBabyAlarmDialog = new OtherLoginDialog(context);
            byBabyAlarmDialog.setListener(new OtherLoginDialog.OtherLoginListener() {
                @Override
                public void onComplete() {
                    // All the sign-out steps share one try block, so an exception skips the
                    // remaining steps, including navigation, and is only printed.
                    try {
                        loginDialogShown = false;
                        new MediaUtils().controlGameBGMusic(OtherLoginReceiver.this.context, -1, 0);
                        AppConfig.userToken = "";
                        AppConfig.isGameOver = false;
                        RequestManager.getInstance().clearCookies(OtherLoginReceiver.this.context);
                        PreTemp.clearAllValue(OtherLoginReceiver.this.context);
                        UMGameAgent.onProfileSignOff();
                        MobclickAgent.onProfileSignOff();

                        CacheUtils.clear();

                        ActivityNavigator.getInstance().openInviteCode(OtherLoginReceiver.this.context, 4);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            byBabyAlarmDialog.show();
            // The dialog cannot be dismissed by the back key or an outside touch, so onComplete is
            // the only way to leave it.
            byBabyAlarmDialog.setCancelable(false);
            byBabyAlarmDialog.setCanceledOnTouchOutside(false);

        }
    }
}
