/*
 * Seeds the account's prizes, opens the gift list and checks the countdown, the exchange of a
 * prize for balance, and the paging of the history popup. row() finds a prize by its title among
 * the list's laid-out rows, and the tests use it to tell whether a prize is still listed.
 */
package com.hi.pejvv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.ui.account.gift.MyGiftActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.pejvv.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MyGiftActivityTest {
    private ApiServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** The row of the list whose prize has the title. */
    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.my_gift_item_gift_name_view);
            if (name != null && title.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void listsRecyclesAndPagesTheHistory() throws Exception {
        server = Screens.server();
        JSONObject account = Accounts.login(server, 12);
        Accounts.gift(account, "1", "小熊", true, 30)
                .put("deadline", System.currentTimeMillis() + (2 * 24 + 3) * 3600 * 1000L);
        Accounts.gift(account, "2", "小兔", false, 40);
        // Twelve prizes with rewardStatus 0 fill the history, so it needs more than one page.
        for (int i = 1; i <= 12; i++) {
            Accounts.gift(account, "h" + i, "旧奖品" + i, true, 10).put("rewardStatus", 0);
        }
        Bundle extras = new Bundle();
        extras.putInt("type", 0);
        MyGiftActivity activity = Accounts.start(MyGiftActivity.class, extras);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> row(list, "小兔") != null);
        assertTrue(Accounts.shows(activity, "小熊"));
        assertEquals("1", ((TextView) activity.findViewById(R.id.my_gift_bottom_gift_count_view)).getText().toString());
        assertTrue(Accounts.shows(activity, "奖品保存期限:2天02时59分"));

        row(list, "小兔").findViewById(R.id.my_gift_item_exchange).performClick();
        Accounts.popup().findViewById(R.id.commonBackgroundOk).performClick();
        // The exchange is awaited through UserSession.balance; afterwards the server's account
        // must hold the same 540.
        Screens.waitFor(() -> UserSession.balance == 540);
        Screens.waitFor(() -> row(list, "小兔") == null && row(list, "小熊") != null);
        assertEquals(540, account.getLong("balance"));

        Accounts.click(activity, R.id.my_gift_bottom_history_image);
        RecyclerView history = Accounts.popup().findViewById(R.id.recyclerView);
        // The history first loads 10 rows. Scrolling to the end asks for the next page, reaching
        // 13 rows, one more than the 12 seeded as history.
        Screens.waitFor(() -> history.getAdapter().getItemCount() == 10);
        history.scrollBy(0, 100000);
        Screens.waitFor(() -> history.getAdapter().getItemCount() == 13);
        // The trailing newline ends the title, so 旧奖品10 to 旧奖品12 cannot match it.
        assertFalse(Accounts.shows(activity, "旧奖品1\n"));
    }
}
