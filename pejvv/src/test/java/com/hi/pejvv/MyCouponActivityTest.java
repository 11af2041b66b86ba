package com.hi.pejvv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.hi.pejvv.ui.account.coupon.MyCouponActivity;
import com.hi.pejvv.ui.recharge.popup.RechargePopup;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import standin.pejvv.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {
    private ApiServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheCouponsAndUseNowOpensTheRecharge() throws Exception {
        server = Screens.server();
        JSONObject account = Accounts.login(server, 9);
        // The expiry keeps the current time of day in the default zone, so only its year, month
        // and day are asserted.
        Calendar expiry = Calendar.getInstance();
        expiry.set(2030, Calendar.JANUARY, 2);
        Accounts.array(account, "coupons").put(new JSONObject().put("cutdownMoney", 5).put("useablePrice", 50)
                .put("uselessTime", expiry.getTimeInMillis()));
        MyCouponActivity activity = Accounts.start(MyCouponActivity.class, new Bundle());
        Screens.waitFor(() -> Accounts.shows(activity, "减5元"));
        String texts = Screens.texts(activity);
        // Screens.texts puts a newline after each visible text, so the \n matches the validity
        // label followed by the date.
        assertEquals(true, texts.contains("满50元可用") && texts.contains("有效期至\n2030年01月02日"));

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.itemMyCouponImmediately).performClick();
        // The recharge popup counts as opened once it is the application's latest popup window.
        Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof RechargePopup);
    }
}
