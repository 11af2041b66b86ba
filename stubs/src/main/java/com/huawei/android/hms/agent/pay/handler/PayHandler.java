// Stand-in for the Huawei HMS Agent's PayHandler: told the pay result code and details.
package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PayResultInfo;

public interface PayHandler {
    void onResult(int rtnCode, PayResultInfo payInfo);
}
