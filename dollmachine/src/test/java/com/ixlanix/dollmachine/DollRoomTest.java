/*
 * Checks the doll room for one machine: the price on the start button, the watcher count and
 * avatars, and another account taking the machine. It also covers the music toggle, the camera
 * switch, the back key being refused during ann's game, and a denied phone permission leaving
 * start without effect. Other accounts act through direct server calls while the room reacts to
 * them. musicPlays reads the room's private media player by reflection.
 */
package com.ixlanix.dollmachine;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.ixlanix.dollmachine.utils.manager.MediaManager;
import com.ixlanix.dollmachine.views.activity.DollOperateActivity;
import com.ixlanix.dollmachine.views.widget.dialog.RxDialogNormal;

import standin.dollmachine.DollServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DollRoomTest extends AppTest {

    /**
     * It reads DollOperateActivity.mMediaManager, then that manager's mMediaPlayer; a null player
     * counts as not playing.
     */
    private static boolean musicPlays(DollOperateActivity room) throws Exception {
        Field manager = DollOperateActivity.class.getDeclaredField("mMediaManager");
        manager.setAccessible(true);
        Field player = MediaManager.class.getDeclaredField("mMediaPlayer");
        player.setAccessible(true);
        MediaPlayer mediaPlayer = (MediaPlayer) player.get(manager.get(room));
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    private static int visibility(DollOperateActivity room, int id) {
        return room.findViewById(id).getVisibility();
    }

    @Test
    public void roomShowsDetailWatchersPlayerMusicCamerasAndRefusesBackInAGame() throws Exception {
        server.addMachine("bear", 10, 30);
        DollServer.Account bob = server.addAccount("token-bob", "bob", 100);
        final DollOperateActivity room = openRoom("ann", 30);
        // The machine's price of 10 gives the label 10币/次.
        assertEquals("10币/次", ((TextView) room.findViewById(R.id.btnStart)).getText().toString());
        // ann is the one watcher, so one avatar slot shows and the second stays GONE.
        waitFor(() -> "1人".equals(((TextView) room.findViewById(R.id.tvPeopleNum)).getText().toString()));
        assertEquals(View.VISIBLE, visibility(room, R.id.avatarImage1));
        assertEquals(View.GONE, visibility(room, R.id.avatarImage2));

        // bob starts a game on machine 1 by posting a game record, and the room must name him as
        // the player.
        call("POST", "/api/game-records", "token-bob", "machine_id=1");
        waitFor(() -> "bob".equals(((TextView) room.findViewById(R.id.tvUserName)).getText().toString()));
        assertEquals(View.VISIBLE, visibility(room, R.id.avatarLayout));

        waitFor(() -> musicPlays(room));
        // Each click on imageSound flips playback: first off, then on again.
        room.findViewById(R.id.imageSound).performClick();
        assertFalse(musicPlays(room));
        room.findViewById(R.id.imageSound).performClick();
        assertTrue(musicPlays(room));

        // btnSwitch hides the front camera view and shows the side one.
        room.findViewById(R.id.btnSwitch).performClick();
        assertEquals(View.GONE, visibility(room, R.id.watchVideoViewFont));
        assertEquals(View.VISIBLE, visibility(room, R.id.watchVideoViewSide));

        // After bob's action=5 call the player avatar must hide, which frees the machine for ann.
        call("GET", "/api/game-records/doll-operate?machine_id=1&action=5", "token-bob", null);
        waitFor(() -> visibility(room, R.id.avatarLayout) == View.GONE);
        later(1000);
        // ann's own start brings up a dialog. Once it is dismissed, back during her game must show
        // the refusal dialog and keep the room open.
        room.findViewById(R.id.btnStart).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        room.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RxDialogNormal);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在游戏中，不能返回"));
        assertFalse(room.isFinishing());
    }

    @Test
    public void withThePhonePermissionDeniedStartDoesNothing() throws Exception {
        server.addMachine("bear", 10, 30);
        final DollOperateActivity room = enterRoom("ann", 30);
        // Request code 1 with READ_PHONE_STATE denied goes straight to the callback, with no
        // system prompt.
        room.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("需要您的权限，否则有些功能不能使用", ShadowToast.getTextOfLatestToast());
        later(1000);
        // Start must not begin a game: startLayout stays visible and operateLayout stays GONE.
        room.findViewById(R.id.btnStart).performClick();
        later(1000);
        assertFalse(room.isFinishing());
        assertEquals(View.VISIBLE, visibility(room, R.id.startLayout));
        assertEquals(View.GONE, visibility(room, R.id.operateLayout));
    }
}
