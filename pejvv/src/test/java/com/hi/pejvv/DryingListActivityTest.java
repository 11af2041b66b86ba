/*
 * Exercises the post feed in three tests: paging and a like, posting a picture with a chosen
 * prize, and a detail pager that counts views. open logs in account 15, gives account 16 twelve
 * posts on the server and waits for the first page. posts is the server's own JSON array, so the
 * tests read likes and browse counts straight from it. Every test calls open, which creates the
 * server that stop later shuts down.
 */
package com.hi.pejvv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.hi.pejvv.ui.dryingList.DryingDetaileActivity;
import com.hi.pejvv.ui.dryingList.DryingListActivity;
import com.hi.pejvv.ui.dryingList.activity.DryingHistoryGiftActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.pejvv.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DryingListActivityTest {
    private ApiServer server;
    private JSONObject account;
    private JSONArray posts;

    @After
    public void stop() {
        server.stop();
    }

    /** Logs in; another player has posted 12 times; the list screen opens. */
    private DryingListActivity open() throws Exception {
        server = Screens.server();
        account = Accounts.login(server, 15);
        JSONObject other = new JSONObject().put("id", 16).put("nickName", "小红").put("portrait", "");
        server.store.accounts.put(16, other);
        posts = Accounts.array(other, "posts");
        for (int i = 1; i <= 12; i++) {
            // Post i gets createTime 1000 * i, and the list shows newest first. So row 0 is posts
            // index 11 ("晒单12"), and row 1 is index 10.
            posts.put(new JSONObject().put("commentId", i).put("description", "晒单" + i).put("picture", "")
                    .put("thumbnail", "").put("createTime", 1000L * i).put("browseNumber", 0).put("likes", new JSONArray()));
        }
        DryingListActivity activity = Accounts.start(DryingListActivity.class, new Bundle());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first page holds 10 of the 12 posts, and it counts as loaded once the newest post's
        // text is shown.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 10 && Accounts.shows(activity, "晒单12"));
        return activity;
    }

    @Test
    public void pagesThePostsAndTogglesALike() throws Exception {
        DryingListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.scrollBy(0, 100000);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 12);

        // The test goes back to the top and lets the list settle, so child 0 is again the newest
        // post's row.
        list.scrollToPosition(0);
        Screens.idle(100);
        list.getChildAt(0).findViewById(R.id.itemDryingSaveIv).performClick();
        JSONArray likes = posts.getJSONObject(11).getJSONArray("likes");
        Screens.waitFor(() -> likes.length() == 1);
        // The like is stored on the post as the liking user's id in string form.
        assertEquals("15", likes.getString(0));
        Screens.waitFor(() -> "1".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.itemDryingSaveTv)).getText()));
    }

    @Test
    public void postsAPictureWithItsPrize() throws Exception {
        DryingListActivity activity = open();
        // Both prizes are in stock, but only the one with rewardStatus 0 is offered later: the
        // chooser waits for exactly 1 item, 小熊.
        Accounts.gift(account, "1", "小熊", true, 30).put("rewardStatus", 0);
        Accounts.gift(account, "2", "待付邮费", true, 30).put("rewardStatus", 2);
        // Storage and camera permissions are granted in advance, so adding an image goes straight
        // to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Accounts.click(activity, R.id.dryingMe);
        // Posting with no picture only shows the toast asking for one.
        Accounts.click(activity, R.id.dryingMeBottomDryingView);
        assertEquals("请选择要晒的图片", ShadowToast.getTextOfLatestToast());

        // A small 40x30 PNG in the cache directory serves as the file the picker returns.
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Accounts.click(activity, R.id.dryingMeAddImage);
        Intent picker = Screens.nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker result is delivered by hand with the file's Uri.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A tap before the compressed picture is in place sends nothing, so the test taps until the
        // server answers.
        Screens.waitFor(() -> {
            Accounts.click(activity, R.id.dryingMeBottomDryingView);
            // The loop stops at the toast asking for a prize, which means the picture check has
            // been passed.
            return "请选择要晒的奖品".equals(ShadowToast.getTextOfLatestToast());
        });

        Accounts.click(activity, R.id.dryingMeBottomSwitchPrize);
        Intent choose = Screens.nextStarted();
        // The chooser is opened from the started intent. Its result, code 10 and its result
        // intent, is then delivered back to the feed by hand.
        DryingHistoryGiftActivity prizes = Screens.open(choose);
        RecyclerView prizeList = prizes.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> prizeList.getAdapter().getItemCount() == 1 && Accounts.shows(prizes, "小熊"));
        prizeList.getChildAt(0).findViewById(R.id.my_gift_item_checkbox).performClick();
        Accounts.click(prizes, R.id.my_gift_bottom_layout_checkout);
        assertEquals(10, Accounts.resultCode(prizes));
        shadowOf(activity).receiveResult(choose, 10, shadowOf(prizes).getResultIntent());
        assertTrue(Accounts.shows(activity, "小熊"));

        Accounts.click(activity, R.id.dryingMeEditViewAll);
        ((EditText) activity.findViewById(R.id.dryingMeEditText)).setText("好开心");
        Accounts.click(activity, R.id.dryingMeBottomDryingView);
        JSONArray mine = Accounts.array(account, "posts");
        // The new post shows its text followed by " #" and the prize title.
        Screens.waitFor(() -> mine.length() == 1 && Accounts.shows(activity, "好开心 #小熊"));
        assertEquals("toy1", mine.getJSONObject(0).getString("toyId"));
        // A picture string longer than 100 characters shows that the image content, not an empty
        // value, reached the server.
        assertTrue(mine.getJSONObject(0).getString("picture").length() > 100);
    }

    @Test
    public void detailPagesOnReportsEachViewOnceAndBackReloadsTheList() throws Exception {
        DryingListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The row is clicked directly and not through Accounts.click, so the double-click guard is
        // cleared here.
        Accounts.forgetClicks();
        list.getChildAt(1).performClick();
        DryingDetaileActivity detail = Screens.open(Screens.nextStarted());
        // Opening the detail of row 1 (posts index 10) counts one view on that post.
        Screens.waitFor(() -> posts.getJSONObject(10).getInt("browseNumber") == 1);

        RecyclerView pages = detail.findViewById(R.id.recyclerView);
        // Position 9 shows posts index 11 - 9 = 2. Reaching it loads the remaining posts (12 in
        // all) and counts a view on index 2.
        pages.smoothScrollToPosition(9);
        Screens.waitFor(() -> pages.getAdapter().getItemCount() == 12);
        Screens.waitFor(() -> posts.getJSONObject(2).getInt("browseNumber") == 1);
        // The starting post still has a count of 1, so moving through the pager added no second
        // view for it.
        assertEquals(1, posts.getJSONObject(10).getInt("browseNumber"));

        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        // Leaving the detail reloads the list, which now shows a browse count of 1.
        Screens.waitFor(() -> Accounts.shows(activity, "晒单11\n") && Screens.texts(activity).contains("\n1\n"));
    }
}
