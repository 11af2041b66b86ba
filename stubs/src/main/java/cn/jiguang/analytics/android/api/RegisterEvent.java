// Stand-in for JAnalytics' RegisterEvent: the register method and whether it succeeded.
package cn.jiguang.analytics.android.api;

public class RegisterEvent extends Event {
    public RegisterEvent(String registerMethod, boolean registerSuccess) {
        super("register");
        addKeyValue("method", registerMethod);
        addKeyValue("success", String.valueOf(registerSuccess));
    }
}
