/*
 * Drives the tourist home screen under Robolectric against a local API server that HomeData.fill
 * seeds before each test and tearDown stops after it. The main test pages, refreshes and filters
 * the room list, reading the adapter's data through the rooms helper rather than the laid-out
 * views. It then checks that tapping a room starts InviteCodeActivity instead of a room screen.
 * The other two tests check the retry text shown when the server is down from the first load, and
 * the two-step exit on back.
 */
package com.hi.pejvv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.HomeData;
import com.hi.pejvv.R;
import com.hi.pejvv.Screens;
import com.hi.pejvv.model.home.PRoomModel;
import com.hi.pejvv.ui.login.InviteCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.pejvv.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TouristActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server is built and seeded per test before any activity opens, so the first load
        // already finds its data.
        server = Screens.server();
        HomeData.fill(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void browsesTheTouristIndexAndSendsTapsToTheLoginHub() throws Exception {
        TouristActivity activity = Screens.open(new Intent(RuntimeEnvironment.getApplication(), TouristActivity.class));
        final RecyclerView rooms = activity.findViewById(R.id.recyclerView);
        // Loading is asynchronous, so each count is polled. The first page holds 10 rooms.
        Screens.waitFor(() -> rooms(rooms).size() == 10);
        assertTrue(Screens.texts(activity).contains("新品"));

        // A scroll far larger than the list reaches its bottom, and two more rooms are appended,
        // taking the count from 10 to 12.
        rooms.scrollBy(0, 100000);
        Screens.waitFor(() -> rooms(rooms).size() == 12);

        // The list goes back to the top first, so the 600-pixel drag on the refresh layout is
        // taken as a pull-down refresh. The refresh replaces the 12 rooms with the first page of
        // 10.
        rooms.scrollBy(0, -100000);
        Screens.drag(activity.findViewById(R.id.refreshLayout), 600);
        Screens.waitFor(() -> rooms(rooms).size() == 10);

        RecyclerView categories = activity.findViewById(R.id.category_recycler_view);
        // The second category (index 1) narrows the list to a single room, whose id must be 13.
        categories.getChildAt(1).findViewById(R.id.main_room_type_item_name_layout).performClick();
        Screens.waitFor(() -> rooms(rooms).size() == 1 && rooms(rooms).get(0).getRoomId() == 13);

        rooms.getLayoutManager().findViewByPosition(1).performClick();
        // A tourist's tap does not enter the room: the next started intent must target
        // InviteCodeActivity with the otherLogin extra set to 5.
        Intent next = Screens.nextStarted();
        assertEquals(InviteCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("otherLogin", 0));
    }

    @Test
    public void aFailedFirstLoadOffersToRetry() throws Exception {
        // The server is stopped before the activity opens, so the very first request fails and the
        // retry text must appear.
        server.stop();
        TouristActivity activity = Screens.open(new Intent(RuntimeEnvironment.getApplication(), TouristActivity.class));
        Screens.waitFor(() -> Screens.texts(activity).contains("加载失败，点击重试"));
    }

    @Test
    public void backTwiceOffersToLeave() throws Exception {
        TouristActivity activity = Screens.open(new Intent(RuntimeEnvironment.getApplication(), TouristActivity.class));
        // The first back press alone must not finish the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second press shows a popup, and it is the button with the commonBackgroundCancel id
        // that finishes the activity.
        PopupWindow exit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(exit.isShowing());
        exit.getContentView().findViewById(R.id.commonBackgroundCancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @SuppressWarnings("unchecked")
    static List<PRoomModel> rooms(RecyclerView list) {
        return ((BaseQuickAdapter<PRoomModel, ?>) list.getAdapter()).getData();
    }
}
