/*
 * Tests the home screen, MainActivity, against a local API server that HomeData fills, with a
 * long-link server for live messages. setUp sets the static AppConfig flags and permissions each
 * test depends on; open() starts the home through an ActivityController and then broadcasts a
 * connectivity change. The tests cover the room lists, a room tap, notice and praise popups,
 * updates, an expired session, the long link, background music and the win lamp. For the lamp,
 * openWithTheLamp first empties HorseRaceManager's singleton message list, which outlives a test.
 * win makes another player win a game through GameServer, which sends the win out on the long
 * link.
 */
package com.hi.pejvv.ui;

import static com.hi.pejvv.ui.TouristActivityTest.rooms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.HomeData;
import com.hi.pejvv.OtherPlayer;
import com.hi.pejvv.R;
import com.hi.pejvv.Screens;
import com.hi.pejvv.app.PreferenceConfig;
import com.hi.pejvv.ui.account.setting.MySettingActivity;
import com.hi.pejvv.ui.game.MainGameRoomActivity;
import com.hi.pejvv.receiver.BGMusicBroadcastReceiver;
import com.hi.pejvv.socket.PacketFactory;
import com.hi.pejvv.ui.game.horserace.HorseRaceManager;
import com.hi.pejvv.ui.login.InviteCodeActivity;
import com.hi.pejvv.ui.login.OtherLoginDialog;
import com.hi.pejvv.update.DownloadService;
import com.hi.pejvv.update.UpdateCheckLauncher;
import com.hi.pejvv.update.UpdateDialog;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.MediaUtils;
import com.hi.pejvv.util.PreTemp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.Socket;
import java.util.List;

import standin.pejvv.ApiServer;
import standin.pejvv.GameRoutes;
import standin.pejvv.GameServer;
import standin.pejvv.LongLinkServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application context, which setUp and the music test both use.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    /**
     * Kept so that tests can pause, stop, resume and destroy the home after open().
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
        HomeData.fill(server);
        HomeData.longLink();
        // These AppConfig fields are static and some tests change them (isAutoPlay, lastErrorCode,
        // isInBackground), so each test starts from the same values.
        AppConfig.isVideoReady = false;
        AppConfig.isGameOver = false;
        AppConfig.isAutoPlay = false;
        AppConfig.isVibrateEnabled = true;
        AppConfig.lastErrorCode = -1;
        AppConfig.isInBackground = false;
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceConfig.saveFlag(app, true, 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The home as the system starts it, which then tells it of the network. */
    private MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // Sent after setup, so any receiver the home registered while starting is there to get it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return controller.get();
    }

    @Test
    public void loadsTheHomeAndSwitchesItsLists() throws Exception {
        HomeData.signIn(server).put("collections", new JSONArray().put(3).put(4));
        MainActivity home = open();
        final RecyclerView rooms = home.findViewById(R.id.recyclerView);
        // The first page holds 10 rooms; scrolling to the end loads 2 more, for 12, and a pull to
        // refresh brings the list back to 10.
        Screens.waitFor(() -> rooms(rooms).size() == 10);
        // The balance shown is the signed-in account's balance from HomeData.
        assertEquals("500", ((TextView) home.findViewById(R.id.main_bottom_balance_show_view)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_banner_roll_header_view).getVisibility());

        rooms.scrollBy(0, 100000);
        Screens.waitFor(() -> rooms(rooms).size() == 12);
        rooms.scrollBy(0, -100000);
        Screens.drag(home.findViewById(R.id.refreshLayout), 600);
        Screens.waitFor(() -> rooms(rooms).size() == 10);

        RecyclerView categories = home.findViewById(R.id.category_recycler_view);
        // The second category lists only room 13.
        categories.getChildAt(1).findViewById(R.id.main_room_type_item_name_layout).performClick();
        Screens.waitFor(() -> rooms(rooms).size() == 1 && rooms(rooms).get(0).getRoomId() == 13);

        // The collect button lists the collected rooms: sign-in gave collections 3 and 4, so the
        // list has 2 rooms and room 3 comes first.
        home.findViewById(R.id.main_game_collect_but).performClick();
        Screens.waitFor(() -> rooms(rooms).size() == 2 && rooms(rooms).get(0).getRoomId() == 3);
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_room_collected_layout).getVisibility());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The exit popup is looked up only after two back presses; its cancel button finishes the
        // home.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        PopupWindow exit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        exit.getContentView().findViewById(R.id.commonBackgroundCancel).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aRoomTapOpensTheRoomOrTellsOfMaintenance() throws Exception {
        HomeData.signIn(server);
        MainActivity home = open();
        final RecyclerView rooms = home.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> rooms(rooms).size() == 10);
        rooms.getLayoutManager().findViewByPosition(1).performClick();
        // A one-slot array lets the lambda hand its result out to the asserts.
        final ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        Screens.waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivityForResult()) != null);
        assertEquals(MainGameRoomActivity.class.getName(), next[0].intent.getComponent().getClassName());
        // The room is opened for a result with request code 16001 and gets the room's
        // gameInfoModel.
        assertEquals(16001, next[0].requestCode);
        assertTrue(next[0].intent.hasExtra("gameInfoModel"));

        RecyclerView categories = home.findViewById(R.id.category_recycler_view);
        categories.getChildAt(1).findViewById(R.id.main_room_type_item_name_layout).performClick();
        Screens.waitFor(() -> rooms(rooms).size() == 1);
        // In the one-room category, tapping the room gives the maintenance toast and opens no
        // room.
        rooms.getLayoutManager().findViewByPosition(1).performClick();
        Screens.waitFor(() -> "还在维护中，稍后再来哦~".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsTheNoticeAndThePraise() throws Exception {
        server.store.home.put("announces", new JSONArray().put(new JSONObject().put("title", "公告").put("content", "新娃娃上架")));
        server.store.home.put("praiseReward", 50);
        JSONObject account = HomeData.signIn(server);
        MainActivity home = open();
        Screens.waitFor(() -> popupText().contains("新娃娃上架"));
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        notice.getContentView().findViewById(R.id.commonBackgroundOk).performClick();
        // OK marks the notice as seen on the server (announced becomes 1) and closes the popup.
        Screens.waitFor(() -> account.optInt("announced") == 1 && !notice.isShowing());

        BroadCastUtils.sendBoradCast(home, "goPraise", "type", 0);
        Screens.waitFor(() -> popupText().contains("50钻石"));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.commonBackgroundOk).performClick();
        // The home is paused for just over 15 s and then resumed; only after that does the reward
        // arrive, which takes the balance from 500 to 550 with the reward of 50.
        controller.pause();
        Thread.sleep(15100);
        controller.resume();
        Screens.waitFor(() -> popupText().contains("钻石已到账"));
        assertEquals("550", ((TextView) home.findViewById(R.id.main_bottom_balance_show_view)).getText().toString());
        assertTrue(account.getBoolean("praised"));
    }

    @Test
    public void offersANewerVersionAndDownloadsIt() throws Exception {
        // mayVersion is set high and mustVersion low, and the test expects the offer to come as an
        // UpdateDialog.
        server.store.home.put("version", new JSONObject().put("mayVersion", "9.9.9").put("mustVersion", "0.9")
                .put("downloadSrc", server.url() + "/app.apk").put("isAppStore", 0));
        AppConfig.isAutoPlay = true;
        HomeData.signIn(server);
        MainActivity home = open();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.update_apk_ok_but).performClick();
        // OK starts DownloadService, which gets the download URL as its url extra.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(server.url() + "/app.apk", download.getStringExtra("url"));

        // Once mustVersion is also high, the check goes straight to an install intent for the
        // package, with no dialog click.
        server.store.home.getJSONObject("version").put("mustVersion", "9.9.9");
        UpdateCheckLauncher.checkUpdateWithDialog(home);
        final Intent[] install = new Intent[1];
        Screens.waitFor(() -> (install[0] = Screens.nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void anExpiredSessionLogsOut() throws Exception {
        HomeData.signIn(server);
        // The stored cookie is replaced before the home starts, so its first requests carry an
        // expired session.
        PreTemp.putString(app, "Set-Cookie", "SESSION=expired");
        MainActivity home = open();
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.basicsOk).performClick();
        Intent hub = Screens.nextStarted();
        assertEquals(InviteCodeActivity.class.getName(), hub.getComponent().getClassName());
        // otherLogin 4 is also the value the other-device case sends.
        assertEquals(4, hub.getIntExtra("otherLogin", 0));
        assertTrue(home.isFinishing());
        // The stored userId is cleared later, not at once, so the test waits for it.
        Screens.waitFor(() -> PreTemp.getInt(app, "userId", 0) == 0);
    }

    @Test
    public void keepsTheLongLinkAndLeavesWhenAnotherDeviceSignsIn() throws Exception {
        final LongLinkServer link = HomeData.longLink();
        // Cleared before sign-in, so any REG found below belongs to this home.
        link.received.clear();
        final int id = HomeData.signIn(server).getInt("id");
        open();
        Screens.waitFor(() -> command(link, "REG", id) != null);
        // REG names the device by AppConfig.userToken.
        assertEquals(AppConfig.userToken, command(link, "REG", id).getString("deviceIdentity"));

        // With lastErrorCode 7 and the app in the background, the reconnect after the drop must
        // send IN, and its REG must carry 7 as roomId.
        AppConfig.lastErrorCode = 7;
        AppConfig.isInBackground = true;
        link.received.clear();
        link.drop();
        Screens.waitFor(() -> command(link, "IN", id) != null);
        assertEquals(7, command(link, "REG", id).getInt("roomId"));
        // Reset here so that the rest of this test runs with the values setUp gave.
        AppConfig.lastErrorCode = -1;
        AppConfig.isInBackground = false;

        // A second client registers the same customer with another deviceIdentity; the home must
        // show OtherLoginDialog and go to InviteCodeActivity with otherLogin 4.
        try (Socket other = new Socket("127.0.0.1", link.port())) {
            other.getOutputStream().write(PacketFactory.createTyped((byte) 1, new JSONObject().put("customerId", id)
                    .put("command", "REG").put("deviceIdentity", "another-device").toString().getBytes("UTF-8")).toBytes());
            Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OtherLoginDialog);
            final Intent[] hub = new Intent[1];
            Screens.waitFor(() -> (hub[0] = Screens.nextStarted()) != null);
            assertEquals(InviteCodeActivity.class.getName(), hub[0].getComponent().getClassName());
            assertEquals(4, hub[0].getIntExtra("otherLogin", 0));
        }
    }

    @Test
    public void playsMusicAndFollowsTheVolumeKeys() throws Exception {
        // Each media source gets a 500 ms duration and no delay while preparing, so the player can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        HomeData.signIn(server);
        MainActivity home = open();
        new MediaUtils().controlGameBGMusic(home, BGMusicBroadcastReceiver.IN_GAME_MUSIC_TYPE, 1);
        Screens.idle(100);
        // field reads declared fields of each object's own class by name, so a renamed field fails
        // here.
        MediaPlayer music = field(field(home, "bgMusicReceiver"), "mediaPlayer");
        assertTrue(music.isPlaying() && music.isLooping());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        home.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // One volume-down key lowers the music stream by 2 steps.
        assertEquals(volume - 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** Wins by other players come on the long link and show on the home's lamp one after another. */
    @Test
    public void showsEachWinOnTheLampInTurn() throws Exception {
        MainActivity home = openWithTheLamp();
        // Three wins are queued at once; the loop below waits for each winner's name in order.
        for (int winner = 6; winner <= 8; winner++) {
            win(winner);
        }
        for (int winner = 6; winner <= 8; winner++) {
            String name = "赢家" + winner;
            Screens.waitFor(() -> Screens.texts(home).contains(name));
        }
    }

    /** Wins that come while the app is in the background show when the home comes back, and the next one too. */
    @Test
    public void showsTheWinsThatCameWhileTheHomeWasPaused() throws Exception {
        MainActivity home = openWithTheLamp();
        // The home is paused and stopped before the win, so the win arrives in the background.
        controller.pause().stop();
        win(6);
        // the lamp offers it to the paused home, which ignores it
        Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> "horseRaceLampBroad".equals(sent.getAction())));
        Screens.idle(100);
        assertFalse(Screens.texts(home).contains("赢家6"));
        // After the restart, the missed win and a new one must both show.
        controller.restart().resume();
        win(7);
        Screens.waitFor(() -> Screens.texts(home).contains("赢家6"));
        Screens.waitFor(() -> Screens.texts(home).contains("赢家7"));
    }

    /** A user who logs out during a win's show and logs in again in one run still sees the wins on the lamp. */
    @Test
    public void showsWinsOnTheLampAfterLoggingOutAndIn() throws Exception {
        MainActivity home = openWithTheLamp();
        for (int winner = 6; winner <= 8; winner++) {
            win(winner);
        }
        Screens.waitFor(() -> Screens.texts(home).contains("赢家6"));

        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        settings.findViewById(R.id.my_setting_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.close_or_watch_dialog_new_confirm_but).performClick();
        Screens.follow();
        Screens.waitFor(home::isFinishing);
        // The home is destroyed before the user signs in again, so the next home is a fresh
        // instance.
        controller.pause().stop().destroy();
        // Logging in again takes longer than the lamp's dispatch interval (5 s): its loop has ended.
        Thread.sleep(5500);

        MainActivity again = signInAndOpen();
        win(9);
        Screens.waitFor(() -> Screens.texts(again).contains("赢家9"));
    }

    /** No catch is left on the lamp from an earlier test; then signs in and opens the home. */
    private MainActivity openWithTheLamp() throws Exception {
        // The list belongs to the singleton and lasts across tests; the clear and the notify are
        // done under its monitor.
        List<String> shown = HorseRaceManager.getInstance().getMessages();
        synchronized (shown) {
            shown.clear();
            // Wakes one thread waiting on the list, if any, so that it sees the list empty.
            shown.notify();
        }
        return signInAndOpen();
    }

    /** Signs in and opens the home once it is registered on the long link, where the game server tells each win. */
    private MainActivity signInAndOpen() throws Exception {
        LongLinkServer link = HomeData.longLink();
        // The game server is told which long link to send wins on.
        GameRoutes.game(server).link = link;
        link.received.clear();
        int id = HomeData.signIn(server).getInt("id");
        MainActivity home = open();
        // The home is returned only after it has sent REG for this customer.
        Screens.waitFor(() -> command(link, "REG", id) != null);
        return home;
    }

    /** Another player plays a game in room 1 and wins it. */
    private void win(int winner) throws Exception {
        GameServer game = GameRoutes.game(server);
        // winRate is set to 1 so the game ends in a win, which the game server then reports.
        game.winRate = 1;
        // Each winner needs an account whose nickname, shown on the lamp, is built from the winner
        // number.
        server.store.accounts.put(winner, new JSONObject().put("id", winner).put("nickName", "赢家" + winner)
                .put("portrait", "").put("balance", 100));
        // The player joins room 1, confirms and catches, and its socket is closed once the win is
        // told.
        new OtherPlayer(game, winner, 1).say("JOIN", "CONFIRM", "CATCH").socket.close();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** The last command of the kind the customer sent on the long link. */
    private static JSONObject command(LongLinkServer link, String kind, int customerId) {
        JSONObject last = null;
        // Walks all received commands and keeps the last match, so a later REG replaces an earlier
        // one; returns null when none match.
        for (JSONObject command : link.received) {
            if (kind.equals(command.optString("command")) && command.optInt("customerId") == customerId) {
                last = command;
            }
        }
        return last;
    }

    private static String popupText() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Gives an empty string when there is no popup or it is hidden, so waits on popupText keep
        // polling.
        return popup == null || !popup.isShowing() ? ""
                : ((TextView) popup.getContentView().findViewById(R.id.commonBackgroundText)).getText().toString();
    }
}
