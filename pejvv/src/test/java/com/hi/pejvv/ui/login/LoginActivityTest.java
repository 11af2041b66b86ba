/*
 * Signs in by phone with LoginActivity against a per-test ApiServer. It requests an SMS code,
 * checks that the get-code button counts down from "120s" while disabled and is enabled again once
 * 120 000 ms have passed, submits a wrong code and waits for the error toast, then submits the
 * code the server recorded. MainActivity must start, the server account under the stored userId
 * must hold the number, and "LOGIN" must read "phone".
 */
package com.hi.pejvv.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.hi.pejvv.R;
import com.hi.pejvv.Screens;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.util.PreTemp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.pejvv.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signsInWithTheSmsCodeTheServerSent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // An empty inviteCode extra runs the phone flow without an invite code.
        LoginActivity login = Screens.open(new Intent(app, LoginActivity.class).putExtra("inviteCode", ""));
        ((EditText) login.findViewById(R.id.login_phone_edit)).setText("13900000000");
        Button getCode = login.findViewById(R.id.login_second_get_check_code_btn);
        getCode.performClick();
        // The code request is asynchronous; the countdown label appears only once it has been
        // answered.
        Screens.waitFor(() -> "120s".equals(getCode.getText().toString()));
        assertFalse(getCode.isEnabled());
        // Advancing the clock by the full 120 s ends the countdown and re-enables the button.
        Screens.idle(120000);
        assertTrue(getCode.isEnabled());

        // The server keeps every code it sent in its home JSON under "smsCodes", keyed by phone
        // number.
        String code = server.store.home.getJSONObject("smsCodes").getString("13900000000");
        EditText codeEdit = login.findViewById(R.id.login_check_code_edit);
        // Picks a code that surely differs from the real one: a real "111111" gets "222222", any
        // other real code gets "111111".
        codeEdit.setText(code.equals("111111") ? "222222" : "111111");
        login.findViewById(R.id.login_info_submit_but).performClick();
        Screens.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        codeEdit.setText(code);
        login.findViewById(R.id.login_info_submit_but).performClick();
        // A holder array so the waiting lambda can pass the started intent out.
        final Intent[] next = new Intent[1];
        Screens.waitFor(() -> (next[0] = Screens.nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("13900000000", server.store.accounts.get(PreTemp.getInt(app, "userId", 0)).getString("mobile"));
        assertEquals("phone", PreTemp.getString(app, "LOGIN", ""));
        assertTrue(login.isFinishing());
    }
}
