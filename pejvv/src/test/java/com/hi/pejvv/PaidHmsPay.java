package com.hi.pejvv;

import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow: the HMS pay stand-in answering paid (0), as Huawei's pay service would after a
 * payment. Use with {@code @Config(shadows = PaidHmsPay.class, instrumentedPackages =
 * "com.huawei.android.hms.agent")}.
 */
@Implements(HMSAgent.Pay.class)
public class PaidHmsPay {

    @Implementation
    public static void pay(PayReq payReq, final PayHandler handler) {
        new Handler(Looper.getMainLooper()).post(() -> handler.onResult(0, new PayResultInfo()));
    }
}
