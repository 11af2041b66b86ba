/*
 * Two checks on the account screen. The first shows the logged-in account and renames it through
 * an edit popup; the second checks that each row starts its screen and that the back key reports a
 * result after a child screen returns one. Each test creates the server and logs in before
 * starting the screen, and stop shuts that server down.
 */
package com.hi.pejvv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.ui.account.MyAccountActivity;
import com.hi.pejvv.ui.account.box.MyBoxNewActivity;
import com.hi.pejvv.ui.account.coupon.MyCouponActivity;
import com.hi.pejvv.ui.account.gift.MyGiftActivity;
import com.hi.pejvv.ui.account.setting.MySettingActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.pejvv.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {
    private ApiServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheAccountAndRenamesIt() throws Exception {
        server = Screens.server();
        JSONObject account = Accounts.login(server, 7);
        MyAccountActivity activity = Accounts.start(MyAccountActivity.class, new Bundle());
        assertTrue(Accounts.shows(activity, "玩家7"));
        assertTrue(Accounts.shows(activity, "INV7"));
        // 500 is the balance that Accounts.login gives the account.
        assertTrue(Accounts.shows(activity, "500"));

        Accounts.click(activity, R.id.my_account_edit_view);
        View popup = Accounts.popup();
        EditText name = popup.findViewById(R.id.editNikeNmae);
        // Eleven characters are typed. The field keeps the first ten and shows the limit toast.
        name.setText("一二三四五六七八九十多");
        assertEquals("一二三四五六七八九十", name.getText().toString());
        assertEquals("最多可以输入10个字符", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.editOk).performClick();
        // The rename goes through the server, so the test waits for UserSession. It then checks
        // the server's account and the name view.
        Screens.waitFor(() -> "一二三四五六七八九十".equals(UserSession.userName));
        assertEquals("一二三四五六七八九十", account.getString("nickName"));
        assertEquals("一二三四五六七八九十",
                ((TextView) activity.findViewById(R.id.my_account_user_name_view)).getText().toString());
    }

    @Test
    public void rowsOpenTheirScreensAndBackReportsABalanceChange() throws Exception {
        server = Screens.server();
        Accounts.login(server, 8);
        MyAccountActivity activity = Accounts.start(MyAccountActivity.class, new Bundle());
        // The test waits until nextStarted returns null, so each intent read below comes from the
        // row just clicked.
        Screens.waitFor(() -> Screens.nextStarted() == null);

        // Accounts.click clears the double-click guard, which lets these rows be tapped one after
        // another.
        Accounts.click(activity, R.id.my_account_my_gift_but);
        assertEquals(MyGiftActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        Accounts.click(activity, R.id.my_account_my_tips_but);
        assertEquals(MySettingActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        Accounts.click(activity, R.id.my_account_my_lootery_ticket_but);
        assertEquals(MyCouponActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        Accounts.click(activity, R.id.my_account_my_free_mail);
        // The account has no prizes, so free mail shows a popup instead of opening a screen.
        assertTrue(((TextView) Accounts.popup().findViewById(R.id.commonBackgroundText)).getText().toString()
                .startsWith("你还没有2个奖品哦"));
        Accounts.click(activity, R.id.my_account_my_box_but);
        Intent box = Screens.nextStarted();
        assertEquals(MyBoxNewActivity.class.getName(), box.getComponent().getClassName());

        // After the box screen returns result 1011, the back key finishes the account screen with
        // result 11021.
        shadowOf(activity).receiveResult(box, 1011, new Intent());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(11021, Accounts.resultCode(activity));
    }
}
