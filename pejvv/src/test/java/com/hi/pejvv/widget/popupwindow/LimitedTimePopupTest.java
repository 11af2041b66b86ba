/*
 * Sets an account offer that ends a minute from now and a sign-in record dated today, opens the
 * home and waits for the float, then opens MyAccountActivity over it. Tapping the float opens the
 * discount popup: four prices load, the first at "4.8" with "8折", the countdown text changes
 * within two seconds, and the popup has closed once the offer's minute has passed.
 */
package com.hi.pejvv.widget.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hi.pejvv.PayFixture;
import com.hi.pejvv.R;
import com.hi.pejvv.Screens;
import com.hi.pejvv.adpter.LimitedAdapter;
import com.hi.pejvv.ui.account.MyAccountActivity;
import com.hi.pejvv.widget.custom.FloatIntegralGameView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.LocalDate;

/** The time-limited discount: the float the home shows for the server's offer, and its popup. */
@RunWith(RobolectricTestRunner.class)
public class LimitedTimePopupTest {
    @Rule
    public final PayFixture fixture = new PayFixture();

    /**
     * Scans the views Robolectric's window manager holds for the float with a limitedTimeBtn; null
     * until the home has added it.
     */
    private View floatView() {
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view instanceof FloatIntegralGameView && view.findViewById(R.id.limitedTimeBtn) != null) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void theFloatOpensTheCountdownAndTheDiscountedPrices() throws Exception {
        // limitedEnd is in epoch milliseconds, 60 s from now; the 60 s idle below reaches it.
        fixture.account.put("limitedEnd", System.currentTimeMillis() + 60000)
                .put("sign", new JSONObject().put("days", 1).put("last", LocalDate.now().toString()));
        PayFixture.openHome();
        Screens.waitFor(() -> floatView() != null);
        // the float stays over the screen the user goes to next, whose resume hands it that
        // activity (Robolectric hands a receiver the ContextImpl where Android hands the activity)
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class));
        // floatView() is searched again after the screen change; the tap opens the discount popup.
        floatView().performClick();
        PopupWindow popup = PayFixture.nextPopup(null);
        View view = popup.getContentView();
        RecyclerView prices = view.findViewById(R.id.limitedRecyclerView);
        // Prices arrive asynchronously; four rows means the list has loaded.
        Screens.waitFor(() -> prices.getAdapter().getItemCount() == 4);
        // "8折" is 80 % of the price: 6.0 × 0.8 = 4.8, where the lucky draw's half price of "3.0"
        // also comes from 6.0.
        assertEquals("4.8", ((LimitedAdapter) prices.getAdapter()).getData().get(0).getNowPrice());
        assertEquals("8折", ((TextView) view.findViewById(R.id.limiteRebate)).getText().toString());
        TextView countdown = view.findViewById(R.id.limitedText);
        String first = countdown.getText().toString();
        Screens.idle(2000);
        // After 2000 ms the countdown text has changed.
        assertFalse(first.equals(countdown.getText().toString()));
        // 60000 ms more puts the clock past limitedEnd, and the popup closes.
        Screens.idle(60000);
        assertFalse(popup.isShowing());
    }
}
