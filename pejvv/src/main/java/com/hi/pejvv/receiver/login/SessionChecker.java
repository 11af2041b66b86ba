/*
 * Compares a token reported by the server with the local AppConfig.userToken and, on a mismatch,
 * forces the user through a login dialog that cannot be dismissed. checkToken posts
 * showLoginDialog to the UI thread. The loginDialogShowing flag it sets is cleared only by the
 * dialog's onComplete, so further mismatches before then open no second dialog. The game view and
 * help float are only stored and returned.
 */
package com.hi.pejvv.receiver.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.ui.game.horserace.HorseRaceView;
import com.hi.pejvv.ui.home.help.IntegralGameFloat;
import com.hi.pejvv.ui.login.OtherLoginDialog;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.LogOutApp;
import com.hi.pejvv.util.MediaUtils;

public class SessionChecker {
    private HorseRaceView gameController;
    private IntegralGameFloat homeHelp;
    private boolean loginDialogShowing;

    public IntegralGameFloat getHomeHelp() {
        return homeHelp;
    }

    public void setHomeHelp(final IntegralGameFloat homeHelp) {
        this.homeHelp = homeHelp;
    }

    public HorseRaceView getGameController() {
        return gameController;
    }

    public void setGameController(final HorseRaceView gameController) {
        this.gameController = gameController;
    }

    public void reset() {
    }

    /* Shows the login dialog once when the server reports a token other than the local one. */
    public void checkToken(final Context context, boolean tokenEnabled, String remoteToken) {
        if (tokenEnabled) {
            if (TextUtils.isEmpty(AppConfig.userToken)) {
            }
            // Both tokens must be non-empty, so a missing token on either side never counts as a
            // mismatch.
            if (!TextUtils.isEmpty(remoteToken) && !TextUtils.isEmpty(AppConfig.userToken)) {
                if (!remoteToken.equals(AppConfig.userToken)) {
                    // The flag is set on the calling thread before the post, so a second mismatch
                    // that arrives before the dialog appears returns here instead of queuing
                    // another dialog.
                    if (loginDialogShowing) return;
                    loginDialogShowing = true;
                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoginDialog(context);
                        }
                    });
                }
            }
        }
    }

    public void showLoginDialog(final Context context) {
        // A dialog needs an Activity context; for any other context nothing is shown,
        // loginDialogShowing stays true and later mismatches are ignored.
        if (context instanceof Activity) {
            final OtherLoginDialog login = new OtherLoginDialog(context);
            login.setListener(new OtherLoginDialog.OtherLoginListener() {
                @Override
                public void onComplete() {
                    // Clearing the flag first lets a later mismatch show the dialog again.
                    loginDialogShowing = false;
                    new MediaUtils().controlGameBGMusic(context, -1, 0);
                    new LogOutApp().clear(context, 1);
                    try {
                        ActivityNavigator.getInstance().openInviteCode(context, 4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            login.show();
            // Back presses and outside touches cannot close the dialog, so onComplete is the only
            // path that clears the flag.
            login.setCancelable(false);
            login.setCanceledOnTouchOutside(false);
        }
    }
}
