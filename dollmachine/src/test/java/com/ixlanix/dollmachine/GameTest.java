/*
 * Plays whole games and queue turns against the server and its socket. The room is driven by
 * clicks and a synthetic rocker gesture. Meanwhile the test checks coins on screen and on the
 * server, the ready countdown and game timer, the claw position, and the success and fail dialogs.
 * book joins another account to the machine's queue channel over socket.io and records whose turn
 * each game.next.turn event names, so turn order can be checked across ann's app and the other
 * clients. waitForDialog is the shared step that waits for a dialog type and returns it.
 */
package com.ixlanix.dollmachine;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixlanix.dollmachine.views.activity.DollOperateActivity;
import com.ixlanix.dollmachine.views.widget.dialog.RxDialogList;
import com.ixlanix.dollmachine.views.widget.dialog.RxDialogPay;
import com.ixlanix.dollmachine.views.widget.dialog.RxDialogReadyGo;
import com.ixlanix.dollmachine.views.widget.dialog.RxDialogSureCancel;
import com.ixlanix.dollmachine.views.widget.dialog.RxDialogTurn;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.IO;
import io.socket.client.Socket;
import standin.dollmachine.DollServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GameTest extends AppTest {

    /**
     * It only returns once the newest dialog is both of the given type and showing; an older
     * dialog of that type behind a newer one never matches.
     */
    private static Dialog waitForDialog(final Class<? extends Dialog> type) throws Exception {
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(DollOperateActivity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    /** Pushes the stick to the right, then lets go. */
    private static void rockRight(View rocker) {
        long t = SystemClock.uptimeMillis();
        // Every event sits at half the rocker's height, so the push is purely sideways: down at
        // the centre, a move to the right edge, and up there.
        float y = rocker.getHeight() / 2f;
        rocker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, rocker.getWidth() / 2f, y, 0));
        rocker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, rocker.getWidth(), y, 0));
        rocker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, rocker.getWidth(), y, 0));
    }

    @Test
    public void aGameTakesCoinsCountsDownMovesGrabsAndShowsTheResult() throws Exception {
        // prizeX is 1, so the grab made once the claw reaches clawX 1 is the win asserted below.
        final DollServer.Machine bear = server.addMachine("bear", 10, 30);
        bear.prizeX = 1;
        final DollOperateActivity room = openRoom("ann", 30);
        // Start charges the price up front: 30 - 10 = 20, both on screen and on the server, by the
        // time the ready dialog shows.
        room.findViewById(R.id.btnStart).performClick();
        waitForDialog(RxDialogReadyGo.class);
        assertEquals("20", text(room, R.id.tvCoin));
        assertEquals(20, server.accountOf("token-ann").coin);

        // 3000 covers the ready countdown. The game timer then starts from the machine's 30 and
        // reads 29s a second later.
        later(3000);
        assertEquals(View.VISIBLE, room.findViewById(R.id.operateLayout).getVisibility());
        assertEquals("30s", text(room, R.id.tvTime));
        later(1000);
        assertEquals("29s", text(room, R.id.tvTime));

        rockRight(room.findViewById(R.id.rockerView));
        // The server's clawX reaching 1 shows the rocker push was sent to the machine.
        waitFor(() -> bear.clawX == 1);
        later(1000);
        // btnDone grabs with the claw at prizeX, which gives the success dialog with imageSuccess.
        room.findViewById(R.id.btnDone).performClick();
        RxDialogSureCancel success = (RxDialogSureCancel) waitForDialog(RxDialogSureCancel.class);
        assertEquals(View.VISIBLE, success.findViewById(R.id.imageSuccess).getVisibility());

        // 继续抓: another game, which the countdown ends with a grab where the claw stands
        success.getCancelView().performClick();
        waitForDialog(RxDialogReadyGo.class);
        // The second game costs another 10: 20 - 10 = 10.
        assertEquals(10, server.accountOf("token-ann").coin);
        later(3000);
        // 31 s runs past the 30 s timer, so the grab happens without btnDone and ends in the fail
        // dialog.
        later(31_000);
        RxDialogSureCancel fail = (RxDialogSureCancel) waitForDialog(RxDialogSureCancel.class);
        assertEquals(View.VISIBLE, fail.findViewById(R.id.imageFail).getVisibility());
        assertEquals("休息一下", fail.getCancelView().getText().toString());
        // The cancel button, 休息一下, closes the dialog and returns the room to startLayout.
        fail.getCancelView().performClick();
        assertFalse(fail.isShowing());
        assertEquals(View.VISIBLE, room.findViewById(R.id.startLayout).getVisibility());
    }

    @Test
    public void notEnoughCoinsOpensThePayDialog() throws Exception {
        server.addMachine("bear", 10, 30);
        server.addCoinPackage(100, "10");
        // 5 coins are below the price of 10, so start opens the pay dialog instead of a game.
        // Confirming it lists the 100-coin package, and nothing is charged.
        DollOperateActivity room = openRoom("ann", 5);
        room.findViewById(R.id.btnStart).performClick();
        RxDialogPay pay = (RxDialogPay) waitForDialog(RxDialogPay.class);
        pay.getSureView().performClick();
        assertTrue(texts(waitForDialog(RxDialogList.class).getWindow().getDecorView()).contains("100"));
        assertEquals(5, server.accountOf("token-ann").coin);
    }

    /** Another user's booking, as their app sends it on 预定: the machine's queue channel, with their token. */
    private Socket book(String token, final List<Integer> turns) throws Exception {
        // The listener is added before connect so no turn event is missed; user_id comes from the
        // event's second argument.
        Socket socket = IO.socket("http://" + server.socket().host());
        socket.on("game.next.turn", args -> turns.add(((JSONObject) args[1]).optInt("user_id")));
        socket.connect();
        // The subscribe payload carries an Authorization header of Bearer plus the token, so the
        // server counts this member as that account on the queue channel.
        JSONObject auth = new JSONObject().put("headers", new JSONObject().put("Authorization", "Bearer " + token));
        socket.emit("subscribe", new JSONObject().put("channel", "presence-machines.1.player_queue").put("auth", auth));
        return socket;
    }

    @Test
    public void bookingsOnABusyMachineGetTheirTurnsInOrderAndACancelledOneNone() throws Exception {
        server.addMachine("bear", 10, 30);
        server.addAccount("token-bob", "bob", 100);
        final DollServer.Account cat = server.addAccount("token-cat", "cat", 100);
        // bob's posted game record makes the machine busy before ann enters.
        call("POST", "/api/game-records", "token-bob", "machine_id=1");
        final DollOperateActivity room = openRoom("ann", 30);
        final String queue = "presence-machines.1.player_queue";
        // Start on the busy machine queues ann without taking coins; 排队中 cancels it
        room.findViewById(R.id.btnStart).performClick();
        waitFor(() -> room.findViewById(R.id.btnQueuing).getVisibility() == View.VISIBLE);
        // ann's place in the queue is checked on the server, not just on screen, and tvCoin
        // staying 30 confirms she was not charged.
        waitFor(() -> server.socket().members(queue) == 1);
        assertEquals("30", text(room, R.id.tvCoin));
        room.findViewById(R.id.btnQueuing).performClick();
        waitFor(() -> server.socket().members(queue) == 0);
        // cat books, then ann again with 预定
        final List<Integer> turnsSeen = new CopyOnWriteArrayList<>();
        Socket catsApp = book("token-cat", turnsSeen);
        waitFor(() -> server.socket().members(queue) == 1);
        // ann's 预定 puts her behind cat, making two members.
        room.findViewById(R.id.btnAppointment).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.btnQueuing).getVisibility());
        waitFor(() -> server.socket().members(queue) == 2);

        // bob's game ends: cat's turn; cat's game ends: ann's
        call("GET", "/api/game-records/doll-operate?machine_id=1&action=5", "token-bob", null);
        waitFor(() -> turnsSeen.contains(cat.id));
        // cat's one game on machine 1 ends her turn, and ann's turn dialog must follow.
        play("token-cat", 1);
        RxDialogTurn turn = (RxDialogTurn) waitForDialog(RxDialogTurn.class);
        catsApp.disconnect();
        int turns = 0;
        // This counts every turn dialog shown in the test: exactly one means ann's cancelled
        // queueing earned her no turn.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            turns += dialog instanceof RxDialogTurn ? 1 : 0;
        }
        assertEquals(1, turns);
        // Accepting the turn starts her game, taking her from 30 to 20 coins.
        turn.getSureView().performClick();
        waitForDialog(RxDialogReadyGo.class);
        assertEquals(20, server.accountOf("token-ann").coin);
    }

    @Test
    public void aTurnRunOutOrDroppedGoesToTheNextInTheQueue() throws Exception {
        server.addMachine("bear", 10, 30);
        server.addAccount("token-bob", "bob", 100);
        final DollServer.Account bea = server.addAccount("token-bea", "bea", 100);
        final DollServer.Account cat = server.addAccount("token-cat", "cat", 100);
        call("POST", "/api/game-records", "token-bob", "machine_id=1");
        final DollOperateActivity room = openRoom("ann", 30);
        final String queue = "presence-machines.1.player_queue";
        // ann books first, then bea, then cat. Waiting for each member count pins the queue order
        // as ann, bea, cat.
        room.findViewById(R.id.btnAppointment).performClick();
        waitFor(() -> server.socket().members(queue) == 1);
        final List<Integer> turnsSeen = new CopyOnWriteArrayList<>();
        Socket beasApp = book("token-bea", turnsSeen);
        waitFor(() -> server.socket().members(queue) == 2);
        Socket catsApp = book("token-cat", turnsSeen);
        waitFor(() -> server.socket().members(queue) == 3);

        // bob's game ends: ann's turn, which she lets run out; bea's, whose app drops; cat's
        call("GET", "/api/game-records/doll-operate?machine_id=1&action=5", "token-bob", null);
        RxDialogTurn turn = (RxDialogTurn) waitForDialog(RxDialogTurn.class);
        // 5000 lets ann's turn dialog run out unanswered, after which the turn must pass to bea.
        later(5000);
        assertFalse(turn.isShowing());
        waitFor(() -> turnsSeen.contains(bea.id));
        // bea's client dropping must hand the turn on to cat without bea playing.
        beasApp.disconnect();
        waitFor(() -> turnsSeen.contains(cat.id));
        catsApp.disconnect();
    }
}
