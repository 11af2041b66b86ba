/*
 * Logs the user out by clearing session state on a background thread while the caller moves
 * straight to the invite-code screen. The worker and the navigation run concurrently, so the next
 * screen may open before clearing ends.
 */
package com.hi.pejvv.util;

import android.app.Activity;
import android.content.Context;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.net.client.CacheUtils;
import com.hi.pejvv.volley.callback.RequestManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

public class LogOutApp {

    public void clear(final Context context,int logOutType) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Resets the shared token and game, recording and update flags so later code
                    // sees a logged-out state.
                    AppConfig.userToken = "";
                    AppConfig.isGameOver=false;

                    AppConfig.isRecording = false;
                    AppConfig.isUpdating = false;

                    RequestManager.getInstance().clearCookies(UIUtils.getContext());

                    // 清空Preferences中的记录
                    PreTemp.clearAllValue(UIUtils.getContext());

                    //用户登出
                    UMGameAgent.onProfileSignOff();
                    MobclickAgent.onProfileSignOff();

                    // Unbinds push alias and tags keyed by the current user id, which must still
                    // be set at this point.
                    JPushInterface.deleteAlias(UIUtils.getContext(), UserSession.userId);
                    JPushInterface.deleteTags(UIUtils.getContext(), UserSession.userId, null);

                    JAnalyticsInterface.detachAccount(null);

                    //清理缓存
                    CacheUtils.clear();
                }
            }).start();
            // Only an Activity context is finished; any other context just navigates.
            if (context instanceof Activity){
                Activity activity=(Activity)context;
                activity.finish();
            }

            // Opens the invite-code screen with mode 4 without waiting for the worker thread.
            ActivityNavigator.getInstance().openInviteCode(context, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
