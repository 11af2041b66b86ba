/*
 * Receives WeChat payment callbacks, turns a payment response into a broadcast for this app, and
 * closes itself. Both onCreate and onNewIntent pass the incoming intent to the WeChat API object,
 * which calls back onReq or onResp on this handler. onResp maps the result code to "success" or
 * "failure" and hands off to sendPayResultBroadcast, which then finishes the activity.
 */
package com.hi.pejvv.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hi.pejvv.R;
import com.hi.pejvv.app.Constants;
import com.hi.pejvv.debug.LogManager.Logger2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	// IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI wxApi;
    private Context context;
    private ImageView cancelButton;
    private RelativeLayout payEntryLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_success_dialog);

        context = this;

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // Runs only after wxApi is created, since it dispatches straight into onResp on this
        // handler.
        wxApi.handleIntent(getIntent(), this);
        cancelButton = (ImageView)findViewById(R.id.recharge_success_cancel_button);
        payEntryLayout = (RelativeLayout)findViewById(R.id.wx_pay_entry_layout);
        // The layout starts hidden, so the activity shows nothing while it waits for the response.
        payEntryLayout.setVisibility(View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the one that first
        // opened the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Logger2.log("WXPayEntryActivity", "wx onPayFinish,com.tencent.mm.sdk.openapi.ConstantsAPI errCode = " + resp.errCode);
        // 5: WeChat pay response
        if (resp.getType() == 5) {
            // Code 0 gives "success"; any other code, such as -2, gives "failure", with the raw
            // code kept in the "errorCode" extra.
            if (resp.errCode == 0){
                sendPayResultBroadcast("wx", "success", resp.errCode);
            } else if (resp.errCode == -2){
                sendPayResultBroadcast("wx", "failure", resp.errCode);
            }else {
                sendPayResultBroadcast("wx", "failure", resp.errCode);
            }
        }
    }
    public void sendPayResultBroadcast(String type, String result, int code){
        Intent intent = new Intent();
        intent.setAction(Constants.WXPAY_RESULT_ACTION);
        // Limits delivery of the broadcast to receivers in this app's own package.
        intent.setPackage(getPackageName());
        intent.putExtra("type", type);
        intent.putExtra("result", result);
        intent.putExtra("errorCode", code);
        this.sendBroadcast(intent);
        this.finish();
    }


    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the custom exit animation applies, both when a result is
        // broadcast and when the cancel button is tapped.
        overridePendingTransition(R.anim.open_box_enter_anim, R.anim.open_box_out_anim);
    }
}
