/*
 * Follows the launch path: SplashActivity is set up, and Screens.follow() hands back the
 * AdvertActivity it started. setUp makes the server's advert last 2000 ms, so the label starts at
 * "跳过2秒" and drops by one each second. The tests check that the tourist home opens after the
 * countdown, that a stored and loaded account leads to MainActivity instead, and that tapping the
 * label shows a progress view and moves on within a second.
 */
package com.hi.pejvv.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.Screens;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.ui.TouristActivity;
import com.hi.pejvv.util.PreTemp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.pejvv.ApiServer;

/** The launcher asks the server for the advert, which counts down and opens the next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.server();
        // 2000 ms gives a two-second countdown, which sets the expected labels and idle times
        // below.
        server.store.advertTime = 2000;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AdvertActivity launch() throws Exception {
        // setup() takes the splash through create, start and resume; follow() then returns the
        // activity the splash started.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return Screens.follow();
    }

    private static String countdown(AdvertActivity advert) {
        return ((TextView) advert.findViewById(R.id.advertText)).getText().toString();
    }

    @Test
    public void advertCountsDownThenOpensTheTouristHome() throws Exception {
        AdvertActivity advert = launch();
        assertEquals("跳过2秒", countdown(advert));
        // After 1000 ms one second is left, and nothing has started yet.
        Screens.idle(1000);
        assertEquals("跳过1秒", countdown(advert));
        assertNull(Screens.nextStarted());
        // Another 2000 ms takes the clock past the 2000 ms advert, so the next screen has started.
        Screens.idle(2000);
        Intent next = Screens.nextStarted();
        assertEquals(TouristActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserGoesToTheHome() throws Exception {
        // Stores userId 7 and loads it into UserSession before launch, so the app counts as logged
        // in from the splash onward.
        PreTemp.putInt(RuntimeEnvironment.getApplication(), "userId", 7);
        UserSession.loadAccount(RuntimeEnvironment.getApplication());
        launch();
        // 3000 ms covers the whole two-second countdown.
        Screens.idle(3000);
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void tappingTheCountdownSkipsAfterASecond() throws Exception {
        AdvertActivity advert = launch();
        // The tap hides the countdown label and shows the progress view in its place.
        advert.findViewById(R.id.advertText).performClick();
        assertEquals(View.VISIBLE, advert.findViewById(R.id.advertProgress).getVisibility());
        assertEquals(View.GONE, advert.findViewById(R.id.advertText).getVisibility());
        Screens.idle(1000);
        assertEquals(TouristActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }
}
