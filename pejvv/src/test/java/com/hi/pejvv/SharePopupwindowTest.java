/*
 * Tests the share button on a prize row of the gift screen, end to end. A Robolectric shadow on
 * ShareAction records each ShareAction whose share() runs and then calls the real share(), so
 * Umeng still does its work. shareButton starts the API server, logs in an account, gives it one
 * prize with a share link and detail, opens MyGiftActivity and returns the row's share button.
 * share clicks that button and then a target in the popup, and checks that the popup has closed.
 * shared reads the recorded action's fields by reflection. The recorded list is static, so clear()
 * empties it before each test; stop() shuts the server that shareButton started.
 */
package com.hi.pejvv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hi.pejvv.ui.account.gift.MyGiftActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.List;

import standin.pejvv.ApiServer;

/** A prize's share button offers WeChat and Moments; the share is handed to Umeng. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SharePopupwindowTest.Shared.class, instrumentedPackages = "com.umeng.socialize")
public class SharePopupwindowTest {
    private ApiServer server;

    /** Test shadow: keeps each ShareAction the app shares, then lets it share. */
    @Implements(ShareAction.class)
    public static class Shared {
        /**
         * Static so that the test can read the actions recorded by every shadow instance; share()
         * appends in call order, which is the index that shared() takes.
         */
        static final List<ShareAction> actions = new ArrayList<>();
        /**
         * Robolectric injects the ShareAction this shadow is attached to, so the recorded object
         * is the app's own action.
         */
        @RealObject
        ShareAction action;

        /**
         * Replaces ShareAction.share: it records the action first and then forwards, so the action
         * is kept even if the real share fails after that.
         */
        @Implementation
        protected void share() {
            actions.add(action);
            // The @Direct reflector call runs the real share() and skips this shadow; calling
            // action.share() here would land back in this method and recurse.
            reflector(Sharing.class, action).share();
        }

        @ForType(ShareAction.class)
        interface Sharing {
            @Direct
            void share();
        }
    }

    @Before
    public void clear() {
        // Without this, actions from an earlier test would remain in the static list and break the
        // size checks and indexes.
        Shared.actions.clear();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The gift screen with one prize whose share link the server gives. */
    private View shareButton() throws Exception {
        server = Screens.server();
        JSONObject account = Accounts.login(server, 31);
        // shared() expects this URL and this detail on the shared web page, and it expects the
        // prize name as the title, so these values must stay in step with its asserts.
        Accounts.gift(account, "1", "小熊", true, 30).getJSONObject("shareInfo")
                .put("shareURL", "http://share.example/gift/1").put("detail", "抓到了");
        Bundle extras = new Bundle();
        extras.putInt("type", 0);
        MyGiftActivity activity = Accounts.start(MyGiftActivity.class, extras);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Rows arrive from the server after the screen starts, so the test waits until a row for
        // the prize shows before it returns that row's button.
        Screens.waitFor(() -> MyGiftActivityTest.row(list, "小熊") != null);
        return MyGiftActivityTest.row(list, "小熊").findViewById(R.id.my_gift_item_share);
    }

    private static void share(View button, int target) throws Exception {
        Screens.idle(1100);
        button.performClick();
        // The second click picks the target in the popup that the share button opened.
        Accounts.popup().findViewById(target).performClick();
        // Every target must close the popup, cancel included.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** Asserts that the i-th share went to the platform with the prize's web page. */
    private static void shared(int i, SHARE_MEDIA platform) {
        ShareAction action = Shared.actions.get(i);
        // platform and media are read by field name, so a renamed field in ShareAction fails here
        // and not in the app.
        assertEquals(platform, ReflectionHelpers.getField(action, "platform"));
        // The media must be a UMWeb; any other media type throws ClassCastException on this
        // assignment.
        UMWeb web = ReflectionHelpers.getField(action, "media");
        assertEquals("http://share.example/gift/1", ReflectionHelpers.getField(web, "url"));
        assertEquals("小熊", ReflectionHelpers.getField(web, "title"));
        assertEquals("抓到了", ReflectionHelpers.getField(web, "description"));
    }

    @Test
    public void sharesThePrizeLinkToWeChatAndMomentsAndCancelCloses() throws Exception {
        // A package with WeChat's package name goes into the shadow package manager so the app's
        // check for the client passes; withoutWeChatItSaysSo leaves it out.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        View button = shareButton();
        share(button, R.id.share_pop_window_wx_layout);
        // The share may run after the click returns, so the test waits for the count to rise
        // before it reads entry 0.
        Screens.waitFor(() -> Shared.actions.size() == 1);
        shared(0, SHARE_MEDIA.WEIXIN);
        share(button, R.id.share_pop_window_wxc_layout);
        Screens.waitFor(() -> Shared.actions.size() == 2);
        shared(1, SHARE_MEDIA.WEIXIN_CIRCLE);
        // Cancel must only close the popup; the short idle lets a stray share run, and the count
        // must then still be 2.
        share(button, R.id.share_pop_window_cancel_layout);
        Screens.idle(100);
        assertEquals(2, Shared.actions.size());
    }

    @Test
    public void withoutWeChatItSaysSo() throws Exception {
        // No WeChat package is installed in this test, so the WeChat target should give the toast
        // and not a share.
        share(shareButton(), R.id.share_pop_window_wx_layout);
        Screens.waitFor(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        // No ShareAction reached share(), so nothing was handed to Umeng.
        assertTrue(Shared.actions.isEmpty());
    }
}
