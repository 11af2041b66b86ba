// Stand-in for the Huawei HMS Agent's CheckUpdateHandler: told the update check's result code.
package com.huawei.android.hms.agent.common.handler;

public interface CheckUpdateHandler {
    void onResult(int rst);
}
