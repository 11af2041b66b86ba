/*
 * Runs an in-app recharge payment through WeChat, Alipay or Huawei HMS: it picks a channel,
 * requests an order from the server, launches the matching SDK with the returned data, and asks
 * the server to confirm the result before reporting it. Call init first; it creates the PayTask
 * and WeChat API, registers the WeChat result receiver and plays the pay sound. Server replies
 * reach onSuccess, which sends order replies to dispatchPayData, and that switches on payChannel
 * to one of three start methods. A successful result from the WeChat receiver, aliPayHandler or
 * huaweiPayCallback leads to queryPayResult, whose success path handlePaySuccess notifies
 * PayCallback, records statistics and may finish the activity. release undoes init's receiver
 * registration and sound resources.
 */
package com.hi.pejvv.ui.recharge.help;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.hi.pejvv.R;
import com.hi.pejvv.app.Constants;
import com.hi.pejvv.app.DeviceConfig;
import com.hi.pejvv.debug.LogManager.Logger2;
import com.hi.pejvv.model.HWPayModel;
import com.hi.pejvv.model.ZFBPayResultModel;
import com.hi.pejvv.model.recharge.PHuaWeiMail;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.model.recharge.PWXPayModel;
import com.hi.pejvv.model.recharge.PZFBPayModel;
import com.hi.app.ui.recharge.PaySignUtil;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.util.ManifestUtil;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.bean.PayPostageParame;
import com.hi.pejvv.volley.bean.RechargeHwOrderParame;
import com.hi.pejvv.volley.bean.RechargeOrderParame;
import com.hi.pejvv.volley.bean.RechargeParame;
import com.hi.pejvv.volley.bean.RechargeQueryParame;
import com.hi.pejvv.volley.bean.WrapMailHuaWeiParame;
import com.hi.pejvv.volley.bean.WrapMailParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.LoadDialog;
import com.hi.pejvv.util.BroadCastUtils;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Passes itself as the ResponseCallback to ApiClient for the recharge list and order requests, so
 * those replies come back to onSuccess and onError below.
 */
public class RequestPay implements ResponseCallback {

    public static final String LOG_TAG = "RequestPay";
    public static final String PAY_TYPE_WECHAT = "WECHAT";
    public static final String PAY_TYPE_ALIPAY = "ALIPAY";
    public static final String PAY_TYPE_HUAWEI = "HUAWEI";

    /**
     * Selector values for playSound, not resource IDs; playSound maps each one to a raw audio
     * resource.
     */
    private static final int SOUND_PAY_RES = 1201;
    private static final int SOUND_PAY_SUCCESS_RES = 1202;

    /**
     * payResule receives 1 on a confirmed payment, -2 when the user cancels, 3 when the
     * confirmation query fails, or the server's own code otherwise; rechargeList receives the
     * parsed recharge list.
     */
    public interface PayCallback {
        void payResule(JSONObject jsonObject, int code);

        void rechargeList(PReChargeOutModel model);
    }

    /**
     * dispatchPayData switches on this value, so any value other than 1, 2 or 3, including the
     * initial -1, launches no SDK; setPayTypeAndSelect turns it into icon index channel - 1.
     */
    private int payChannel = -1;//1、微信 2、支付宝 3、华为

    private IWXAPI wxApi;
    private PWXPayModel wxPayModel;
    private MyWXPayReceiver wxPayReceiver;

    private Activity activity;
    private String orderId;
    private HWPayModel huaweiPayModel;

    private PayCallback callback;
    private int rechargeMode;//充值模式  1 限时充值  其他 普通充值
    private int source;//为 1 时支付成功后带结果关闭页面
    private String statSource;//统计来源
    private String payType;
    private PayTask payTask;
    private List<PReChargeModel> rechargeList;
    private PReChargeModel selectedRecharge;

    public String getPayType() {
        return payType;
    }

    /**
     * 华为设备只显示华为支付图标，默认华为支付
     * 其他设备隐藏华为支付图标，默认微信支付
     */
    private ImageView[] payIcons = null;
    /**
     * Both arrays follow the payIcons order: index 0 WeChat, 1 Alipay, 2 Huawei.
     */
    private int[] selectedIcons = {R.mipmap.recharge_new_weixin_select, R.mipmap.recharge_new_ali_select, R.mipmap.recharge_new_hw_sel};
    private int[] normalIcons = {R.mipmap.recharge_new_weixin_nor, R.mipmap.recharge_new_ali_nor, R.mipmap.recharge_new_hw_nor};

    /**
     * Must run before selectPayIcon or setPayTypeAndSelect, which dereference payIcons. It sets
     * payType but not payChannel, so dispatchPayData still follows the channel given to init or to
     * a setter.
     */
    public void initPayViews(Activity context, View view, View.OnClickListener clickListener) {
        ImageView mHuaWeiChannel = (ImageView) view.findViewById(R.id.rechargeHuaWei);
        payIcons = new ImageView[]{
                (ImageView) view.findViewById(R.id.rechargeWeiXin),
                (ImageView) view.findViewById(R.id.rechargeALi),
                mHuaWeiChannel};
        if (DeviceConfig.getInstance(context).isHuawei()) {
            payIcons[2].setVisibility(View.VISIBLE);
            payIcons[1].setVisibility(View.GONE);
            payIcons[0].setVisibility(View.GONE);
            payType = PAY_TYPE_HUAWEI;
            selectPayIcon(2);
        } else {
            payIcons[2].setVisibility(View.GONE);
            payType = PAY_TYPE_WECHAT;
            selectPayIcon(0);
        }
        // Hidden icons get the listener too, so one handler can serve either layout.
        for (int i = 0; i < payIcons.length; i++) {
            payIcons[i].setOnClickListener(clickListener);
        }
    }

    /**
     * For Huawei it fills a PHuaWeiMail with the HMS fields; otherwise it builds a
     * PayPostageParame. rewardIds must be a JSON array text, parsed into a list of strings, and
     * amount must parse as a double, so "6" becomes "6.00" while null or non-numeric text throws.
     */
    public BaseParame buildPayParame(String type, int addressId, String rewardIds, String amount, String desc) {
        Logger2.debug("传参数","type:"+type);
        BaseParame parame = null;
        if (type.equals(RequestPay.PAY_TYPE_HUAWEI)) {
            Logger2.debug("传参数","dsfsfsfs华为:"+type);
            PHuaWeiMail huaweiMail = new PHuaWeiMail();
            huaweiMail.setAddressId("" + addressId);
            huaweiMail.setRewardIds(FaseJsonUtils.toJSONList(rewardIds, String.class));
            huaweiMail.setPaymentTypeEnum(type);
            Map<String, String> map = buildHuaweiPayMap(String.format("%.2f", Double.parseDouble(amount)), desc, desc, "requestId", "url");
            huaweiMail.setMerchantId(map.get("merchantId"));
            huaweiMail.setApplicationID(map.get("applicationID"));
            huaweiMail.setProductName(map.get("productName"));
            huaweiMail.setProductDesc(map.get("productDesc"));
            huaweiMail.setRequestId(map.get("requestId"));
            huaweiMail.setAmount(map.get("amount"));
            huaweiMail.setCurrency(map.get("currency"));
            huaweiMail.setCountry(map.get("country"));
            huaweiMail.setUrl(map.get("url"));
            huaweiMail.setUrlver(map.get("urlver"));
            huaweiMail.setSdkChannel(map.get("sdkChannel"));
            parame = huaweiMail;
        } else {
            PayPostageParame payPostageParame = new PayPostageParame();
            payPostageParame.setAddressId("" + addressId);
            payPostageParame.setRewardIds(FaseJsonUtils.toJSONList(rewardIds, String.class));
            payPostageParame.setPaymentTypeEnum(payType);
            parame = payPostageParame;
        }
        return parame;
    }

    /**
     * Same split as buildPayParame: Huawei gets a WrapMailHuaWeiParame carrying the HMS fields
     * with price formatted to two decimals, any other type gets a plain WrapMailParame holding
     * just the payment type.
     */
    public BaseParame buildWrapMailParame(String type, String price, String desc) {
        BaseParame parame = null;
        if (type.equals(RequestPay.PAY_TYPE_HUAWEI)) {
            WrapMailHuaWeiParame wrapMailParame = new WrapMailHuaWeiParame();
            wrapMailParame.setPaymentType(type);
            Map<String, String> map = buildHuaweiPayMap(String.format("%.2f", Double.parseDouble(price)), desc, desc, "requestId", "url");
            wrapMailParame.setMerchantId(map.get("merchantId"));
            wrapMailParame.setApplicationID(map.get("applicationID"));
            wrapMailParame.setProductName(map.get("productName"));
            wrapMailParame.setProductDesc(map.get("productDesc"));
            wrapMailParame.setRequestId(map.get("requestId"));
            wrapMailParame.setAmount(map.get("amount"));
            wrapMailParame.setCurrency(map.get("currency"));
            wrapMailParame.setCountry(map.get("country"));
            wrapMailParame.setUrl(map.get("url"));
            wrapMailParame.setUrlver(map.get("urlver"));
            wrapMailParame.setSdkChannel(map.get("sdkChannel"));
            parame = wrapMailParame;
        } else {
            WrapMailParame wrapMailParame = new WrapMailParame();
            wrapMailParame.setPaymentType(type);
            parame = wrapMailParame;
        }
        return parame;
    }

    /**
     * Updates only the type and channel, leaving the icons untouched, so it also works before
     * initPayViews has run.
     */
    public void setPayType(String type, int channel) {
        payType = type;
        payChannel = channel;
    }

    /**
     * Channel 1 to 3 selects icon 0 to 2; for example channel 2 highlights index 1, the Alipay
     * icon.
     */
    public void setPayTypeAndSelect(String type, int channel) {
        payType = type;
        payChannel = channel;
        selectPayIcon(channel - 1);
    }

    /**
     * Resets every icon to its normal image, then highlights one; an index outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    public void selectPayIcon(int index) {
        for (int i = 0; i < payIcons.length; i++) {
            payIcons[i].setImageResource(normalIcons[i]);
        }
        payIcons[index].setImageResource(selectedIcons[index]);
    }

    /**
     * 初始化支付信息
     */
    public void init(Context ctx, int payChannel, int rechargeMode, int source, String statSource, PayCallback callback) {
        // ctx must be an Activity or the cast throws ClassCastException. A payChannel outside 1 to
        // 3 leaves payType as it was.
        this.activity = (Activity) ctx;
        this.payChannel = payChannel;// 1、微信 2、支付宝 3、华为
        this.rechargeMode = rechargeMode;//充值模式  1 限时充值  其他 普通充值
        this.source = source;// 为 1 时支付成功后带结果关闭页面
        if (payChannel == 1) {
            payType = PAY_TYPE_WECHAT;
        } else if (payChannel == 2) {
            payType = PAY_TYPE_ALIPAY;
        } else if (payChannel == 3) {
            payType = PAY_TYPE_HUAWEI;
        }
        this.statSource = statSource;
        this.callback = callback;
        // Runs last because PayTask, the WeChat API and the receiver registration all need the
        // activity set above.
        initPayResources();
    }

    private void initPayResources() {
        payTask = new PayTask(activity);
        wxApi = WXAPIFactory.createWXAPI(activity, null);
        // The same app id is set on each WeChat PayReq in startWxPay.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxPayReceiver = new MyWXPayReceiver();
        //注册微信支付广播
        registerPayReceiver();
        playSound(SOUND_PAY_RES);
    }

    /**
     * Listens only for WXPAY_RESULT_ACTION; release later unregisters the receiver through the
     * activity.
     */
    private void registerPayReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.WXPAY_RESULT_ACTION);
        BroadCastUtils.registerReceiver(activity, wxPayReceiver, intentFilter);
    }

    /**
     * Sends the recharge-mode flag so the server can tell limited-time recharge from normal; the
     * reply reaches onSuccess.
     */
    protected void requestRecharge() {
        RechargeParame parame = new RechargeParame();
        parame.setCheapenRecharge(rechargeMode);
        ApiClient.request(activity, parame, true, this);
    }

    /**
     * Must be set before a payment succeeds, because handlePaySuccess passes it to statistics and
     * reads its recharge info id.
     */
    public void setRechargeModel(PReChargeModel model) {
        selectedRecharge = model;
    }

    /**
     * Routes by payChannel rather than payType; Huawei receives the JSON as text because
     * HWPayModel parses a string.
     */
    public void dispatchPayData(JSONObject jsonObject) {
        Logger2.debug(LOG_TAG, "支付js:" + jsonObject.toString());
        if (payChannel == 1) {
            startWxPay(jsonObject);
        } else if (payChannel == 2) {
            startAliPay(jsonObject);
        } else if (payChannel == 3) {
            startHuaweiPay(jsonObject.toString());
        }
    }

    /**
     * 微信支付唤醒
     */
    public void startWxPay(JSONObject object) {
        // Returns silently when init has not created the WeChat API.
        if (wxApi == null)
            return;
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        try {
            // Kept for queryPayResult once the WeChat broadcast arrives; if the reply has no
            // orderId, the value from an earlier payment stays.
            if (object.has("orderId")) {
                orderId = object.getString("orderId");
            }
            wxPayModel = PWXPayModel.parseWXPay(object);
            if (wxPayModel != null) {
                request.partnerId = wxPayModel.getPartnerid();
                request.prepayId = wxPayModel.getPrepayid();
                request.nonceStr = wxPayModel.getNoncestr();
                request.timeStamp = wxPayModel.getTimestamp();
                request.packageValue = wxPayModel.getPackageName();
                request.sign = wxPayModel.getSign();
                // sendReq only hands the request to WeChat; the outcome arrives later as a
                // broadcast to MyWXPayReceiver.
                wxApi.sendReq(request);
            } else {
                UIUtils.showToast("微信支付异常,请稍后再试");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付宝支付唤醒
     */
    public void startAliPay(JSONObject object) {
        try {
            if (object.has("orderId")) {
                orderId = object.getString("orderId");
            } else {
                orderId = null;
            }
            final PZFBPayModel model = PZFBPayModel.parseWXPay(object);
            if (TextUtils.isEmpty(orderId)) {
                orderId = model.getPayodid();
            }
            final String orderInfo = model.getOrderInfo();
            Logger2.debug(LOG_TAG, "zhf==_orderId==" + orderId + "==orderInfo==" + orderInfo);
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // payV2 blocks until the user finishes in Alipay, so it runs on a background
                    // thread and posts its result map to aliPayHandler.
                    Map<String, String> result = payTask.payV2(orderInfo, true);
                    Message msg = new Message();
                    msg.obj = result;
                    aliPayHandler.sendMessage(msg);
                }
            };
            // 在子线程中调起支付
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            UIUtils.showToast("支付宝支付异常,请稍后再试");
        }
    }

    /**
     * 尝试华为渠道
     *
     * @return 是否为华为渠道
     */
    private boolean tryHuaweiChannel(String orderId, String amount) {
        // Reads the app's manifest channel meta-data; only "huaweiLY" switches this object to
        // Huawei (type and channel 3) and requests an order, returning true.
        boolean isFound = false;
        String channel = ManifestUtil.getAppMetaDataChannelName(activity, "UMENG_CHANNEL");
        if (!TextUtils.isEmpty(channel) && channel.equals("huaweiLY")) {// 查找华为渠道
            isFound = true;
            payType = RequestPay.PAY_TYPE_HUAWEI;
            payChannel = 3;
            requestOrder("" + orderId, payType, amount);
        }
        return isFound;
    }

    /**
     * Same request bean as the Huawei branch of requestOrder, but sent through ApiClient.request
     * without the recharge mode.
     */
    private void requestHuaweiOrder(String infoId, String payType, String amount) {
        RechargeHwOrderParame parame = new RechargeHwOrderParame();
        parame.setInfoId(infoId);
        parame.setPaymentType(payType);
        Map<String, String> map = buildHuaweiPayMap(String.format("%.2f", Double.parseDouble(amount)), "我爱抓娃娃超值充钻", "我爱抓娃娃超值充钻", "requestId", "url");
        parame.setMerchantId(map.get("merchantId"));
        parame.setApplicationID(map.get("applicationID"));
        parame.setProductName(map.get("productName"));
        parame.setProductDesc(map.get("productDesc"));
        parame.setRequestId(map.get("requestId"));
        parame.setAmount(map.get("amount"));
        parame.setCurrency(map.get("currency"));
        parame.setCountry(map.get("country"));
        parame.setUrl(map.get("url"));
        parame.setUrlver(map.get("urlver"));
        parame.setSdkChannel(map.get("sdkChannel"));
        ApiClient.request(activity, parame, true, this);
    }

    /**
     * Unlike the order builders, this fills requestId, amount, product text and url from the
     * server's order model, and uses the server-supplied sign. The model is stored so
     * huaweiPayCallback can query with its payodid; the outcome arrives in huaweiPayCallback.
     */
    public void startHuaweiPay(String object) {
        huaweiPayModel = HWPayModel.parseHWPay(object);
        Map<String, String> map = buildHuaweiPayMap(huaweiPayModel.getAmount(), huaweiPayModel.getProductName(), huaweiPayModel.getProductDesc(), huaweiPayModel.getPayodid(), huaweiPayModel.getUrl());
        com.huawei.hms.support.api.entity.pay.PayReq payReq = new com.huawei.hms.support.api.entity.pay.PayReq();
        payReq.merchantId = map.get("merchantId");
        payReq.applicationID = map.get("applicationID");
        payReq.productName = map.get("productName");
        payReq.productDesc = map.get("productDesc");
        payReq.amount = String.valueOf(map.get("amount"));
        payReq.requestId = map.get("requestId");
        payReq.currency = map.get("currency");
        payReq.country = map.get("country");
        payReq.url = map.get("url");
        payReq.urlVer = map.get("urlver");
        // The map holds sdkChannel as the text "1", parsed here to the int the HMS request needs.
        payReq.sdkChannel = Integer.parseInt(map.get("sdkChannel"));
        payReq.sign = huaweiPayModel.getSign();
        payReq.merchantName = "我爱抓娃娃";
        payReq.serviceCatalog = "X5";
        payReq.extReserved = "我爱抓娃娃";
        HMSAgent.Pay.pay(payReq, huaweiPayCallback);
    }

    /**
     * Returns a new map on each call with fixed merchant and app ids, CNY, CN, urlver "2" and
     * sdkChannel "1"; callers copy its entries into their own request beans.
     */
    private Map<String, String> buildHuaweiPayMap(String amount, String productName, String productDesc, String requestId, String url) {
        Map<String, String> map = new HashMap<>();
        if (map != null) {
            map.clear();
        } else {
            map = new HashMap<>();
        }
        map.put("merchantId", "YOUR_HUAWEI_MERCHANT_ID");
        map.put("applicationID", "YOUR_HUAWEI_APP_ID");
        map.put("productName", productName);
        map.put("productDesc", productDesc);
        map.put("requestId", requestId);
        map.put("amount", amount);
        map.put("currency", "CNY");
        map.put("country", "CN");
        map.put("url", url);
        map.put("urlver", "2");
        map.put("sdkChannel", "1");
        return map;
    }

    /**
     * Non-Huawei types send only the info id and type; Huawei also sends the HMS fields, with
     * amount formatted so "30" becomes "30.00". Both pass rechargeMode to ApiClient.requestOrder,
     * and the reply returns to onSuccess.
     */
    private void requestOrder(String orderId, String payType, String amount) {
        if (!payType.equals(PAY_TYPE_HUAWEI)) {
            RechargeOrderParame parame = new RechargeOrderParame();
            parame.setInfoId(orderId);
            parame.setPaymentType(payType);
            ApiClient.requestOrder(activity, rechargeMode, parame, true, this);
        } else {
            RechargeHwOrderParame parame = new RechargeHwOrderParame();
            parame.setInfoId(orderId);
            parame.setPaymentType(payType);
            Map<String, String> map = buildHuaweiPayMap(String.format("%.2f", Double.parseDouble(amount)), "我爱抓娃娃超值充钻", "我爱抓娃娃超值充钻", "requestId", "url");
            parame.setMerchantId(map.get("merchantId"));
            parame.setApplicationID(map.get("applicationID"));
            parame.setProductName(map.get("productName"));
            parame.setProductDesc(map.get("productDesc"));
            parame.setRequestId(map.get("requestId"));
            parame.setAmount(map.get("amount"));
            parame.setCurrency(map.get("currency"));
            parame.setCountry(map.get("country"));
            parame.setUrl(map.get("url"));
            parame.setUrlver(map.get("urlver"));
            parame.setSdkChannel(map.get("sdkChannel"));
            ApiClient.requestOrder(activity, rechargeMode, parame, true, this);
        }
    }

    /**
     * 支付结果查询
     */
    public void queryPayResult(final String payType, final String orderId) {
        // Waits one second before querying. new Handler() binds to the calling thread's Looper, so
        // the caller must be on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RechargeQueryParame parame = new RechargeQueryParame();
                // Both branches send the order id and current time; only Huawei also sends the pay
                // type.
                if (payType.equals(RequestPay.PAY_TYPE_HUAWEI)) {
                    parame.setOrderId(orderId);
                    parame.setTimeStamp(DateUtil.getCurrentTimeMillis());
                    parame.setPayType(payType);
                } else {
                    parame.setOrderId(orderId);
                    parame.setTimeStamp(DateUtil.getCurrentTimeMillis());
                }
                // Uses its own callback instead of this, so the query reply never goes through the
                // tag routing in onSuccess.
                ApiClient.request(activity, parame, false, new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, boolean success, String tag, String msg, JSONObject data) {
                        Logger2.debug(LOG_TAG, "success  " + code + "\t " + success);
                        // Code 1 with data goes to handlePaySuccess, while code 1 without data
                        // reports nothing. Every other code, including 50009 and 50010, is passed
                        // on to the caller unchanged.
                        if (code == 1) {
                            if (data != null) {
                                handlePaySuccess(data);
                            }
                        } else if (code == 50009) {
                            callback.payResule(data, code);
                        } else if (code == 50010) {
                            callback.payResule(data, code);
                        } else {
                            callback.payResule(data, code);
                        }
                    }

                    @Override
                    public void onError(int code, boolean success, String tag, String msg) {
                        Logger2.debug(LOG_TAG, "error is " + code + " \t " + success);
                        // A failed query is reported as code 3 with no data.
                        callback.payResule(null, 3);
                    }
                });
            }
        }, 1000);
    }

    /**
     * 处理支付成功
     */
    public void handlePaySuccess(JSONObject data) {
        // Dismisses the loading dialog first, then reads each key only if present, defaulting to
        // 0. Example: {"rmb":6,"balance":120,"add":60} gives price 6.0, gold 120 and add 60.0. The
        // caller gets code 1 before statistics run, so an exception later is caught and only skips
        // the sound and the finish.
        try {
            LoadDialog.dismiss(activity);
            if (data == null) {
                UIUtils.showToast("支付异常,请稍后再试");
            } else {
                double price = 0;
                long gold = 0;
                double add = 0;
                if (data.has("rmb")) price = data.getDouble("rmb");
                if (data.has("balance")) gold = data.getLong("balance");
                if (data.has("add")) add = data.getDouble("add");
                callback.payResule(data, 1);
                StatisticsUtils.newInstance().payPurchase(activity, price, add, payType, selectedRecharge);
                if (rechargeMode == 1) {
                    StatisticsUtils.newInstance().TimeLimitRechargeSuccess(activity, "" + selectedRecharge.getRechargeInfoId(), statSource);
                } else {
                    StatisticsUtils.newInstance().clickChargeOptionSuccess(activity, selectedRecharge.getRechargeInfoId(), statSource);
                }
                playSound(SOUND_PAY_SUCCESS_RES);
                // With source 1 the activity returns result code 14022 carrying the new balance
                // and pay type, then finishes.
                if (source == 1) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putLong("remainGold", gold);
                    bundle.putString("payType", payType);
                    intent.putExtras(bundle);
                    activity.setResult(14022, intent);
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String msg, JSONObject data) {
        if (data != null) {
            if (tag.equals("rechargeList")) {//充钻列表
                PReChargeOutModel model = FaseJsonUtils.toJSONBean(data.toString(), PReChargeOutModel.class);
                callback.rechargeList(model);
                rechargeList = model.getList();

            } else if (tag.equals("rechargeOrder")
                    || tag.equals("rechargeHwOrder")
                    || tag.equals("http://service.wawazhua.com/mobile/recharge/orderTimeLimited")) {//支付订单
                dispatchPayData(data);
            }
        }
    }

    @Override
    public void onError(int code, boolean success, String tag, String msg) {
        // Only shows the server's message; the caller's PayCallback hears nothing about a failed
        // list or order request.
        UIUtils.showToast(msg);
    }

    /**
     * 微信支付处理类
     */
    public class MyWXPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constants.WXPAY_RESULT_ACTION) && intent != null) {
                String type = intent.getExtras().getString("type");
                String result = intent.getExtras().getString("result");
                int errorCode = intent.getExtras().getInt("errorCode");
                if (type.equals("wx")) {//微信支付
                    if (result.equals("success")) {
                        queryPayResult(payType, orderId);
                    } else if (errorCode == -2) {
                        if (callback != null) {
                            callback.payResule(null, -2);
                        }
                        UIUtils.showToast("微信支付取消,请重新支付");
                    } else {
                        UIUtils.showToast("微信支付异常,请稍后再试");
                    }
                }
            }
        }
    }

    /**
     * Created during field setup, so it handles messages on the Looper of the thread that built
     * this object; msg.obj is the map from payV2.
     */
    private Handler aliPayHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            Map<String, String> stringObjectMap = (Map<String, String>) msg.obj;
            ZFBPayResultModel result = new ZFBPayResultModel((Map<String, String>) msg.obj);
            result.getResult();
            String resultStatus = result.getResultStatus();
            // Status "9000" leads to a server query with the orderId saved in startAliPay; "6001"
            // reports -2, and any other status only shows a toast.
            if (TextUtils.equals(resultStatus, "9000")) {
                queryPayResult(PAY_TYPE_ALIPAY, orderId);//支付结果查询
            } else if (TextUtils.equals(resultStatus, "6001")) {// 支付取消
                if (callback != null) {
                    callback.payResule(null, -2);
                }
                UIUtils.showToast("支付宝支付取消,请重新支付");
            } else {
                UIUtils.showToast("支付宝支付异常,请稍后再试");
            }

        }
    };

    /**
     * On retCode 0 with a result, it rebuilds the signed fields, adding the optional ones only
     * when non-empty, and checks the signature. The check is only logged; the server query runs
     * either way, keyed by the stored model's payodid. retCode 30000 reports -2 like a cancel, and
     * other codes are only logged.
     */
    private PayHandler huaweiPayCallback = new PayHandler() {
        @Override
        public void onResult(int retCode, PayResultInfo payResultInfo) {
            Logger2.debug(LOG_TAG,"华为支付取消:"+retCode);
            if (retCode == 0 && payResultInfo != null) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("returnCode", payResultInfo.getReturnCode() + "");
                params.put("userName", payResultInfo.getUserName());
                params.put("requestId", payResultInfo.getRequestId());
                params.put("amount", payResultInfo.getAmount());
                params.put("time", payResultInfo.getTime());

                String orderID = payResultInfo.getOrderID();
                if (!TextUtils.isEmpty(orderID)) {
                    params.put("orderID", orderID);
                }
                String withholdID = payResultInfo.getWithholdID();
                if (!TextUtils.isEmpty(withholdID)) {
                    params.put("withholdID", withholdID);
                }
                String errMsg = payResultInfo.getErrMsg();
                if (!TextUtils.isEmpty(errMsg)) {
                    params.put("errMsg", errMsg);
                }
                // 校验回传结果的签名，结果只记录日志
                String stringA = PaySignUtil.getSignContent(params);
                boolean result = PaySignUtil.checkSign(stringA, payResultInfo.getSign());
                Log.e(LOG_TAG, "game pay: onResult: pay success and checksign=" + result);
                queryPayResult(PAY_TYPE_HUAWEI, huaweiPayModel.getPayodid());
            } else if (retCode == 30000) {
                if (callback != null) {
                    callback.payResule(null, -2);
                }
            } else {
                Log.e(LOG_TAG, "game pay: onResult: pay fail=" + retCode);
            }
        }
    };

    /**
     * Chooses between SoundPool and MediaPlayer in playSound and stopSound; soundStreamId stays -1
     * until a SoundPool stream starts, and stopSound checks for that.
     */
    private boolean useSoundPool = true;
    private int soundStreamId = -1;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private SoundPool soundPool;
    private MediaPlayer mediaPlayer;

    /**
     * 播放声音
     */
    public void playSound(int soundType) {
        // An unknown selector leaves the resource at 0, so nothing plays.
        int soundResource = 0;
        if (soundType == SOUND_PAY_RES) {
            soundResource = R.raw.pay_music;
        } else if (soundType == SOUND_PAY_SUCCESS_RES) {
            soundResource = R.raw.pay_success_music;
        }
        if (soundResource != 0) {
            if (!useSoundPool) {
                mediaPlayer = MediaPlayer.create(activity, soundResource);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopSound();
                    }
                });
                mediaPlayer.start();
            } else {
                // The pool, limited to 5 streams, is created on first use and reused until
                // release.
                if (soundPool == null)
                    soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
                // SoundPool.load is asynchronous, so playback waits for onLoadComplete. The sample
                // ID from load reaches onLoadComplete, and play returns the stream ID that stop
                // expects.
                soundPool.load(activity, soundResource, 0);
                // Each call loads the sample again and replaces the listener, so each load that
                // finishes plays its own sample.
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        // Only the most recent stream id is kept, so stopSound stops the last
                        // sound started.
                        soundStreamId = soundPool.play(sampleId, leftVolume, rightVolume, 0, 0, 1f);
                    }
                });
            }
        }
    }

    /**
     * The MediaPlayer is released and dropped after stopping, while the SoundPool is kept for
     * reuse; release frees the pool.
     */
    public void stopSound() {
        if (!useSoundPool) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } else {
            if (soundPool != null && soundStreamId != -1) {
                soundPool.stop(soundStreamId);
            }
        }
    }

    /**
     * Pairs with init: it unregisters the receiver, and Context.unregisterReceiver throws
     * IllegalArgumentException if it is not registered. stopSound runs before the pool is
     * released, and the stream id is reset; after activity is nulled, methods that use the
     * activity cannot run until init is called again.
     */
    public void release() {
        orderId = null;
        activity.unregisterReceiver(wxPayReceiver);
        statSource = null;
        stopSound();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
            soundStreamId = -1;
        }
        activity = null;
    }
}
