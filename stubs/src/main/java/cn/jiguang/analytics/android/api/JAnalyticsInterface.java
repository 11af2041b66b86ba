// Stand-in for JAnalytics' JAnalyticsInterface (not served by any registry). No analytics
// service is rebuilt: it keeps the identified account and the page shown, logs each event, and
// answers an account callback with success.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

public class JAnalyticsInterface {
    private static final String TAG = "JAnalytics";
    private static Account account;
    private static String page;

    public static void onEvent(Context context, Event event) {
        Log.d(TAG, page + " " + account + " " + event);
    }

    public static void onPageStart(Context context, String pageName) {
        page = pageName;
    }

    public static void onPageEnd(Context context, String pageName) {
        if (pageName != null && pageName.equals(page)) page = null;
    }

    public static void identifyAccount(Account newAccount, AccountCallback callback) {
        account = newAccount;
        if (callback != null) callback.callback(0, "");
    }

    public static void detachAccount(AccountCallback callback) {
        account = null;
        if (callback != null) callback.callback(0, "");
    }
}
