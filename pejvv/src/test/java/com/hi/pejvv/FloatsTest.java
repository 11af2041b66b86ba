/*
 * Logs in an account whose JSON holds the grand-prix and questionnaire settings, starts
 * MainActivity with overlays allowed and sends a connectivity broadcast. Each float is then found
 * among the window manager's views by a view id it contains. The AppConfig flags are static and
 * outlive a test in the same JVM, so stop resets them together with the server.
 */
package com.hi.pejvv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.hi.pejvv.app.PreferenceConfig;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.ui.home.WebActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.pejvv.ApiServer;

/**
 * The grand-prix and questionnaire floats show when the server turns them on; a tap opens their
 * page, and the finished questionnaire closes its float.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @After
    public void stop() {
        server.stop();
        // The flags are set back to false, so a later test in this JVM doesn't start with them
        // still set.
        AppConfig.isUpdating = false;
        AppConfig.isCameraOpen = false;
    }

    /** The float window holding the view with the id, once it shows. */
    private View floatWith(int id) throws Exception {
        // The shadow of the window service lists the views added as windows, and the floats are
        // among them.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // A one-element array lets the lambda hand back the window it found.
        final View[] found = new View[1];
        Screens.waitFor(() -> {
            for (View window : windows.getViews()) {
                View view = window.findViewById(id);
                // Only a float that is actually on screen counts, not one that was added and then
                // hidden.
                if (view != null && view.isShown()) {
                    found[0] = window;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void theServersFloatsShowOverTheHomeAndOpenTheirPages() throws Exception {
        server = Screens.server();
        // a grand prix that was off earlier in the run (in this JVM) stops the app from asking again
        AppConfig.isNeedRefresh = false;
        // sumCollectIntegral is the 88 that the grand-prix float is expected to show.
        Accounts.login(server, 51).put("sumCollectIntegral", 88)
                .put("grandPrix", new JSONObject().put("show", true).put("grandPrixUrl", "grandPrix/index")
                        .put("grandPrixTitle", "大奖赛"))
                .put("questionnaire", new JSONObject().put("show", true).put("coverPic", "http://pages.example/cover.png")
                        .put("url", "questionnaire/7").put("name", "问卷调查"));
        // Overlays are allowed so the app can add its float windows.
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceConfig.saveFlag(app, true, 1);
        // setup runs the activity through create, start and resume before the broadcast is sent.
        Robolectric.buildActivity(MainActivity.class).setup();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        View questionnaire = floatWith(R.id.floatQuestionnaireImage);
        // The test waits until nextStarted returns null, so the intent read after the tap comes
        // from the tap.
        Screens.waitFor(() -> Screens.nextStarted() == null);
        questionnaire.performClick();
        Intent page = Screens.nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("问卷调查", page.getStringExtra("title"));
        // The page URL is the server URL, then "/mobile/", then the questionnaire's relative url.
        assertEquals(server.url() + "/mobile/questionnaire/7", page.getStringExtra("url"));
        // the page's link for a finished questionnaire closes the float
        WebView web = Screens.<WebActivity>open(page).findViewById(R.id.agreement_web_view);
        // The WebView client is handed the page URL with actionType=questionnaire and done=1
        // added, which is the link a finished questionnaire follows.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getStringExtra("url") + "?actionType=questionnaire&done=1");
        Screens.waitFor(() -> !questionnaire.isShown());

        View grandPrix = floatWith(R.id.integralText);
        assertEquals("88", ((TextView) grandPrix.findViewById(R.id.integralText)).getText().toString());
        grandPrix.performClick();
        page = Screens.nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("大奖赛", page.getStringExtra("title"));
        // The grand-prix URL gets the logged-in user's id, 51, added as a query parameter.
        assertEquals(server.url() + "/mobile/grandPrix/index?userId=51", page.getStringExtra("url"));
    }
}
