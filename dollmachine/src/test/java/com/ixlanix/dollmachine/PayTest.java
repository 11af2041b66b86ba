/*
 * Robolectric tests of the coin recharge flow against the test server. order chooses a package on
 * the 充值 tab and checks that paying with nothing chosen is refused. payRequest takes the intent
 * sent to the pay app, and answer delivers a pay result through the pay entry activity. The coins
 * change only when the server marks the order paid and credits the account, so a success code from
 * the pay app alone adds nothing.
 */
package com.ixlanix.dollmachine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.ixlanix.dollmachine.utils.manager.UserInfoManager;
import com.ixlanix.dollmachine.views.activity.MainActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zongtian.wawaji.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends AppTest {

    /** The pay tab, its packages in, one of them chosen and paid for. */
    private void order(MainActivity main) throws Exception {
        Fragment pay = tab(main, "充值");
        final RecyclerView packages = (RecyclerView) pay.getView().findViewById(R.id.recyclerView);
        // Both packages added by the test must load before one can be chosen.
        waitFor(() -> packages.getAdapter().getItemCount() == 2);
        assertTrue(texts(packages).contains("￥10"));

        pay.getView().findViewById(R.id.tvPay).performClick();
        // Paying with no package chosen only shows this toast, and no payment reaches the server.
        assertEquals("请先选择充值选项", ShadowToast.getTextOfLatestToast());

        // Position 1 is the second item of the list.
        packages.findViewHolderForAdapterPosition(1).itemView.performClick();
        pay.getView().findViewById(R.id.tvPay).performClick();
        // Choosing a package and paying sends exactly one payment to the server.
        waitFor(() -> server.payments().size() == 1);
    }

    /** The WeChat pay request that went out. */
    private static Intent payRequest() throws Exception {
        // The pay intent is started asynchronously. getNextStartedActivity also removes it, so
        // each call reads a new start.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    private void answer(int errCode) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "prepay1";
        // The result arrives through the entry activity, built with the intent that fromWeChat
        // makes from this response.
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(resp, "WXPayEntryActivity")).setup();
    }

    @Test
    public void aChosenPackageIsOrderedAndAPaidOrderAddsTheCoins() throws Exception {
        server.addCoinPackage(100, "10");
        server.addCoinPackage(300, "25");
        installWeChat();
        MainActivity main = openMain("ann", 30);
        order(main);
        Intent payRequest = payRequest();
        assertEquals("com.tencent.mm", payRequest.getComponent().getPackageName());
        // The request carries prepay id "prepay1", the same id that answer reports back.
        assertEquals("prepay1", payRequest.getStringExtra("_wxapi_payreq_prepayid"));

        // what the pay service tells the server, which only a test does: the order paid, its coins credited
        server.payments().get(0).status = "paid";
        server.accountOf("token-ann").coin += 300;
        answer(0);
        // The 30 starting coins plus the 300 credited give 330, once the app's user data is
        // refreshed.
        waitFor(() -> UserInfoManager.getInstance().getUserInfoBean().getCoin() == 330);
        assertEquals("订单支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrderTheServerHasNotSeenPaidAddsNothing() throws Exception {
        server.addCoinPackage(100, "10");
        server.addCoinPackage(300, "25");
        installWeChat();
        order(openMain("ann", 30));
        payRequest();
        // errCode 0 alone does not count as paid. The order is still unpaid on the server, so the
        // failure toast must appear.
        answer(0);
        waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30, UserInfoManager.getInstance().getUserInfoBean().getCoin());
        assertEquals(30, server.accountOf("token-ann").coin);
    }
}
