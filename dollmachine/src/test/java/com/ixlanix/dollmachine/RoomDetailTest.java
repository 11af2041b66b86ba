/*
 * Checks the room's detail screen. The first of its two tabs shows the server's detail image with
 * the empty text hidden. The second tab lists the machine's catch records in pages of 20. Closing
 * it finishes the screen and returns result code 100 to the room.
 */
package com.ixlanix.dollmachine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ixlanix.dollmachine.views.activity.DollOperateActivity;
import com.ixlanix.dollmachine.views.activity.OperateDetailDialogActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RoomDetailTest extends AppTest {

    @Test
    public void detailImageAndPagedCatchRecordsThenCloseReturnsToTheRoom() throws Exception {
        server.addMachine("bear", 10, 30);
        server.addAccount("token-bob", "bob", 1000);
        // Bob plays 25 games, so records by another user fill the list that ann sees.
        for (int i = 0; i < 25; i++) {
            play("token-bob", 1);
        }
        DollOperateActivity room = openRoom("ann", 30);
        room.findViewById(R.id.btnDetail).performClick();
        final OperateDetailDialogActivity detail = next(OperateDetailDialogActivity.class);
        TabLayout tabs = (TabLayout) detail.findViewById(R.id.tabLayout);
        // There must be two tabs, with the detail tab first.
        assertEquals(2, tabs.getTabCount());
        assertEquals("娃娃详情", tabs.getTabAt(0).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imageView).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tvEmpty).getVisibility());
        // the server's detail image, downloaded and handed to the view
        waitFor(() -> ((SubsamplingScaleImageView) detail.findViewById(R.id.imageView)).hasImage());

        tabs.getTabAt(1).select();
        // Selecting the second tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewPager)).getCurrentItem());
        final RecyclerView records = (RecyclerView) detail.findViewById(R.id.recyclerView);
        // The first page holds 20 records, and scrolling adds the last 5.
        waitFor(() -> records.getAdapter().getItemCount() == 20);
        assertTrue(texts(records).contains("bob"));
        scrollToEnd(records);
        waitFor(() -> records.getAdapter().getItemCount() == 25);

        detail.findViewById(R.id.imageClose).performClick();
        assertTrue(detail.isFinishing());
        // The close button finishes the detail screen with result code 100.
        assertEquals(100, shadowOf(detail).getResultCode());
    }
}
