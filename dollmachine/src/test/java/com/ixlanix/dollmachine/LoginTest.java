package com.ixlanix.dollmachine;

import com.ixlanix.dollmachine.views.activity.LoginActivity;
import com.ixlanix.dollmachine.views.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void savedTokenThatTheServerKnowsOpensMain() throws Exception {
        signedIn("ann", 30);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> login.isFinishing());
        MainActivity main = next(MainActivity.class);
        assertTrue(texts(main.getWindow().getDecorView()).contains("首页"));
    }
}
