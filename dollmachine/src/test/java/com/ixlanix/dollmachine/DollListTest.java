/*
 * Exercises the home tab's doll list. A banner and 25 machines are seeded, then the test checks
 * the banner row, paging by scroll, the stop after a short page, pull-to-refresh going back to the
 * first page, and that tapping a doll starts its room. pull feeds raw touch events to the refresh
 * view to act as a downward drag.
 */
package com.ixlanix.dollmachine;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.ixlanix.dollmachine.model.entity.DollBean;
import com.ixlanix.dollmachine.views.activity.DollOperateActivity;
import com.ixlanix.dollmachine.views.activity.MainActivity;
import com.ixlanix.dollmachine.views.widget.BannerLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DollListTest extends AppTest {

    @Test
    public void bannerAndPagedDollsRefreshAndOpenTheRoom() throws Exception {
        server.addBanner(server.url() + "/banner/1.png");
        // 25 machines make one full page of 20 and a short page of 5.
        for (int i = 1; i <= 25; i++) {
            server.addMachine("doll" + i, 10, 30);
        }
        MainActivity main = openMain("ann", 30);
        View dolls = tab(main, "首页").getView();
        final RecyclerView list = (RecyclerView) dolls.findViewById(R.id.recyclerView);
        // the banner row, then the first page
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        assertTrue(list.getLayoutManager().findViewByPosition(0) instanceof android.view.ViewGroup
                && ((android.view.ViewGroup) list.getLayoutManager().findViewByPosition(0)).getChildAt(0) instanceof BannerLayout);

        // Reaching the end loads page two, giving 21 + 5 = 26.
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 26);
        // a short page was the last
        scrollToEnd(list);
        // Running queued main-looper work lets any load started by the second scroll land, so an
        // unchanged 26 shows no third page was fetched.
        ShadowLooper.idleMainLooper();
        assertEquals(26, list.getAdapter().getItemCount());

        // doll26 only shows if the refresh refetches: the list falls back to 21, then the next
        // page brings 1 + 26 = 27.
        server.addMachine("doll26", 10, 30);
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        XRefreshView refresh = (XRefreshView) dolls.findViewById(R.id.xRefreshView);
        pull(refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 27);

        list.scrollToPosition(1);
        ShadowLooper.idleMainLooper();
        // Position 1 is the first doll after the banner, doll1, whose DollBean must travel in the
        // key_dollbean extra.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(DollOperateActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("doll1", ((DollBean) room.getSerializableExtra("key_dollbean")).getWare_name());
    }

    /** A finger dragging the list down from its top. */
    static void pull(View view) {
        // All events share one time. After a down at y 10, seven moves run from y 60 to 360 in
        // steps of 50, and the up comes at 400.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 400; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}
