/*
 * Plays the claw-machine room end to end under Robolectric. A local API server holds the accounts
 * and room 7, and GameRoutes adds a game server that records each command as "player room VERB"
 * and settles games by its winRate. OtherPlayer sockets act as rival players. setUp signs in
 * player 5 with 100 coins. enter fetches the room detail through ApiClient and builds the activity
 * from it. startGame and take join, accept the offered turn, and wait until the claw is enabled
 * and the shown balance matches the server's. The until helpers run the main looper against real
 * time, because the servers answer on their own threads.
 */
package com.hi.pejvv.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hi.app.ui.recharge.RechargeSuccessDialog;
import com.hi.pejvv.HomeData;
import com.hi.pejvv.OtherPlayer;
import com.hi.pejvv.PaidHmsPay;
import com.hi.pejvv.PayFixture;
import com.hi.pejvv.R;
import com.hi.pejvv.Screens;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.model.home.PAccountModel;
import com.hi.pejvv.model.room.PGameRoomOutModel;
import com.hi.pejvv.net.client.CacheUtils;
import com.hi.pejvv.socket.SocketThreadManager;
import com.hi.pejvv.ui.game.histroy.HisBabyActivity;
import com.hi.pejvv.ui.game.widget.ClawStatusDialogNew;
import com.hi.pejvv.ui.game.widget.GameRoomStatusDialogMain;
import com.hi.pejvv.ui.game.widget.RoomDetailePopupWindow;
import com.hi.pejvv.ui.game.widget.RoomHistroyPopwindow;
import com.hi.pejvv.ui.recharge.popup.RechargePopup;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.GameRoomParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.widget.popupwindow.CommenBackgroundPopup;
import com.hi.pejvv.widget.popupwindow.LuckyDrawPopupWindow;
import com.pili.pldroid.player.widget.PLVideoTextureView;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.pejvv.ApiServer;
import standin.pejvv.GameRoutes;
import standin.pejvv.GameServer;
import standin.pejvv.LongLinkServer;
import standin.pejvv.Sessions;

/** The game room: entering, playing, the room's popups and its long-link notices. */
@RunWith(RobolectricTestRunner.class)
public class MainGameRoomActivityTest {

    /**
     * ROOM is both the key in the server's room store and the room id in every game command. ME is
     * the signed-in player's account id.
     */
    private static final int ROOM = 7;
    private static final int ME = 5;

    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer api;
    private GameServer game;
    /**
     * enter sets controller and room. tearDown uses them to destroy a room a test left open.
     */
    private ActivityController<MainGameRoomActivity> controller;
    private MainGameRoomActivity room;

    @Before
    public void setUp() throws Exception {
        api = Screens.server();
        game = GameRoutes.game(api);
        // A tap elsewhere: no double-tap window is left over from an earlier test's taps.
        ButtonUtils.isFastDoubleClick(View.NO_ID);
        JSONObject me = account(ME, "小五", 100);
        // The room costs 20 per game and lasts 30000 ms (30 s), and it starts FREE. Its http video
        // URLs are shown in a WebView. The first test switches videoAUrl to rtmp to get the native
        // player instead.
        api.store.rooms.put(ROOM, new JSONObject().put("roomId", ROOM).put("toyId", 31)
                .put("machineName", "粉色兔子").put("price", 20).put("gameDuration", 30000).put("roomStatus", "FREE")
                .put("videoAUrl", "http://video.example/7a").put("videoBUrl", "http://video.example/7b")
                .put("coverPic", "").put("pics", new JSONArray()));
        // The same account goes into the local session store and onto the server. loadAccount runs
        // after saveAccount, so it reads back what was just saved.
        UserSession.saveAccount(app, JSON.parseObject(me.toString(), PAccountModel.class));
        Sessions.signIn(api, me);
        UserSession.loadAccount(app);
        // Robolectric's media player needs media info for each data source it is given. This
        // supplies an empty one for every source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void tearDown() {
        // The first test destroys its first room itself. Checking isDestroyed keeps the teardown
        // from destroying a room twice.
        if (controller != null && !room.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        api.stop();
    }

    /** Job 1: the room's info, price and balance; the player chosen by the stream; back leaves, asking first when queued. */
    @Test
    public void entersShowsTheRoomAndLeavesWithBack() throws Exception {
        enter();
        String shown = Screens.texts(room);
        // The title must show the machine name, the room and toy ids as "7 - 31", the price 20 and
        // the balance 100.
        assertTrue(shown, shown.contains("粉色兔子") && shown.contains(ROOM + " - 31") && shown.contains("20") && shown.contains("100"));
        ViewGroup video = room.findViewById(R.id.main_game_room_video_root_view);
        // With http URLs, the video root's last child is a WebView and the native player stays
        // hidden.
        assertTrue(video.getChildAt(video.getChildCount() - 1) instanceof WebView);
        assertEquals(View.GONE, room.findViewById(R.id.main_game_room_new_live_video_view).getVisibility());
        room.findViewById(R.id.game_room_go_back_layout).performClick();
        assertTrue(room.isFinishing());

        controller.pause().stop().destroy();
        // The change takes effect because the next enter fetches the room detail again.
        setRoom("videoAUrl", "rtmp://video.example/7a");
        account(6, "阿六", 100);
        // Player 6 joins first, so player 5's join below puts it in the queue. A back press while
        // queued must show a dialog instead of leaving, and only that dialog's finish button ends
        // the activity.
        OtherPlayer other = new OtherPlayer(game, 6, ROOM).say("JOIN");
        enter();
        PLVideoTextureView player = room.findViewById(R.id.main_game_room_new_live_video_view);
        assertEquals(View.VISIBLE, player.getVisibility());
        room.findViewById(R.id.game_room_operate_new_join_but).performClick();
        until(() -> room.findViewById(R.id.game_room_operate_new_wait_layout).getVisibility() == View.VISIBLE);
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(room.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.close_or_watch_dialog_new_finish_but).performClick();
        assertTrue(room.isFinishing());
        other.socket.close();
    }

    /**
     * Job 2: play a game to a loss, with its countdown, a move and the claw; the hold offered after
     * it plays one more game, to a win; each game takes the price once.
     */
    @Test
    public void playsAGameAndHoldsTheMachineForOneMore() throws Exception {
        enter();
        // With winRate 0 the server settles the next game as a loss, and with 1 as a win.
        game.winRate = 0;
        startGame();
        // One game's price comes off: 100 - 20 = 80.
        assertEquals("80", text(R.id.game_room_title_remain_gold));
        Screens.idle(2000);
        // After 2 s of looper time, the 30 s countdown must show a value from 20s to 29s, such as
        // 28s.
        assertTrue(text(R.id.main_game_room_new_live_time), text(R.id.main_game_room_new_live_time).matches("2[0-9]s"));
        View up = room.findViewById(R.id.main_game_room_operate_new_up_but);
        // The move goes out on press: the server must record "5 7 UP" before the finger is lifted.
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        until(() -> game.received.contains(ME + " " + ROOM + " UP"));
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        room.findViewById(R.id.game_room_operate_new_claw_but).performClick();
        // After the loss, the popup offers to hold the machine and play again, and its start
        // button carries that label.
        PopupWindow hold = until(GameRoomStatusDialogMain.class);
        assertEquals("霸机续玩", ((TextView) hold.getContentView().findViewById(R.id.game_room_status_start_but)).getText().toString());

        game.winRate = 1;
        // Taking the hold plays a second game at winRate 1, which wins. The balance falls again to
        // 80 - 20 = 60, on screen and on the server, so each game is charged once.
        take(hold);
        room.findViewById(R.id.game_room_operate_new_claw_but).performClick();
        PopupWindow result = until(ClawStatusDialogNew.class);
        assertEquals(View.VISIBLE, result.getContentView().findViewById(R.id.claw_status_watch_new_success_content_layout).getVisibility());
        assertEquals("60", text(R.id.game_room_title_remain_gold));
        assertEquals(60, api.store.accounts.get(ME).getLong("balance"));
    }

    /** Job 2: a control link that drops mid-game comes back, and the game goes on with the time the server has left. */
    @Test
    public void aDroppedLinkResumesTheGameWithItsTimeLeft() throws Exception {
        enter();
        game.winRate = 1;
        startGame();
        // The game's time runs on the server while the room's clock (Robolectric's) stands still.
        Thread.sleep(4000);
        game.drop();
        // After about 4 s of the 30 are gone, the shown time must be 26s or less, so a count
        // restarted near 30 s would not satisfy it. idle(0) runs only tasks that are already due,
        // and the loop gives up after 5 s.
        for (long end = System.currentTimeMillis() + 5000; !text(R.id.main_game_room_new_live_time).matches("2[0-6]s"); Thread.sleep(10)) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Screens.idle(0);
        }
        room.findViewById(R.id.game_room_operate_new_claw_but).performClick();
        PopupWindow result = until(ClawStatusDialogNew.class);
        assertEquals(View.VISIBLE, result.getContentView().findViewById(R.id.claw_status_watch_new_success_content_layout).getVisibility());
    }

    /**
     * Job 2: the server refuses a player short of coins with its message, whose recharge opens the
     * recharge popup; nothing is asked of the game server. Once recharged, 我要玩 plays.
     */
    @Test
    @Config(shadows = PaidHmsPay.class, instrumentedPackages = "com.huawei.android.hms.agent")
    public void tooLittleBalanceIsRefusedWithTheRechargeAndPlaysOnceRecharged() throws Exception {
        // A price of 25 against a balance of 18 leaves the player 7 short.
        setRoom("price", 25);
        api.store.accounts.get(ME).put("balance", 18);
        // Choosing the Huawei channel routes the payment through the PaidHmsPay shadow configured
        // on this test.
        PayFixture.huaweiChannel();
        enter();
        room.findViewById(R.id.game_room_operate_new_join_but).performClick();
        View refusal = until(CommenBackgroundPopup.class).getContentView();
        assertEquals("钻石不足，充值后再来玩吧", ((TextView) refusal.findViewById(R.id.commonBackgroundText)).getText().toString());
        refusal.findViewById(R.id.commonBackgroundOk).performClick();
        PopupWindow recharge = until(RechargePopup.class);
        // The refusal comes from the API server alone: no JOIN ever reaches the game server.
        assertFalse(game.received.toString().contains("JOIN"));

        PayFixture.tapRow(recharge.getContentView().findViewById(R.id.recyclerView), 4, 0);
        JSONObject account = api.store.accounts.get(ME);
        // Marking the placed order paid on the server lets the app's payment check succeed and
        // show the success dialog.
        PayFixture.order(account).put("paid", true);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RechargeSuccessDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.recharge_success_cancel_button).performClick();
        // Closing the success dialog leads to a card draw; a pick and its confirmation follow
        // before the room is back.
        PopupWindow draw = PayFixture.nextPopup(recharge);
        draw.getContentView().findViewById(R.id.popupFlop02).performClick();
        PayFixture.nextPopup(draw).getContentView().findViewById(R.id.popupSuccessSucBtnOk).performClick();
        // The wait lasts until the recharge popup is gone and the shown balance has moved off 18.
        until(() -> !recharge.isShowing() && !"18".equals(text(R.id.game_room_title_remain_gold)));
        long recharged = account.getLong("balance");
        assertTrue(room.findViewById(R.id.game_room_operate_new_join_but).isEnabled());
        startGame();
        // After the recharge, exactly one price of 25 is taken.
        assertEquals(recharged - 25, account.getLong("balance"));
    }

    /** The server's word on the balance wins: a CONFIRM it refuses for the balance ends in the recharge popup. */
    @Test
    public void theServerRefusingTheChargeOpensTheRecharge() throws Exception {
        enter();
        room.findViewById(R.id.game_room_operate_new_join_but).performClick();
        PopupWindow offer = until(GameRoomStatusDialogMain.class);
        // The balance drops to 10 only after the offer is showing, so the room's own check has
        // already passed. The server then refuses CONFIRM. The room must show the server's 10 and
        // offer the join button again.
        api.store.accounts.get(ME).put("balance", 10);
        offer.getContentView().findViewById(R.id.game_room_status_start_but).performClick();
        until(RechargePopup.class);
        assertEquals("10", text(R.id.game_room_title_remain_gold));
        assertEquals(View.VISIBLE, room.findViewById(R.id.game_room_operate_new_join_but).getVisibility());
    }

    /** Giving up the offered turn sends PASS and the room is free again for the next player. */
    @Test
    public void cancellingTheOfferPassesTheTurn() throws Exception {
        enter();
        account(6, "阿六", 100);
        room.findViewById(R.id.game_room_operate_new_join_but).performClick();
        PopupWindow offer = until(GameRoomStatusDialogMain.class);
        // Player 6 joins while player 5 holds the offer, so player 6 is waiting when player 5
        // passes. Player 6 must then be sent READY.
        OtherPlayer other = new OtherPlayer(game, 6, ROOM).say("JOIN");
        offer.getContentView().findViewById(R.id.game_room_status_cancel_but).performClick();
        until(() -> game.received.contains(ME + " " + ROOM + " PASS"));
        assertEquals(View.VISIBLE, room.findViewById(R.id.game_room_operate_new_join_but).getVisibility());
        assertTrue(other.read("READY") != null);
        other.socket.close();
    }

    /** Job 2: where the server offers a draw after a game, closing the result opens it. */
    @Test
    public void closingTheResultOpensTheDrawTheServerOffers() throws Exception {
        // Setting afterGame true makes the server offer a draw once a game ends.
        api.store.accounts.get(ME).put("lottery", new JSONObject().put("draws", 0).put("rewards", new JSONArray()).put("afterGame", true));
        enter();
        game.winRate = 1;
        startGame();
        room.findViewById(R.id.game_room_operate_new_claw_but).performClick();
        PopupWindow result = until(ClawStatusDialogNew.class);
        // the draw's answer is back in the popup before the player closes it
        until(() -> ReflectionHelpers.getField(result, "mLuckyrResult") != null);
        result.getContentView().findViewById(R.id.claw_status_watch_new_dialog_close_but).performClick();
        until(LuckyDrawPopupWindow.class);
    }

    /** Job 5: with RESULT lost, the 18 s fallback asks the server for the result and shows it. */
    @Test
    public void withoutResultTheRoomAsksTheServerAfter18Seconds() throws Exception {
        enter();
        game.winRate = 1;
        // With resultLost set, the server never sends RESULT for the game.
        game.resultLost = true;
        startGame();
        room.findViewById(R.id.game_room_operate_new_claw_but).performClick();
        until(() -> game.received.contains(ME + " " + ROOM + " CATCH"));
        // At 17 s of looper time no result popup may show yet. One more second reaches 18 s, where
        // the room asks the server and shows the win.
        Screens.idle(17000);
        assertFalse(shadowOf(app).getLatestPopupWindow() instanceof ClawStatusDialogNew);
        Screens.idle(1000);
        PopupWindow result = until(ClawStatusDialogNew.class);
        assertEquals(View.VISIBLE, result.getContentView().findViewById(R.id.claw_status_watch_new_success_content_layout).getVisibility());
    }

    /** Job 3: collect and uncollect; the history, a player's catches and a catch's detail; the gift; the camera. */
    @Test
    public void collectsShowsHistoryGiftAndSwitchesCamera() throws Exception {
        enter();
        View collect = room.findViewById(R.id.game_room_operate_new_collect_but);
        collect.performClick();
        // optJSONArray is used because the account has no collections array until the first
        // collect.
        until(() -> api.store.accounts.get(ME).optJSONArray("collections") != null
                && api.store.accounts.get(ME).getJSONArray("collections").length() == 1);
        // More than a second of real time separates the two taps, so the second is not taken as a
        // fast repeat of the first.
        Thread.sleep(1100);
        collect.performClick();
        until(() -> api.store.accounts.get(ME).getJSONArray("collections").length() == 0);

        account(6, "阿六", 100);
        game.winRate = 1;
        // Player 6 plays one winning game and disconnects, which gives the room's history one
        // entry.
        new OtherPlayer(game, 6, ROOM).say("JOIN", "CONFIRM", "CATCH").socket.close();
        room.findViewById(R.id.game_room_histroy).performClick();
        RoomHistroyPopwindow history = until(RoomHistroyPopwindow.class);
        until(() -> history.mRecycler.getChildCount() == 1);
        history.mRecycler.getChildAt(0).performClick();
        HisBabyActivity baby = Screens.follow();
        until(() -> Screens.texts(baby).contains("粉色兔子"));
        ((android.support.v7.widget.RecyclerView) baby.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        RoomDetailePopupWindow detail = until(RoomDetailePopupWindow.class);
        // The catch's detail page is loaded for toy 31.
        assertTrue(shadowOf((WebView) detail.getContentView().findViewById(R.id.room_detail_web)).getLastLoadedUrl()
                .endsWith("/mobile/toy/detail/31"));

        room.findViewById(R.id.game_room_operate_new_gift_but).performClick();
        WebView gift = ShadowDialog.getLatestDialog().findViewById(R.id.room_gift_show_web);
        assertTrue(shadowOf(gift).getLastLoadedUrl().endsWith("/mobile/toy/detail/Real_Toy/31"));

        // Switching the camera shows the aim mark and loads the room's second video URL into the
        // WebView.
        room.findViewById(R.id.game_room_operate_new_switch_but).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.main_game_room_aim).getVisibility());
        ViewGroup video = room.findViewById(R.id.main_game_room_video_root_view);
        WebView web = (WebView) video.getChildAt(video.getChildCount() - 1);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("http://video.example/7b"));
    }

    /** Job 4: the long link's notices: the queue and watchers on entering, a win's barrage, who plays, the machine off line. */
    @Test
    public void showsTheLongLinkNotices() throws Exception {
        LongLinkServer link = HomeData.longLink();
        // The game server reports through the long-link server, and the app's outbound socket
        // threads must be connected before any notice is sent.
        game.link = link;
        SocketThreadManager.getInstance().startOutThreads();
        until(() -> SocketThreadManager.outConnected);
        account(6, "阿六", 100);
        game.winRate = 1;
        account(8, "阿八", 100);
        // Player 6 is playing and player 8 is queued, so on entering the room must show a queue of
        // 1, a watcher count of 1 and player 6 as the current player.
        OtherPlayer six = new OtherPlayer(game, 6, ROOM).say("JOIN", "CONFIRM");
        OtherPlayer eight = new OtherPlayer(game, 8, ROOM).say("JOIN");
        enter();
        until(() -> "1".equals(text(R.id.main_game_room_new_wait_num)));
        assertEquals("1", text(R.id.main_game_room_new_watch_num));
        assertEquals("阿六", text(R.id.main_game_room_new_current_gamer));
        List<String> barrage = new ArrayList<>();
        ((ViewGroup) room.findViewById(R.id.main_game_room_danmaku02)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                barrage.add(((TextView) child).getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // Player 6's winning CATCH must show in the barrage, and the turn then passes to player 8.
        six.say("CATCH");
        until(() -> barrage.contains("阿六 抓中了娃娃"));
        until(() -> "阿八".equals(text(R.id.main_game_room_new_current_gamer)));
        // Taking the machine off line must show the maintenance image, and bringing it back must
        // hide it again.
        game.setOnline(ROOM, false);
        until(() -> room.findViewById(R.id.main_game_room_maintain_image).getVisibility() == View.VISIBLE);
        game.setOnline(ROOM, true);
        until(() -> room.findViewById(R.id.main_game_room_maintain_image).getVisibility() == View.GONE);
        six.socket.close();
        eight.socket.close();
        CacheUtils.clear();
    }

    // ---- helpers ----

    private JSONObject account(int id, String name, long balance) throws Exception {
        // The account is stored under its id and returned, so tests can edit the same object the
        // server answers from.
        JSONObject account = new JSONObject().put("id", id).put("nickName", name).put("portrait", "").put("balance", balance);
        api.store.accounts.put(id, account);
        return account;
    }

    private void setRoom(String key, Object value) throws Exception {
        // The edit changes the stored room in place and takes effect at the next enter.
        api.store.rooms.get(ROOM).put(key, value);
    }

    /** Opens the room as the home does: its detail from the server, then the room with it. */
    private void enter() throws Exception {
        GameRoomParame parame = new GameRoomParame();
        parame.setRoomId(String.valueOf(ROOM));
        // The one-element array lets the callback hand back the detail. onError leaves it null, so
        // a failed request never satisfies the wait.
        final JSONObject[] detail = new JSONObject[1];
        ApiClient.requestGameRoom(app, parame, false, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean fromCache, String url, String msg, JSONObject data) {
                detail[0] = data;
            }

            @Override
            public void onError(int code, boolean fromCache, String url, String msg) {
            }
        });
        Screens.waitFor(() -> detail[0] != null);
        // The detail is parsed into a PGameRoomOutModel and passed as the gameInfoModel extra,
        // which is how the room receives it.
        Intent intent = new Intent(app, MainGameRoomActivity.class).putExtra("gameInfoModel", PGameRoomOutModel.parserJson(detail[0]));
        // setup takes the activity through create, start and resume before the test touches it.
        controller = Robolectric.buildActivity(MainGameRoomActivity.class, intent).setup();
        room = controller.get();
    }

    /** Joins, takes the offered turn and waits for the game to start. */
    private void startGame() throws Exception {
        room.findViewById(R.id.game_room_operate_new_join_but).performClick();
        take(until(GameRoomStatusDialogMain.class));
    }

    /** Takes the offered turn or hold and waits for its game to start. */
    private void take(PopupWindow offer) throws Exception {
        offer.getContentView().findViewById(R.id.game_room_status_start_but).performClick();
        // The game counts as started only when all four hold: the claw button is enabled, the
        // server has a game, its last game's result is PLAYING, and the shown balance equals the
        // server's.
        until(() -> room.findViewById(R.id.game_room_operate_new_claw_but).isEnabled() && game.games.size() > 0
                && "PLAYING".equals(game.games.get(game.games.size() - 1).optString("result"))
                && text(R.id.game_room_title_remain_gold).equals(String.valueOf(api.store.accounts.get(ME).getLong("balance"))));
    }

    private String text(int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    /** Runs the main looper in step with real time, as a device does, until the condition holds (15 s at most). */
    private static void until(Callable<Boolean> condition) throws Exception {
        // Each round advances the looper by 10 ms and sleeps 10 ms of real time, so server threads
        // and posted tasks both move. The test fails after 15 s.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Screens.idle(10);
            Thread.sleep(10);
        }
    }

    /** Waits until a popup of the type shows, and hands it back. */
    @SuppressWarnings("unchecked")
    private <T extends PopupWindow> T until(Class<T> type) throws Exception {
        // The latest popup must be of the type and still showing. An earlier popup of the same
        // type that was already dismissed does not count.
        until(() -> type.isInstance(shadowOf(app).getLatestPopupWindow()) && shadowOf(app).getLatestPopupWindow().isShowing());
        return (T) shadowOf(app).getLatestPopupWindow();
    }
}
