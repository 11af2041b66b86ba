/*
 * Checks the treasure box in two places: the home's bottom box and the box list activity.
 * PayFixture's rule serves the account JSON, and setUp shapes its box and sign-in fields. Tests
 * move time forward by editing the account's next field and advancing the main looper with
 * Screens.idle, so the server and the screens agree. Opening a ready box must show a reward text
 * of 40 and bring the balance to 140, both on screen and in the account. The last test checks that
 * box lists which have been destroyed never send an updateBox broadcast.
 */
package com.hi.pejvv.ui.account.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hi.pejvv.PayFixture;
import com.hi.pejvv.R;
import com.hi.pejvv.Screens;
import com.hi.pejvv.app.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The treasure box: the home's box icon, and the account's box list. */
@RunWith(RobolectricTestRunner.class)
public class BoxTest {
    /**
     * The rule owns the account JSON the server answers with. setUp and the tests edit it in place
     * before or while screens read it.
     */
    @Rule
    public final PayFixture fixture = new PayFixture();

    @Before
    public void setUp() throws Exception {
        // a box of grade AAA (3), the next one ready in 10 minutes; signed in today, so no sign-in popup
        fixture.account.put("box", new JSONObject().put("grade", 3).put("num", 0).put("next", System.currentTimeMillis() + 600000))
                .put("sign", new JSONObject().put("days", 1).put("last", java.time.LocalDate.now().toString()));
    }

    @Test
    public void theHomeBoxCountsDownThenOpensWithItsBonus() throws Exception {
        Activity home = PayFixture.openHome();
        TextView action = home.findViewById(R.id.main_bottom_treasure_time_show_view);
        // The next time is 600000 ms ahead, which is ten minutes. Once the countdown has ticked,
        // it reads from 00:09:59 down, so the prefix 00:09:5 matches its first ten seconds.
        Screens.waitFor(() -> action.getText().toString().startsWith("00:09:5"));
        home.findViewById(R.id.main_bottom_box_type_view).performClick();
        // A tap before the time is up must only toast, not open the box.
        assertEquals("宝箱还未到开启时间", ShadowToast.getTextOfLatestToast());
        // the ten minutes pass, on the server and on the home's countdown
        fixture.account.getJSONObject("box").put("next", System.currentTimeMillis());
        Screens.idle(600000);
        Screens.waitFor(() -> "开宝箱 X1".equals(action.getText().toString()));
        home.findViewById(R.id.main_bottom_box_type_view).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OpenBoxDialog);
        Dialog bonus = ShadowDialog.getLatestDialog();
        assertEquals("钻石 X 40", ((TextView) bonus.findViewById(R.id.openBoxReward)).getText().toString());
        bonus.findViewById(R.id.openBoxOk).performClick();
        // Pressing OK on the reward dialog must update the home's shown balance as well as the
        // account.
        assertEquals("140", ((TextView) home.findViewById(R.id.main_bottom_balance_show_view)).getText().toString());
        assertEquals(140, fixture.account.getLong("balance"));
    }

    @Test
    public void theBoxListOpensAReadyBoxAndReloads() throws Exception {
        // A num of 1 gives the list one box that is ready to open.
        fixture.account.getJSONObject("box").put("num", 1);
        MyBoxNewActivity boxes = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyBoxNewActivity.class));
        RecyclerView list = boxes.findViewById(R.id.recyclerView);
        // The wait checks both the adapter's count and a laid-out child, because the next line
        // reads the child's views.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        TextView open = list.getChildAt(0).findViewById(R.id.my_box_item_box_status_view);
        assertEquals(boxes.getString(R.string.open_box_one), open.getText().toString());
        list.getChildAt(0).findViewById(R.id.my_box_item_layout).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OpenBoxDialog);
        Dialog bonus = ShadowDialog.getLatestDialog();
        assertEquals("钻石 X 40", ((TextView) bonus.findViewById(R.id.openBoxReward)).getText().toString());
        // The result code must already be 1011 while the reward dialog is still up, before OK is
        // pressed.
        assertEquals(1011, shadowOf(boxes).getResultCode());
        bonus.findViewById(R.id.openBoxOk).performClick();
        // After OK, the list reloads and the opened box's status view is hidden.
        Screens.waitFor(() -> list.getChildAt(0).findViewById(R.id.my_box_item_box_status_view).getVisibility() == View.GONE);
        assertEquals(140, fixture.account.getLong("balance"));
    }

    @Test
    public void leavingTheBoxListFromEitherEntryStopsItsCountdowns() throws Exception {
        // The same check runs for both entry types passed as KEY_TYPE, 0 and 1.
        for (int type = 0; type < 2; type++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyBoxNewActivity.class).putExtra(Constants.KEY_TYPE, type);
            // buildActivity is used instead of Screens.open so the test keeps the controller and
            // can destroy the activity itself.
            ActivityController<MyBoxNewActivity> boxes = Robolectric.buildActivity(MyBoxNewActivity.class, intent).setup();
            RecyclerView list = boxes.get().findViewById(R.id.recyclerView);
            // its countdown shows
            Screens.waitFor(() -> list.getChildCount() == 1 && ((TextView) list.getChildAt(0)
                    .findViewById(R.id.my_box_item_box_memo_view)).getText().toString().matches(".*\\d\\d:\\d\\d:\\d\\d"));
            // Running pause, stop and destroy in order takes the list through its full teardown
            // before time moves on.
            boxes.pause().stop().destroy();
        }
        // the ten minutes pass with the screens gone: no countdown ends for them
        Screens.idle(600000);
        // Robolectric records every broadcast sent. An updateBox among them would mean a countdown
        // of a destroyed list still ran to its end.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertNotEquals("updateBox", sent.getAction());
        }
    }
}
