/*
 * Drives the mail-back flow: isIdentityMail decides which dialog to show, requestSendGift sends
 * one of several API requests with this object as callback, and onSuccess routes each response by
 * its URL to the listener or the dialogs. The address id, pay type and price are shared state read
 * when a request is built, so their setters must run first. The RMB path (type 5) uses mPay both
 * to build the request and, in onSuccess, to dispatch the payment, so mPay must already exist,
 * normally through setOnRechargeListener. Failed requests reach onError, which makes no listener
 * call.
 */
package com.hi.pejvv.ui.account.mail.help;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.debug.LogManager.Logger2;
import com.hi.pejvv.model.address.PCheckNewMailFreeModel;
import com.hi.pejvv.model.address.PMyAddressModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.account.mail.paytype.PayTypes;
import com.hi.pejvv.ui.recharge.help.RequestPay;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.bean.AllMailParame;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.bean.PayPostageParame;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 邮回相关辅助类
 */
public class MailConfirmHelp implements ResponseCallback {
    private Context mContext;
    private MailConfirmDialogHelp mMailConfirmDialog;
    private OnMailConfirmListener mOnMailConfirm;
    private RequestPay mPay;
    private String mPayType;
    private int mSelectAddressId;
    private String mPrice;
    /**
     * Set to 1 when a payment returns state -2 and reset to 0 each time setOnRechargeListener
     * runs, so callers can read through the getter whether the last payment was cancelled.
     */
    private int isWXPayCancel;

    public int getIsWXPayCancel() {
        return isWXPayCancel;
    }

    public void setIsWXPayCancel(int isWXPayCancel) {
        this.isWXPayCancel = isWXPayCancel;
    }

    public void setPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    /**
     * 充值回调
     */
    public void setOnRechargeListener(final RequestPay.PayCallback payCallback) {
        // mPay is reused across calls, but init runs each time with the current pay type, so
        // setPayType should come first.
        if (mPay == null)
            mPay = new RequestPay();
        setIsWXPayCancel(0);
        // The context is cast to Activity, so this helper must be built with an Activity or this
        // line throws ClassCastException.
        mPay.init((Activity) mContext, getPayType(), 0, 1, mContext.getClass().getSimpleName(), new RequestPay.PayCallback() {
            @Override
            public void rechargeList(PReChargeOutModel mOutModel) {
            }

            @Override
            public void payResule(JSONObject obj, int state) {
                // State 1 shows the success dialog and reports obj, 50009 is reported as
                // onMailSuccess(2) through the dialog listener, -2 records a cancel, and any other
                // state is ignored.
                if (state == 1) {
                    mMailConfirmDialog.showSuccessPopWindow();
                    mOnMailConfirm.successMail(1, obj);
                } else if (state == 50009) {
                    mMailConfirmDialog.getOnMailConfirm().onMailSuccess(2);
                } else if (state == -2) {
                    setIsWXPayCancel(1);
                }
            }
        });
    }

    public MailConfirmHelp(Context context) {
        mContext = context;
        mMailConfirmDialog = new MailConfirmDialogHelp(context);
    }

    public void setOnMailConfirmListener(OnMailConfirmListener onMailConfirmListener, OnMailConfirmDialogListenner onMailConfirmDialogListenner) {
        mOnMailConfirm = onMailConfirmListener;
        mMailConfirmDialog.setOnMailConfirm(onMailConfirmDialogListenner);
    }

    public void setPayType(String payType) {
        mPayType = payType;
    }

    /**
     * Maps the pay-type string to RequestPay's numeric code: HUAWEI gives 3, ALIPAY gives 2, and
     * WECHAT, null, empty or any other string such as "JEWEL" fall back to 1.
     */
    private int getPayType() {
        int payType = 1;
        if (!TextUtils.isEmpty(mPayType)) {
            if (mPayType.equals(PayTypes.PAY_HUAWEI)) {
                payType = 3;
            } else if (mPayType.equals(PayTypes.PAY_WECHAT)) {
                payType = 1;
            } else if (mPayType.equals(PayTypes.PAY_ALIPAY)) {
                payType = 2;
            }
        }
        return payType;
    }

    private void destroy() {
        mMailConfirmDialog = null;
        mOnMailConfirm = null;
        mPayType = null;
    }


    /**
     * 判断是否填写身份证信息
     */
    public void isIdentityMail(boolean checkNewMailFee, int type, String selectGiftIds, PMyAddressModel selectAdress) {
        // Types 4 and 5 open the address dialog, 6 and 8 open confirm dialogs with different
        // variants, 7 shows a hint, and 1 only creates a fresh RequestPay without showing
        // anything.
        if (type == 4) {//添加地址
            mMailConfirmDialog.showAddOrEditAddressDialog(MailConfirmDialogHelp.EnterTypeAdd, selectAdress);
        } else if (type == 5) {//修改地址
            mMailConfirmDialog.showAddOrEditAddressDialog(MailConfirmDialogHelp.EnterTypeModifyIdCard, selectAdress);
        } else if (type == 6) {//免费邮回
            mMailConfirmDialog.showConfirmMailFree(MailConfirmDialogHelp.ConfirmAddress, selectGiftIds, selectAdress);
        } else if (type == 8) {//免费邮回
            mMailConfirmDialog.showConfirmMailFree(MailConfirmDialogHelp.ConfirmSublimeOrder, selectGiftIds, selectAdress);
        } else if (type == 7) {//未选择主题
            mMailConfirmDialog.noGoldToMailGiftDialog(MailConfirmDialogHelp.NoMain);
        } else if (type == 1) {//普通邮回
            mPay = new RequestPay();
        } else {
            // checkNewMailFee is consulted only here, in the fallback branch for unlisted types.
            if (checkNewMailFee) {//新手福利
                mMailConfirmDialog.showConfirmMailFree(MailConfirmDialogHelp.ConfirmNotifyIDCard, selectGiftIds, selectAdress);
            } else {//检测身份证和地址信息
                mMailConfirmDialog.showConfirmMailFree(MailConfirmDialogHelp.ConfirmAddress, selectGiftIds, selectAdress);
            }
        }
    }

    /**
     * 邮回请求
     *
     * @param type 1->请求免费邮回 2->请求付费邮回 3->检测是否新手 4->检测身份证 5->人民币支付邮回
     */
    public void requestSendGift(int type, String selectGiftIds) {
        // This parameter object is used by types 1 and 3; types 2, 4 and 5 build their own.
        AllMailParame parame = new AllMailParame();
        if (type == 1) {
            parame.setRewardIds(FaseJsonUtils.toJSONList(selectGiftIds, String.class));
            // The address id is sent as a string and is 0 if setSelectAddressId was never called.
            parame.setAddressId(mSelectAddressId + "");
            ApiClient.requestAllMail(mContext, true, parame, this);
        } else if (type == 2) {//付费-不需要人民币
            PayPostageParame payPostageParame = new PayPostageParame();
            payPostageParame.setAddressId(mSelectAddressId + "");
            payPostageParame.setRewardIds(FaseJsonUtils.toJSONList(selectGiftIds, String.class));
            // The raw pay-type string is sent here, not the numeric code from getPayType.
            payPostageParame.setPaymentTypeEnum(mPayType);
            ApiClient.requestPayPostage(mContext, true, type + "", payPostageParame, this);
        } else if (type == 5) {
            // mPrice is concatenated into a string, so setPrice should be called first or the text
            // "null" is sent.
            ApiClient.requestPayPostage(mContext, true, type + "", mPay.buildPayParame(mPayType, mSelectAddressId, selectGiftIds, mPrice + "", "邮寄支付"), this);
        } else if (type == 3) {
            parame.setRewardIds(FaseJsonUtils.toJSONList(selectGiftIds, String.class));
            ApiClient.postWithUrl(mContext, true, "http://api.example/mobile/check/countOrderMailFee", parame, this);
        } else if (type == 4) {
            ApiClient.requestCheckIdentity(mContext, false, new BaseParame(), this);
        }
    }

    @Override
    public void onSuccess(int state, boolean success, String url, String msg, JSONObject obj) {
        // Free mail and diamond postage share one handler: show success, update the stored balance
        // from "balance" and "ticketCount" (0 when a field is missing), then report to the
        // listener.
        if (url.equals("http://api.example/mobile/account/payPostage2") || url.equals("http://api.example/mobile/mail")) {
            Logger2.log("MailConfirmHelp", "邮寄全部:" + obj.toString());
            mMailConfirmDialog.showSuccessPopWindow();
            UserSession.updateBalance(mContext, obj.optLong("balance"), obj.optInt("ticketCount"));
            mOnMailConfirm.successMail(state, obj);
        } else if (url.equals("http://api.example/mobile/account/payPostage5")) {
            Logger2.log("MailConfirmHelp", "人民币:" + obj.toString());
            // optInt returns 0 when the field is absent, so a response without "isStockout" also
            // takes the stock-out branch.
            int isStockout = obj.optInt("isStockout");
            if (isStockout == 0) { //缺货
                mMailConfirmDialog.showStockout();
            } else {
                // Any non-zero value hands the response to mPay to start the payment; its outcome
                // comes back through payResule set up in setOnRechargeListener.
                mPay.dispatchPayData(obj);
            }
        } else if (url.equals("http://api.example/mobile/account/checkIdCarder")) {
            mOnMailConfirm.successIsIdentity(state, obj);
        } else if (url.equals("http://api.example/mobile/check/countOrderMailFee")) {
            PCheckNewMailFreeModel mPCheckNewMailFreeModel = FaseJsonUtils.toJSONBean(obj.toString(), PCheckNewMailFreeModel.class);
            mOnMailConfirm.successCheckNewMail(state, mPCheckNewMailFreeModel);
        } else if (url.equals("http://api.example/mobile/address/list")) {
            // The address list is read from the array under the "list" key of the response.
            List<PMyAddressModel> pMyAddressModelList = FaseJsonUtils.toJsonList(obj.toString(), "list", PMyAddressModel.class);
            mOnMailConfirm.successAddressList(state, pMyAddressModelList);
        }
    }

    @Override
    public void onError(int state, boolean success, String url, String msg) {
    }

    public void setSelectAddressId(int id) {
        mSelectAddressId = id;
    }

    /**
     * Builds "已选择 N 个奖品(…)" with the prefix and suffix at 12dp and the number at 23dp. For
     * example, with 3 the prefix spans 0 to 4, the digit spans 4 to 5, and the suffix starts at 5.
     */
    public SpannableStringBuilder getNumberSpannable(int selectedNumber) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("已选择 ");
        int start = spannableString.length();
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置字体大小
        spannableString.append("" + selectedNumber);
        int start2 = spannableString.length();
        spannableString.setSpan(new AbsoluteSizeSpan(23, true), start, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置字体大小
        spannableString.append(" 个奖品(提交后不可以更改哦~)");
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), start2, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置字体大小
        return spannableString;
    }

    /**
     * Plain text without spans; for example, a fare of 30 gives "邮费:30钻".
     */
    public SpannableStringBuilder getBlance(int fare) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("邮费:");
        spannableString.append(fare + "钻");
        return spannableString;
    }
}
