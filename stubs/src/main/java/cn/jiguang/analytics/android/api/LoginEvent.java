// Stand-in for JAnalytics' LoginEvent: the login method and whether it succeeded.
package cn.jiguang.analytics.android.api;

public class LoginEvent extends Event {
    public LoginEvent(String loginMethod, boolean loginSuccess) {
        super("login");
        addKeyValue("method", loginMethod);
        addKeyValue("success", String.valueOf(loginSuccess));
    }
}
