/*
 * Checks the standalone MineActivity and the 我的 tab's mall rows. Each MineActivity row must open
 * its activity, and logout must clear the token and return to login. Each mall row must load a
 * WebView page whose address ends with the signed-in token.
 */
package com.ixlanix.dollmachine;

import android.view.View;
import android.webkit.WebView;

import com.ixlanix.dollmachine.common.constant.UserConfigConstant;
import com.ixlanix.dollmachine.views.activity.LoginActivity;
import com.ixlanix.dollmachine.views.activity.MainActivity;
import com.ixlanix.dollmachine.views.activity.MineActivity;
import com.ixlanix.dollmachine.views.activity.MineCatchRecordActivity;
import com.ixlanix.dollmachine.views.activity.MineDollCoinActivity;
import com.ixlanix.dollmachine.views.activity.WebViewActivity;
import com.ixlanix.dollmachine.views.widget.dialog.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineScreensTest extends AppTest {

    @Test
    public void theOlderMineScreenOpensItsRowsAndLogsOut() throws Exception {
        // openMain signs ann in first, so the MineActivity built afterwards can show her name.
        openMain("ann", 30);
        final MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertTrue(texts(mine.getWindow().getDecorView()).contains("ann"));
        Object[][] rows = {{R.id.myCoinLayout, MineDollCoinActivity.class}, {R.id.recordLayout, MineCatchRecordActivity.class},
                {R.id.myDollLayout, WebViewActivity.class}, {R.id.myOrderLayout, WebViewActivity.class},
                {R.id.myAddressLayout, WebViewActivity.class}};
        for (Object[] row : rows) {
            mine.findViewById((Integer) row[0]).performClick();
            // Reading the next started intent consumes it, so each row is matched only against its
            // own click.
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        }
        // Logout shows a LoadingDialog at once, then finishes the screen, opens LoginActivity and
        // leaves the token empty.
        mine.findViewById(R.id.tvLogout).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        waitFor(() -> mine.isFinishing());
        next(LoginActivity.class);
        assertEquals("", UserConfigConstant.getToken());
    }

    @Test
    public void eachMineRowOpensItsMallPageWithTheToken() throws Exception {
        MainActivity main = openMain("ann", 30);
        View mine = tab(main, "我的").getView();
        // For myDollLayout, the expected address is the server url, then /mall, then
        // /?#/mywawa?token=, then token-ann.
        String mall = server.url() + "/mall";
        Object[][] rows = {{R.id.myDollLayout, "/?#/mywawa?token="}, {R.id.myOrderLayout, "/?#/order-list?token="},
                {R.id.myAddressLayout, "/?#/address-list?token="}};
        for (Object[] row : rows) {
            mine.findViewById((Integer) row[0]).performClick();
            WebViewActivity page = next(WebViewActivity.class);
            WebView web = (WebView) page.findViewById(R.id.webView);
            // The WebView shadow reports the last URL loaded, so the check sees the page's address
            // after the activity has loaded it.
            assertEquals(mall + row[1] + "token-ann", shadowOf(web).getLastLoadedUrl());
        }
    }
}
