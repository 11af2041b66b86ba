/*
 * Shows the signed-in user's account screen, with name, gold balance, invite code and avatar taken
 * from UserSession, plus buttons that lead to gifts, boxes, coupons, settings and recharge. On
 * start it requests area data and passes itself as the ResponseCallback, so replies come back
 * through onSuccess and are routed by request URL. The views are looked up in initListener, and
 * initData, updateUserInfo and onResume all use those fields, so the lookups must happen first. A
 * nickname edit stores the new name, sends an update request, and applies the name only when the
 * server's reply confirms it. A balance change reported by a started screen is remembered and
 * passed back to the caller when this screen exits.
 */
package com.hi.pejvv.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.app.PreferenceConfig;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.app.GlideUtils;
import com.hi.pejvv.base.BaseActivity;
import com.hi.pejvv.click.ThrottledClickListener;
import com.hi.pejvv.listener.ConfirmListener;
import com.hi.pejvv.listener.RechargeListener;
import com.hi.pejvv.ui.account.setting.MySettingActivity;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.MoneyUtil;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.bean.UpdateUserParame;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.LoadDialog;
import com.hi.pejvv.widget.dialog.guide.GuideMainDialog;
import com.hi.pejvv.widget.pickerview.bean.JsonCityBean;
import com.hi.pejvv.widget.popupwindow.CommenBackgroundPopup;
import com.hi.pejvv.widget.popupwindow.EditNikeNmaePop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的账户 activity
 */
public class MyAccountActivity extends BaseActivity implements ResponseCallback {

    /**
     * Set to this activity in initView, so listeners, network callbacks and the city-list thread
     * can use it as a Context.
     */
    private Context context;

    private TextView userNameView;
    private TextView goldBalanceView;
    private TextView inviteCodeView;
    /**
     * Becomes true only in onActivityResult, when result code 1011 arrives with non-null data;
     * exitWithResult reads it to decide whether to set a result.
     */
    private boolean resultChanged;
    /**
     * Holds the name sent in the latest update request, so onSuccess can show and save it once the
     * server accepts it; a second submit before the reply overwrites it.
     */
    private String pendingNickName;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_account);
        context = this;
        loadAccountInfo();
    }

    private void loadAccountInfo() {
        // The reply is handled in onSuccess, which sends the area response to saveCityList.
        ApiClient.requestAreaData(context, true, this);
    }

    private CircleImageView userIcon;
    private RelativeLayout editView;
    private TextView chargeBuyButton;
    private View freeMailView;

    private RelativeLayout giftButton;
    private RelativeLayout boxButton;
    private RelativeLayout tipsButton;

    private LinearLayout goBackLayout;
    private LinearLayout userOutLayout;

    private TextView boxTitle, tipsTitle, giftTitle, titleView, lotteryTicketTitle;


    @Override
    protected void initListener() {
        // All lookups are cast without checks, so each id must exist in activity_my_account with
        // the matching widget type.
        editView = (RelativeLayout) findView(R.id.my_account_edit_view);
        chargeBuyButton = (TextView) findView(R.id.my_account_charge_buy_but);
        userIcon = (CircleImageView) findView(R.id.my_account_user_icon);
        userNameView = (TextView) findView(R.id.my_account_user_name_view);
        goldBalanceView = (TextView) findView(R.id.my_account_user_gold_balance_view);

        giftButton = (RelativeLayout) findView(R.id.my_account_my_gift_but);
        boxButton = (RelativeLayout) findView(R.id.my_account_my_box_but);
        tipsButton = (RelativeLayout) findView(R.id.my_account_my_tips_but);

        userOutLayout = (LinearLayout) findView(R.id.my_account_user_out_layout);
        goBackLayout = (LinearLayout)findView(R.id.common_title_go_back_layout);
        giftTitle = (TextView) findView(R.id.my_account_my_gift_title);
        titleView = (TextView) findView(R.id.common_title_view);
        boxTitle = (TextView) findView(R.id.my_account_my_box_title);
        tipsTitle = (TextView) findView(R.id.my_account_my_tips_title);
        lotteryTicketTitle = (TextView) findView(R.id.my_account_my_lootery_ticekt_title);
        freeMailView = findView(R.id.my_account_my_free_mail);
        inviteCodeView = (TextView) findView(R.id.my_account_my_invite_code);

        userNameView.setTypeface(AppConfig.typefaceBold);
        giftTitle.setTypeface(AppConfig.typefaceBold);
        titleView.setTypeface(AppConfig.typefaceBold);
        boxTitle.setTypeface(AppConfig.typefaceBold);
        tipsTitle.setTypeface(AppConfig.typefaceBold);

        goldBalanceView.setTypeface(AppConfig.typefaceBold);
        lotteryTicketTitle.setTypeface(AppConfig.typefaceBold);
        giftTitle.setText(R.string.me_gift_title);
        titleView.setText(R.string.me_account_title);
        chargeBuyButton.setTypeface(AppConfig.typefaceBold);

        boolean  isPaused=AppConfig.isPaused;
        // INVISIBLE rather than GONE keeps the button's space in the layout when
        // AppConfig.isPaused is false.
        chargeBuyButton.setVisibility(isPaused ? View.VISIBLE : View.INVISIBLE);

    }


    @Override
    protected void initData() {

        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat taps on the same view id are dropped, so only one nickname popup opens.
                if (!ButtonUtils.isFastDoubleClick(v.getId())) {

                    showEditNickNamePopup();
                }
            }
        });
        // Two guards apply here: the listener's 1000 ms throttle and the per-id fast double click
        // check; both must pass before the recharge popup opens.
        chargeBuyButton.setOnClickListener(new ThrottledClickListener(1000) {
            @Override
            public void onThrottledClick(View v) {

                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                    ActivityNavigator.getInstance().showRechargePopup(MyAccountActivity.this, new RechargeListener() {

                        @Override
                        public void onRecharge(long goldCount, String type, String orderId) {

                            // A goldCount of 0 leaves the stored balance alone, but the label
                            // below is still refreshed from UserSession.balance.
                            if (goldCount != 0) {
                                UserSession.setBalance(context, goldCount);
                            }


                            goldBalanceView.setText(MoneyUtil.turnToMoney(UserSession.balance) + "");
                        }

                    });
                }


            }
        });

        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.getInstance().openGift(context, 0, 0, null);
            }
        });
        //我的抓取直接传1010即可
        boxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Per the comment above, 1010 is the fixed value for the user's own grabs.
                ActivityNavigator.getInstance().openBox(context, 1010, 0);
            }
        });
        tipsButton.setOnClickListener(new ThrottledClickListener(1000) {
            @Override
            public void onThrottledClick(View v) {
                openActivity(MySettingActivity.class);
            }
        });

        freeMailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any total above zero selects popup variant 1; zero or a negative total selects
                // variant 0.
                if (UserSession.couponCodeTotal > 0) {
                    showFreeMailPopup(1);
                } else {
                    showFreeMailPopup(0);
                }
            }
        });
        findViewById(R.id.my_account_my_lootery_ticket_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.getInstance().openCoupon(context);
            }
        });

        goBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back arrow uses the same exit path as the hardware back key, so
                // the balance result is set either way.
                exitWithResult();
            }
        });

        findViewById(R.id.my_account_my_invite_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }


    private void showEditNickNamePopup() {
        EditNikeNmaePop pop = new EditNikeNmaePop(userNameView.getText().toString(), context, new EditNikeNmaePop.OnEditNikeName() {
            @Override
            public void onFinish(View view, String nickName) {
                if (!ButtonUtils.isFastDoubleClick(view.getId())) {
                    pendingNickName = nickName;
                    UpdateUserParame parame = new UpdateUserParame();
                    parame.setNickName(nickName);
                    ApiClient.updateUser(context, true, parame, MyAccountActivity.this);
                }
            }
        });

        pop.showCenterPopWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled, and other keys return false without reaching the base
        // class; for back, exitWithResult finishes first and then the base class result is
        // returned.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithResult();
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void exitWithResult() {
        // tell the caller that the balance changed
        if (resultChanged) {
            // When resultChanged is false no result is set, so the caller gets Android's default
            // RESULT_CANCELED.
            setResult(11021, new Intent());
        }
        finish();
    }


    @Override
    protected void initArgs(Bundle savedInstanceState) {

        if (!PreferenceConfig.accountEnabled && AppConfig.isPlaying) {
        }

    }

    /**
     * resultCode 1 fills the header from UserSession; any other value clears the name and balance
     * labels.
     */
    public void updateUserInfo(int resultCode) {


        if (resultCode == 1) {
            userNameView.setText(UserSession.userName);
            inviteCodeView.setText(UserSession.inviteCode + "");
            goldBalanceView.setText(MoneyUtil.turnToMoney(UserSession.balance) + "");
            // Skips the avatar load once the activity is finishing; the image is requested at
            // 200x200, with the default face icon as placeholder.
            if (!isFinishing()) {
                GlideUtils.loadImageWithSize(context, UserSession.portrait, userIcon, R.mipmap.me_account_face_default_icon, 200, 200);
            }
            // Uses the same coupon threshold as the free-mail click, so the gift button's
            // background matches the popup variant shown.
            if (UserSession.couponCodeTotal > 0) {
                giftButton.setBackgroundResource(R.mipmap.me_account_item_bg_free_mail);
            } else {
                giftButton.setBackgroundResource(R.mipmap.me_account_item_bg_no_free_mail);
            }
            com.hi.pejvv.widget.LoadDialog.dismiss(context);
        } else {
            userNameView.setText("");
            goldBalanceView.setText("");
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, so changes made to UserSession on other screens show
        // up here.
        updateUserInfo(1);
        goldBalanceView.setText(MoneyUtil.turnToMoney(UserSession.balance) + "");

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1011: the balance was changed by the started screen
        if (resultCode == 1011) {
            if (data != null) {
                resultChanged = true;

                // Set only when the started screen returned data; a 1011 result with null data
                // leaves the flag and label unchanged.
                goldBalanceView.setText(UserSession.balance + "");
            }
        }
    }

    /**
     * cowCount 0 and 1 pick the two messages; any other value leaves the text empty.
     */
    public void showFreeMailPopup(int cowCount) {
        final String[] content = new String[]{""};
        if (cowCount == 0) {
            content[0] = "你还没有2个奖品哦。\n快去抓回来包邮吧~\n给你拍个幸运buff，加油~";
        } else if (cowCount == 1) {
            content[0] = "您已经达到了包邮的标准咯，恭喜恭喜！可以把可邮寄的娃娃全都寄到家里啦~";
        }
        // Built as a type 3 popup with touch enabled and the "got it" label on its button; the
        // statistics click below is recorded each time the popup is shown.
        new CommenBackgroundPopup(this, "两个包邮")
                .setType(3)
                .setTouch(true)
                .setOk(UIUtils.getString(R.string.i_got_it))
                .setText(content[0])
                .setOnSwitchTypeClick(new ConfirmListener() {
                    @Override
                    public void onOk(String from, View v) {

                    }

                    @Override
                    public void onCancel(String from, View v) {
                    }
                })
                .showView()
                .showCenterPopWindow();
        StatisticsUtils.newInstance().clickFreeTicket(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Requests are paused only when called on the main thread and the activity is not
        // finishing, which is the case when it is destroyed without finish being called.
        if (Util.isOnMainThread() && !isFinishing()) {
            Glide.with(getApplicationContext()).pauseRequests();
        }

    }

    /**
     * Shows a guide dialog that starts at step 21 and cannot be dismissed by back or an outside
     * touch. Each next step moves one page ahead, up to 25. Step 25 has no next page, so it stays
     * shown until it is closed. Closing saves flag 2 as true in PreferenceConfig.
     */
    public void initReceivers() {


        final GuideMainDialog dialog = new GuideMainDialog(this, 21);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setGuideMainNextCallBack(new GuideMainDialog.GuideMainNextCallBack() {
            @Override
            public void onGuideMainNext(int id) {
                // Page changes are skipped once the activity is finishing.
                if (!isFinishing()) {
                    if (id == 21)
                        dialog.changeGuideBG(22);
                    if (id == 22)
                        dialog.changeGuideBG(23);
                    if (id == 23)
                        dialog.changeGuideBG(24);
                    if (id == 24)
                        dialog.changeGuideBG(25);
                }

            }

            @Override
            public void onClose(int id) {
                PreferenceConfig.saveFlag(context,true,2);
            }
        });

    }


    @Override
    public void onSuccess(int code, boolean success, String url, String msg, JSONObject jsonData) {
        // Replies are told apart by request URL. For the nickname update, both the label and the
        // stored session name change only when the "result" field is true; a false or missing
        // field leaves the old name.
        if (url.equals("http://api.example/mobile/customer/updateNickName")) {
            boolean result = jsonData.optBoolean("result");
            if (result) {
                userNameView.setText(pendingNickName);
                UserSession.setUserName(context, pendingNickName);
            }
        } else if (url.equals("http://api.example/mobile/nationalAreaJson")) {
            saveCityList(code, jsonData);
        }
    }

    @Override
    public void onError(int code, boolean success, String url, String msg) {

    }

    /**
     * The city list is parsed from the "cityList" key and written to city.json under the "city"
     * key on a new thread, so a large list does not block the UI thread. The thread keeps the
     * activity context until the write ends.
     */
    private void saveCityList(final int resultCode, final JSONObject jsonData) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<JsonCityBean> cityList = FaseJsonUtils.toJsonList(jsonData.toString(), "cityList", JsonCityBean.class);
                PreFile.writeList(context, "city.json", "city", cityList);
            }
        }).start();
    }
}
