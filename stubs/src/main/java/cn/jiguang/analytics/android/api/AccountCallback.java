// Stand-in for JAnalytics' AccountCallback: told the result of identifyAccount or detachAccount.
package cn.jiguang.analytics.android.api;

public interface AccountCallback {
    void callback(int code, String msg);
}
