/*
 * Checks that the balance records screen loads records ten at a time as the list scrolls, and that
 * a pull-to-refresh starts paging again from the first page. open builds a new server with account
 * 10 and the given number of records, and the After hook stops that server. Each test must
 * therefore call open before anything else, or stop has no server to stop.
 */
package com.hi.pejvv;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.hi.pejvv.ui.account.setting.AccountDetaileActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.pejvv.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AccountDetaileActivityTest {
    private ApiServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** The balance records screen over that many records. */
    private AccountDetaileActivity open(int count) throws Exception {
        server = Screens.server();
        JSONArray records = Accounts.array(Accounts.login(server, 10), "records");
        // Records are numbered from 1 to count, and record i has available amount 500 + i. For
        // example the twelfth record shows 512, which is the value asserted at the end of the
        // first test.
        for (int i = 1; i <= count; i++) {
            records.put(new JSONObject().put("type", "记录" + i).put("remark", "+" + i + "钻")
                    .put("createTime", "2024-01-01 10:00").put("availableAmount", String.valueOf(500 + i)));
        }
        return Accounts.start(AccountDetaileActivity.class, new Bundle());
    }

    @Test
    public void pagesThroughTheBalanceRecords() throws Exception {
        AccountDetaileActivity activity = open(12);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The trailing newline keeps 记录10, 记录11 and 记录12 from matching, so only the first record
        // passes this check.
        Screens.waitFor(() -> Accounts.shows(activity, "记录1\n"));

        // Scrolling far past the end asks for the next page. With 12 records that page holds the
        // last 2, which gives 10 + 2 = 12 items.
        list.scrollBy(0, 100000);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 12);
        // A second scroll brings the newly loaded last row on screen, so its text can be read.
        list.scrollBy(0, 100000);
        Screens.waitFor(() -> Accounts.shows(activity, "记录12"));
        assertEquals(true, Accounts.shows(activity, "可用钻石:512"));
    }

    @Test
    public void pagingGoesOnAfterARefresh() throws Exception {
        // 25 records give pages of 10, 10 and 5, so the item count goes 10, 20 and then 25.
        AccountDetaileActivity activity = open(25);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 20);

        // The list is scrolled back to the top first, so the 600-pixel drag on the refresh layout
        // acts as a pull-to-refresh.
        list.scrollBy(0, -100000);
        Screens.drag(activity.findViewById(R.id.refreshLayout), 600);
        // Falling back to 10 items shows the refresh dropped the loaded pages. The two scrolls
        // after it reach 20 and then 25, so paging restarted at page two and did not go on from
        // page three.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 20);
        list.scrollBy(0, 100000);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 25);
    }
}
