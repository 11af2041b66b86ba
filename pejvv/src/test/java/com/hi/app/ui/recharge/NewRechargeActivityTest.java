/*
 * Drives the recharge screen from start to finish under Robolectric. The account screen opens it
 * through the navigator, a row tap pays through the channel PayFixture selects, the fixture's
 * order is marked paid, and the test clicks through the success dialog, the draw popup and the
 * popup that follows until the screen finishes. The PayFixture rule holds the account and the
 * order that the assertions read. The Config installs PaidHmsPay as a shadow and instruments the
 * hms agent package so the shadow can replace that package's classes.
 */
package com.hi.app.ui.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.hi.pejvv.PaidHmsPay;
import com.hi.pejvv.PayFixture;
import com.hi.pejvv.R;
import com.hi.pejvv.Screens;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.ui.account.MyAccountActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The recharge screen, opened through ActivityNavigator.openRecharge. */
@RunWith(RobolectricTestRunner.class)
public class NewRechargeActivityTest {
    @Rule
    public final PayFixture fixture = new PayFixture();

    @Test
    @Config(shadows = PaidHmsPay.class, instrumentedPackages = "com.huawei.android.hms.agent")
    public void aPaidRechargeFinishesWithTheRemainingGold() throws Exception {
        Activity host = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class));
        ActivityNavigator.getInstance().openRecharge(host, 14021);
        // The navigator only starts an intent, so the screen the test drives from here on comes
        // from Screens.follow.
        NewRechargeActivity screen = Screens.follow();
        // The channel is chosen after the screen is up and before the row tap, so the tap pays
        // through it.
        PayFixture.huaweiChannel();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        PayFixture.tapRow(list, 4, 0);
        // Marking the order paid is what lets the flow reach the RechargeSuccessDialog the next
        // line waits for.
        fixture.order().put("paid", true);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RechargeSuccessDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.recharge_success_cancel_button).performClick();
        PopupWindow draw = PayFixture.nextPopup(null);
        draw.getContentView().findViewById(R.id.popupFlop01).performClick();
        // The second call is given the draw popup, so it returns the popup opened by the flop
        // click and not the draw popup again.
        PayFixture.nextPopup(draw).getContentView().findViewById(R.id.popupSuccessSucBtnOk).performClick();
        Screens.waitFor(screen::isFinishing);
        // The test expects the result code and remainGold shown here, and an order in the account
        // JSON flagged as credited.
        assertEquals(14022, shadowOf(screen).getResultCode());
        assertEquals(160, shadowOf(screen).getResultIntent().getLongExtra("remainGold", 0));
        assertTrue(fixture.account.getJSONObject("orders").toString().contains("\"credited\":true"));
    }
}
