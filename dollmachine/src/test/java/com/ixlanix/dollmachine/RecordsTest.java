/*
 * Checks paging of catch records. The user's own list and one machine's game list both load 20
 * records first, then 5 more after scrolling to the end. The user plays 25 games in total, so the
 * second page holds 5.
 */
package com.ixlanix.dollmachine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixlanix.dollmachine.views.activity.GameRecordsListActivity;
import com.ixlanix.dollmachine.views.activity.MainActivity;
import com.ixlanix.dollmachine.views.activity.MineCatchRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class RecordsTest extends AppTest {

    @Test
    public void catchRecordsAndAMachinesGameRecordsArePaged() throws Exception {
        server.addMachine("bear", 10, 30).prizeX = 1;
        server.addAccount("token-ann", "ann", 300);
        // One play here and 24 below give 25 records in total.
        play("token-ann", 1, 4);
        for (int i = 0; i < 24; i++) {
            play("token-ann", 1);
        }
        MainActivity main = openMain("ann", 0);
        tab(main, "我的").getView().findViewById(R.id.recordLayout).performClick();
        RecyclerView mine = (RecyclerView) next(MineCatchRecordActivity.class).findViewById(R.id.recyclerView);
        final RecyclerView shown = mine;
        // The first page holds 20 records.
        waitFor(() -> shown.getAdapter().getItemCount() == 20);
        assertTrue(texts(mine).contains("bear") && texts(mine).contains("抓取失败"));
        scrollToEnd(mine);
        // Scrolling to the end loads the remaining 5.
        waitFor(() -> shown.getAdapter().getItemCount() == 25);
        scrollToEnd(mine);
        // The success text is checked only after a second scroll, once the list reaches record 25.
        assertTrue(texts(mine).contains("抓取成功"));

        // The machine's records screen is opened directly, with the machine id as the extra.
        GameRecordsListActivity machine = Robolectric.buildActivity(GameRecordsListActivity.class,
                new Intent(app(), GameRecordsListActivity.class).putExtra("key_machine_id", 1)).setup().get();
        final RecyclerView records = (RecyclerView) machine.findViewById(R.id.recyclerView);
        waitFor(() -> records.getAdapter().getItemCount() == 20);
        scrollToEnd(records);
        waitFor(() -> records.getAdapter().getItemCount() == 25);
        assertTrue(texts(records).contains("ann"));
    }
}
