package com.hi.pejvv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.ui.account.setting.AccountDetaileActivity;
import com.hi.pejvv.ui.account.setting.MySettingActivity;
import com.hi.pejvv.ui.game.widget.ConfirmWatchDialogNew;
import com.hi.pejvv.ui.login.InviteCodeActivity;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.volley.util.ApiConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.pejvv.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MySettingActivityTest {
    private ApiServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void keepsTheSettingsClearsTheCacheAndLogsOut() throws Exception {
        server = Screens.server();
        Accounts.login(server, 11);
        MySettingActivity activity = Accounts.start(MySettingActivity.class, new Bundle());
        Accounts.click(activity, R.id.my_setting_volume);
        assertTrue(UserSession.isVolume);
        assertTrue(PreTemp.getBoolean(activity, "isVolume", false));
        Accounts.click(activity, R.id.my_setting_account_detail);
        // nextStarted removes the intent it returns, so the later call after logout sees only the
        // screen opened then.
        assertEquals(AccountDetaileActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        File cached = new File(activity.getCacheDir(), "picture.jpg");
        // A file created here must be gone after confirming, which shows the clear reaches the
        // cache directory's contents.
        assertTrue(cached.createNewFile());
        Accounts.click(activity, R.id.my_setting_clear_cache);
        Accounts.dialog(ConfirmWatchDialogNew.class).findViewById(R.id.close_or_watch_dialog_new_confirm_but).performClick();
        assertFalse(cached.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        Accounts.click(activity, R.id.my_setting_logout);
        Accounts.dialog(ConfirmWatchDialogNew.class).findViewById(R.id.close_or_watch_dialog_new_confirm_but).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(InviteCodeActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // The stored cookie is awaited, with the looper running for up to 15 s, until it reads as
        // empty.
        Screens.waitFor(() -> PreTemp.getString(activity, ApiConstants.COOKIE_KEY, "").isEmpty());
    }
}
