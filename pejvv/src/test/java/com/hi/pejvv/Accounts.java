package com.hi.pejvv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.util.ButtonUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import standin.pejvv.ApiServer;
import standin.pejvv.Sessions;

/**
 * Test helper for the account screens: a logged-in account on the stand-in server, and the
 * popups and dialogs that the screens show.
 */
final class Accounts {

    private Accounts() {
    }

    /** Puts account id on the server with 500 diamonds and logs the app in as it. */
    static JSONObject login(ApiServer server, int id) throws Exception {
        JSONObject account = new JSONObject().put("id", id).put("nickName", "玩家" + id)
                .put("inviteCode", "INV" + id).put("balance", 500).put("portrait", "");
        Sessions.signIn(server, account);
        UserSession.userId = id;
        UserSession.userName = account.getString("nickName");
        UserSession.inviteCode = account.getString("inviteCode");
        UserSession.balance = 500;
        return account;
    }

    /** A prize the account holds: in stock or not, recycled for cost diamonds. */
    static JSONObject gift(JSONObject account, String id, String title, boolean inStock, int cost) throws Exception {
        JSONObject gift = new JSONObject().put("rewordId", id).put("toyId", "toy" + id).put("title", title)
                .put("pic", "").put("timeString", "2024-01-0" + id.length()).put("repertoryType", inStock ? 1 : 0)
                .put("recycleCost", String.valueOf(cost))
                .put("shareInfo", new JSONObject().put("title", title).put("detail", "").put("image", "").put("shareURL", ""));
        array(account, "gifts").put(gift);
        return gift;
    }

    static JSONArray array(JSONObject account, String key) throws Exception {
        if (!account.has(key)) {
            account.put(key, new JSONArray());
        }
        return account.getJSONArray(key);
    }

    /** Starts the screen with the extras, as the app's navigator would. */
    static <T extends Activity> T start(Class<T> cls, Bundle extras) throws Exception {
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras));
    }

    /** The content of the popup window shown last. */
    static View popup() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Screens.waitFor(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing());
        return app.getLatestPopupWindow().getContentView();
    }

    /** The dialog shown last, once it is a cls. */
    @SuppressWarnings("unchecked")
    static <T extends Dialog> T dialog(Class<T> cls) throws Exception {
        Screens.waitFor(() -> cls.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return (T) ShadowDialog.getLatestDialog();
    }

    /**
     * Lets the next click through the app's guard against double clicks (ButtonUtils, which
     * counts in real time), as if the user had waited.
     */
    static void forgetClicks() throws Exception {
        Field lastButton = ButtonUtils.class.getDeclaredField("lastButtonId");
        lastButton.setAccessible(true);
        lastButton.set(null, null);
    }

    /** Clicks the view with the id in the activity, once it is there. */
    static void click(Activity activity, int id) throws Exception {
        Screens.waitFor(() -> activity.findViewById(id) != null);
        forgetClicks();
        activity.findViewById(id).performClick();
        Screens.idle(10);
    }

    static boolean shows(Activity activity, String text) {
        return Screens.texts(activity).contains(text);
    }

    static int resultCode(Activity activity) {
        return shadowOf(activity).getResultCode();
    }
}
