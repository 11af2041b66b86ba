package com.hi.pejvv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.service.GameRoomPushIntentService;
import com.hi.pejvv.ui.home.PushListActivity;
import com.hi.pejvv.ui.login.SplashActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.pejvv.ApiServer;

/** Umeng's push messages become notifications; the push list. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The Robolectric application, used by both tests to reach system services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aPushMessageIsScheduledThenNotifiedAndItsTapOpensTheApp() throws Exception {
        String message = new JSONObject().put("msg_id", "m1").put("body", new JSONObject()
                .put("ticker", "新消息").put("title", "宝箱").put("text", "你的宝箱可以开启了")).toString();
        // startCommand(0, 1) runs the service with flags 0 and start id 1; the message travels as
        // the "body" extra.
        Robolectric.buildService(GameRoomPushIntentService.class, new Intent().putExtra("body", message))
                .create().startCommand(0, 1);
        // The alarm is due at once; the system then sends its broadcast.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        Screens.idle(10);
        // The notification is read back under id 2.
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(2);
        assertEquals("宝箱", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("你的宝箱可以开启了", notice.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("新消息", notice.tickerText.toString());

        // Sending the content intent stands in for the user's tap; the app then asks for
        // SplashActivity.
        notice.contentIntent.send();
        Screens.idle(10);
        assertEquals(SplashActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void thePushListShowsTheUsersMessagesPageByPage() throws Exception {
        ApiServer server = Screens.server();
        // The account's "pushes" array holds the messages the server pages out.
        JSONArray pushes = Accounts.array(Accounts.login(server, 42), "pushes");
        for (int i = 1; i <= 12; i++) {
            pushes.put(new JSONObject().put("title", "通知" + i).put("content", "内容" + i).put("createDate", "2024-05-" + i));
        }
        // openPushList needs an activity to start from. A bare one built by Robolectric serves,
        // and follow() launches the list it asks for.
        ActivityNavigator.getInstance().openPushList(Robolectric.setupActivity(Activity.class), 0);
        PushListActivity list = Screens.follow();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        TextView first = rows.getChildAt(0).findViewById(R.id.pushListTile);
        // The first row is 通知12, the last one seeded, so the list shows the latest message first.
        assertEquals("通知12", first.getText().toString());
        // Each row's title, date and content appear as three consecutive texts.
        assertTrue(Screens.texts(list).contains("通知12\n2024-05-12\n内容12\n"));
        rows.scrollBy(0, 100000);
        // Scrolling to the end loads the second page, which holds the remaining 2 of the 12.
        Screens.waitFor(() -> rows.getAdapter().getItemCount() == 12);

        list.findViewById(R.id.roomHistroyClose).performClick();
        // Closing finishes the screen; the server is stopped only at the end of this test.
        assertTrue(list.isFinishing());
        server.stop();
    }
}
