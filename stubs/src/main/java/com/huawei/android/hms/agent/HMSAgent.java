// Stand-in for the Huawei HMS Agent (not served by any registry). Sign-in, pay and update
// services are not rebuilt; each answers its handler on the main thread. Hwid.signIn answers 0
// with the account set by Hwid.setAccount (the stand-in's own setting), or an error code when none
// is set; Pay.pay always answers 30000 (cancelled: nothing is paid); checkUpdate answers 0.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

public class HMSAgent {
    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class Hwid {
        private static SignInHuaweiId account;

        /** Sets the Huawei account that signIn reports; a null openId signs nobody in. */
        public static void setAccount(String openId, String displayName, String photoUrl) {
            account = openId == null ? null : new SignInHuaweiId(openId, displayName, photoUrl);
        }

        public static void signIn(boolean forceLogin, final SignInHandler handler) {
            final SignInHuaweiId result = account;
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(result == null ? -1 : 0, result);
                }
            });
        }
    }

    public static final class Pay {
        public static void pay(PayReq payReq, final PayHandler handler) {
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(30000, null);
                }
            });
        }
    }

    public static void checkUpdate(Activity activity, final CheckUpdateHandler handler) {
        post(new Runnable() {
            @Override
            public void run() {
                handler.onResult(0);
            }
        });
    }
}
