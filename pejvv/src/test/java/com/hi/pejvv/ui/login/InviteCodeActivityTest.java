/*
 * Drives InviteCodeActivity under Robolectric against an ApiServer that Screens.server() starts
 * for each test and tearDown stops. One test checks the invite-code gate: a six-digit code gets a
 * format toast and starts nothing, a seven-digit code opens LoginActivity carrying it, and the
 * agreement button opens AgreementActivity. The WeChat and Huawei tests prepare a user for that
 * SDK, tap its button, then share assertMainOpensFor, which checks that MainActivity starts, the
 * server's account holds the open id and the app recorded which channel signed in.
 */
package com.hi.pejvv.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.hi.pejvv.R;
import com.hi.pejvv.Screens;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.util.PreTemp;
import com.huawei.android.hms.agent.HMSAgent;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.pejvv.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class InviteCodeActivityTest {
    private ApiServer server;
    /**
     * The application context; every test opens its activity with it and reads PreTemp values
     * through it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, so accounts created by one sign-in never reach the next test.
        server = Screens.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds InviteCodeActivity through Screens.open, so the hub is in the state the tests click
     * on.
     */
    private InviteCodeActivity open() throws Exception {
        return Screens.open(new Intent(app, InviteCodeActivity.class));
    }

    @Test
    public void checksTheInviteCodeAndOpensPhoneLoginAndAgreement() throws Exception {
        InviteCodeActivity hub = open();
        EditText code = hub.findViewById(R.id.invite_code_edit);
        // Six digits are rejected: the toast shows and no screen starts.
        code.setText("123456");
        hub.findViewById(R.id.invite_code_phone_login_but).performClick();
        assertEquals("邀请码格式有误，请检查", ShadowToast.getTextOfLatestToast());
        // nextStarted returns null here, so the rejected code launched no activity at all.
        assertNull(Screens.nextStarted());

        code.setText("1234567");
        hub.findViewById(R.id.invite_code_phone_login_but).performClick();
        // Each nextStarted call gives the next started intent, so the agreement check below sees
        // the intent started after this one.
        Intent phone = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), phone.getComponent().getClassName());
        // The accepted code is passed on to LoginActivity under the "inviteCode" extra.
        assertEquals("1234567", phone.getStringExtra("inviteCode"));

        hub.findViewById(R.id.invite_code_agreement_but).performClick();
        assertEquals(AgreementActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void signsInWithWeChat() throws Exception {
        // Installing a package named com.tencent.mm in the shadow package manager makes WeChat
        // appear installed to the app.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // The first argument, "wx-open", is the value later expected under the account's "openId"
        // key.
        UMShareAPI.setWeChatUser("wx-open", "wx-union", "小微", "", "深圳", "1");
        InviteCodeActivity hub = open();
        hub.findViewById(R.id.invite_code_wx_login_but).performClick();
        assertMainOpensFor(hub, "openId", "wx-open", "wx");
    }

    @Test
    public void signsInWithHuawei() throws Exception {
        // "hw-open" is the value later expected under the account's "hwopenid" key.
        HMSAgent.Hwid.setAccount("hw-open", "小华", "");
        InviteCodeActivity hub = open();
        hub.findViewById(R.id.invite_code_huawei_login_but).performClick();
        assertMainOpensFor(hub, "hwopenid", "hw-open", "hw");
    }

    /**
     * Sign-in finishes asynchronously, so this waits for MainActivity, then uses the stored userId
     * (0 if none was stored) to fetch the server's account and checks key, value and the "LOGIN"
     * channel name.
     */
    private void assertMainOpensFor(InviteCodeActivity hub, String key, String value, String login) throws Exception {
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand back the intent it found.
        final Intent[] next = new Intent[1];
        Screens.waitFor(() -> (next[0] = Screens.nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        int id = PreTemp.getInt(app, "userId", 0);
        assertEquals(value, server.store.accounts.get(id).getString(key));
        assertEquals(login, PreTemp.getString(app, "LOGIN", ""));
        // Lets queued work run for 100 ms before checking that the hub has finished.
        Screens.idle(100);
        assertTrue(hub.isFinishing());
    }
}
