/*
 * Reports app events to two analytics backends at once. Most tracking methods build a fresh string
 * map of event properties and send it under an event name to MobclickAgent, then wrap the same map
 * in a JAnalyticsInterface CountEvent that uses the same name. The class keeps no state of its
 * own, and newInstance hands out one eagerly created shared instance. User id, name and channel
 * are read from UserSession and DeviceConfig at call time, so they reflect whatever those hold
 * when the event fires. Login, registration, purchase, item use and bonus go through UMGameAgent
 * and typed JAnalytics events instead.
 */
package com.hi.pejvv.util;

import android.content.Context;

import cn.jiguang.analytics.android.api.Account;
import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.Currency;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jiguang.analytics.android.api.PurchaseEvent;
import cn.jiguang.analytics.android.api.RegisterEvent;

import com.hi.pejvv.app.DeviceConfig;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.debug.LogManager.Logger2;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

/**
 * 数据统计工具类
 */

public class StatisticsUtils {

    /**
     * Created when the class loads; with the private constructor this stays the only instance.
     */
    private static final StatisticsUtils statistics = new StatisticsUtils();

    /**
     * Returns the same shared object on every call; nothing new is created despite the name.
     */
    public static StatisticsUtils newInstance() {
        return statistics;
    }

    /**
     * Binds the current UserSession user to JAnalytics. The account id is the numeric userId as
     * text, so 42 becomes "42", and the name and mobile are attached. No callback is passed, so
     * the result of identifying is not observed. Fields are read at call time, so UserSession must
     * already be filled in.
     */
    public void initAnalysis(Context context) {
        Account account = new Account("" + UserSession.userId);
        account.setName(UserSession.userName);
        account.setPhone(UserSession.mobile);
        account.setPaid(UserSession.userId);
        JAnalyticsInterface.identifyAccount(account, null);
    }

    /**
     * 区分扭蛋还是抽奖
     */
    public void clickLuckyDraw(Context context,String title,String openType,String fromType){
        HashMap<String, String> map = getMap();
        map.put("title",title);
        map.put("openType",openType);
        map.put("fromType",fromType);
        // This call carries only the event name; title, openType and fromType reach only the
        // JAnalytics event below.
        MobclickAgent.onEvent(context, "ClickLuckyDraw");
        CountEvent countEvent = new CountEvent("ClickLuckyDraw");
        countEvent.addExtMap(map);
        JAnalyticsInterface.onEvent(context, countEvent);
    }
    /**
     * 好评赔率事件
     */
    public void highOpinionShow(Context context,int type,String reward) {
        HashMap<String, String> map = getMap();
        map.put("reward", reward);
        // Only type 1 gives "抓取成功"; any other value, e.g. 0 or 2, is recorded as "钻石不足".
        map.put("type", type == 1 ? "抓取成功" : "钻石不足");
        // The time is taken from the clock at the moment of reporting and formatted by
        // DateUtil.getMillon.
        map.put("time", DateUtil.getMillon(System.currentTimeMillis()));
        MobclickAgent.onEvent(context, "HighOpinionShowWindow", map);
        CountEvent countEvent = new CountEvent("HighOpinionShowWindow");
        countEvent.addExtMap(map);
        JAnalyticsInterface.onEvent(context, countEvent);
    }

    /**
     * Sends only the default userId and channelId properties.
     */
    public void collectionRoomClick(Context context) {
        HashMap<String, String> map = getMap();
        MobclickAgent.onEvent(context, "collectionRoomClick", map);
        CountEvent countEvent = new CountEvent("collectionRoomClick");
        countEvent.addExtMap(map);
        JAnalyticsInterface.onEvent(context, countEvent);
    }

    /**
     * 好评赔率点击事件
     */
    public void highOpinionClick(Context context, int type, String rewward) {
        HashMap<String, String> map = getMap();
        // Uses the same label mapping as highOpinionShow, so the high-opinion events share their
        // type labels.
        map.put("type", type == 1 ? "抓取成功" : "钻石不足");
        map.put("reward", rewward);
        map.put("time", DateUtil.getMillon(System.currentTimeMillis()));
        MobclickAgent.onEvent(context, "HighOpinionClick", map);
        CountEvent countEvent = new CountEvent("HighOpinionClick");
        countEvent.addExtMap(map);
        JAnalyticsInterface.onEvent(context, countEvent);
    }

    public void clickRecycler(Context context, String title, String recyclerCost) {
        HashMap<String, String> map = getMap();
        map.put("title", title);
        map.put("recyclerCost", recyclerCost);
        MobclickAgent.onEvent(context, "ClickRecycler", map);
        CountEvent countEvent = new CountEvent("ClickRecycler");
        countEvent.addExtMap(map);
        JAnalyticsInterface.onEvent(context, countEvent);
    }

    /**
     * Sends the same keys as clickRecycler under a different event name, so clicks and
     * confirmations can be compared.
     */
    public void clickRecyclerOKButton(Context context, String title, String recyclerCost) {
        HashMap<String, String> map = getMap();
        map.put("title",title);
        map.put("recyclerCost", recyclerCost);
        MobclickAgent.onEvent(context, "ClickRecycleOKButton", map);
        CountEvent countEvent = new CountEvent("ClickRecycleOKButton");
        countEvent.addExtMap(map);
        JAnalyticsInterface.onEvent(context, countEvent);
    }

    /**
     * Private so that outside code can only reach the shared instance through newInstance.
     */
    private StatisticsUtils() {

    }

    public void clickFreeTicket(Context context) {
        HashMap<String, String> map = getMap();
        MobclickAgent.onEvent(context, "ClickFreeTicket", map);
        CountEvent countEvent = new CountEvent("ClickFreeTicket");
        countEvent.addExtMap(map);
        JAnalyticsInterface.onEvent(context, countEvent);
    }

    public void clickRoomDetaile(Context context, int roomId) {
        HashMap<String, String> map = getMap();
        // The int id is appended to "" because both backends take string-valued maps.
        map.put("roomId", roomId + "");
        MobclickAgent.onEvent(context, "ClickRoomDetaile", map);
        CountEvent countEvent = new CountEvent("ClickRoomDetaile");
        countEvent.addExtMap(map);
        JAnalyticsInterface.onEvent(context, countEvent);
    }

    public void highOpinionReceiveSuccess(Context context, String reward, int type) {
        HashMap<String, String> map = getMap();
        // Arguments here come in the order reward, then type, the reverse of highOpinionShow and
        // highOpinionClick; the label mapping is the same.
        map.put("type", type == 1 ? "抓取成功" : "钻石不足");
        map.put("reward", reward);
        map.put("time", DateUtil.getMillon(System.currentTimeMillis()));
        MobclickAgent.onEvent(context, "HighOpinionReceiveSuccess", map);
        CountEvent countEvent = new CountEvent("HighOpinionReceiveSuccess");
        countEvent.addExtMap(map);
        JAnalyticsInterface.onEvent(context, countEvent);
    }

    public void clickRoomHistroy(Context context, int roomId) {
        HashMap<String, String> map = getMap();
        map.put("roomId", roomId + "");
        MobclickAgent.onEvent(context, "ClickRoomHistroy", map);
        CountEvent countEvent = new CountEvent("ClickRoomHistroy");
        countEvent.addExtMap(map);
        JAnalyticsInterface.onEvent(context, countEvent);
    }

    public void TimeLimitRechargeSuccess(Context context, String rechargeInfoId, String rechargeTheLocationOfSuccess) {
        HashMap<String, String> map = getMap();
        // Appending "" turns a null argument into the text "null" instead of failing.
        map.put("rechargeInfoId", rechargeInfoId + "");
        map.put("rechargeTheLocationOfSuccess", rechargeTheLocationOfSuccess + "");
        MobclickAgent.onEvent(context, "TimeLimitRechargeSuccess", map);
        CountEvent countEvent = new CountEvent("TimeLimitRechargeSuccess");
        countEvent.addExtMap(map);
        JAnalyticsInterface.onEvent(context, countEvent);
    }

    public void clickChargeOptionCount(Context context, int rechargeInfoId, String clickOnTheLocation) {
        HashMap<String, String> map = getMap();
        map.put("rechargeInfoId", rechargeInfoId + "");
        // The raw location is passed through FormClassUtils.formClass before reporting, as in
        // clickChargeOptionSuccess and clickBanner.
        map.put("clickOnTheLocation", new FormClassUtils().formClass(clickOnTheLocation));
        MobclickAgent.onEvent(context, "RechargeListItemClicked", map);
        CountEvent countEvent = new CountEvent("RechargeListItemClicked");
        countEvent.addExtMap(map);
        JAnalyticsInterface.onEvent(context, countEvent);
    }

    public void clickChargeOptionSuccess(Context context, int rechargeInfoId, String clickOnTheLocation) {
        HashMap<String, String> map = getMap();
        map.put("rechargeInfoId", rechargeInfoId + "");
        map.put("clickOnTheLocation", new FormClassUtils().formClass(clickOnTheLocation));
        // Shares its keys with clickChargeOptionCount, so clicks and successes per rechargeInfoId
        // can be matched.
        MobclickAgent.onEvent(context, "RechargeSuccess", map);
        CountEvent countEvent = new CountEvent("RechargeSuccess");
        countEvent.addExtMap(map);
        JAnalyticsInterface.onEvent(context, countEvent);
    }

    public void clickSignIn(Context context, String cumulativeSignInDay, String grade){

        HashMap<String, String> map = getMap();
        // The cumulative day count is stored under the key continueDay; a null argument becomes
        // "null".
        map.put("continueDay", ""+cumulativeSignInDay);
        map.put("grade", grade);
        MobclickAgent.onEvent(context, "ClickSignIn", map);
        CountEvent countEvent = new CountEvent("ClickSignIn");
        countEvent.addExtMap(map);
        JAnalyticsInterface.onEvent(context, countEvent);

    }

    public void clickBanner(Context context, int bannerId, String eventName, String clickOnTheLocation) {
        // The context-based map carries userId and a location derived from the context, but no
        // channelId.
        HashMap<String, String> map = getMap(context);
        map.put("bannerId", bannerId + "");
        // Replaces the location that getMap(context) derived from the context with one derived
        // from this argument.
        map.put("clickOnTheLocation", new FormClassUtils().formClass(clickOnTheLocation));
        // The caller supplies the event name, so one method serves any banner event under the same
        // name in both backends.
        MobclickAgent.onEvent(context, eventName, map);
        CountEvent countEvent = new CountEvent(eventName);
        countEvent.addExtMap(map);
        JAnalyticsInterface.onEvent(context, countEvent);
    }

    public void clickOpenBox(Context context, int boxType) {
        HashMap<String, String> map = getMap(context);
        // The numeric box type is turned into a label by FormClassUtils.boxType before reporting.
        map.put("boxType", new FormClassUtils().boxType(boxType));
        MobclickAgent.onEvent(context, "TreasurechestOpened", map);
        CountEvent countEvent = new CountEvent("TreasurechestOpened");
        countEvent.addExtMap(map);
        JAnalyticsInterface.onEvent(context, countEvent);
    }

    public void clickRecharge(Context context) {
        // Only userId and the context-derived location are sent.
        HashMap<String, String> map = getMap(context);
        MobclickAgent.onEvent(context, "RechargeButtonClicked", map);
        CountEvent countEvent = new CountEvent("RechargeButtonClicked");
        countEvent.addExtMap(map);
        JAnalyticsInterface.onEvent(context, countEvent);
    }

    /**
     * Reports the sign-in to UMGameAgent, then either a registration or a login to JAnalytics.
     * platformWithJG must not be null, because equals is called on it.
     */
    public void loginEvent(Context context, String platformWithJG, int userId, int entry) {
        // 手机号登录时不传平台名
        if (platformWithJG.equals("phone")) {
            UMGameAgent.onProfileSignIn("" + userId);
        } else {
            // Any string other than "phone" is passed along as the provider name together with the
            // user id.
            UMGameAgent.onProfileSignIn(platformWithJG, "" + userId);
        }

        // entry 为 1 时上报注册事件，否则上报登录事件
        if (entry == 1) {
            // The platform string and a success flag of true go into the event, and the user id is
            // added as an extra key.
            RegisterEvent registerEvent = new RegisterEvent(platformWithJG,true);
            registerEvent.addKeyValue("userId", userId + "");
            JAnalyticsInterface.onEvent(context, registerEvent);
        } else {
            LoginEvent loginEvent = new LoginEvent(platformWithJG,true);
            loginEvent.addKeyValue("userId", userId + "");
            JAnalyticsInterface.onEvent(context, loginEvent);
        }
    }

    /**
     * Maps the channel string to a numeric code and a display label, then reports the payment to
     * UMGameAgent and a PurchaseEvent to JAnalytics. Switching on a null channel throws
     * NullPointerException, and model must not be null.
     */
    public void payPurchase(Context context, double money, double count, String channel, PReChargeModel model) {
        int payCannel;
        String chanelText = "其它";
        // Matching is exact and case-sensitive, so "alipay" falls to default and gives code 0 with
        // the label "其它".
        switch (channel) {
            case "ALIPAY":
                payCannel = 2;
                chanelText = "支付宝";
                break;
            case "WECHAT":
                payCannel = 21;
                chanelText = "微信";
                break;
            case "HUAWEI":
                payCannel = 23;
                chanelText = " 华为";
                break;
            default:
                payCannel = 0;
                break;

        }

        Logger2.log("JPush购买", "payAmount:" + money);
        // count goes only to this call; the PurchaseEvent below reports a quantity of 1 at the
        // same money.
        UMGameAgent.pay(money, count, payCannel);
        HashMap<String, String> map = getMap();
        // The recharge option id from model serves as the order id, so every purchase of one
        // option carries the same id.
        PurchaseEvent purchaseEvent = new PurchaseEvent(model.getRechargeInfoId() + "", //订单ID
                "充值", //商品名称
                money,//商品金额
                true, //是否有账号体系的支付事件
                Currency.CNY,// 货币类型
                chanelText, //支付方式
                1); //商品数量
        purchaseEvent.addExtMap(map);
        JAnalyticsInterface.onEvent(context, purchaseEvent);
    }

    public void useGamePay(Context context, String goodName, double amount) {
        // 道具ID、道具数量、道具单价
        UMGameAgent.use(goodName, 1, amount);
    }

    public void bonusPay(Context context, int amout, int vaContainer) {
        // 虚拟币的数额、赠送来源
        UMGameAgent.bonus(amout, vaContainer);
    }

    /**
     * Builds a new map on every call, so callers can add or overwrite keys without affecting other
     * events.
     */
    private HashMap<String, String> getMap(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserSession.getUserIdString());
        map.put("clickOnTheLocation",new FormClassUtils().formClass(context));
        return map;
    }

    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserSession.getUserIdString());
        // The channel name is read with the context from UIUtils rather than a caller's context,
        // so this variant needs no context argument.
        map.put("channelId", "" + DeviceConfig.getInstance(UIUtils
                .getContext()).
                getChannelName());
        return map;
    }
}
