/*
 * Runs the page that confirms mailing gifts: it shows the receiving address, the postage and the
 * payment choice, and it passes each step to MailConfirmHelp. getAdapter reads the intent extras
 * and creates the helper. initPageArgs then starts a chain in which each reply, arriving through
 * the OnMailConfirmListener callbacks, issues the next requestSendGift call with a numeric status.
 * The postage model received in successCheckNewMail picks the pay type and the views. onBoxRefresh
 * turns that model into an identity-check status. The address, postage model, identity flag and
 * gift count are kept in fields and read again by the submit and dialog paths.
 */
package com.hi.pejvv.ui.account.mail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.adpter.MailConfirmAdapter;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.app.ApiUrls;
import com.hi.pejvv.app.DeviceConfig;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.debug.Logger;
import com.hi.pejvv.listener.FinishListener;
import com.hi.pejvv.model.address.PCheckNewMailFreeModel;
import com.hi.pejvv.model.address.PMyAddressModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.account.mail.help.MailConfirmBean;
import com.hi.pejvv.ui.account.mail.help.MailConfirmHelp;
import com.hi.pejvv.ui.account.mail.help.OnMailConfirmDialogListenner;
import com.hi.pejvv.ui.account.mail.help.OnMailConfirmListener;
import com.hi.pejvv.ui.recharge.help.RequestPay;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 邮寄确认页：选择地址、显示邮费并选择支付方式后提交邮寄。
 */
public class MailConfirmActivity extends BasePullRefreshActivity
        implements View.OnClickListener,
        OnMailConfirmDialogListenner, OnMailConfirmListener {

    private Context context;
    /**
     * Assigned only in getAdapter, so every method that uses it depends on getAdapter having run.
     * It also serves as the response listener for the address-list posts, which is how replies
     * come back to the callbacks below.
     */
    private MailConfirmHelp mailHelp;
    private ImageView wxCheckImage;
    private ImageView zfbCheckImage;
    private RelativeLayout wxClickLayout;
    private RelativeLayout zfbClickLayout;
    private RelativeLayout huaweiClickLayout;

    private TextView postageText;
    private TextView selectNumText;
    private RelativeLayout addressLayout;
    private TextView nameText;
    private TextView mobileText;
    private TextView addressDetailText;
    private Button addButton;
    private int mailType;
    private String giftId;
    /**
     * Gift count from the "number" extra; at 0 the submit paths show the out-of-stock toast
     * instead of mailing.
     */
    private int giftNumber = 0;

    /**
     * Stays null until successCheckNewMail runs; getPostageText and onBoxRefresh read it and fall
     * back to a toast or the catch branch while it is null.
     */
    private PCheckNewMailFreeModel freeMailModel;
    /**
     * Holds the "checkoutResult" flag from the last identity reply and is passed into every
     * isIdentityMail call.
     */
    private boolean identityChecked;
    /**
     * Either the first entry of the address list or the entry picked on the address screen or in
     * the dialog; null means the add button is shown.
     */
    private PMyAddressModel address;

    /**
     * When the helper reports the cancel flag as 1, leaving counts as a mail success: it
     * broadcasts status 2 and then finishes. Otherwise it only finishes.
     */
    private void exitOrCancelPay() {
        //当用户点击取消支付，用户退出支付界面再回到支付界面，进行邮寄
        if (mailHelp != null && mailHelp.getIsWXPayCancel() == 1) {
            onMailSuccess(2);
        } else {
            finish();
        }
    }

    private ImageView wxImage;
    private ImageView zfbImage;
    private ImageView hwImage;
    private LinearLayout payLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.act_mail_confirm;
    }

    /**
     * Runs the default back handling first, then the same exit logic as the title-bar finish
     * button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitOrCancelPay();
    }

    /**
     * Calls mailHelp.setPayType, so it needs getAdapter to have created the helper already.
     */
    @Override
    protected void initPullRefreshViews() {
        Logger.log("MailConfirm", "classsName:" + MailConfirmActivity.class.getSimpleName()
                + "\n" + getClass().getSimpleName());

        setTitleBar(getString(R.string.mail_confirm), new FinishListener() {
            @Override
            public void onFinish(View view) {
                exitOrCancelPay();
            }
        });

        context = this;
        wxCheckImage = (ImageView) findViewById(R.id.mailConfirmWXLeft);
        zfbCheckImage = (ImageView) findViewById(R.id.mailConfirmZFBRight);
        wxClickLayout = (RelativeLayout) findViewById(R.id.mailConfirmWXClick);
        zfbClickLayout = (RelativeLayout) findViewById(R.id.mailConfirmZFBClick);
        huaweiClickLayout = (RelativeLayout) findViewById(R.id.mailConfirmHuaWeiClick);

        postageText = (TextView) findViewById(R.id.mailConfirmPostage);
        selectNumText = (TextView) findViewById(R.id.mailConfirmSelectNum);
        nameText = (TextView) findViewById(R.id.mailConfirmName);
        mobileText = (TextView) findViewById(R.id.mailConfirmMobile);
        addressDetailText = (TextView) findViewById(R.id.mailConfirmAddressDetaile);
        addressLayout = (RelativeLayout) findViewById(R.id.mailConfirmAddressView);
        addButton = (Button) findViewById(R.id.mainConfirmAdd);
        wxImage = (ImageView) findViewById(R.id.mailConfirmWXImage);
        zfbImage = (ImageView) findViewById(R.id.mailConfirmZFBImage);
        hwImage = (ImageView) findViewById(R.id.mailConfirmHWImage);
        payLayout = (LinearLayout) findViewById(R.id.mainConfirmPay);
        // Stays hidden until updatePayViews sees pay type 1.
        payLayout.setVisibility(View.GONE);

        //判断华为金币
        if (DeviceConfig.getInstance(context).isHuawei()) {
            // Picks the default pay type by device before any postage is known; later clicks or
            // onBoxRefresh replace it.
            mailHelp.setPayType("HUAWEI");
            huaweiClickLayout.setVisibility(View.VISIBLE);
            wxClickLayout.setVisibility(View.GONE);
            zfbCheckImage.setVisibility(View.GONE);
        } else {
            mailHelp.setPayType("WECHAT");
            huaweiClickLayout.setVisibility(View.GONE);
            wxClickLayout.setVisibility(View.VISIBLE);
            zfbCheckImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the same view id within the ButtonUtils window are dropped, so a double
        // tap cannot submit twice.
        if (ButtonUtils.isFastDoubleClick(v.getId())) return;
        switch (v.getId()) {
            case R.id.mailConfirmWXClick: //微信
                mailHelp.setPayType("WECHAT");
                wxCheckImage.setImageResource(R.mipmap.mail_confrim_select);
                zfbCheckImage.setImageResource(R.mipmap.mail_confrim_nor);
                break;
            case R.id.mailConfirmZFBClick: //支付宝
                mailHelp.setPayType("ALIPAY");
                wxCheckImage.setImageResource(R.mipmap.mail_confrim_nor);
                zfbCheckImage.setImageResource(R.mipmap.mail_confrim_select);
                break;
            case R.id.mailConfirmSubmit: //提交订单
                submitOrder();
                break;
            case R.id.mailConfirmHuaWeiClick: //华为金币
                mailHelp.setPayType("HUAWEI");
                break;
            case R.id.mailConfirmMore: //更多地址
                // Sends 0 when no address is selected yet.
                int addressId = address != null ? address.getId() : 0;
                ActivityNavigator.getInstance()
                        .openAddressManage(context, 4, addressId, 1);
                break;
            case R.id.mainConfirmAdd: //添加地址
                checkIdentity(4);
                break;
        }
    }

    /**
     * Registers empty pay callbacks, then sends request 5 for the gift; onBoxRefresh uses this
     * path for cash postage (pay type 1).
     */
    private void requestRechargeGift() {
        mailHelp.setOnRechargeListener(new RequestPay.PayCallback() {
            @Override
            public void rechargeList(PReChargeOutModel model) {

            }

            @Override
            public void payResule(JSONObject jsonObject, int i1) {

            }
        });
        mailHelp.requestSendGift(5, giftId);
    }

    /**
     * An order needs an address and at least one gift in stock before the identity check runs with
     * status 8; each missing precondition shows its own toast.
     */
    private void submitOrder() {
        if (address != null) {
            if (giftNumber > 0) {
                checkIdentity(8);
            } else {
                UIUtils.showToast("因商品缺货，当前没有可以邮寄的商品，我们会尽快补充库存，给您带来不便，尽请谅解");
            }
        } else {
            UIUtils.showToast("您还没有创建地址，快去创建吧！");
        }
    }

    /**
     * The status number tells the helper which step started the check.
     */
    private void checkIdentity(int status) {
        mailHelp.isIdentityMail(identityChecked, status, getPostageText(), address);
    }

    /**
     * Builds the postage label from the model. For example, pay type 0 with a needed balance of 50
     * gives "邮费：50钻", and pay type 1 uses the cash amount with "元". Any other type shows the
     * helper's balance value.
     */
    private String getPostageText() {
        String text;
        try {
            int type = freeMailModel.getPayType();
            if (type == 0) {
                text = "邮费：" + freeMailModel.getNeedBalance() + "钻";
            } else if (type == 1) {
                text = "邮费：" + freeMailModel.getNeeDmoney() + "元";
            } else {
                text = "" + mailHelp.getBlance(0);
            }
        } catch (Exception e) {
            // Any exception here, including a null model, closes the page and returns the error
            // label, so callers never get null.
            e.printStackTrace();
            UIUtils.showToast("检测到您的参数异常，取消订单");
            finish();
            text = "参数异常";
        }
        return text;
    }

    /**
     * Runs after each identity reply and maps the postage model to the next identity status: 3
     * when isFull is 1, 2 or 7 by balance, and 0 for types 2, 3 and others. Pay type 1 leaves the
     * identity chain and sends request 5 instead.
     */
    public void onBoxRefresh() {
        if (freeMailModel != null) {
            int payType = freeMailModel.getPayType();
            if (payType == 0) {
                mailHelp.setPayType("JEWEL");
                if (freeMailModel.getIsFull() == 1) {
                    checkIdentity(3);
                } else {
                    //在判断钻石是否足够
                    if (UserSession.balance > freeMailModel.getNeedBalance()) {
                        // The comparison is strict. A balance of 100 against a need of 100 goes to
                        // status 7, the same as 99, while 101 goes to status 2.
                        checkIdentity(2);
                    } else {
                        checkIdentity(7);
                    }
                }
            } else if (payType == 1) {
                requestRechargeGift();
            } else {
                // Types 2 and 3 set their own pay type. Any other value keeps the pay type set
                // earlier, and all of them continue with status 0.
                if (payType == 2) {
                    mailHelp.setPayType("BOND");
                } else if (payType == 3) {
                    mailHelp.setPayType("PINKAGE");
                }
                checkIdentity(0);
            }
        } else {
            UIUtils.showToast("校验邮费信息失败，请检查网络");
        }
    }

    /**
     * Only pay type 1 shows the payment rows and picks them by device. Every other type disables
     * all three rows and hides the block.
     */
    private void updatePayViews(int payType) {
        if (payType == 1) {
            payLayout.setVisibility(View.VISIBLE);
            if (DeviceConfig.getInstance(this).isHuawei()) {
                huaweiClickLayout.setVisibility(View.VISIBLE);
                wxClickLayout.setVisibility(View.GONE);
                zfbClickLayout.setVisibility(View.GONE);
                hwImage.setImageResource(R.mipmap.recharge_new_hw_sel);
            } else {
                huaweiClickLayout.setVisibility(View.GONE);
                wxClickLayout.setVisibility(View.VISIBLE);
                zfbClickLayout.setVisibility(View.VISIBLE);
                wxImage.setImageResource(R.mipmap.recharge_new_weixin_nor);
                zfbImage.setImageResource(R.mipmap.recharge_new_ali_nor);
            }
        } else {
            // Disabling here does not re-enable anything: no method in this class turns these rows
            // back on.
            huaweiClickLayout.setEnabled(false);
            wxClickLayout.setEnabled(false);
            zfbClickLayout.setEnabled(false);
            payLayout.setVisibility(View.GONE);
            wxImage.setImageResource(R.mipmap.pay_wx_nor);
            zfbImage.setImageResource(R.mipmap.pay_zfb_nor);
            hwImage.setImageResource(R.mipmap.recharge_new_hw_sel);
        }
    }

    @Override
    protected void initRecyclerView() {
        // The same activity is registered as both the dialog listener and the confirm listener.
        mailHelp.setOnMailConfirmListener(this, this);
        wxClickLayout.setOnClickListener(this);
        zfbClickLayout.setOnClickListener(this);
        huaweiClickLayout.setOnClickListener(this);
        findViewById(R.id.mailConfirmMore).setOnClickListener(this);
        addButton.setOnClickListener(this);
        findViewById(R.id.mailConfirmSubmit).setOnClickListener(this);
    }

    @Override
    protected int[] getSpanCounts() {
        return new int[0];
    }

    @Override
    protected void initPageArgs(Bundle savedInstanceState) {
        // giftNumber is already set here because getAdapter reads the extras.
        selectNumText.setText(mailHelp.getNumberSpannable(giftNumber));
        // The address list's reply asks for the postage, whose reply asks for the identity check,
        // which acts on both.
        ApiClient.postWithUrl(context, false, ApiUrls.addressListUrl, new BaseParame(), mailHelp);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Creates the helper and reads the extras here, before the other setup methods use them.
        // getExtras is used without a null check, so the intent must carry extras.
        context = this;
        mailHelp = new MailConfirmHelp(context);
        Bundle bundle = getIntent().getExtras();
        mailType = bundle.getInt("type", 0);
        giftId = bundle.getString("giftId");
        giftNumber = bundle.getInt("number");
        List<MailConfirmBean> mailBeans = FaseJsonUtils.
                toJSONList(bundle.getString("confirmMainData"), MailConfirmBean.class);
        return new MailConfirmAdapter(this, mailBeans);
    }

    @Override
    protected int getEmptyTextId() {
        return 0;
    }

    @Override
    public int getPageSize() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 4 for request 1 carries the chosen address as JSON; it replaces the current one
        // and redraws the address views.
        if (requestCode == 1 && resultCode == 4) {
            if (data != null) {
                String selectAddressData = data.getStringExtra("selectAddressData");
                Logger.log("addressId", "2.数据:" + selectAddressData);
                address = FaseJsonUtils.toJSONBean(selectAddressData, PMyAddressModel.class);
                refreshAddressView();
            }
        } else if (requestCode == 14029 && resultCode == 14022) {
            // A remainGold of 0 leaves the stored balance as it is.
            long remainGold = data.getLongExtra("remainGold", 0L);
            if (remainGold != 0L) {
                UserSession.setBalance(context, remainGold);
            }
        }
    }

    @Override
    public void successIsIdentity(int status, JSONObject json) {
        // optBoolean yields false when the key is absent, so a reply without it counts as not
        // verified.
        identityChecked = json.optBoolean("checkoutResult");
        onBoxRefresh();
        Logger.log("MailConfirm", "mCheckIdentity:" + json.toString());
    }

    @Override
    public void successMail(int status, JSONObject jsonObject) {
        // A successful mail records the spent diamonds for pay type 0 and 0.0 for every other
        // type, then stores the new balance and coupon total from the reply.
        if (status == 1 && jsonObject != null) {
            if (freeMailModel.getPayType() == 0) {
                StatisticsUtils.newInstance().useGamePay(this, "Mail", freeMailModel.getNeedBalance());
            } else {
                StatisticsUtils.newInstance().useGamePay(this, "Mail", 0.0);
            }
            UserSession.updateBalance(context, jsonObject.optLong("balance"), jsonObject.optInt("couponCodeTotal"));
            Logger.log("mailConfirm", "js:" + jsonObject.toString());
        }
    }

    @Override
    public void successCheckNewMail(int status, PCheckNewMailFreeModel model) {
        // The model must be stored before getPostageText runs, since that method reads this field.
        this.freeMailModel = model;
        Logger.log("MailConfirm", "model:" + model.toString());
        int payType = freeMailModel.getPayType();
        // The cash amount goes to the helper whatever the pay type is.
        mailHelp.setPrice(freeMailModel.getNeeDmoney() + "");
        postageText.setText(getPostageText());
        updatePayViews(payType);
        mailHelp.requestSendGift(4, giftId);
    }

    @Override
    public void successAddressList(int status, List<PMyAddressModel> list) {
        // An empty or null list keeps the address that was already held; request 3 is sent in both
        // cases.
        if (list != null && list.size() > 0) {
            address = list.get(0);
        }
        refreshAddressView();
        mailHelp.requestSendGift(3, giftId);
    }

    /**
     * 刷新地址显示
     * 当没有地址 显示添加
     * 有地址 显示地址信息
     */
    private void refreshAddressView() {
        if (address != null) {
            mailHelp.setSelectAddressId(address.getId());
            addressLayout.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
            nameText.setText("姓名:" + address.getReceiver());
            mobileText.setText("手机号:" + address.getMobile());
            addressDetailText.setText("地址:"
                    + address.getProvince()
                    + address.getCity()
                    + address.getDistrict()
                    + address.getAddressDetail());
        } else {
            addressLayout.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void goRecharge() {
        ActivityNavigator.getInstance().openMain(this);
    }

    @Override
    public void onConfirmUpdate(int type, Object o) {
        // Type 1 (an added address, which the dialog hands back as null) reloads the address list,
        // whose reply repeats requests 3 and 4. Type 3 casts the object to an address, replaces
        // the selection and checks identity with status 6.
        if (type == 1) {
            ApiClient.postWithUrl(context, false, ApiUrls.addressListUrl, new BaseParame(), mailHelp);
        }
        if (type == 3) {
            address = (PMyAddressModel) o;
            checkIdentity(6);
        }
    }

    @Override
    public void onMailSuccess(int status) {
        BroadCastUtils.sendBoradCast(context, "updateGift", "updateGift", status);
        finish();
    }

    @Override
    public void onMailFree(boolean isfree, int position) {
        if (position == 2) {
            checkIdentity(5);
        } else if (position == 1) {
            mailHelp.requestSendGift(2, giftId);
        } else if (position == 4) {
            if (address != null) {
                if (giftNumber > 0) {
                    mailHelp.requestSendGift(1, giftId);
                } else {
                    UIUtils.showToast("因商品缺货，当前没有可以邮寄的商品，我们会尽快补充库存，给您带来不便，尽请谅解");
                }
            }
        }
    }
}
