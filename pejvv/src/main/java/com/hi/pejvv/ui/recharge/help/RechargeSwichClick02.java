/*
 * Runs the recharge payment flow for one screen. It shows WeChat, Alipay and Huawei channel icons,
 * loads the recharge option list, requests a server order for a chosen item and launches the
 * matching payment SDK. Server replies come back through this object's own ResponseCallback
 * methods: list replies go to the PayResultListener, and order replies pass through an optional
 * cash-coupon popup into the channel's pay method. Each SDK reports back by its own route (a
 * broadcast for WeChat, a Handler message for Alipay, a PayHandler for Huawei), and each success
 * ends in a delayed order query whose result reaches onPayCompleted. initView or
 * initViewWithRewards must run before any other call, and release drops the references afterwards.
 */
package com.hi.pejvv.ui.recharge.help;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.hi.pejvv.R;
import com.hi.pejvv.app.DeviceConfig;
import com.hi.pejvv.listener.FinishListener;
import com.hi.pejvv.listener.RechargeListener;
import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.model.HWPayModel;
import com.hi.pejvv.model.ZFBPayResultModel;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.model.recharge.PWXPayModel;
import com.hi.pejvv.model.recharge.PZFBPayModel;
import com.hi.app.ui.recharge.PaySignUtil;
import com.hi.app.ui.recharge.RechargeSuccessDialog;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.ManifestUtil;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.LotteryRechargeParame;
import com.hi.pejvv.volley.bean.RechargeHwOrderParame;
import com.hi.pejvv.volley.bean.RechargeOrderDiscountsParame;
import com.hi.pejvv.volley.bean.RechargeOrderParame;
import com.hi.pejvv.volley.bean.RechargeParame;
import com.hi.pejvv.volley.bean.RechargeQueryParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.LoadDialog;
import com.hi.pejvv.widget.luckyDraw.RequestLuckyDraw;
import com.hi.pejvv.widget.popupwindow.CommenSuceessBackground;
import com.hi.pejvv.util.BroadCastUtils;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 充值时支付渠道（微信、支付宝、华为）的选择与支付处理，
 * 结果通过 PayResultListener 回调给调用方。
 */
public class RechargeSwichClick02 implements View.OnClickListener, ResponseCallback {


    /**
     * Must be an Activity, because initPayComponents casts it for PayTask and AlipayHandler.
     * release sets it to null, so nothing that needs it may run after release.
     */
    private Context context;


    /**
     * 微信支付结果广播的 action
     */
    public static String WX_PAY_RESULT_ACTION = "com.hi.pejvv.wxpay.result.receiver";

    /**
     * 选中icon
     */
    private int[] selectedIcons = {R.mipmap.recharge_new_weixin_select, R.mipmap.recharge_new_ali_select, R.mipmap.recharge_new_hw_sel};
    /**
     * 未选中icon
     */
    private int[] normalIcons = {R.mipmap.recharge_new_weixin_nor, R.mipmap.recharge_new_ali_nor, R.mipmap.recharge_new_hw_nor};

    /**
     * Holds the icons in the order WeChat, Alipay, Huawei, so index i matches selectedIcons[i],
     * normalIcons[i] and the position argument of selectPayType.
     */
    private ImageView[] payIcons = null;

    /**
     * 支付渠道类型code: 1微信 2支付宝 3华为
     */
    private int payChannelCode = -1;

    private static final int DISCOUNT_TYPE = 1201;

    private static final int LOTTERY_TYPE = 1202;

    /**
     * 充值类型
     */
    private int activityType;

    /**
     * Set from outside through setSelectedModel. onOrderSuccess reads its rechargeInfoId for
     * statistics; if it is still null there, the exception is caught inside onOrderSuccess and
     * onPayCompleted is not reached.
     */
    private PReChargeModel selectedModel;

    /**
     * Filled from the list reply in onSuccess and read by the Huawei icon click.
     */
    private List<PReChargeModel> rechargeList;
    /**
     * Wraps the Activity from initPayComponents; payByAlipay calls it only on a worker thread.
     */
    private PayTask payTask;
    private PWXPayModel wxPayModel;
    /**
     * Set by payByHuawei and read again in huaweiPayCallback, whose order query uses its payodid.
     */
    private HWPayModel hwPayModel;
    private IWXAPI wxApi;
    /**
     * Registered for WX_PAY_RESULT_ACTION in registerWxReceiver and unregistered in release.
     */
    private MyWXPayReceiver wxPayReceiver;
    /**
     * Built with the default Handler constructor in initPayComponents, so its messages run on the
     * Looper of the thread that called initView.
     */
    private AlipayHandler alipayHandler;

    /**
     * Read only in finishRecharge, and only when mode is 1.
     */
    private int rechargeType;

    /**
     * 充值的统计来源
     */
    private String statsSource;

    private PayResultListener payResultListener;
    /**
     * The order being paid. payByWechat and payByAlipay set it, and the WeChat receiver and
     * AlipayHandler pass it to queryOrderDelayed once the SDK reports success.
     */
    private String orderId;
    /**
     * Channel key: "WECHAT", "ALIPAY" or "HUAWEI". Icon clicks and tryHuaweiChannel set it. It is
     * sent as the payment type in order requests and passed to statistics and to RechargeListener.
     */
    private String payType;
    private String logTag = "RechargeSwichClick";

    /**
     * Updated from the "balance" field of a successful order query and later handed to
     * RechargeListener.onRecharge in finishRecharge.
     */
    private long balance;
    private SoundPool soundPool;
    private MediaPlayer mediaPlayer;
    /**
     * Only the first element is used, as the lottery reward id in requestRechargeList.
     */
    private String[] rewardIds;

    /**
     * 支付结果回调接口
     */
    public interface PayResultListener {

        /**
         * 已经获取充值列表
         */
        void onRechargeListLoaded(PReChargeOutModel loaded);

        /**
         * Receives the order-query JSON once onOrderSuccess has recorded the purchase statistics.
         */
        void onPayCompleted(JSONObject payJsonObj);
    }

    /**
     * Sets nothing; initView or initViewWithRewards has to follow before any other method is used.
     */
    public RechargeSwichClick02() {

    }

    /**
     * Stores the screen's settings, builds the SDK objects and registers the WeChat receiver,
     * looks up the three icons, chooses the default channel and requests the option list. Each
     * call creates and registers a new receiver.
     */
    public void initView(Context context,int activityType,View rootView,int rechargeType, String statsSource,PayResultListener listener) {
        this.context = context;
        this.activityType = activityType;
        this.rechargeType = rechargeType;
        this.statsSource = statsSource;
        this.payResultListener = listener;
        // Runs after context is assigned, because initPayComponents casts and uses it.
        initPayComponents();

        ImageView rechargeHuaWei = (ImageView) rootView.findViewById(R.id.rechargeHuaWei);

        payIcons = new ImageView[]{
                (ImageView) rootView.findViewById(R.id.rechargeWeiXin),
                (ImageView) rootView.findViewById(R.id.rechargeALi),
                rechargeHuaWei

        };

        // Huawei devices show only the Huawei icon and default to HUAWEI. Other devices hide only
        // the Huawei icon, so WeChat and Alipay keep their layout visibility, and WeChat is the
        // default.
        if (DeviceConfig.getInstance(context).isHuawei()) {
            payIcons[2].setVisibility(View.VISIBLE);
            payIcons[1].setVisibility(View.GONE);
            payIcons[0].setVisibility(View.GONE);
            payType = "HUAWEI";
            selectPayType(2);
        } else {
            payIcons[2].setVisibility(View.GONE);
            payType = "WECHAT";
            selectPayType(0);
        }

        // Listeners go on all three icons, including hidden ones, so onClick must handle every id.
        for (int i = 0; i < payIcons.length; i++) {
            payIcons[i].setOnClickListener(this);

        }

        // The reply arrives asynchronously in onSuccess, where the tag decides that it is a list
        // reply.
        requestRechargeList();

    }

    /**
     * Same sequence as initView, but it also stores rewardIds before the list request, so a
     * lottery list (activityType 2) can send the first reward id.
     */
    public void initViewWithRewards(Context context,int activityType,View rootView,int rechargeType, String statsSource,PayResultListener listener,String... rewardIds) {
        this.context = context;
        this.activityType = activityType;
        this.rechargeType = rechargeType;
        this.statsSource = statsSource;
        this.payResultListener = listener;
        this.rewardIds = rewardIds;
        initPayComponents();

        ImageView rechargeHuaWei = (ImageView) rootView.findViewById(R.id.rechargeHuaWei);

        payIcons = new ImageView[]{
                (ImageView) rootView.findViewById(R.id.rechargeWeiXin),
                (ImageView) rootView.findViewById(R.id.rechargeALi),
                rechargeHuaWei

        };

        if (DeviceConfig.getInstance(context).isHuawei()) {
            payIcons[2].setVisibility(View.VISIBLE);
            payIcons[1].setVisibility(View.GONE);
            payIcons[0].setVisibility(View.GONE);
            payType = "HUAWEI";
            selectPayType(2);
        } else {
            payIcons[2].setVisibility(View.GONE);
            payType = "WECHAT";
            selectPayType(0);
        }

        for (int i = 0; i < payIcons.length; i++) {
            payIcons[i].setOnClickListener(this);

        }

        requestRechargeList();

    }

    /**
     * The cast throws ClassCastException if context is not an Activity, for example an Application
     * context.
     */
    private void initPayComponents() {
        Activity activity = (Activity) context;
        payTask = new PayTask(activity);
        // The WeChat API is created without an app id and then registered with one; payByWechat
        // sends requests through this instance.
        wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxPayReceiver = new MyWXPayReceiver();
        alipayHandler = new AlipayHandler(activity);
        registerWxReceiver();
    }

    /**
     * The filter matches only WX_PAY_RESULT_ACTION, which is the action MyWXPayReceiver checks
     * again in onReceive.
     */
    private void registerWxReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WX_PAY_RESULT_ACTION);
        BroadCastUtils.registerReceiver(context, wxPayReceiver, filter);
    }

    protected void requestRechargeList() {
        // activityType 2 asks for the lottery list, with the reward id when rewardIds is set. Any
        // other value asks for the normal list and passes activityType as the cheapenRecharge
        // flag. Both replies go to onSuccess.
        if (activityType == 2) {
            LotteryRechargeParame parame = new LotteryRechargeParame();
            if(rewardIds!=null){
                parame.setLotteryCustomerRewardId(rewardIds[0]);
            }

            ApiClient.requestLotteryRechargeList(context, true, parame, this);

        } else {
            RechargeParame parame = new RechargeParame();
            parame.setCheapenRecharge(activityType);
            ApiClient.requestRechargeList(context, parame, true, this);
        }
    }

    public void setSelectedModel(PReChargeModel selectedModel) {
        this.selectedModel = selectedModel;
    }

    @Override
    public void onClick(View v) {
        // WeChat and Alipay clicks only change payType and the highlighted icon. A Huawei click
        // also starts payment at once, using a 5000 ms double-click window instead of the default
        // one.
        switch (v.getId()) {


            case R.id.rechargeHuaWei:
                if (ButtonUtils.isFastDoubleClick(v.getId(), 5000L)) {
                    break;
                }
                payType = "HUAWEI";
                // Payment starts only when the list has at least three entries, and it always uses
                // the entry at index 1. For example, a three-item list pays for its second item,
                // while a two-item list only highlights the Huawei icon.
                if(rechargeList!=null&&rechargeList.size()>2){
                    PReChargeModel model = rechargeList.get(1);
                    startPay(""+model.getRechargeInfoId(),model.getNowPrice());
                }
                selectPayType(2);
                break;
            case R.id.rechargeWeiXin:
                if (ButtonUtils.isFastDoubleClick()) {
                    break;
                }
                payType = "WECHAT";
                selectPayType(0);
                break;
            case R.id.rechargeALi:
                if (ButtonUtils.isFastDoubleClick()) {
                    break;
                }
                payType = "ALIPAY";
                selectPayType(1);
                break;
            default:
                break;
        }
    }


    /**
     * 支付类型选择
     *
     * @param position 0微信  1支付宝 2华为
     */
    public  void selectPayType(int position) {

        // Resets all three icons to their normal image and then highlights one. position must be
        // 0, 1 or 2, or the array access throws.
        for (int i = 0; i < payIcons.length; i++) {
            payIcons[i].setImageResource(normalIcons[i]);
        }
        payIcons[position].setImageResource(selectedIcons[position]);


    }

    /**
     * 开始支付时调用
     */
    public void startPay(String itemID, String price) {
        //统计充值
        StatisticsUtils.newInstance().clickChargeOptionCount(context, Integer.parseInt(itemID), statsSource);

        // A build whose channel meta-data matches the Huawei name always pays through Huawei,
        // whatever icon is selected, and skips the app-installed check below.
        if (tryHuaweiChannel(itemID, price)) return;

        // Only WECHAT and ALIPAY set payChannelCode here. For HUAWEI on other builds,
        // isPayAppInstalled returns false and neither toast matches, so the call ends without a
        // request.
        if ("WECHAT".equals(payType)) {
            payChannelCode = 1;
        } else if ("ALIPAY".equals(payType)) {
            payChannelCode = 2;
        }

        // The order request is sent only if the matching client app is present; its reply comes
        // back to onSuccess under an order tag.
        if (isPayAppInstalled(payType)) {
            requestOrder(itemID, payType, price);
        } else {
            if ("WECHAT".equals(payType)) {
                UIUtils.showToast("对不起,您尚未安装微信客户端");
            }
            if ("ALIPAY".equals(payType)) {
                UIUtils.showToast("对不起,您尚未安装支付宝客户端");
            }
        }
    }

    private void showCashCouponThenDispatch(final JSONObject json) {
        // With no coupon text, the pay SDK is launched straight away; otherwise launch waits for
        // the popup.
        if (TextUtils.isEmpty(cashCoupons)) {
            dispatchPayResult(json);
            return;
        }

        try {
            CommenSuceessBackground cashCouponDialog = new CommenSuceessBackground(context,"满减优惠充值页面提示弹窗");
            cashCouponDialog.setContent(cashCoupons, 2);
            cashCouponDialog.setImageUrl(R.mipmap.flop_cash_coupon, "现金券", 2);
            cashCouponDialog.show(2);
            // The pay SDK is launched only when the popup finishes, so the user sees the coupon
            // before the payment screen.
            cashCouponDialog.setOnFinish(new FinishListener() {
                @Override
                public void onFinish(View v) {
                    dispatchPayResult(json);
                }
            });
            cashCouponDialog.showCenterPopWindow();
        } catch (Exception e) {
            dispatchPayResult(json);
        }
    }

    /**
     * Coupon text from the latest order reply. handlePayResponse rewrites it for every reply, so
     * an older value never carries over.
     */
    private String cashCoupons;

    public void handlePayResponse(final JSONObject json) {
        LogManager.Logger2.info(logTag,"支付js:"+json.toString());
        // The coupon text is taken only when the reply has a "cashCoupons" key; otherwise it is
        // cleared. Either way the same popup-then-dispatch path runs.
        if(json == null||!json.has("cashCoupons")){
            cashCoupons = null;
            showCashCouponThenDispatch(json);
        }else{
            cashCoupons = json.optString("cashCoupons");
            showCashCouponThenDispatch(json);
        }
    }

    private void dispatchPayResult(JSONObject json){
        // Routes by payChannelCode, set in startPay or tryHuaweiChannel: 1 WeChat, 2 Alipay, 3
        // Huawei. At the initial -1 nothing is launched. Huawei takes the JSON as text because
        // HWPayModel parses a string.
        if (payChannelCode == 1) {
            payByWechat(json);
        } else if (payChannelCode == 2) {
            payByAlipay(json);
        } else if (payChannelCode == 3) {
            payByHuawei(json.toString());
        }
    }

    /**
     * 判断客户端是否安装
     */
    public boolean isPayAppInstalled(String typeName) {
        boolean isAvilible = false;
        // WeChat is checked through the SDK. Alipay is checked by whether any activity can open
        // its URI scheme. Any other type name returns false.
        if ("WECHAT".equals(typeName)) {//WECHAT

            isAvilible = wxApi.isWXAppInstalled();

            LogManager.Logger2.debug(logTag, "微信是否安装 is " + isAvilible);
            return isAvilible;
        } else if ("ALIPAY".equals(typeName)) {//ALIPAY

            isAvilible = false;
            Uri uri = Uri.parse("alipays://platformapi/startApp");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            if (componentName != null) {
                isAvilible = true;
            }
            return isAvilible;
        }
        return isAvilible;
    }

    /**
     * 延迟1秒后查询订单的支付结果
     */
    public void queryOrderDelayed(final String payType, final String orderId) {
        // new Handler() binds to the calling thread's Looper, so the caller must be on a thread
        // that has one. The one-second delay runs before the server is asked about the order.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                RechargeQueryParame parame = new RechargeQueryParame();
                // Huawei queries also send the pay type; other channels send only the order id and
                // a timestamp.
                if (payType.equals("HUAWEI")) {
                    parame.setOrderId(orderId);
                    parame.setTimeStamp(DateUtil.getCurrentTimeMillis());
                    parame.setPayType(payType);
                } else {
                    parame.setOrderId(orderId);
                    parame.setTimeStamp(DateUtil.getCurrentTimeMillis());
                }
                // An anonymous callback is used instead of this, so query replies skip the tag
                // routing in onSuccess.
                ApiClient.queryRechargeOrder(context, parame, false, new ResponseCallback() {

                    @Override
                    public void onSuccess(int code, boolean success, String tag, String msg, JSONObject js) {
                        LogManager.Logger2.debug(logTag, "code is " + code + "==success is " + success);
                        if (js != null) {
                            LogManager.Logger2.debug(logTag, "==js is " + js.toString());
                        }
                        // Only code 1 with a body counts as paid and moves on to onOrderSuccess.
                        // Codes 50009 and 50010 show the server's message, and any other code is
                        // ignored without feedback.
                        if (code == 1) {
                            if (js != null) {
                                LogManager.Logger2.debug(logTag, "支付渠道 " + RechargeSwichClick02.this.payType + " msg is " + msg + " code is " + code);
                                onOrderSuccess(js);
                            }
                        } else if (code == 50009) {
                            UIUtils.showToast(msg);
                            LogManager.Logger2.debug(logTag, "支付渠道 " + RechargeSwichClick02.this.payType + " msg is " + msg);
                        } else if (code == 50010) {

                            UIUtils.showToast(msg);
                            LogManager.Logger2.debug(logTag, "支付渠道 " + RechargeSwichClick02.this.payType + " msg is " + msg);
                        }
                    }

                    @Override
                    public void onError(int code, boolean success, String tag, String msg) {
                        UIUtils.showToast(msg);
                    }
                });
            }
        }, 1000);

    }


    private boolean cancelable = true;
    private int soundId = -1;
    private float leftVolume = 1.0F;
    private float rightVolume = 1.0F;

    public void onOrderSuccess(JSONObject json) {
        try {
            double coin = 0;
            double add = 0;

            // The loading dialog is dismissed before the null check, so it closes on every path.
            LoadDialog.dismiss(context);
            if (json == null) {
                UIUtils.showToast("支付异常,请稍后再试");
                return;
            } else {
                // Missing fields keep their defaults. For example, {"rmb":6,"balance":120} gives
                // coin 6, add 0 and balance 120, while a reply without "balance" keeps the
                // previous balance.
                if (json.has("rmb")) {
                    coin = json.getDouble("rmb");
                }
                if (json.has("balance")) {
                    balance = json.getLong("balance");
                }
                if (json.has("add")) {
                    add = json.getDouble("add");
                }

                StatisticsUtils.newInstance().payPurchase(context, coin, add, payType, selectedModel);
                // activityType 1 counts as a time-limited recharge for statistics; every other
                // value uses the default success event.
                if (activityType == 1) {//限时
                    StatisticsUtils.newInstance().TimeLimitRechargeSuccess(context, "" + selectedModel.getRechargeInfoId(), statsSource);
                } else {                //默认
                    StatisticsUtils.newInstance().clickChargeOptionSuccess(context, selectedModel.getRechargeInfoId(), statsSource);
                }

                payResultListener.onPayCompleted(json);

            }
        } catch (Exception e) {
            // Exceptions such as a non-numeric "rmb" are swallowed, so onPayCompleted is skipped
            // without any message to the user.
            e.printStackTrace();
        }
    }

    /**
     * 显示成功充值提示的对话框
     *
     * @param popWindow popWindow
     * @param context   上下文
     */
    public void showRechargeDialog(final PopupWindow popWindow, final Context context,
                                   final RechargeSuccessDialog.OnSuccessCloseListener cl, final RechargeListener rechargeListener) {
        final RechargeSuccessDialog dialog = new RechargeSuccessDialog(context);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Without a close listener, the lucky draw waits until the dialog closes and uses mode 1.
        // With one, that listener is installed and the lucky draw starts at once in mode 0.
        if (cl == null) {
            dialog.setOnSuccessListener(new RechargeSuccessDialog.OnSuccessCloseListener() {
                @Override
                public void onSuccessClose() {
                    LogManager.Logger2.info("Recharge","支付返回钻石 close方法");
                    showLuckyDraw(popWindow, context, 1, cl, dialog, rechargeListener);
                }
            });
        } else {
            LogManager.Logger2.info("Recharge","支付返回钻石 不为空方法");
            dialog.setOnSuccessListener(cl);
            showLuckyDraw(popWindow, context, 0, cl, dialog, rechargeListener);
        }
    }




    /**
     * 充值成功对话框关闭后请求抽奖，结束后回调充值结果
     *
     * @param mode mode==1 时仅在 rechargeType==1 时回调并关闭 popWindow
     */
    private void showLuckyDraw(final PopupWindow popWindow, final Context context,
                               final int mode, final RechargeSuccessDialog.OnSuccessCloseListener cl, final RechargeSuccessDialog dialog, final RechargeListener rechargeListener) {
        LogManager.Logger2.info("Recharge","支付返回钻石 showFlop:" + activityType +"\t"+mode);
        // For lottery recharges (activityType 2) no draw is requested, so finishRecharge never
        // runs and rechargeListener is not called from here.
        if(activityType!=2){
            CommonRequest.getInstance().requestLuckyDraw(context, 0, "6",false, new RequestLuckyDraw() {

                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    // Both error and dismissal end the recharge; onSuccess does nothing, so
                    // completion waits for the draw to be dismissed.
                    finishRecharge(popWindow,mode,rechargeListener);
                }

                @Override
                public void onDismisi(Object data) {
                    finishRecharge(popWindow,mode,rechargeListener);
                }
            });
        }
    }

    private void finishRecharge(final PopupWindow popWindow, final int mode, final RechargeListener rechargeListener){
        // Runs 50 ms later on the UI thread. In mode 1, the listener and the popup are handled
        // only when rechargeType is 1; in mode 0 they always are.
        HandlerUtil.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                if(mode==1){
                    if(rechargeType==1){
                        rechargeListener.onRecharge(balance,payType,"");
                        popWindow.dismiss();
                    }
                }else{
                    rechargeListener.onRecharge(balance,payType,"");
                    popWindow.dismiss();
                }
            }
        },50);
    }




    /***********************************************************************************************************
     * 微信相关
     ***********************************************************************************************************/

    /**
     * 微信支付结果广播
     */
    public class MyWXPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles only broadcasts with this action and type "wx". A "success" result starts
            // the order query, errorCode -2 gets the cancel message, and any other failure gets
            // the error message.
            if (intent.getAction().equals(WX_PAY_RESULT_ACTION) && intent != null) {
                String type = intent.getExtras().getString("type");
                String result = intent.getExtras().getString("result");
                int errorCode = intent.getExtras().getInt("errorCode");

                LogManager.Logger2.debug(logTag, "接收到====type=" + type + "==type==" + result);
                if (type.equals("wx")) {
                    if (result.equals("success")) {
                        // Uses the payType and orderId fields as they are when the broadcast
                        // arrives, which payByWechat set for the request in flight.
                        queryOrderDelayed(payType, orderId);
                    } else {
                        if (errorCode == -2) {
                            UIUtils.showToast("微信支付取消,请重新支付");
                            LogManager.Logger2.debug(logTag, "微信支付取消,请重新支付");
                        } else {
                            UIUtils.showToast("微信支付异常,请稍后再试");
                            LogManager.Logger2.debug(logTag, "微信支付异常,请稍后再试");
                        }
                    }

                }
            }
        }
    }

    /**
     * 微信支付唤起
     *
     * @param js
     */
    public void payByWechat(JSONObject js) {
        // After release, wxApi is null, so a late dispatch returns without launching WeChat.
        if (wxApi == null) {
            return;
        }
        PayReq request = new PayReq();
        String appId = "YOUR_WECHAT_APP_ID";
        request.appId = appId;

        try {
            // orderId is replaced only when the reply carries one; otherwise the previous value
            // stays and is what the later query will use.
            if (js.has("orderId")) {
                orderId = js.getString("orderId");
            }
            wxPayModel = PWXPayModel.parseWXPay(js);
            LogManager.Logger2.debug(logTag, "callBackWXPay orderId is " + orderId + "==info==" + wxPayModel);
            if (wxPayModel != null) {
                request.partnerId = wxPayModel.getPartnerid();
                request.prepayId = wxPayModel.getPrepayid();
                request.nonceStr = wxPayModel.getNoncestr();
                request.timeStamp = wxPayModel.getTimestamp();
                request.packageValue = wxPayModel.getPackageName();
                request.sign = wxPayModel.getSign();
                // sendReq only opens WeChat; the result comes back later as the
                // WX_PAY_RESULT_ACTION broadcast.
                wxApi.sendReq(request);
                LogManager.Logger2.debug(logTag, "发起微信支付申请");
            } else {
                LogManager.Logger2.debug(logTag, "微信支付异常,请稍后再试");
                UIUtils.showToast("微信支付异常,请稍后再试");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***********************************************************************************************************
     * 支付宝相关
     ***********************************************************************************************************/

    /**
     * 支付宝支付结果回调
     */
    private class AlipayHandler extends Handler {
        /**
         * Weak, so a pending payment result does not keep the Activity alive; if it has been
         * collected, the result is dropped.
         */
        private WeakReference<Activity> activityRef;

        public AlipayHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (activityRef.get() == null) {
                return;
            }
            Map<String, String> result = (Map<String, String>) msg.obj;
            ZFBPayResultModel payResult = new ZFBPayResultModel((Map<String, String>) msg.obj);
            LogManager.Logger2.debug(logTag, "zfb==payResult=" + payResult.toString());
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                LogManager.Logger2.debug(logTag, "zfb==支付宝支付成功");

                // Queries with the literal "ALIPAY" and the orderId field that payByAlipay set.
                queryOrderDelayed("ALIPAY", orderId);

            } else {
                // "6001" 为取消支付，其余按支付异常处理
                if (TextUtils.equals(resultStatus, "6001")) {
                    LogManager.Logger2.debug(logTag, "zfb==支付宝支付取消,请重新支付");
                    UIUtils.showToast("支付宝支付取消,请重新支付");
                } else {
                    LogManager.Logger2.debug(logTag, "zfb==支付宝支付异常,请稍后再试");
                    UIUtils.showToast("支付宝支付异常,请稍后再试");
                }
            }

        }
    }

    /**
     * 支付宝支付
     */
    public void payByAlipay(JSONObject js) {

        try {
            // A missing orderId is cleared rather than kept, then filled from the parsed model's
            // payodid, so an earlier order's id is not reused.
            if (js.has("orderId")) {
                orderId = js.getString("orderId");
            } else {
                orderId = null;
            }
            PZFBPayModel pzpm = PZFBPayModel.parseWXPay(js);
            if (TextUtils.isEmpty(orderId)) {
                orderId = pzpm.getPayodid();
            }
            final String orderInfo = pzpm.getOrderInfo();

            LogManager.Logger2.debug(logTag, "zhf==_orderId==" + orderId + "==orderInfo==" + orderInfo);
            // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its
            // result map to alipayHandler.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {

                    LogManager.Logger2.debug(logTag, "支付宝线程执行");
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = payTask.payV2(orderInfo, true);

                    Message msg = new Message();
                    msg.obj = result;
                    alipayHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();

        } catch (Exception e) {
            UIUtils.showToast("支付宝支付异常,请稍后再试");
        }
    }



    /***********************************************************************************************************
     * 华为支付
     ***********************************************************************************************************/
    private PayHandler huaweiPayCallback = new PayHandler() {
        @Override
        public void onResult(int returnCode, PayResultInfo payInfo) {
            // On return code 0, the result fields are gathered for signature checking, and the
            // optional ones go in only when non-empty. The check's outcome is written to the log,
            // and the order is then queried by the id from hwPayModel.
            if (returnCode == 0 && payInfo != null) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("returnCode", "" + payInfo.getReturnCode());
                params.put("userName", payInfo.getUserName());
                params.put("requestId", payInfo.getRequestId());
                params.put("amount", payInfo.getAmount());
                params.put("time", payInfo.getTime());
                String orderID = payInfo.getOrderID();
                if (!TextUtils.isEmpty(orderID)) {
                    params.put("orderID", orderID);
                }
                String withholdID = payInfo.getWithholdID();
                if (!TextUtils.isEmpty(withholdID)) {
                    params.put("withholdID", withholdID);
                }
                String errMsg = payInfo.getErrMsg();
                if (!TextUtils.isEmpty(errMsg)) {
                    params.put("errMsg", errMsg);
                }
                // 支付结果验签
                String content = PaySignUtil.getSignContent(params);
                String sign = payInfo.getSign();
                boolean checkSign = PaySignUtil.checkSign(content, sign);
                Log.e(logTag, "华为支付game pay: onResult: pay success and checksign=" + checkSign);
                queryOrderDelayed("HUAWEI", hwPayModel.getPayodid());
            } else if (returnCode != -1005 && returnCode != 30002 && returnCode != 30005) {
                Log.e(logTag, "华为支付game pay: onResult: pay fail=" + returnCode);
            }

        }
    };

    /**
     * 华为支付唤起
     */
    public void payByHuawei(String json) {
        // The server's order reply supplies amount, product texts, payodid (used as requestId) and
        // callback url. The signature also comes from the reply rather than being computed here.
        hwPayModel = HWPayModel.parseHWPay(json);
        Map<String, String> params = buildHuaweiParams(hwPayModel.getAmount(), hwPayModel.getProductName(),
                hwPayModel.getProductDesc(), hwPayModel.getPayodid(), hwPayModel.getUrl());
        com.huawei.hms.support.api.entity.pay.PayReq request = new com.huawei.hms.support.api.entity.pay.PayReq();
        request.merchantId = params.get("merchantId");
        request.applicationID = params.get("applicationID");
        request.productName = params.get("productName");
        request.productDesc = params.get("productDesc");
        request.amount = String.valueOf(params.get("amount"));
        request.requestId = params.get("requestId");
        request.currency = params.get("currency");
        request.country = params.get("country");
        request.url = params.get("url");
        request.urlVer = params.get("urlver");
        // sdkChannel is stored as the text "1" by buildHuaweiParams, so parseInt yields 1.
        request.sdkChannel = Integer.parseInt(params.get("sdkChannel"));
        request.sign = hwPayModel.getSign();
        request.merchantName = "趣味商城";
        request.serviceCatalog = "X5";
        request.extReserved = "趣味商城";
        // The outcome arrives in huaweiPayCallback.
        HMSAgent.Pay.pay(request, huaweiPayCallback);
    }

    /**
     * 华为支付参数
     */
    private Map<String, String> buildHuaweiParams(String amount, String productName, String productDesc, String requestId, String url) {
        // Each call returns a new map: fixed merchant, app, currency, country, url-version and
        // channel entries, plus the five given values.
        Map<String, String> param = new HashMap<String, String>();
        if (param != null) {
            param.clear();
        } else {
            param = new HashMap<String, String>();
        }
        param.put("merchantId", "YOUR_HUAWEI_MERCHANT_ID"); // 应用的支付商户号
        param.put("applicationID", "YOUR_HUAWEI_APP_ID"); // 应用ID

        param.put("productName", productName);// 商品名称String
        param.put("productDesc", productDesc);// 商品描述String
        param.put("requestId", requestId);// 此次交易请求ID
        param.put("amount", amount); // 商品金额
        param.put("currency", "CNY"); // 货币
        param.put("country", "CN"); // 国家
        param.put("url", url); // 应用服务器的回调地址
        param.put("urlver", "2"); // 回调地址的URL版本号
        param.put("sdkChannel", "1");

        return param;
    }

    /**
     * 获取华为订单
     */
    private void requestHuaweiOrder(String itemID, String payType, String price) {
        RechargeHwOrderParame parame = new RechargeHwOrderParame();
        parame.setInfoId(itemID);
        parame.setPaymentType(payType);
        // The price is formatted to two decimals, so "6" becomes "6.00" and "9.9" becomes "9.90".
        // A price that is not a number throws NumberFormatException.
        Map<String, String> params = buildHuaweiParams(String.format("%.2f", Double.parseDouble(price)), "趣味商城超值充钻", "趣味商城超值充钻", "requestId", "url");
        parame.setMerchantId(params.get("merchantId"));
        parame.setApplicationID(params.get("applicationID"));
        parame.setProductName(params.get("productName"));
        parame.setProductDesc(params.get("productDesc"));
        parame.setRequestId(params.get("requestId"));
        parame.setAmount(params.get("amount"));
        parame.setCurrency(params.get("currency"));
        parame.setCountry(params.get("country"));
        parame.setUrl(params.get("url"));
        parame.setUrlver(params.get("urlver"));
        parame.setSdkChannel(params.get("sdkChannel"));
        // The reply is routed by its tag in onSuccess to handlePayResponse.
        ApiClient.requestHwOrder(context, parame, true, this);
    }



    /**
     * 获取订单
     */
    private void requestOrder(String itemID, String payType, String price) {
        // Huawei orders send the full merchant parameter set, with the fixed texts "requestId" and
        // "url"; payByHuawei later takes those values from the order reply instead.
        if (payType.equals("HUAWEI")) {

            RechargeHwOrderParame parame = new RechargeHwOrderParame();

            parame.setInfoId(itemID);
            parame.setPaymentType(payType);

            String amountText = String.format("%.2f", Double.parseDouble(price));
            Map<String, String> params = buildHuaweiParams(amountText, "趣味商城超值充钻", "趣味商城超值充钻", "requestId", "url");

            parame.setMerchantId(params.get("merchantId"));
            parame.setApplicationID(params.get("applicationID"));
            parame.setProductName(params.get("productName"));
            parame.setProductDesc(params.get("productDesc"));
            parame.setRequestId(params.get("requestId"));
            parame.setAmount(params.get("amount"));
            parame.setCurrency(params.get("currency"));
            parame.setCountry(params.get("country"));
            parame.setUrl(params.get("url"));
            parame.setUrlver(params.get("urlver"));
            parame.setSdkChannel(params.get("sdkChannel"));
            ApiClient.requestHwRechargeOrder(context, activityType, parame, true, this);

        } else {
            RechargeOrderParame parame;
            // activityType 0 sends a plain order. Any other value sends a discount order carrying
            // the type as text; for example, 1 becomes "1".
            if (activityType == 0) {
                parame = new RechargeOrderParame();
            } else {
                parame = new RechargeOrderDiscountsParame();
            }
            parame.setInfoId(itemID);
            parame.setPaymentType(payType);
            if (activityType == 0) {
                ApiClient.requestRechargeOrder(context, activityType, parame, true, this);
            } else {
                ((RechargeOrderDiscountsParame) parame).setActivityType("" + activityType);
                ApiClient.requestDiscountRechargeOrder(context, activityType, (RechargeOrderDiscountsParame) parame, true, this);
            }

        }
    }




    @Override
    public void onSuccess(int code, boolean success, String tag, String msg, JSONObject js) {
        // Replies without a body are ignored, whatever their code.
        if (js == null) {
            return;
        } else {
            LogManager.Logger2.info(logTag, "支付 code is " + code + " js is " + js.toString());
        }
        // The list reply goes to the listener before rechargeList is stored; order replies move on
        // to payment; other tags are ignored.
        if (tag.equals("rechargeList") || tag.equals("http://service.app.example/mobile/recharge/lotteryList")) {
            PReChargeOutModel model = FaseJsonUtils.toJSONBean(js.toString(), PReChargeOutModel.class);
            payResultListener.onRechargeListLoaded(model);
            rechargeList = model.getList();
        } else if (tag.equals("rechargeOrder") || tag.equals("rechargeHwOrder")
                || tag.equals("http://service.app.example/mobile/recharge/orderTimeLimited")) {

            handlePayResponse(js);

        }



    }

    /**
     * 资源释放
     */
    public void release() {
        // Everything that initView set up is dropped here, so the object cannot be reused without
        // calling initView again.
        orderId = null;
        context.unregisterReceiver(wxPayReceiver);
        statsSource = null;
        context = null;
        rewardIds = null;
        if(rewardIds!=null){
            rewardIds = null;
        }
        payResultListener = null;
        wxPayModel = null;
        if (rechargeList != null) {
            rechargeList.clear();
        }
        rechargeList = null;
        selectedModel = null;
        selectedIcons = null;
        normalIcons = null;
        payIcons = null;
        alipayHandler = null;
        wxApi = null;
    }

    private boolean tryHuaweiChannel(String itemID, String price) {
        // Reads the "UMENG_CHANNEL" meta-data from the manifest; only an exact match sends payment
        // through Huawei.
        String channelName = ManifestUtil.getAppMetaDataChannelName(context, "UMENG_CHANNEL");
        if (!TextUtils.isEmpty(channelName) && channelName.equals("huaweiLY")) {
            payType = "HUAWEI";
            payChannelCode = 3;
            // Returning true tells startPay to skip its own channel and install checks.
            requestOrder("" + itemID, payType, price);
            return true;
        }
        return false;
    }

    @Override
    public void onError(int code, boolean success, String tag, String msg) {
        // Failures of list and order requests only show the message; no listener is told.
        UIUtils.showToast(msg);
    }
}
