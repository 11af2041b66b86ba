/*
 * Receives WeChat's payment replies. onCreate passes the intent to the SDK and closes the screen
 * straight away. onResp keeps only pay replies. A successful payment asks PayDialogManager to
 * query the transaction, using the payment id held by PaymentManager. A failed or cancelled
 * payment shows a toast.
 */
package com.zongtian.wawaji.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ixlanix.dollmachine.common.Base.BaseApp;
import com.ixlanix.dollmachine.utils.manager.PayDialogManager;
import com.ixlanix.dollmachine.utils.manager.PaymentManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat hands its pay answer here (the SDK looks for <application id>.wxapi.WXPayEntryActivity):
 * a finished payment is checked with the server, which credits the coins.
 */
public class WXPayEntryActivity extends Activity implements com.tencent.mm.opensdk.openapi.IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApp.mWxApi.handleIntent(getIntent(), this);
        // The screen closes at once; the outcome reaches the user through the toast or the later
        // query.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        BaseApp.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Replies of any type other than a payment are dropped.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The payment id must already have been stored in PaymentManager when the order began.
            // It is turned into text for the query.
            PayDialogManager.getInstance().getQueryTrasactionID(String.valueOf(PaymentManager.getInstance().getPaymentId()));
        } else {
            // A cancel gets its own message, and every other error shares the payment-failed one.
            Toast.makeText(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消" : "支付失败", Toast.LENGTH_SHORT).show();
        }
    }
}
