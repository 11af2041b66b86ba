/*
 * Runs a four-card flip lottery whose outcome is already decided by the server JSON. updateData
 * turns the "lotteryRewords" entries into card builders. The entry at "obtainRewardIndex" becomes
 * mClickMode and the rest fill mData, which also feeds the GridView. The first tap on any card
 * flips that card to show the won reward; 500 ms after that animation ends, the other cards flip
 * to the losing entries in mData order, and 1 s after the first of those ends the popup dismisses.
 * On dismiss, the won reward's type chooses the follow-up popup, and RequestLuckyDraw.onDismisi is
 * notified from the reward-detail and privilege paths.
 */
package com.hi.pejvv.widget.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.hi.pejvv.R;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.adpter.LuckyDrawAdapter;
import com.hi.pejvv.debug.Logger;
import com.hi.pejvv.listener.FinishListener;
import com.hi.pejvv.listener.RechargeListener;
import com.hi.pejvv.model.home.PShareModel;
import com.hi.pejvv.model.popup.LuckyDrawPopupModel;
import com.hi.pejvv.ui.game.listener.ClawStatusListener;
import com.hi.pejvv.ui.game.widget.ClawStatusDialogNew;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.widget.luckyDraw.LuckyDrawOnAnimationEndListner;
import com.hi.pejvv.widget.luckyDraw.LuckyDrawTextView;
import com.hi.pejvv.widget.luckyDraw.RequestLuckyDraw;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LuckyDrawPopupWindow extends FatherPop implements View.OnClickListener, LuckyDrawOnAnimationEndListner {
    private String TAG = "LuckyDrawPopupWindow";
    private Context mContext;
    private JSONObject data;
    private GridView mGridView;
    private LuckyDrawAdapter mGridAdapter;
    private List<LuckyDrawPopupModel> mData = new ArrayList<>();
    /**
     * Stays 0 when data is null, and optInt also returns 0 when the key is missing.
     */
    private int mObtainRewardIndex;
    /**
     * Slots 0 to 3 are bound to popupFlop01 to popupFlop04 in getView, and onClick maps ids back
     * to these same indices.
     */
    private LuckyDrawTextView[] mFlopTextView = new LuckyDrawTextView[4];
    private LuckyDrawTextView flopTextView;
    private LuckyDrawPopupModel mClickMode;
    private int mClickPosition;
    /**
     * Becomes true as soon as the tapped card's flip ends; from then on, animation-end callbacks
     * go to moreAnim.
     */
    private boolean isAnimEnd;
    private Bitmap bm = null;
    private RequestLuckyDraw mListener;
    private String mFromType;

    public LuckyDrawPopupWindow(Context context, String mFromType, JSONObject data, RequestLuckyDraw listener) {
        super(context, 1.0F);
        mContext = context;
        this.mFromType = mFromType;
        mListener = listener;
        // getView must run before updateData, because updateData uses mFlopTextView and mGridView.
        initPopWindow(getView(mContext), R.style.LuckyAnima);
        this.data = data;
        Logger.debug("flopPopup", "data:" + data);
        updateData();
        initData();
    }

    private void initData() {

    }


    private void updateData() {
        JSONArray jsonArray = null;
        if (data != null) {
            // With null data, jsonArray stays null, no builders are made and mClickMode stays
            // null, so taps never start a flip.
            jsonArray = data.optJSONArray("lotteryRewords");
            mObtainRewardIndex = data.optInt("obtainRewardIndex");
        }

        for (int i = 0; i < mFlopTextView.length; i++) {
            // Every card is reset to a blank image before any reward is assigned, so all four look
            // the same before the flip.
            mFlopTextView[i].initImageUrl(null, null);
            mFlopTextView[i].setOnClickListener(this);
        }
        for (int i = 0; i < mFlopTextView.length; i++) {
            LuckyDrawPopupModel model = new LuckyDrawPopupModel();
            if (jsonArray != null) {
                // Entry i of the array configures the reward for card slot i.
                JSONObject opt = jsonArray.optJSONObject(i);
                String text = null;
                // The isNull check keeps the text null for a missing or JSON null value instead of
                // taking optString's result.
                if (!opt.isNull("descriptionText")) {
                    text = opt.optString("descriptionText");
                }
                String rewardImageUrl = opt.optString("rewardImageUrl");
                String lotteryRewardType = opt.optString("lotteryRewardType");
                long balance = opt.optLong("balance");
                String mLotteryCustomerRewardId = opt.optString("lotteryCustomerRewardId");
                LuckyDrawTextView.Builder builder = new LuckyDrawTextView.Builder();
                builder.
                        setmIsCustom(1).
                        setmIsText(1).
                        setmTextSize(12).
                        setmIsAnimType(1).
                        setmIvUrl(rewardImageUrl).
                        setmText(text)
                        .setLotteryCustomerRewardId(mLotteryCustomerRewardId)
                        .setBalance(balance);
                builder.setLotteryRewardType(lotteryRewardType + "");

                // Example: with obtainRewardIndex 2, entry 2 becomes mClickMode with front type 1,
                // and entries 0, 1 and 3 enter mData in that order, so mData holds three items. An
                // index outside 0 to 3 wins nothing and leaves all four entries in mData.
                if (mObtainRewardIndex == i) {
                    //中将了
                    builder.setmFrontType(1);
                    mClickMode = new LuckyDrawPopupModel();
                    mClickMode.setBuilder(builder);
                } else {
                    builder.setmFrontType(0);
                    model.setBuilder(builder);
                    mData.add(model);
                }
            }
        }

        mGridAdapter = new LuckyDrawAdapter(mContext, mData);
        mGridView.setAdapter(mGridAdapter);
    }

    private View getView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_lucky_draw, null);
        mGridView = (GridView) view.findViewById(R.id.flopGridView);
        mFlopTextView[0] = (LuckyDrawTextView) view.findViewById(R.id.popupFlop01);
        mFlopTextView[1] = (LuckyDrawTextView) view.findViewById(R.id.popupFlop02);
        mFlopTextView[2] = (LuckyDrawTextView) view.findViewById(R.id.popupFlop03);
        mFlopTextView[3] = (LuckyDrawTextView) view.findViewById(R.id.popupFlop04);
        return view;
    }

    public void showLuckyPopupWindow() {
        showCenterPopWindow(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mClickMode != null) {
                    LuckyDrawTextView.Builder builder = mClickMode.getBuilder();
                    String lotteryRewardType = builder.getLotteryRewardType();
                    int textType = 0;
                    // Reward type strings "1" to "5" map to the same number; any other string
                    // keeps 0 and falls through to showReward.
                    if (lotteryRewardType.equals("3")) {
                        textType = 3;
                    } else if (lotteryRewardType.equals("4")) {
                        textType = 4;
                    } else if (lotteryRewardType.equals("2")) {
                        textType = 2;
                    } else if (lotteryRewardType.equals("1")) {
                        textType = 1;
                        //更新余额
                        UserSession.setBalance(mContext, mClickMode.getBuilder().getBalance());
                    } else if (lotteryRewardType.equals("5")) {
                        textType = 5;
                    }
                    Logger.debug("lotter", "textType:" + lotteryRewardType);
                    // Type 4 opens the recharge-privilege popup, type 2 the prize dialog and type
                    // 5 the mail popup; all other values go to the reward-detail popup.
                    if (textType == 4) {
                        showLuckyPre();
                    } else if (textType == 2) {
                        showBaby(mClickMode.getBuilder().getmIvUrl());
                    } else if (textType == 5) {
                        showWrapMail();
                    } else {
                        showReward(textType, mClickMode.getBuilder());
                    }
                }
                // The lists and card references are dropped on dismiss, so the instance cannot be
                // shown again.
                mData.clear();
                mData = null;
                mFlopTextView = null;
                mClickMode = null;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popupFlop01:
                clickIndex(0);
                break;
            case R.id.popupFlop02:
                clickIndex(1);
                break;
            case R.id.popupFlop03:
                clickIndex(2);
                break;
            case R.id.popupFlop04:
                clickIndex(3);
                break;
        }
    }

    private boolean isClickAnim;

    private void clickIndex(int index) {
        // isClickAnim is never reset, so only the first successful tap flips a card. If mClickMode
        // is null, nothing happens and later taps are still checked.
        if (!isClickAnim) {
            mClickPosition = index;
            if (mClickMode != null) {
                // The tapped slot, not obtainRewardIndex, decides where the won reward appears.
                mFlopTextView[index].setConfig(mClickMode.getBuilder());
                mFlopTextView[index].setFlopOnAnimationEndListner(index, LuckyDrawPopupWindow.this);
                mFlopTextView[index].startAnimation(mContext, index, 300);
                isClickAnim = true;
                //统计抽奖点击
                StatisticsUtils.newInstance().clickLuckyDraw(mContext, mClickMode.getBuilder().getmText(), mClickMode.getBuilder().getLotteryRewardType(), mFromType);
            }
        }
    }

    private boolean isAnimEndFrist;

    @Override
    public void onAnimationEnd(int index) {
        // The first callback comes from the tapped card; later callbacks come from the cards
        // flipped in fristAnim.
        if (!isAnimEnd) {

            fristAnim(index);
        } else {
            moreAnim(index);
        }

    }

    private void moreAnim(int index) {
        // Only the first of the follow-up flips to finish schedules the dismiss, so the popup is
        // dismissed once, 1000 ms later.
        if (!isAnimEndFrist) {
            isAnimEndFrist = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 1000);

        }
    }

    private void fristAnim(int index) {
        // After 500 ms, the won balance is stored and every card except mClickPosition flips. cue
        // walks mData separately from i: with a tap on slot 1, slots 0, 2 and 3 get mData items 0,
        // 1 and 2.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    long balance = mClickMode.getBuilder().getBalance();
                    //更新余额
                    UserSession.setBalance(mContext, balance);
                    int cue = 0;
                    for (int i = 0; i < mFlopTextView.length; i++) {
                        if (mClickPosition != i) {
                            LuckyDrawTextView.Builder builder = mData.get(cue).getBuilder();
                            mFlopTextView[i].setConfig(builder);
                            mFlopTextView[i].startAnimation(mContext, i, 300);
                            mFlopTextView[i].setFlopOnAnimationEndListner(i, LuckyDrawPopupWindow.this);
                            cue++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismiss();
                }

            }
        }, 500);
        // This is set before the delayed runnable runs, so the follow-up flips already see it as
        // true and go to moreAnim.
        isAnimEnd = true;
    }


    private void showBaby(String imageUrl) {
        // Opens the prize dialog with the reward image. Only the share and recharge callbacks do
        // anything; the others are empty.
        ClawStatusDialogNew main = new ClawStatusDialogNew(mContext, 1, imageUrl);
        main.setFromType(1);
        main.setOnClickClawStatusListener(new ClawStatusListener() {
            @Override
            public void doGameOneMoreTime(String count) {

            }

            @Override
            public void doShareWX(String from) {
                // This runs when the dialog button is tapped, after the dismiss listener has
                // nulled mClickMode, so the null check decides whether sharing happens.
                if (mClickMode != null) {
                    if (mClickMode.getBuilder() != null) {
                        PShareModel model = new PShareModel();
                        model.setDetail(mClickMode.getBuilder().getmText());
                        model.setImage(mClickMode.getBuilder().getmIvUrl());
                        model.setShareURL(mClickMode.getBuilder().getmIvUrl());
                        ActivityNavigator.getInstance().showShare(mContext, model);
                    }
                }
            }

            @Override
            public void doEnterRecharge() {
                Logger.info(TAG, "clawStatusDialog==去充值");
                ActivityNavigator.getInstance().showRechargePopup(mContext, new RechargeListener() {
                    @Override
                    public void onRecharge(long balance, String type, String typeCoupons) {

                    }
                });
            }

            @Override
            public void doCallFriend(String from) {
                Logger.info(TAG, "clawStatusDialog==召唤外援");
            }

            @Override
            public void doUpdateUI(Object object) {

            }

            @Override
            public void doClose() {

            }

            @Override
            public void doDisimiss() {

            }
        });
        main.showPopupWindowClawStatus();
    }

    private void showWrapMail() {
        new WrapMailPopupwindow(mContext).showWrapMailPopupWindow();
    }

    private void showReward(int textType, LuckyDrawTextView.Builder builder) {
        //展示抽奖详情
        final LuckyDrawPopupModel clickMode = mClickMode;
        CommenSuceessBackground back = new CommenSuceessBackground(mContext, "翻牌奖励:" + textType);
        CommenSuceessBackground commenSuceessBackground = back.setContent(builder.getmText(), textType);
        // Type 3 shows a local coupon image with a fixed label. Type 1 passes the reward's image
        // URL with a local resource. Other types keep only the content set above.
        if (textType == 3) {
            //现金卷
            commenSuceessBackground.setImageUrl(R.mipmap.flop_cash_coupon, "现金券", textType);
        } else if (textType == 1) {
            commenSuceessBackground.setImageUrl(builder.getmIvUrl(), textType, R.mipmap.sign_in_success_seven);
        }
        commenSuceessBackground.show(textType).setOnFinish(new FinishListener() {
            @Override
            public void onFinish(View view) {
                if (mListener != null) {
                    mListener.onDismisi(clickMode);
                }
            }
        }).showCenterPopWindow();
    }

    private void showLuckyPre() {
        //充值特权
        new LuckyPreferentialPopup(mContext, mClickMode.getBuilder().getLotteryCustomerRewardId())
                .setOnFinish(new FinishListener() {
                    @Override
                    public void onFinish(View view) {
                        if (mListener != null) {
                            mListener.onDismisi(mClickMode);
                        }
                    }
                }).showCenterPopWindow();
    }


    /**
     * Callback shape that carries a card index and its text; no method in this class calls it.
     */
    public interface OnLuckyDraw {
        void onLickyDisimisi(int index, String text);
    }

}
