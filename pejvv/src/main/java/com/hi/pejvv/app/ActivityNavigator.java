/*
 * Opens the app's screens and popups through a single stateless singleton. Each public method
 * packs its arguments into a Bundle under fixed keys, mostly taken from Constants, then passes it
 * to one of a few private launch helpers. The helpers differ in two ways: plain startActivity
 * versus startActivityForResult, and with or without the open_box_enter_anim transition. Every
 * ForResult helper casts the Context to Activity, so any route that needs a result must be called
 * with an Activity. The popup routes build their window, show it at once, and return it only from
 * showRechargePopup.
 */
package com.hi.pejvv.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.PopupWindow;

import com.hi.pejvv.R;
import com.hi.pejvv.listener.RechargeListener;
import com.hi.pejvv.model.gift.PMyGiftModel;
import com.hi.pejvv.model.home.PShareModel;
import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.ui.TouristActivity;
import com.hi.pejvv.ui.account.address.MyAddressManageActivity;
import com.hi.pejvv.ui.account.box.MyBoxNewActivity;
import com.hi.pejvv.ui.account.coupon.MyCouponActivity;
import com.hi.pejvv.ui.account.gift.MyGiftActivity;
import com.hi.pejvv.ui.account.mail.MailConfirmActivity;
import com.hi.pejvv.ui.account.setting.AccountDetaileActivity;
import com.hi.pejvv.ui.dryingList.DryingDetaileActivity;
import com.hi.pejvv.ui.dryingList.DryingListActivity;
import com.hi.pejvv.ui.dryingList.activity.DryingHistoryGiftActivity;
import com.hi.pejvv.ui.game.histroy.HisBabyActivity;
import com.hi.pejvv.ui.game.widget.RoomDetailePopupWindow;
import com.hi.pejvv.ui.home.PushListActivity;
import com.hi.pejvv.ui.home.WebActivity;
import com.hi.pejvv.ui.login.AdvertActivity;
import com.hi.pejvv.ui.login.AgreementActivity;
import com.hi.pejvv.ui.login.InviteCodeActivity;
import com.hi.pejvv.ui.login.LoginActivity;
import com.hi.app.ui.recharge.NewRechargeActivity;
import com.hi.pejvv.ui.recharge.popup.RechargePopup;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.widget.popupwindow.share.SharePopupwindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：主要用于页面跳转功能
 */
public class ActivityNavigator {

    /**
     * Private so that the eager instance below is the only object of this class.
     */
    private ActivityNavigator() {
    }

    /**
     * Created when the class loads, so getInstance needs no locking and never returns null.
     */
    private static final ActivityNavigator instance = new ActivityNavigator();

    public static ActivityNavigator getInstance() {
        return instance;
    }

    private Bundle createBundle() {
        return new Bundle();
    }

    /**
     * The resultCode argument is used as the request code, which comes back to the caller's
     * onActivityResult. A non-Activity context throws ClassCastException here. The 0 means the
     * screen being left plays no exit animation.
     */
    private void startActivityForResultWithAnim(Context context, int resultCode, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        ((Activity) context).startActivityForResult(intent, resultCode);
        ((Activity) context).overridePendingTransition(R.anim.open_box_enter_anim, 0);
    }

    /**
     * Same as startActivityForResultWithAnim, but copies the bundle's extras into the intent
     * first.
     */
    private void startActivityForResultWithBundleAnim(Context context, int resultCode, Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, resultCode);
        ((Activity) context).overridePendingTransition(R.anim.open_box_enter_anim, 0);
    }

    /**
     * Opens for a result with the default transition; the context must still be an Activity.
     */
    private void startActivityForResultWithBundle(Context context, int resultCode, Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, resultCode);
    }

    private void startActivityForResultSimple(Context context, int resultCode, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        ((Activity) context).startActivityForResult(intent, resultCode);
    }

    /**
     * Does not cast the context, so it accepts any Context that can start activities.
     */
    private void startActivitySimple(Context context, Class cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * putExtras copies the bundle's mappings into the intent, so later changes to the bundle do
     * not reach the started screen.
     */
    private void startActivityWithBundle(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 晒单列表界面
     */
    public void openDryingList(Context context) {
        startActivitySimple(context, DryingListActivity.class);
    }

    /**
     * 晒单详情界面
     */
    public void openDryingDetail(Context context, List modelBean, int modelBeanCurrent) {
        // The raw list is cast to ArrayList, so callers must pass an ArrayList of Parcelable
        // items; any other List type throws ClassCastException here.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(Constants.KEY_MODEL_BEAN, (ArrayList) modelBean);
        bundle.putInt(Constants.KEY_MODEL_BEAN_CURRENT, modelBeanCurrent);
        startActivityWithBundle(context, DryingDetaileActivity.class, bundle);
    }

    public void openMain(Context context) {
        startActivitySimple(context, MainActivity.class);
    }

    /**
     * 广告界面
     */
    public void openAdvert(Context context, String advertUrl, int advertTime) {
        Bundle bundle = new Bundle();
        // These keys are literal strings rather than Constants entries, so the reading screen must
        // use exactly "advertUrl" and "advertTime".
        bundle.putString("advertUrl", advertUrl);
        bundle.putInt("advertTime", advertTime);
        startActivityWithBundle(context, AdvertActivity.class, bundle);
    }

    /**
     * 用户协议
     */
    public void openAgreement(Context context) {
        startActivitySimple(context, AgreementActivity.class);
    }

    /**
     * 登录页面
     */
    public void openLogin(Context context, String _inviteCode) {
        // Builds the same intent as openLoginWithInviteCode: one "inviteCode" extra, which may be
        // null.
        Bundle bundle = new Bundle();
        bundle.putString("inviteCode", _inviteCode);
        startActivityWithBundle(context, LoginActivity.class, bundle);
    }

    public void openLoginWithInviteCode(Context context, String inviteCode){
        Bundle bundle = new Bundle();
        bundle.putString("inviteCode", inviteCode);
        startActivityWithBundle(context, LoginActivity.class, bundle);
    }

    /**
     * 充值页面
     */
    public void openRecharge(Context context, int code) {
        // The statistics event and the log line run before the screen opens, so they fire even if
        // the launch later fails.
        StatisticsUtils.newInstance().clickRecharge(context);
        Log.e("recharge", "name:" + context.getClass().getName());
        Bundle bundle = createBundle();
        // Passes the caller's fully qualified class name, e.g. "com.hi.pejvv.ui.MainActivity",
        // under KEY_FORM_CLASS. The code argument becomes the request code, so the context must be
        // an Activity.
        bundle.putString(Constants.KEY_FORM_CLASS, context.getClass().getName());
        startActivityForResultWithBundle(context, code, bundle, NewRechargeActivity.class);
    }

    /**
     * Records the same statistics event and caller class name as openRecharge, but shows a bottom
     * popup instead of a new screen. It returns the popup so the caller can keep and dismiss it.
     */
    public PopupWindow showRechargePopup(Context context, final RechargeListener rechargeListener) {
        StatisticsUtils.newInstance().clickRecharge(context);
        Log.e("recharge", "name:" + context.getClass().getName());

        RechargePopup rechargePopup = new RechargePopup(context,context.getClass().getName(),rechargeListener);

        rechargePopup.showBottomPopup();

        return rechargePopup;
    }

    /**
     * 历史宝贝流程
     */
    public void openHisBaby(Context context, int id, String name, String hand) {
        // Guards return silently: a null or empty name, or an id of 0 or below, opens nothing. The
        // hand value is not checked and may be null.
        if (TextUtils.isEmpty(name)) return;
        if (id <= 0) return;
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.KEY_ID, id);
        bundle.putString(Constants.KEY_NAME, name);
        bundle.putString(Constants.KEY_HAND, hand);
        startActivityWithBundle(context, HisBabyActivity.class, bundle);
    }

    /**
     * 房间详情
     */
    public void showRoomDetail(Context context, String pGameListModelObjectId) {
        // The popup is shown straight away and not returned, so the caller cannot dismiss it from
        // here.
        RoomDetailePopupWindow m = new RoomDetailePopupWindow(context, pGameListModelObjectId);
        m.showRoomDetailePopupWindow();
    }

    /**
     * web html
     */
    public void openWeb(Context context, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        startActivityWithBundle(context, WebActivity.class, bundle);
    }

    /**
     * 邀请码
     */
    public void openInviteCode(Context context, int otherLogin) {
        Bundle bundle = new Bundle();
        bundle.putInt("otherLogin", otherLogin);
        // Logs the otherLogin value under the "invite" tag before the screen opens.
        LogManager.Logger2.log("invite", "type:" + otherLogin);
        startActivityWithBundle(context, InviteCodeActivity.class, bundle);
    }

    /**
     * 地址管理
     *
     * @param typeAction 决定进入该页面的类型
     */
    public void openAddressManage(Context context, int typeAction, int addressId, int resultCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("enterType", typeAction);
        bundle.putInt("addressId", addressId);
        // A typeAction of 3 opens the screen without asking for a result and without the open-box
        // animation. Any other value opens it for a result with the animation; for example,
        // typeAction 1 with resultCode 101 reports back to onActivityResult with request code 101.
        if (typeAction == 3)
            startActivityWithBundle(context, MyAddressManageActivity.class, bundle);
        else
            startActivityForResultWithBundleAnim(context, resultCode, bundle, MyAddressManageActivity.class);
    }

    /**
     * 推送录像和直播
     */
    public void openPushList(Context context, int videoType) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.KEY_TYPE, videoType);
        startActivityWithBundle(context, PushListActivity.class, bundle);
    }

    /**
     * 我的宝箱-新
     */
    public void openBox(Context context, int resultCode, int tabLookup) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.KEY_TYPE, tabLookup);
        // Always opened for a result with the enter animation; tabLookup travels under the shared
        // KEY_TYPE key.
        startActivityForResultWithBundleAnim(context, resultCode, bundle, MyBoxNewActivity.class);
    }

    public void showShare(Context context, PShareModel pShareModel) {
        // The popup is built, given the share model and shown at the bottom in one chain; no
        // reference is kept.
        new SharePopupwindow(context).setShareModel(pShareModel).showBottomPopWindow();
    }

    /**
     * 收支明细
     */
    public void openAccountDetail(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.KEY_TYPE, type);
        startActivityWithBundle(context, AccountDetaileActivity.class, bundle);
    }

    /**
     * 礼物配送确认页面
     */
    public void openMailConfirm(Context context, int enterType, String confirmMainData, int integralTotalNumber, String giftDTOId) {
        // Mixes literal keys ("confirmMainData", "number", "giftId") with Constants.KEY_TYPE; the
        // receiving screen must read the same four keys.
        Bundle bundle = new Bundle();
        bundle.putString("confirmMainData", confirmMainData);
        bundle.putInt("number", integralTotalNumber);
        bundle.putString("giftId", giftDTOId);
        bundle.putInt(Constants.KEY_TYPE, enterType);
        startActivityWithBundle(context, MailConfirmActivity.class, bundle);
    }


    /**
     * 优惠券界面
     */
    public void openCoupon(Context context) {
        startActivitySimple(context, MyCouponActivity.class);
    }

    /**
     * 进入我的礼物界面
     */
    public void openGift(Context context, int resultCode, int type, PMyGiftModel modelBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelable(Constants.KEY_MODEL_BEAN, modelBean);
        // A resultCode of 0 means no result is wanted and the screen opens normally. Any other
        // value is used as the request code and needs an Activity context.
        if (resultCode != 0) {
            startActivityForResultWithBundle(context, resultCode, bundle, MyGiftActivity.class);
        } else {
            startActivityWithBundle(context, MyGiftActivity.class, bundle);
        }
    }

    /**
     * 打开晒单历史礼物界面
     */
    public void openDryingHistoryGift(Context context, int resultCode, int type, PMyGiftModel modelBean) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.KEY_TYPE, type);
        bundle.putParcelable(Constants.KEY_MODEL_BEAN, modelBean);
        // Unlike openGift, this always opens for a result, even when resultCode is 0.
        startActivityForResultWithBundle(context, resultCode, bundle, DryingHistoryGiftActivity.class);
    }

    public void openTourist(Context context) {
        // Equivalent to startActivitySimple, with no extras and no animation.
        context.startActivity(new Intent(context, TouristActivity.class));
    }
}
