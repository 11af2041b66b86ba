/*
 * Exercises the recharge popup that MyAccountActivity opens. setUp sets AppConfig.isPaused, opens
 * the account screen and taps its recharge button, so each test begins by picking up that popup
 * with PayFixture.nextPopup, while the PayFixture rule provides the account that is checked. The
 * first test finds neither WeChat nor Alipay installed and expects a toast for each and no orders.
 * The second pays through the Huawei path: the order is marked paid, the success dialog and the
 * lucky draw follow, and the balance reaches 430 on both the server and the screen.
 */
package com.hi.pejvv.ui.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hi.app.ui.recharge.RechargeSuccessDialog;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.PaidHmsPay;
import com.hi.pejvv.PayFixture;
import com.hi.pejvv.R;
import com.hi.pejvv.Screens;
import com.hi.pejvv.ui.account.MyAccountActivity;
import com.hi.pejvv.util.ButtonUtils;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The recharge popup, opened from the account screen's recharge button. */
@RunWith(RobolectricTestRunner.class)
public class RechargePopupTest {
    @Rule
    public final PayFixture fixture = new PayFixture();
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        AppConfig.isPaused = true;
        screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class));
        screen.findViewById(R.id.my_account_charge_buy_but).performClick();
    }

    @Test
    public void loadsPricesAndBannerAndSaysThePayAppsAreMissing() throws Exception {
        // nextPopup takes the popup shown before (null: none) and returns the one that opened
        // after it.
        View view = PayFixture.nextPopup(null).getContentView();
        RecyclerView list = view.findViewById(R.id.recyclerView);
        // With the popup's first pay method, the tap reports that WeChat is missing.
        PayFixture.tapRow(list, 4, 1);
        assertEquals("对不起,您尚未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Switches the pay method to Alipay before the second tap.
        view.findViewById(R.id.rechargeALi).performClick();
        // a row takes one tap per 5 s; the user tapped elsewhere since
        ButtonUtils.isFastDoubleClick("elsewhere");
        // Same row again; only the earlier elsewhere tap lets it through inside 5 s.
        PayFixture.tapRow(list, 4, 1);
        assertEquals("对不起,您尚未安装支付宝客户端", ShadowToast.getTextOfLatestToast());
        Banner banner = view.findViewById(R.id.rechargeBanner);
        // The banner's first child is its ViewPager; one page means the server sent a single
        // banner.
        assertEquals(1, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // No "orders" key: neither tap reached the server, because each pay app was missing.
        assertNull(fixture.account.optJSONObject("orders"));
    }

    @Test
    @Config(shadows = PaidHmsPay.class, instrumentedPackages = "com.huawei.android.hms.agent")
    public void aPaidOrderCreditsShowsTheSuccessDialogThenTheLuckyDrawAndReportsTheBalance() throws Exception {
        PayFixture.huaweiChannel();
        PopupWindow popup = PayFixture.nextPopup(null);
        PayFixture.tapRow(popup.getContentView().findViewById(R.id.recyclerView), 4, 1);
        // fixture.order() is the order the tap created; only once it is marked paid does the
        // success dialog appear.
        fixture.order().put("paid", true);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RechargeSuccessDialog);
        // The server has credited the account by the time the success dialog shows.
        assertEquals(430, fixture.account.getLong("balance"));
        ShadowDialog.getLatestDialog().findViewById(R.id.recharge_success_cancel_button).performClick();
        // Closing the success dialog opens the lucky draw popup on top of the recharge popup.
        PopupWindow draw = PayFixture.nextPopup(popup);
        draw.getContentView().findViewById(R.id.popupFlop02).performClick();
        // The reward notice follows the flop; its OK button closes it.
        PayFixture.nextPopup(draw).getContentView().findViewById(R.id.popupSuccessSucBtnOk).performClick();
        TextView balance = screen.findViewById(R.id.my_account_user_gold_balance_view);
        Screens.waitFor(() -> "430".equals(balance.getText().toString()));
        // By the end the recharge popup has closed too.
        assertFalse(popup.isShowing());
    }
}
