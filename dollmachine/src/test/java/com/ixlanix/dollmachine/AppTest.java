package com.ixlanix.dollmachine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlanix.dollmachine.common.constant.Constant;
import com.ixlanix.dollmachine.common.constant.ServerConstant;
import com.ixlanix.dollmachine.common.constant.UserConfigConstant;
import com.ixlanix.dollmachine.utils.ViewClickUtil;
import com.ixlanix.dollmachine.utils.manager.ActivityManager;
import com.ixlanix.dollmachine.utils.manager.ConfigManager;
import com.ixlanix.dollmachine.utils.manager.UserInfoManager;
import com.ixlanix.dollmachine.views.activity.DollOperateActivity;
import com.ixlanix.dollmachine.views.activity.LoginActivity;
import com.ixlanix.dollmachine.views.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.dollmachine.DollServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every dollmachine test shares: the stand-in server, set as the app's server, and ways to
 * wait for the answers and follow the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected DollServer server;

    @Before
    public void startServer() throws Exception {
        // the app's singletons outlive an Application: start each test afresh
        for (Class<?> type : new Class<?>[]{UserInfoManager.class, ConfigManager.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        java.lang.reflect.Field lastClick = ViewClickUtil.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, Long.MIN_VALUE / 2);
        ActivityManager.getAppManager().finishAllActivity();
        server = new DollServer();
        ServerConstant.SERVER_URL = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting");
    }

    /** A user whose token the app has saved, as after an earlier login. */
    protected DollServer.Account signedIn(String nickname, int coin) {
        DollServer.Account account = server.accountOf("token-" + nickname);
        if (account == null) {
            account = server.addAccount("token-" + nickname, nickname, coin);
        }
        UserConfigConstant.setToken("token-" + nickname);
        return account;
    }

    /** Signs in through the launcher, as a user with a saved token does, and opens the main screen. */
    protected MainActivity openMain(String nickname, int coin) throws Exception {
        signedIn(nickname, coin);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> login.isFinishing());
        return next(MainActivity.class);
    }

    /** Chooses a bottom tab and answers the fragment it shows. */
    protected static Fragment tab(MainActivity main, String title) throws Exception {
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.bottomTabView);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (texts(tabs.getChildAt(i)).contains(title)) {
                tabs.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                    if (fragment.getId() == R.id.fragmentContainer && !fragment.isHidden()) {
                        return fragment;
                    }
                }
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Another user's request to the server, as their own app would send it. */
    protected String call(String method, String path, String token, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "Bearer " + token);
        if (form != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8);
    }

    /** Plays a game for that user, moving the claw by the given actions before the grab. */
    protected void play(String token, int machineId, int... actions) throws IOException {
        call("POST", "/api/game-records", token, "machine_id=" + machineId);
        for (int action : actions) {
            call("GET", "/api/game-records/doll-operate?machine_id=" + machineId + "&action=" + action, token, null);
        }
        call("GET", "/api/game-records/doll-operate?machine_id=" + machineId + "&action=5", token, null);
    }

    /** Signs in, opens the dolls tab and taps the first doll: the room, once its detail is in. */
    protected DollOperateActivity openRoom(String nickname, int coin) throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        final DollOperateActivity room = enterRoom(nickname, coin);
        waitFor(() -> ((TextView) room.findViewById(R.id.btnStart)).getText().toString().contains("币/次")
                && ((TextView) room.findViewById(R.id.tvPeopleNum)).getText().length() > 0);
        return room;
    }

    /** Signs in, opens the dolls tab and taps the first doll: the room as it opens. */
    protected DollOperateActivity enterRoom(String nickname, int coin) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MainActivity main = openMain(nickname, coin);
        final RecyclerView list = (RecyclerView) tab(main, "首页").getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return next(DollOperateActivity.class);
    }

    /** Lets the clock run on, running what falls due. */
    protected static void later(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Scrolls a list to its last row. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
    }

    /** Puts the WeChat app on the device, signed as the WeChat SDK checks it. */
    protected static void installWeChat() throws Exception {
        InputStream sdkClass = AppTest.class.getClassLoader()
                .getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class");
        Matcher certificate = Pattern.compile("308202eb[0-9a-f]+")
                .matcher(new String(readAll(sdkClass), StandardCharsets.ISO_8859_1));
        certificate.find();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(certificate.group())};
        // where WeChat takes pay requests
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(app().getPackageManager()).installPackage(weChat);
    }

    /** WeChat's answer, sent to the app's entry activity the way WeChat sends it. */
    protected static Intent fromWeChat(BaseResp resp, String entryActivity) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = BuildConfig.APPLICATION_ID + ".wxapi." + entryActivity;
        args.content = "weixin://sendresp?appid=" + Constant.WX_APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(app(), args);
        return shadowOf(app()).getNextStartedActivity();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts the activity that the app asked for last, as the system would. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts that a view shows, visible ones only. */
    protected static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
