package com.hi.pejvv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hi.pejvv.ui.account.gift.MyGiftActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.pejvv.ApiServer;

/** A prize's share button offers WeChat and Moments; the share is handed to Umeng. */
@RunWith(RobolectricTestRunner.class)
public class SharePopupwindowTest {
    private ApiServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** The gift screen with one prize whose share link the server gives. */
    private View shareButton() throws Exception {
        server = Screens.server();
        JSONObject account = Accounts.login(server, 31);
        Accounts.gift(account, "1", "小熊", true, 30).getJSONObject("shareInfo")
                .put("shareURL", "http://share.example/gift/1").put("detail", "抓到了");
        Bundle extras = new Bundle();
        extras.putInt("type", 0);
        MyGiftActivity activity = Accounts.start(MyGiftActivity.class, extras);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> MyGiftActivityTest.row(list, "小熊") != null);
        return MyGiftActivityTest.row(list, "小熊").findViewById(R.id.my_gift_item_share);
    }

    private static void share(View button, int target) throws Exception {
        Screens.idle(1100);
        button.performClick();
        Accounts.popup().findViewById(target).performClick();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    private static boolean shared(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareAction")) {
            if (item.msg.startsWith(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void sharesThePrizeLinkToWeChatAndMomentsAndCancelCloses() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        View button = shareButton();
        share(button, R.id.share_pop_window_wx_layout);
        Screens.waitFor(() -> shared("WEIXIN: UMWeb{http://share.example/gift/1, 小熊"));
        share(button, R.id.share_pop_window_wxc_layout);
        Screens.waitFor(() -> shared("WEIXIN_CIRCLE: UMWeb{http://share.example/gift/1, 小熊"));
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.endsWith("抓到了} null"));
        share(button, R.id.share_pop_window_cancel_layout);
        assertEquals(2, ShadowLog.getLogsForTag("ShareAction").size());
    }

    @Test
    public void withoutWeChatItSaysSo() throws Exception {
        share(shareButton(), R.id.share_pop_window_wx_layout);
        Screens.waitFor(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowLog.getLogsForTag("ShareAction").isEmpty());
    }
}
