// Stand-in for Umeng share's UMShareConfig. The stand-in asks for the user's details afresh each
// time, so the setting changes nothing.
package com.umeng.socialize;

public class UMShareConfig {
    public void isNeedAuthOnGetUserInfo(boolean needAuth) {
    }
}
