/*
 * Drives a coin purchase through chained asynchronous callbacks. getPay asks the server to create
 * a payment for the chosen coin pack. If the fake-pay flag is on, the payment's status is checked
 * at once; otherwise prepay parameters are fetched and passed as a PayReq to the SDK instance held
 * by BaseApp. After a paid status, the cached user profile is refreshed from the server. Errors
 * are only logged or ignored, and nothing is returned to the caller.
 */
package com.ixlanix.dollmachine.utils.manager;

import android.text.TextUtils;
import android.widget.Toast;

import com.ixlanix.dollmachine.common.Base.BaseApp;
import com.ixlanix.dollmachine.common.constant.ServerConstant;
import com.ixlanix.dollmachine.model.entity.CoinBuyBean;
import com.ixlanix.dollmachine.utils.Callback.MyStringCallback;
import com.ixlanix.dollmachine.utils.JSONUtils;
import com.ixlanix.dollmachine.utils.respone.PaymentRespone;
import com.ixlanix.dollmachine.utils.respone.UserInfoRespone;
import com.ixlanix.dollmachine.utils.respone.WXPaymentRespone;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import timber.log.Timber;

public class PayDialogManager {

    private static PayDialogManager instance;

    public static PayDialogManager getInstance() {
        if (instance == null) {

            //抢占同步锁
            synchronized (PayDialogManager.class) {
                if (instance == null) {
                    instance = new PayDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the coin pack id is sent. The fake-pay flag chooses the endpoint here and is read again
     * in the response to choose the next step.
     */
    public void getPay(CoinBuyBean coinBuyBean) {
        Map<String, String> params = new HashMap<>();
        params.put("coin_id", String.valueOf(coinBuyBean.getId()));
        Timber.d("模拟支付url：" + ServerConstant.getPay(ConfigManager.getInstance().getFakePay()));
        HttpManager.postHttpRequest(ServerConstant.getPay(ConfigManager.getInstance().getFakePay()), params, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Timber.d("请求生成支付交易单号（模拟支付）失败");
            }

            @Override
            public void onResponse(String response, int id) {

                Timber.d("模拟支付:" + response);
                PaymentRespone paymentRespone = JSONUtils.jsonString2Bean(response, PaymentRespone.class);
                // A response that fails to parse, or that has no data, ends the chain without any
                // message to the user.
                if (paymentRespone == null || paymentRespone.getData() == null) {
                    return;
                }
                // With fake pay, the new payment id is queried for its status straight away.
                // Otherwise the id is stored in PaymentManager before the prepay request is sent.
                if (ConfigManager.getInstance().getFakePay()) {
                    getQueryTrasactionID(String.valueOf(paymentRespone.getData().getId()));
                } else {
                    PaymentManager.getInstance().setPaymentId(paymentRespone.getData().getId());
                    getPayConfig(paymentRespone.getData().getId());
                }
            }
        });
    }

    /**
     * The URL is the pay-config base, then the payment id, then "/prepay-params"; for id 42 it
     * becomes base + "42/prepay-params". Inside the anonymous callback, the int id parameter
     * shadows this payment id, and neither callback reads the payment id.
     */
    private void getPayConfig(int id) {
        HttpManager.getHttpRequest(ServerConstant.getPayConfig() + id + "/prepay-params", null, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Timber.d("请求支付参数配置失败");
            }

            @Override
            public void onResponse(String response, int id) {

                WXPaymentRespone wxPaymentRespone = JSONUtils.jsonString2Bean(response, WXPaymentRespone.class);

                if (wxPaymentRespone == null || wxPaymentRespone.getData() == null) {
                    return;
                }

                //进行后续的微信支付操作
                PayReq req = new PayReq();
                // Every field is copied from the server response except packageValue, which is
                // fixed here. The sign is used exactly as the server sent it, and nothing is
                // computed locally.
                req.appId = wxPaymentRespone.getData().getAppid();
                req.partnerId = wxPaymentRespone.getData().getPartnerid();
                req.prepayId  = wxPaymentRespone.getData().getPrepayid();
                req.nonceStr  = wxPaymentRespone.getData().getNoncestr();
                req.timeStamp = wxPaymentRespone.getData().getTimestamp();
                req.packageValue = "Sign=WXPay";
                req.sign = wxPaymentRespone.getData().getSign();
                // This only hands the request to the SDK; the outcome of the payment is not
                // handled in this class.
                BaseApp.mWxApi.sendReq(req);

            }
        });
    }

    /**
     * The id string is appended to the query base URL. onError is empty, so a failed request shows
     * no toast.
     */
    public void getQueryTrasactionID(String trasactionIDStr) {
        HttpManager.getHttpRequest(ServerConstant.getQueryTrasactionID() + trasactionIDStr, null, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                PaymentRespone paymentRespone = JSONUtils.jsonString2Bean(response, PaymentRespone.class);
                // TextUtils.equals treats a null status as not equal, so any status other than
                // "paid", null included, shows the failure toast.
                if (TextUtils.equals(paymentRespone.getData().getStatus(), "paid")) {
                    Toast.makeText(BaseApp.getInstance(), "订单支付成功", Toast.LENGTH_SHORT).show();
                    // The profile is refreshed only after a paid status.
                    getUserInfo();
                } else {
                    Toast.makeText(BaseApp.getInstance(), "订单支付失败", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Replaces the cached profile fields with the server's copy but leaves the stored, already
     * prefixed token untouched.
     */
    public void getUserInfo() {
        HttpManager.getHttpRequest(ServerConstant.getUserInfo(), null, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Timber.d("请求个人信息失败");
            }

            @Override
            public void onResponse(String response, int id) {

                UserInfoRespone userInfoRespone = JSONUtils.jsonString2Bean(response, UserInfoRespone.class);
                UserInfoManager.getInstance().setUserInfoBeanWithoutToken(userInfoRespone.getData());
            }
        });
    }

}
