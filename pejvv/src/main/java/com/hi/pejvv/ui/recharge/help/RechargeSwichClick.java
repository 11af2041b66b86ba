/*
 * Runs the recharge screen's payment-channel picker and the whole payment round trip for WeChat,
 * Alipay and Huawei. init or initWithRewards binds the three channel icons, sets up the SDK
 * objects and the WeChat result receiver, then asks the server for the recharge option list.
 * onSuccess routes server replies by tag: the option list goes to PayCallback.rechargeList, and
 * order replies go to onPayResponse, which launches the SDK chosen by payMode. Each SDK's success
 * path (MyWXPayReceiver, PayHandler or huaweiCallback) calls queryOrderDelayed, which confirms the
 * order and passes it through onPaySuccess to PayCallback.payResule. payType, payMode, orderId and
 * hwPayModel are shared across these asynchronous steps, and release clears them and unregisters
 * the receiver.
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
import com.hi.pejvv.util.ManifestUtil;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.bean.LotteryRechargeParame;
import com.hi.pejvv.volley.bean.RechargeHwOrderParame;
import com.hi.pejvv.volley.bean.RechargeOrderDiscountsParame;
import com.hi.pejvv.volley.bean.RechargeOrderParame;
import com.hi.pejvv.volley.bean.RechargeParame;
import com.hi.pejvv.volley.bean.RechargeQueryParame;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.LoadDialog;
import com.hi.pejvv.widget.luckyDraw.RequestLuckyDraw;
import com.hi.pejvv.util.BroadCastUtils;
import com.huawei.android.hms.agent.HMSAgent;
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
 * 
 * describe: 充值支付方式切换及支付流程（微信、支付宝、华为）
 *
 */
public class RechargeSwichClick implements View.OnClickListener, ResponseCallback {
	private String logTag = "RechargeSwichClick";
	private Context context;
	/**
	 * Set by the host through setSelectedModel. onPaySuccess reads its id for statistics, so it
	 * must be set before a payment is confirmed.
	 */
	private PReChargeModel selectedModel;
	/**
	 * Filled from the recharge-list reply in onSuccess. The Huawei icon click reads it to pick a
	 * plan, and it stays null until that reply arrives.
	 */
	private List<PReChargeModel> rechargeModels;
	/**
	 * When 1, the lucky-draw callbacks finish the Activity with result code 14022 and hand back
	 * the balance and pay type.
	 */
	private int fromSource;
	/**
	 * Updated from the balance field of the order-query reply and returned to the caller in the
	 * finishing Intent.
	 */
	private long remainGold;
	/**
	 * Chosen by icon clicks, or forced by init and tryHuaweiChannel. It is sent as the paymentType
	 * of every order request.
	 */
	private String payType; // WECHAT,ALIPAY,HUAWEI
	/**
	 * Selects endpoints and statistics. 2 requests the lottery list, 0 uses the plain order
	 * request, any other value uses the discount order request, and 1 also changes the success
	 * statistic.
	 */
	private int activityType;
	/**
	 * Only the first id is sent, and only when activityType is 2.
	 */
	private String[] rewardIds;
	/**
	 * Indexed in the same order as channelViews: WeChat 0, Alipay 1, Huawei 2.
	 */
	private int[] selectedIcons = { R.mipmap.recharge_new_weixin_select,
			R.mipmap.recharge_new_ali_select, R.mipmap.recharge_new_hw_sel };
	private int[] normalIcons = { R.mipmap.recharge_new_weixin_nor,
			R.mipmap.recharge_new_ali_nor, R.mipmap.recharge_new_hw_nor };
	/**
	 * Label passed unchanged to every statistics call.
	 */
	private String statSource;
	/**
	 * Holds the WeChat, Alipay and Huawei icons in that order. Both icon arrays share this
	 * indexing.
	 */
	private ImageView[] channelViews = null;
	/** 支付宝的Handler **/
	private PayHandler payHandler;
	/** 截取的订单号 **/
	private String orderId;
	/**
	 * Alipay SDK task. payV2 blocks, so payWithAlipay runs it on a background thread.
	 */
	private PayTask payTask;

	/** 支付方式 1微信支付 2支付宝支付 3华为支付 **/
	private int payMode = -1;
	/**
	 * WeChat SDK entry point, used both for the install check and for sending the pay request.
	 */
	private IWXAPI wxApi;
	private MyWXPayReceiver wxPayReceiver;
	private PWXPayModel wxPayModel;
	private static final int REQUEST_CODE_PRIMARY = 1201;
	private static final int REQUEST_CODE_SECONDARY = 1202;
	/**
	 * Host hooks; onSuccess and onPaySuccess call it without a null check, so it must be set by
	 * init.
	 */
	private PayCallback callback;
	private SoundPool soundPool;
	private MediaPlayer mediaPlayer;

	/**
	 * Must run before any other method, because it creates the SDK objects and channel views that
	 * the rest use. The context must be an Activity, since initPayApis casts it for PayTask and
	 * PayHandler.
	 */
	public void init(Context context, int activityType, View parentView,
			int fromSource, String statSource, PayCallback callback) {
		this.context = context;
		this.activityType = activityType;
		this.fromSource = fromSource;
		this.statSource = statSource;
		this.callback = callback;
		initPayApis();
		ImageView huawei = (ImageView) parentView
				.findViewById(R.id.rechargeHuaWei);
		channelViews = new ImageView[] {
				(ImageView) parentView.findViewById(R.id.rechargeWeiXin),
				(ImageView) parentView.findViewById(R.id.rechargeALi), huawei };
		// 如果是华为定制的应用，则屏蔽掉其他支付
		if (DeviceConfig.getInstance(context).isHuawei()) {
			channelViews[2].setVisibility(View.VISIBLE);
			channelViews[1].setVisibility(View.GONE);
			channelViews[0].setVisibility(View.GONE);
			// The default payType must match the highlighted icon: index 2 for Huawei, 0 for
			// WeChat.
			payType = "HUAWEI";
			highlightChannel(2);
		} else {
			channelViews[2].setVisibility(View.GONE);
			payType = "WECHAT";
			highlightChannel(0);
		}
		// All three icons share this listener; onClick tells them apart by view id.
		for (int i = 0; i < channelViews.length; i++) {
			channelViews[i].setOnClickListener(this);
		}
		// The list reply arrives later through onSuccess.
		loadRechargeOptions();
	}

	/**
	 * Same setup as init, but it stores the reward ids before loadRechargeOptions reads them, so a
	 * lottery recharge (activityType 2) can send the first id.
	 */
	public void initWithRewards(Context context, int activityType,
			View parentView, int fromSource, String statSource,
			PayCallback callback, String... rewardId) {
		this.context = context;
		this.activityType = activityType;
		this.fromSource = fromSource;
		this.statSource = statSource;
		this.callback = callback;
		rewardIds = rewardId;
		initPayApis();
		ImageView huawei = (ImageView) parentView
				.findViewById(R.id.rechargeHuaWei);
		channelViews = new ImageView[] {
				(ImageView) parentView.findViewById(R.id.rechargeWeiXin),
				(ImageView) parentView.findViewById(R.id.rechargeALi), huawei };
		if (DeviceConfig.getInstance(context).isHuawei()) {
			channelViews[2].setVisibility(View.VISIBLE);
			channelViews[1].setVisibility(View.GONE);
			channelViews[0].setVisibility(View.GONE);
			payType = "HUAWEI";
			highlightChannel(2);
		} else {
			channelViews[2].setVisibility(View.GONE);
			payType = "WECHAT";
			highlightChannel(0);
		}
		for (int i = 0; i < channelViews.length; i++) {
			channelViews[i].setOnClickListener(this);
		}
		loadRechargeOptions();
	}

	/**
	 * Builds the Alipay task and WeChat API, registers the app id with WeChat, creates the Alipay
	 * result handler and registers the WeChat result receiver.
	 */
	private void initPayApis() {
		payTask = new PayTask((Activity) context);
		 wxApi = WXAPIFactory.createWXAPI(context,
                 null);
		payTask = new PayTask((Activity) context);
		wxApi = WXAPIFactory.createWXAPI(context, null);
		// The WeChat API must be registered with the app id before payWithWeChat calls sendReq.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		wxPayReceiver = new MyWXPayReceiver();
		// A Handler created without a Looper binds to the calling thread, so Alipay results are
		// handled on the thread that called init.
		payHandler = new PayHandler((Activity) context);
		registerPayReceiver();
	}

	/** 注册微信支付结果广播 */
	private void registerPayReceiver() {
		// Only broadcasts with WXPAY_RESULT_ACTION reach MyWXPayReceiver; release unregisters it.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constants.WXPAY_RESULT_ACTION);
		BroadCastUtils.registerReceiver(context, wxPayReceiver, intentFilter);
	}

	
	
	/**
	 * describe:微信支付结果回调
	 */
	public class MyWXPayReceiver extends BroadcastReceiver {
		/**
		 * Expects the extras type, result and errorCode, and acts only on type "wx". Success
		 * confirms the stored order, errorCode -2 is shown as a user cancel, and any other failure
		 * gets a generic error toast.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Constants.WXPAY_RESULT_ACTION)) {
				if (intent == null) {
					return;
				}
				String type = intent.getExtras().getString("type");
				String result = intent.getExtras().getString("result");
				int errorCode = intent.getExtras().getInt("errorCode");
				LogManager.Logger2.log(logTag, "接收到====type=" + type + "==type=="
						+ result);
				if (type.equals("wx")) {
					if (result.equals("success")) {
						// Uses the orderId field set by payWithWeChat, so that field must still
						// hold the current order when the broadcast arrives.
						queryOrderDelayed(payType, orderId);
					} else {
						if (errorCode == -2) {
							UIUtils.showToast("微信支付取消,请重新支付");
							LogManager.Logger2.log(logTag, "微信支付取消,请重新支付");
						} else {
							UIUtils.showToast("微信支付异常,请稍后再试");
							LogManager.Logger2.log(logTag, "微信支付异常,请稍后再试");
						}
					}
				}

			}
		}
	}

	/**
	 * rechargeList receives the parsed option list; payResule receives the confirmed order JSON
	 * from onPaySuccess.
	 */
	public interface PayCallback {

		void payResule(JSONObject js);

		void rechargeList(PReChargeOutModel outModel);
	}

	/**
	 * Both requests use this object as their callback, and onSuccess sorts the reply by tag. For
	 * example, activityType 2 with rewardIds {"r1","r2"} sends only "r1", and activityType 1 sends
	 * cheapenRecharge=1.
	 */
	protected void loadRechargeOptions() {
		if (activityType == 2) {
			LotteryRechargeParame parame = new LotteryRechargeParame();
			if (rewardIds != null) {
				parame.setLotteryCustomerRewardId(rewardIds[0]);
			}
			ApiClient.requestLotteryRechargeList(context, true, parame, this);
		} else {
			RechargeParame parame = new RechargeParame();
			parame.setCheapenRecharge(activityType);
			ApiClient.requestRechargeList(context, parame, true, this);
		}

	}

	public void setSelectedModel(PReChargeModel model) {
		selectedModel = model;
	}

	/**
	 * WeChat and Alipay clicks only switch channel and highlight. The Huawei click also starts a
	 * payment at once with the plan at list index 1, behind a 5-second per-view double-click
	 * guard.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rechargeWeiXin:
			if (ButtonUtils.isFastDoubleClick()) {
				return;
			}
			payType = "WECHAT";
			highlightChannel(0);
			break;
		case R.id.rechargeALi:
			if (ButtonUtils.isFastDoubleClick()) {
				return;
			}
			payType = "ALIPAY";
			highlightChannel(1);
			break;
		case R.id.rechargeHuaWei:
			if (ButtonUtils.isFastDoubleClick(v.getId(), 5000L)) {
				return;
			}
			payType = "HUAWEI";
			// A payment starts only when more than two plans are loaded; otherwise only the
			// channel switches.
			if (rechargeModels != null && rechargeModels.size() > 2) {
				PReChargeModel recharge = rechargeModels.get(1);
				startPay(recharge.getRechargeInfoId() + "",
						recharge.getNowPrice());
			}
			highlightChannel(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Resets every icon to normal and then marks the chosen one, so exactly one looks selected.
	 * The index must be 0 to 2.
	 */
	public void highlightChannel(int index) {
		for (int i = 0; i < channelViews.length; i++) {
			channelViews[i].setImageResource(normalIcons[i]);
		}
		channelViews[index].setImageResource(selectedIcons[index]);

	}

	/**
	 * rechargeId must be a decimal integer string, because it is parsed for statistics first; a
	 * non-numeric id throws NumberFormatException before any order is made. A Huawei channel build
	 * skips the install check entirely.
	 */
	public void startPay(String rechargeId, String amount) {
		// 统计充值选项的点击
		StatisticsUtils.newInstance().clickChargeOptionCount(context,
				Integer.parseInt(rechargeId), statSource);

		// 华为渠道包逻辑
		boolean is = tryHuaweiChannel(rechargeId, amount);
		if (is) {
			return;
		}

		// payMode is stored because the order reply carries only JSON, and onPayResponse uses
		// payMode to pick the SDK. For HUAWEI here, isPayAppInstalled returns false, so no order
		// is requested and no toast is shown.
		if ("WECHAT".equals(payType)) {
			payMode = 1;
		} else if ("ALIPAY".equals(payType)) {
			payMode = 2;
		}
		if (isPayAppInstalled(payType)) {
			requestOrder(rechargeId, payType, amount);
		} else {
			if ("WECHAT".equals(payType)) {
				UIUtils.showToast("对不起,您尚未安装微信客户端");
			}
			if ("ALIPAY".equals(payType)) {
				UIUtils.showToast("对不起,您尚未安装支付宝客户端");
			}
		}
	}

	/**
	 * Dispatches the order reply on the payMode set by startPay or tryHuaweiChannel. While payMode
	 * is still -1, the reply is ignored.
	 */
	public void onPayResponse(JSONObject js) {
		if (payMode == 1) { // 微信支付
			payWithWeChat(js);
		} else if (payMode == 2) { // 支付宝
			payWithAlipay(js);
		} else if (payMode == 3) { // 华为支付
			payWithHuawei(js.toString());
		}
	}

	/**
	 * WeChat is checked through its SDK, and Alipay by whether any Activity resolves its scheme
	 * URI. Any other type yields false.
	 */
	public boolean isPayAppInstalled(String payType) {
		boolean is = false;
		// 如果是微信支付
		if ("WECHAT".equals(payType)) {
			is = wxApi.isWXAppInstalled();
			LogManager.Logger2.log(logTag, "微信是否安装 is " + is);
		} else if ("ALIPAY".equals(payType)) {
			Uri uri = Uri.parse("alipays://platformapi/startApp");
			Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
			ComponentName componentName = intent2
					.resolveActivity(context.getPackageManager());
			if (componentName == null) {
				is = false;
			} else {
				is = true;
			}

		}

		return is;
	}

	// 调起微信支付的方法
	public void payWithWeChat(JSONObject js) {
		if (wxApi != null) {
			PayReq request = new PayReq();
			request.appId = "YOUR_WECHAT_APP_ID";
			try {
				if (js.has("orderId")) {
					orderId = js.getString("orderId");
				}

				wxPayModel = PWXPayModel.parseWXPay(js);
				LogManager.Logger2
						.log(logTag, "callBackWXPay orderId is " + orderId
								+ "==info==" + wxPayModel);

				if (wxPayModel != null) {
					request.partnerId = wxPayModel.getPartnerid();
					request.prepayId = wxPayModel.getPrepayid();
					request.nonceStr = wxPayModel.getNoncestr();
					request.timeStamp = wxPayModel.getTimestamp();
					request.packageValue = wxPayModel.getPackageName();
					request.sign = wxPayModel.getSign();
					wxApi.sendReq(request);
					LogManager.Logger2.log(logTag, "发起微信支付申请");
				} else {
					LogManager.Logger2.log(logTag, "微信支付异常,请稍后再试");
					UIUtils.showToast("微信支付异常,请稍后再试");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	// 支付宝支付
	public void payWithAlipay(JSONObject js) {
		try {
			if (js.has("orderId")) {
				orderId = js.getString("orderId");
			} else {
				orderId = null;
			}

			PZFBPayModel zfbPay = PZFBPayModel.parseWXPay(js);
			if (TextUtils.isEmpty(orderId)) {
				orderId = zfbPay.getPayodid();
			}
			final String orderInfo = zfbPay.getOrderInfo();
			LogManager.Logger2.log(logTag, "zhf==_orderId==" + orderId
					+ "==orderInfo==" + orderInfo);
			Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					LogManager.Logger2.log(logTag, "支付宝线程执行");
					// payV2 blocks until the Alipay flow ends; its result map is posted to
					// payHandler so it is handled on that handler's thread.
					Map<String, String> result = payTask.payV2(orderInfo, true);
					Message msg = new Message();
					msg.obj = result;
					payHandler.sendMessage(msg);
				}
			};
			// 必须异步调用
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		} catch (Exception e) {
			UIUtils.showToast("支付宝支付异常,请稍后再试");
		}

	}

	/**
	 * describe:支付宝支付回调
	 */
	private class PayHandler extends Handler {
		/**
		 * A weak reference, so a pending result does not keep the Activity alive; results are
		 * dropped once the Activity has been collected.
		 */
		private WeakReference<Activity> wk;

		public PayHandler(Activity activity) {
			wk = new WeakReference<Activity>(activity);
		}

		/**
		 * 6001 is shown as a user cancel and any other non-success status as an error. Only
		 * success goes on to the delayed order query.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (wk.get() != null) {
				@SuppressWarnings("unchecked")
				Map<String, String> map = (Map<String, String>) msg.obj;
				ZFBPayResultModel payResult = new ZFBPayResultModel(
						(Map<String, String>) msg.obj);
				LogManager.Logger2.log(logTag, "zfb==payResult="
						+ payResult.toString());

				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					LogManager.Logger2.log(logTag, "zfb==支付宝支付成功");
					queryOrderDelayed("ALIPAY", orderId);
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					if (TextUtils.equals(resultStatus, "6001")) {
						LogManager.Logger2.log(logTag, "zfb==支付宝支付取消,请重新支付");
						UIUtils.showToast("支付宝支付取消,请重新支付");
					} else {
						LogManager.Logger2.log(logTag, "zfb==支付宝支付异常,请稍后再试");
						UIUtils.showToast("支付宝支付异常,请稍后再试");
					}

				}
			}
		}
	}

	/**
	 * Reads the build channel from manifest meta-data. For the huaweiLY channel, it forces Huawei
	 * pay whatever icon is chosen and returns true so startPay stops.
	 */
	private boolean tryHuaweiChannel(String rechargeId, String price) {
		// 华为渠道包逻辑
		String channel = ManifestUtil.getAppMetaDataChannelName(context,
				"UMENG_CHANNEL");
		if (!TextUtils.isEmpty(channel) && channel.equals("huaweiLY")) {
			payType = "HUAWEI";
			payMode = 3;
			// Empty concatenation leaves the id unchanged.
			requestOrder(rechargeId + "", payType, price);
			return true;
		}
		return false;
	}

	/**
	 * Builds a Huawei order request the same way as the HUAWEI branch of requestOrder, but sends
	 * it through requestHwOrder.
	 */
	private void requestHuaweiOrder(String rechargeId, String payType,
			String amount) {
		RechargeHwOrderParame parame = new RechargeHwOrderParame();
		parame.setInfoId(rechargeId);
		parame.setPaymentType(payType);
		// The amount is reformatted to two decimals: "6" becomes "6.00" and "9.9" becomes "9.90".
		// A non-numeric amount throws NumberFormatException.
		Map<String, String> payParams = buildHuaweiParams(
				String.format("%.2f", Double.parseDouble(amount)),
				"示例商城超值充钻", "示例商城超值充钻", "requestId", "url");
		parame.setMerchantId(payParams.get("merchantId"));
		parame.setApplicationID(payParams.get("applicationID"));
		parame.setProductName(payParams.get("productName"));
		parame.setProductDesc(payParams.get("productDesc"));
		parame.setRequestId(payParams.get("requestId"));
		parame.setAmount(payParams.get("amount"));
		parame.setCurrency(payParams.get("currency"));
		parame.setCountry(payParams.get("country"));
		parame.setUrl(payParams.get("url"));
		parame.setUrlver(payParams.get("urlver"));
		parame.setSdkChannel(payParams.get("sdkChannel"));
		ApiClient.requestHwOrder(context, parame, true, this);

	}

	/**
	 * Parses the server's signed order and rebuilds the same parameter set through
	 * buildHuaweiParams for the PayReq; the result arrives in huaweiCallback. hwPayModel is kept
	 * in a field because that callback reads its payodid.
	 */
	public void payWithHuawei(String json) {
		hwPayModel = HWPayModel.parseHWPay(json);
		Map<String, String> params = buildHuaweiParams(hwPayModel.getAmount(),
				hwPayModel.getProductName(), hwPayModel.getProductDesc(),
				hwPayModel.getPayodid(), hwPayModel.getUrl());

		com.huawei.hms.support.api.entity.pay.PayReq payReq = new com.huawei.hms.support.api.entity.pay.PayReq();
		payReq.merchantId = params.get("merchantId");
		payReq.applicationID = params.get("applicationID");
		payReq.productName = params.get("productName");
		payReq.productDesc = params.get("productDesc");
		payReq.amount = String.valueOf(params.get("amount"));
		payReq.requestId = params.get("requestId");
		payReq.currency = params.get("currency");
		payReq.country = params.get("country");
		payReq.url = params.get("url");
		payReq.urlVer = params.get("urlver");
		// sdkChannel always comes from buildHuaweiParams as "1", so this parse does not throw.
		payReq.sdkChannel = Integer.parseInt(params.get("sdkChannel"));
		payReq.sign = hwPayModel.getSign();
		payReq.merchantName = "示例商城";
		payReq.serviceCatalog = "X5";
		payReq.extReserved = "示例商城";
		// 调用pay接口发起支付
		HMSAgent.Pay.pay(payReq,
				huaweiCallback);
	}

	/**
	 * Return code 0 with non-null info counts as paid: the result fields go into a map, the signed
	 * content is checked, and the order is confirmed with the stored payodid. The check result is
	 * logged and the query runs either way. Codes -1005, 30002 and 30005 pass silently; other
	 * failures are logged.
	 */
	private com.huawei.android.hms.agent.pay.handler.PayHandler huaweiCallback = new com.huawei.android.hms.agent.pay.handler.PayHandler() {
		@Override
		public void onResult(int returnCode, PayResultInfo info) {
			if (returnCode == 0
					&& info != null) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("returnCode", info.getReturnCode() + "");
				params.put("userName", info.getUserName());
				params.put("requestId", info.getRequestId());
				params.put("amount", info.getAmount());
				params.put("time", info.getTime() + "");

				// Optional fields are added only when non-empty.
				String orderID = info.getOrderID();
				if (!TextUtils.isEmpty(orderID)) {
					params.put("orderID", orderID);
				}
				String withholdID = info.getWithholdID();
				if (!TextUtils.isEmpty(withholdID)) {
					params.put("withholdID", withholdID);
				}
				String errMsg = info.getErrMsg();
				if (!TextUtils.isEmpty(errMsg)) {
					params.put("errMsg", errMsg);
				}

				String reqContent = PaySignUtil.getSignContent(params);
				String sign = info.getSign();
				boolean rsaCheckContent = PaySignUtil.checkSign(reqContent, sign);
				Log.e(logTag, "华为支付game pay: onResult: pay success and checksign="
						+ rsaCheckContent);
				queryOrderDelayed("HUAWEI", hwPayModel.getPayodid());
			} else if (returnCode != -1005
					&& returnCode != 30002
					&& returnCode != 30005) {
				Log.e(logTag, "华为支付game pay: onResult: pay fail=" + returnCode);
			}
		}
	};
	/**
	 * Set by payWithHuawei and read by huaweiCallback.
	 */
	private HWPayModel hwPayModel;
	private boolean autoSelect = true;
	private int unusedCode = -1;
	private float unusedScaleX = 1.0f;
	private float unusedScaleY = 1.0f;

	/**
	 * Returns a new map with fixed merchant and app ids, currency CNY, country CN, callback
	 * version 2 and sdkChannel 1, plus the given product, amount, request id and URL. Both the
	 * order request and the PayReq use it, so their shared values match.
	 */
	private Map<String, String> buildHuaweiParams(String price,
			String productName, String productDesc, String requestId,
			String url) {
		Map<String, String> paras = new HashMap<String, String>();
		if (paras != null) {
			paras.clear();
		} else {
			paras = new HashMap<String, String>();
		}
		/** 商户ID **/
		paras.put("merchantId", "YOUR_HUAWEI_MERCHANT_ID");
		/** 应用ID **/
		paras.put("applicationID", "YOUR_HUAWEI_APP_ID");

		/** 产品名称 **/
		paras.put("productName", productName);

		/** 产品描述 **/
		paras.put("productDesc", productDesc);

		/** 商户请求号 **/
		paras.put("requestId", requestId);

		/** 金额 **/
		paras.put("amount", price);

		/** 商户传入币种 **/
		paras.put("currency", "CNY");

		/** 商户所在国家 **/
		paras.put("country", "CN");

		/** 商户回调地址 **/
		paras.put("url", url);

		/** 回调版本号 **/
		paras.put("urlver", "2");

		/** SDK标识 **/
		paras.put("sdkChannel", "1");
		return paras;
	}

	/**
	 * Non-Huawei types use the plain order endpoint when activityType is 0, and otherwise the
	 * discount endpoint, which also carries activityType as a string. HUAWEI builds the full
	 * parameter set and calls requestHwRechargeOrder. Every reply returns to onSuccess.
	 */
	private void requestOrder(String rechargeId, String payType, String amount) {
		if (!payType.equals("HUAWEI")) {
			RechargeOrderParame parame = null;
			if (activityType == 0) {
				parame = new RechargeOrderParame();
			} else {
				// The discount subtype is created here so the cast in the later branch succeeds.
				parame = new RechargeOrderDiscountsParame();
			}
			parame.setInfoId(rechargeId);
			parame.setPaymentType(payType);
			if (activityType == 0) {
				ApiClient.requestRechargeOrder(context, activityType, parame, true, this);
			} else {
				RechargeOrderDiscountsParame pp = (RechargeOrderDiscountsParame) parame;
				pp.setActivityType(activityType + "");
				ApiClient.requestDiscountRechargeOrder(context, activityType, pp, true, this);
			}

		} else {
			RechargeHwOrderParame parame = new RechargeHwOrderParame();
			parame.setInfoId(rechargeId);
			parame.setPaymentType(payType);
			Map<String, String> payParams = buildHuaweiParams(
					String.format("%.2f", Double.parseDouble(amount)),
					"示例商城超值充钻", "示例商城超值充钻", "requestId", "url");
			parame.setMerchantId(payParams.get("merchantId"));
			parame.setApplicationID(payParams.get("applicationID"));
			parame.setProductName(payParams.get("productName"));
			parame.setProductDesc(payParams.get("productDesc"));
			parame.setRequestId(payParams.get("requestId"));
			parame.setAmount(payParams.get("amount"));
			parame.setCurrency(payParams.get("currency"));
			parame.setCountry(payParams.get("country"));
			parame.setUrl(payParams.get("url"));
			parame.setUrlver(payParams.get("urlver"));
			parame.setSdkChannel(payParams.get("sdkChannel"));
			ApiClient.requestHwRechargeOrder(context, activityType, parame, true, this);
		}
	}

	/**
	 * Waits 1000 ms, then asks the server for the order's status; the Huawei case also sends the
	 * pay type. The Handler binds to the calling thread's Looper, so callers must be on a Looper
	 * thread. Code 1 with a body goes to onPaySuccess, 50009 and 50010 show the server message,
	 * and other codes are ignored.
	 */
	public void queryOrderDelayed(final String payType, final String orderId) {
		Handler delayHandler = new Handler();
		delayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				RechargeQueryParame parame = new RechargeQueryParame();
				if (payType.equals("HUAWEI")) {
					parame.setOrderId(orderId);
					parame.setTimeStamp(DateUtil.getCurrentTimeMillis());
					parame.setPayType(payType);
				} else {
					parame.setOrderId(orderId);
					parame.setTimeStamp(DateUtil.getCurrentTimeMillis());
				}
				ApiClient.queryRechargeOrder(context, parame, false, new ResponseCallback() {
					@Override
					public void onSuccess(int code, boolean success,
							String tag, String msg, JSONObject js) {
						LogManager.Logger2.log(logTag, "code is " + code
								+ "==success is " + success);
						if (js != null) {
							LogManager.Logger2.log(logTag, "==js is "
									+ js.toString());
						}
						if (code == 1) {
							if (js != null) {
								LogManager.Logger2.log(logTag, "支付渠道 "
										+ RechargeSwichClick.this.payType + " msg is " + msg
										+ " code is " + code);
								onPaySuccess(js);
							}
						} else if (code == 50009) {
							UIUtils.showToast(msg);
							LogManager.Logger2.log(logTag, "支付渠道 " + RechargeSwichClick.this.payType
									+ " msg is " + msg);
						} else if (code == 50010) {
							UIUtils.showToast(msg);
							LogManager.Logger2.log(logTag, "支付渠道 " + RechargeSwichClick.this.payType
									+ " msg is " + msg);
						}
					}

					@Override
					public void onError(int errorCode, boolean success,
							String code, String msg) {
						UIUtils.showToast(msg);
					}
				});
			}
		}, 1000);

	}

	/**
	 * Reads rmb, balance and add when present; missing values leave 0 or the previous balance. It
	 * then records statistics and passes the JSON to the host. For example,
	 * {"rmb":6,"add":60,"balance":160} records 6 for 60 gold and sets remainGold to 160.
	 */
	public void onPaySuccess(JSONObject js) {
		try {
			// The dialog is dismissed before both the null and non-null outcomes.
			LoadDialog.dismiss(context);
			if (js == null) {
				UIUtils.showToast("支付异常,请稍后再试");
			} else {
				double rmb = 0d;
				double gold = 0d;
				if (js.has("rmb")) {
					rmb = js.getDouble("rmb");
				}
				if (js.has("balance")) {
					remainGold = js.getLong("balance");
				}
				if (js.has("add")) {
					gold = js.getDouble("add");
				}

				// 统计支付信息
				StatisticsUtils.newInstance().payPurchase(context, rmb, gold,
						payType, selectedModel);
				// selectedModel must be non-null here; otherwise the exception is caught and the
				// host callback is never reached.
				if (activityType == 1) {
					StatisticsUtils.newInstance().TimeLimitRechargeSuccess(
							context, selectedModel.getRechargeInfoId() + "",
							statSource);
				} else {
					StatisticsUtils.newInstance().clickChargeOptionSuccess(
							context, selectedModel.getRechargeInfoId(),
							statSource);
				}

				callback.payResule(js);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no listener, closing the success dialog starts the lucky draw in mode 1, which may
	 * finish the Activity. With a listener, the draw starts at once in mode 0, and the listener is
	 * attached to the dialog when the draw errors or is dismissed.
	 */
	public void showRechargeDialog(final Context context,
			final RechargeSuccessDialog.OnSuccessCloseListener listener) {
		final RechargeSuccessDialog dialog = new RechargeSuccessDialog(context);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);
		if (listener == null) {
			dialog.setOnSuccessListener(new RechargeSuccessDialog.OnSuccessCloseListener() {
				@Override
				public void onSuccessClose() {
					showLuckyDraw(context, 1, listener, dialog);
				}
			});
		} else {
			showLuckyDraw(context, 0, listener, dialog);
		}
	}

	/**
	 * Does nothing for lottery recharges (activityType 2). In mode 1 with fromSource 1, both error
	 * and dismiss return code 14022 with remainGold and payType to the caller and finish the
	 * Activity; in mode 0 they attach the listener instead.
	 */
	private void showLuckyDraw(final Context context, final int mode,
			final RechargeSuccessDialog.OnSuccessCloseListener listener,
			final RechargeSuccessDialog dialog) {
		if (activityType != 2) {
			CommonRequest.getInstance().requestLuckyDraw(context,
					0,
					"6", false,
					new RequestLuckyDraw() {

						@Override
						public void onSuccess() {
						}

						@Override
						public void onError() {
							if (mode == 1) {
								if (fromSource == 1) {
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									bundle.putLong("remainGold", remainGold);
									bundle.putString("payType", payType);
									intent.putExtras(bundle);
									((Activity) RechargeSwichClick.this.context)
											.setResult(14022, intent);
									((Activity) RechargeSwichClick.this.context)
											.finish();
								}
							} else {
								dialog.setOnSuccessListener(listener);
							}
						}

						@Override
						public void onDismisi(Object obj) {
							if (mode == 1) {
								if (fromSource == 1) {
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									bundle.putLong("remainGold", remainGold);
									bundle.putString("payType", payType);
									intent.putExtras(bundle);
									((Activity) RechargeSwichClick.this.context)
											.setResult(14022, intent);
									((Activity) RechargeSwichClick.this.context)
											.finish();
								}
							} else {
								dialog.setOnSuccessListener(listener);
							}

						}
					});
		}
	}

	/**
	 * Unregisters the WeChat receiver through the context, so it must run at most once, while the
	 * context is still set. After it runs, the other methods meet null fields. The media player
	 * and sound pool are freed only if they were created.
	 */
	public void release() {
		orderId = null;
		context.unregisterReceiver(wxPayReceiver);
		statSource = null;
		context = null;
		rewardIds = null;
		rewardIds = null;
		callback = null;
		wxPayModel = null;
		if (rechargeModels != null) {
			rechargeModels.clear();
		}
		context = null;
		rewardIds = null;
		rewardIds = null;
		callback = null;
		wxPayModel = null;
		if (rechargeModels != null) {
			rechargeModels.clear();
		}
		rechargeModels = null;
		selectedModel = null;
		selectedIcons = null;
		normalIcons = null;
		channelViews = null;
		payHandler = null;
		wxApi = null;
		wxApi = null;
		payTask = null;
		huaweiCallback = null;
		hwPayModel = null;
		callback = null;
		wxPayReceiver = null;
		wxPayModel = null;
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}

	/**
	 * List tags are parsed into PReChargeOutModel, given to the host, and their list is kept for
	 * the Huawei click. Order tags go to onPayResponse. Null JSON and other tags are ignored.
	 */
	@Override
	public void onSuccess(int code, boolean success, String tag, String msg,
			JSONObject js) {
		if (js != null) {
			if (tag.equals("rechargeList")
					|| tag.equals("http://service.wawazhua.com/mobile/recharge/lotteryList")) {
				PReChargeOutModel rechargeModel = FaseJsonUtils.toJSONBean(
						js.toString(), PReChargeOutModel.class);
				callback.rechargeList(rechargeModel);
				rechargeModels = rechargeModel.getList();
			} else if (tag.equals("rechargeOrder")
					|| tag.equals("rechargeHwOrder")
					|| tag.equals("http://service.wawazhua.com/mobile/recharge/orderTimeLimited")) { // 充值订单信息
				onPayResponse(js);
			}
		}

	}

	/**
	 * A failed list or order request only shows the server's message.
	 */
	@Override
	public void onError(int errorCode, boolean success, String tag, String msg) {
		UIUtils.showToast(msg);
	}
}
