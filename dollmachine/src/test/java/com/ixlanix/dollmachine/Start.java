/*
 * Starts the app against the test server with banners, three machines and a coin package. The
 * user's token is already saved, so login finishes on its own and the main screen opens. The text
 * of each screen is printed once it is reached.
 */
package com.ixlanix.dollmachine;

import android.app.Activity;

import com.ixlanix.dollmachine.views.activity.LoginActivity;
import com.ixlanix.dollmachine.views.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command: the stand-in servers, a user whose token is saved, and the launcher; prints
 * each screen it reaches.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        // The banner image is served by the test server itself.
        server.addBanner(server.url() + "/banner/1.png");
        for (int i = 1; i <= 3; i++) {
            server.addMachine("娃娃" + i, 10, 30);
        }
        server.addCoinPackage(100, "10");
        signedIn("player", 50);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        print(login);
        // With a saved token the login screen finishes without any input.
        waitFor(() -> login.isFinishing());
        final MainActivity main = next(MainActivity.class);
        // The main screen is printed only after the first machine's name appears.
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("娃娃1"));
        print(main);
    }

    /**
     * Prints the activity's class name, then all the text in its window.
     */
    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.println(texts(activity.getWindow().getDecorView()));
    }
}
