/*
 * Drives the coin screens against the server: it seeds a coin package, a machine and an account,
 * then plays games so the balance and records are known. It then opens the 我的 tab's coin and
 * pay-record screens and checks the balance, the paged record list, and that each pay button opens
 * the package list. coinListOpens is the shared check that the package dialog is up, shows the
 * seeded price and is then dismissed.
 */
package com.ixlanix.dollmachine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixlanix.dollmachine.views.activity.MainActivity;
import com.ixlanix.dollmachine.views.activity.MineDollCoinActivity;
import com.ixlanix.dollmachine.views.activity.MinePayRecordActivity;
import com.ixlanix.dollmachine.views.widget.dialog.RxDialogList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CoinRecordsTest extends AppTest {

    /**
     * Dismissing matters because the next wait reads ShadowDialog.getLatestDialog; a list left
     * showing would satisfy that wait before the new dialog opens.
     */
    private void coinListOpens() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RxDialogList && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("￥10"));
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void balanceAndPagedRecordsWithTheirPayButtons() throws Exception {
        // The package is 100 coins for the price "10", which the list shows as ￥10.
        server.addCoinPackage(100, "10");
        server.addMachine("bear", 10, 30);
        server.addAccount("token-ann", "ann", 300);
        // 24 games at the machine's price of 10 take ann's 300 coins to 60, the balance asserted
        // below, and leave 24 game records besides her 注册奖励 row.
        for (int i = 0; i < 24; i++) {
            play("token-ann", 1);
        }
        MainActivity main = openMain("ann", 0);
        View mine = tab(main, "我的").getView();

        mine.findViewById(R.id.myCoinLayout).performClick();
        MineDollCoinActivity coins = next(MineDollCoinActivity.class);
        assertEquals("60", ((TextView) coins.findViewById(R.id.tvCoin)).getText().toString());
        assertEquals(View.GONE, coins.findViewById(R.id.layoutEmptyView).getVisibility());
        coins.findViewById(R.id.tvPayBtn).performClick();
        coinListOpens();

        later(1000);
        mine.findViewById(R.id.payRecordLayout).performClick();
        MinePayRecordActivity records = next(MinePayRecordActivity.class);
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.recyclerView);
        // the balance row, then the first page: the games, the newest first
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        String shown = texts(list);
        assertTrue(shown, shown.contains("60") && shown.contains("游戏消费") && shown.contains("-10"));
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 26);
        scrollToEnd(list);
        assertTrue(texts(list).contains("注册奖励"));

        list.scrollToPosition(0);
        later(100);
        // Row 0 is the balance row, and its own tvPay must open the same package list as the coin
        // screen's button.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvPay).performClick();
        coinListOpens();
    }

    @Test
    public void noCoinsShowsTheEmptyView() throws Exception {
        MainActivity main = openMain("ann", 0);
        tab(main, "我的").getView().findViewById(R.id.myCoinLayout).performClick();
        // With 0 coins and no games, the coin screen shows layoutEmptyView instead of records.
        assertEquals(View.VISIBLE, next(MineDollCoinActivity.class).findViewById(R.id.layoutEmptyView).getVisibility());
    }
}
