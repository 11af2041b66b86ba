/*
 * Checks that logout from the settings screen finishes both settings and the main screen. It then
 * checks that the login screen opens, the saved token is emptied and the server no longer knows
 * the user's token.
 */
package com.ixlanix.dollmachine;

import com.ixlanix.dollmachine.common.constant.UserConfigConstant;
import com.ixlanix.dollmachine.views.activity.LoginActivity;
import com.ixlanix.dollmachine.views.activity.MainActivity;
import com.ixlanix.dollmachine.views.activity.SettingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingTest extends AppTest {

    @Test
    public void logoutClosesEveryScreenAndOpensLogin() throws Exception {
        final MainActivity main = openMain("ann", 30);
        tab(main, "我的").getView().findViewById(R.id.settingLayout).performClick();
        final SettingActivity setting = next(SettingActivity.class);
        setting.findViewById(R.id.tvLogout).performClick();
        // Logout is asynchronous, so the test waits for settings to finish before it checks the
        // main screen.
        waitFor(() -> setting.isFinishing());
        assertTrue(main.isFinishing());
        next(LoginActivity.class);
        assertEquals("", UserConfigConstant.getToken());
        // The server's account for the token is gone after logout.
        assertNull(server.accountOf("token-ann"));
    }
}
