/*
 * Tests WebActivity by opening it through ActivityNavigator.openWeb and then following the start
 * intent to the new screen. The tests drive the web view's Robolectric shadow directly. Progress
 * values are fed to its WebChromeClient and must show, update and hide the progress bar. Links are
 * fed to its WebViewClient's shouldOverrideUrlLoading; for an action link the app must claim the
 * link, send a broadcast and start another screen. broadcast finds the newest sent broadcast with
 * a given action.
 */
package com.hi.pejvv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.ui.home.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

/** The web screen loads its page with a progress bar and acts on the page's action links. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Expected as the URL the web view loads first, so it must match what open() passes to
     * openWeb.
     */
    private static final String PAGE = "http://pages.example/mobile/grandPrix/index?userId=5";

    private WebActivity open() throws Exception {
        // openWeb needs an activity to start from, and a bare Activity is enough; Screens.follow
        // then returns the WebActivity that this started.
        ActivityNavigator.getInstance().openWeb(Robolectric.setupActivity(Activity.class), "大奖赛", PAGE);
        return Screens.follow();
    }

    private static boolean follows(WebActivity web, String link) {
        WebView view = web.findViewById(R.id.agreement_web_view);
        // A true result means the app handles the link itself instead of letting the web view load
        // it.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
    }

    private static Intent broadcast(String action) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The scan runs from the newest broadcast back, so the latest one with the action wins
        // when it was sent more than once.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        // A null return makes the caller's getIntExtra throw, so a missing broadcast fails the
        // test.
        return null;
    }

    @Test
    public void loadsThePageWithAProgressBarAndBackCloses() throws Exception {
        WebActivity web = open();
        WebView view = web.findViewById(R.id.agreement_web_view);
        ShadowWebView page = shadowOf(view);
        assertEquals(PAGE, page.getLastLoadedUrl());
        assertEquals("大奖赛", ((TextView) web.findViewById(R.id.common_title_view)).getText().toString());
        ProgressBar progress = web.findViewById(R.id.actAgreementPb);
        // At 40 the bar stays visible and shows 40; at 100 it must go away.
        page.getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        page.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // The back control in the title bar finishes the screen.
        web.findViewById(R.id.common_title_go_back_layout).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void theQuestionnaireLinkEndsTheQuestionnaireAndOpensOutside() throws Exception {
        WebActivity web = open();
        String link = "http://pages.example/mobile/questionnaire/done?actionType=questionnaire&id=1";
        // A link with actionType=questionnaire is claimed by the app.
        assertTrue(follows(web, link));
        // The default of 0 cannot pass, so the extra must be present and equal to 4.
        assertEquals(4, broadcast("questionnaireView").getIntExtra("questionnaireText", 0));
        // The same link is also opened outside the app as an ACTION_VIEW for its URL, while the
        // web screen stays open.
        Intent outside = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(link, outside.getDataString());
        assertFalse(web.isFinishing());
    }

    @Test
    public void anActionLinkOpensTheHomeOnItsCategory() throws Exception {
        WebActivity web = open();
        // With actionType=room and actionId=3, the app starts the home, sends 3 as mainRoomType
        // and closes the web screen.
        assertTrue(follows(web, "http://pages.example/mobile/page?actionType=room&actionId=3"));
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertEquals(3, broadcast("mainRoomType").getIntExtra("mainRoomType", 0));
        assertTrue(web.isFinishing());
    }
}
