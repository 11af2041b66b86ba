/*
 * Covers the login screen's routes. A saved token the server accepts skips to main, an unknown
 * token is cleared and the screen stays, a missing WeChat gives a toast, and a WeChat auth reply
 * through WXEntryActivity signs in. launch builds the login activity and waits until it has
 * finished or shown its login button, which every test needs before asserting.
 */
package com.ixlanix.dollmachine;

import android.view.View;

import com.ixlanix.dollmachine.common.constant.UserConfigConstant;
import com.ixlanix.dollmachine.utils.manager.UserInfoManager;
import com.ixlanix.dollmachine.views.activity.LoginActivity;
import com.ixlanix.dollmachine.views.activity.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zongtian.wawaji.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    private LoginActivity launch() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Either outcome ends the wait: a known token finishes the screen, and the other cases
        // show tvLogin.
        waitFor(() -> login.isFinishing() || login.findViewById(R.id.tvLogin).getVisibility() == View.VISIBLE);
        return login;
    }

    @Test
    public void savedTokenThatTheServerKnowsOpensMain() throws Exception {
        // signedIn gives ann 30 coins, the value UserInfoManager must hold after the automatic
        // login.
        signedIn("ann", 30);
        assertTrue(launch().isFinishing());
        MainActivity main = next(MainActivity.class);
        assertTrue(texts(main.getWindow().getDecorView()).contains("首页"));
        assertEquals(30, UserInfoManager.getInstance().getUserInfoBean().getCoin());
    }

    @Test
    public void unknownTokenKeepsTheLoginScreen() throws Exception {
        // This token has no account on the server.
        UserConfigConstant.setToken("forgotten");
        LoginActivity login = launch();
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The rejected token must be wiped to the empty string.
        assertEquals("", UserConfigConstant.getToken());
    }

    @Test
    public void withoutWeChatTheLoginScreenSaysSo() throws Exception {
        LoginActivity login = launch();
        login.findViewById(R.id.tvLogin).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatAuthAnswerLogsInAndOpensMain() throws Exception {
        installWeChat();
        LoginActivity login = launch();
        login.findViewById(R.id.tvLogin).performClick();
        // The login click hands off to the com.tencent.mm package and finishes the login screen.
        Intent request = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertTrue(login.isFinishing());

        SendAuth.Resp resp = new SendAuth.Resp();
        // The reply as WeChat delivers it: an auth code, and the state sample_wx_login.
        resp.code = "code-from-wechat";
        resp.state = "sample_wx_login";
        final WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp, "WXEntryActivity")).setup().get();
        waitFor(() -> entry.isFinishing());
        next(MainActivity.class);
        // The nickname must match the account of whichever token the login saved, which proves the
        // code was exchanged for a real server account.
        assertEquals(server.accountOf(UserConfigConstant.getToken()).nickname,
                UserInfoManager.getInstance().getUserInfoBean().getNickname());
    }
}
