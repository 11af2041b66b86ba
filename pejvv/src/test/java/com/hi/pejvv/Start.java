package com.hi.pejvv;

import android.app.Activity;
import android.content.Intent;

import com.hi.pejvv.ui.login.SplashActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.pejvv.ApiServer;

/**
 * The start command (see README): runs the launcher under Robolectric against the stand-in
 * server, which it first gives two categories and three rooms, follows the screens the app opens
 * and prints what the screen shows whenever it changes.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ApiServer server = Screens.server();
        server.store.home.put("categories", new JSONArray()
                .put(new JSONObject().put("categoryId", 1).put("categoryName", "热门"))
                .put(new JSONObject().put("categoryId", 2).put("categoryName", "新品")));
        String[] status = {"IDLE", "GAMING", "OFFLINE"};
        for (int i = 0; i < 3; i++) {
            server.store.rooms.put(101 + i, new JSONObject().put("roomId", 101 + i).put("categoryId", 1)
                    .put("toyId", 11 + i).put("title", "娃娃" + (i + 1)).put("machineName", "机器" + (i + 1))
                    .put("price", 10 * (i + 1)).put("roomStatus", status[i]));
        }
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String shown = "";
        for (int second = 0; second < 12; second++) {
            Intent next = Screens.nextStarted();
            if (next != null) {
                screen = Screens.open(next);
                System.out.println("== " + screen.getClass().getSimpleName());
            }
            String texts = Screens.texts(screen).replace('\n', '|');
            if (!texts.equals(shown)) {
                System.out.println(shown = texts);
            }
            Screens.idle(1000);
            Thread.sleep(200);
        }
        server.stop();
    }
}
