// Stand-in for Umeng share's UMShareAPI (not served by any registry). Sign-in is not rebuilt:
// isInstall asks the package manager whether WeChat (com.tencent.mm) is installed, and
// getPlatformInfo answers on the main thread with an error when it is not, or when no WeChat user
// has been set with setWeChatUser (the stand-in's own setting), else with that user's details.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final UMShareAPI instance = new UMShareAPI();
    private static Map<String, String> weChatUser;

    /** Sets the WeChat user that getPlatformInfo reports; a null openid signs nobody in. */
    public static void setWeChatUser(String openid, String unionid, String name, String iconurl, String city, String gender) {
        if (openid == null) {
            weChatUser = null;
            return;
        }
        Map<String, String> user = new HashMap<>();
        user.put("openid", openid);
        user.put("unionid", unionid);
        user.put("name", name);
        user.put("screen_name", name);
        user.put("iconurl", iconurl);
        user.put("profile_image_url", iconurl);
        user.put("city", city);
        user.put("gender", gender);
        weChatUser = user;
    }

    public static UMShareAPI get(Context context) {
        return instance;
    }

    static boolean installed(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return installed(activity);
    }

    public void getPlatformInfo(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> user = weChatUser;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // 2 is the action code of a user-info request.
                listener.onStart(platform);
                if (!installed(activity)) {
                    listener.onError(platform, 2, new IllegalStateException(WECHAT_PACKAGE + " is not installed"));
                } else if (user == null) {
                    listener.onError(platform, 2, new IllegalStateException("no WeChat user is signed in"));
                } else {
                    listener.onComplete(platform, 2, new HashMap<>(user));
                }
            }
        });
    }

    /** The stand-in keeps no settings: user details are always asked afresh. */
    public void setShareConfig(UMShareConfig config) {
    }

    /** The stand-in answers without a round trip through another activity. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The stand-in holds no listener or activity to let go of. */
    public void release() {
    }
}
