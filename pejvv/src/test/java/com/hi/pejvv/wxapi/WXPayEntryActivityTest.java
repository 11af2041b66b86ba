/*
 * Opens the recharge popup from MyAccountActivity, then feeds it WeChat pay answers through
 * PayFixture.weChatPayResponse. A success code (0) makes the popup ask the server about the order,
 * and since none was made the server answers "订单不存在"; a user cancel (-2) gives the cancel toast.
 * The balance stays at the fixture's 100.
 */
package com.hi.pejvv.wxapi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.PayFixture;
import com.hi.pejvv.R;
import com.hi.pejvv.Screens;
import com.hi.pejvv.ui.account.MyAccountActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat's pay answers, relayed by WXPayEntryActivity to the recharge popup waiting for them. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    @Rule
    public final PayFixture fixture = new PayFixture();

    @Test
    public void theAnswerMakesThePopupAskTheServerAndACancelIsToldToTheUser() throws Exception {
        AppConfig.isPaused = true;
        Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class));
        screen.findViewById(R.id.my_account_charge_buy_but).performClick();
        // Waits for the popup first, so an answer has a popup to go to.
        PayFixture.nextPopup(null);
        PayFixture.weChatPayResponse(0);
        // no WeChat order was made here, so the server knows none
        Screens.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        PayFixture.weChatPayResponse(-2);
        Screens.waitFor(() -> "微信支付取消,请重新支付".equals(ShadowToast.getTextOfLatestToast()));
        // Neither answer credited anything.
        assertEquals(100, fixture.account.getLong("balance"));
    }
}
