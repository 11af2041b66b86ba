package com.hi.pejvv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.util.ButtonUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import standin.pejvv.ApiServer;
import standin.pejvv.Sessions;

/**
 * Test rule and helper of the pay part: a signed-in account with 100 diamonds on the stand-in
 * server, taps in lists and popups, and the WeChat app's answers.
 */
public final class PayFixture extends ExternalResource {
    public static final int USER = 7;
    public ApiServer server;
    public JSONObject account;

    @Override
    protected void before() throws Exception {
        server = Screens.server();
        account = Sessions.signIn(server, new JSONObject().put("id", USER).put("balance", 100));
        Application app = RuntimeEnvironment.getApplication();
        UserSession.setBalance(app, 100);
        // the last tapped button is kept across tests; start from another one
        ButtonUtils.isFastDoubleClick("test");
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Opens the home; the network comes up as the system tells it, and the home loads. */
    public static Activity openHome() throws Exception {
        Activity home = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return home;
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits for a popup other than the given one and returns it. */
    public static PopupWindow nextPopup(PopupWindow previous) throws Exception {
        Screens.waitFor(() -> popup() != null && popup() != previous && popup().isShowing());
        return popup();
    }

    /** Waits until the list holds the count of rows, lays it out and taps the row. */
    public static void tapRow(RecyclerView list, int count, int row) throws Exception {
        Screens.waitFor(() -> list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** The only order of the account, once the server has made it. */
    public JSONObject order() throws Exception {
        return order(account);
    }

    /** The only order of the given account, once the server has made it. */
    public static JSONObject order(JSONObject account) throws Exception {
        Screens.waitFor(() -> account.optJSONObject("orders") != null && account.getJSONObject("orders").length() == 1);
        JSONObject orders = account.getJSONObject("orders");
        return orders.getJSONObject(orders.keys().next());
    }

    /** A build for the Huawei channel, whose pay goes through HMS. */
    public static void huaweiChannel() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "huaweiLY");
    }

    /** The WeChat app answers a pay request with the error code, to the app's WXPayEntryActivity. */
    public static void weChatPayResponse(int errCode) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Screens.follow();
    }
}
