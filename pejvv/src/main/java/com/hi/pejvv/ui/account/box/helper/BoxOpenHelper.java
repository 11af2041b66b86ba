/*
 * Drives a treasure-box widget: it shows how many boxes the user can open, runs a countdown to the
 * next refresh, and handles box-open requests. requestOpen sends a box request through
 * CommonRequest with this object as callback. handleOpenResult parses the "userBox" JSON into
 * boxOpenModel and tells the listener. For a type-1 open it then shows a reward dialog, which
 * redraws the box when it closes; other types redraw at once. refreshBoxState picks the image by
 * remaining count and grade and starts a countdown, whose finish sends a type-0 request, so
 * refreshes repeat until release() stops the screen observer and the timer.
 */
package com.hi.pejvv.ui.account.box.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.model.home.PBoxBonusModel;
import com.hi.pejvv.model.home.PMyBoxOpenModel;
import com.hi.pejvv.ui.account.box.OpenBoxDialog;
import com.hi.pejvv.util.MoneyUtil;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.ScreenObserver;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.json.JSONObject;

public class BoxOpenHelper implements ResponseCallback {
    private int boxType;
    /**
     * All three arrays are indexed by the position findGradeIndex returns, so each needs at least
     * as many entries as the box_grade string array. normal is used for zero boxes left, oneLeft
     * for one and twoLeft for two.
     */
    private int[] normalBoxIds = {R.mipmap.c_box_0, R.mipmap.c_box_a_0, R.mipmap.c_box_aaa_0, R.mipmap.c_box_aaa_0, R.mipmap.c_box_r_0, R.mipmap.c_box_sr_0, R.mipmap.c_box_sr_0, R.mipmap.c_box_ssr_0};
    private int[] oneLeftBoxIds = {R.mipmap.c_box_1, R.mipmap.c_box_a_1, R.mipmap.c_box_aaa_1, R.mipmap.c_box_aaa_1, R.mipmap.c_box_r_1, R.mipmap.c_box_sr_1, R.mipmap.c_box_sr_1, R.mipmap.c_box_ssr_1};
    private int[] twoLeftBoxIds = {R.mipmap.c_box_2, R.mipmap.c_box_a_2, R.mipmap.c_box_aaa_2, R.mipmap.c_box_aaa_2, R.mipmap.c_box_r_2, R.mipmap.c_box_sr_2, R.mipmap.c_box_sr_2, R.mipmap.c_box_ssr_2};
    private String[] gradeNames;
    private ImageView boxImage;
    private TextView moneyText;
    private TextView actionText;
    private Context context;
    private OpenListener openListener;
    /**
     * At most one timer runs at a time, because startCountDown cancels the previous timer before
     * it creates a new one.
     */
    CountDownTimer countDownTimer;
    /**
     * True while a request is in flight; requestOpen ignores new calls while it is set, and both
     * onError and handleOpenResult clear it.
     */
    private boolean isOpenShowing;
    private PMyBoxOpenModel boxOpenModel;
    private BoxHandler countdownHandler;
    private ScreenObserver screenObserver;
    /**
     * Only refreshBoxState sets this to true, when one or two boxes are available; type-1 requests
     * are refused with a toast while it is false.
     */
    private boolean openEnabled = false;

    public BoxOpenHelper(Context c, ImageView boxImage, TextView actionText, TextView moneyText) {
        this.context = c;
        this.boxImage = boxImage;
        countdownHandler = new BoxHandler(this.context);
        this.moneyText = moneyText;
        this.actionText = actionText;
        gradeNames = c.getResources().getStringArray(R.array.box_grade);
        // Registering here means every instance holds a screen observer until release() is called.
        registerScreenListener();
    }

    /**
     * 注册监听器（屏幕开关锁屏和解锁）
     */
    public void registerScreenListener() {
        screenObserver = new ScreenObserver(context);
        screenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                //打开屏幕后检查是否可以开箱
                if (countDownTimer != null && UIUtils.getString(R.string.box_update).equals(actionText.getText().toString())) {
                    requestOpen(false, 0);
                }
            }

            @Override
            public void onScreenOff() {
            }

            @Override
            public void onUserPresent() {
            }
        });
    }

    /**
     * 尝试开箱
     */
    public void requestOpen(boolean showDialog, int type) {
        LogManager.Logger2.log("boxHelp", "mIsShowOpen:" + isOpenShowing + "\t type:" + type);
            // Only type 1 is checked against openEnabled; type 0, sent by the timer and the
            // screen-on callback, always goes through so the state can refresh.
            if (type == 1 && !openEnabled) {//当前不能开箱
                UIUtils.showToast(context.getResources().getString(R.string.custom_toast_content_box));
                // Every path that ends without a request in flight re-enables both views, so the
                // user can tap again.
                boxImage.setEnabled(true);
                actionText.setEnabled(true);
            } else {
                if (!isOpenShowing) {
                    isOpenShowing = true;
                // Stored before the network check so handleOpenResult can choose between the
                // reward dialog and a plain redraw.
                this.boxType = type;
                    if (!NetworkUtil.isConnected(context)) {
                        UIUtils.showToast("");
                        isOpenShowing = false;
                        boxImage.setEnabled(true);
                        actionText.setEnabled(true);
                    } else {
                        // The result comes back through onSuccess or onError on this object.
                        CommonRequest.getInstance().requestBox(context, showDialog, type, this);
                    }
                }
        }
    }

    @Override
    public void onSuccess(int statusCode, boolean success, String url, String msg, JSONObject response) {
        handleOpenResult(statusCode, msg, response);
    }

    @Override
    public void onError(int errorCode, boolean success, String url, String message) {
        isOpenShowing = false;
        actionText.setEnabled(true);
        boxImage.setEnabled(true);
    }

    private void handleOpenResult(int code, String message, JSONObject json) {
        // Clearing the flag and re-enabling the views first means every outcome, including a null
        // json, leaves the helper ready for another request.
        isOpenShowing = false;
        actionText.setEnabled(true);
        boxImage.setEnabled(true);
        if (json != null) {
            // Every non-null response replaces the stored model; refreshBoxState reads it without
            // a null check.
            boxOpenModel = FaseJsonUtils.toJSONBean(json.optString("userBox"), PMyBoxOpenModel.class);
            //等级为空时置为空串，避免后续比较出错
            if (boxOpenModel != null && TextUtils.isEmpty(boxOpenModel.getGradeStatus())) {
                // findGradeIndex then returns 0 for it, unless a box_grade entry is itself empty.
                boxOpenModel.setGradeStatus("");
            }
            // A code of 1 with a parsed model counts as success; the listener gets the model
            // before any dialog or redraw.
            if (boxOpenModel != null && code == 1) {
                if (openListener != null) {
                    openListener.onBoxOpened(boxOpenModel);
                }
                if (boxType == 1) {
                    // A type-1 success with an empty rewardJson shows no dialog and does not
                    // redraw.
                    if (!TextUtils.isEmpty(boxOpenModel.getRewardJson())) {
                        PBoxBonusModel bonusModel = FaseJsonUtils.toJSONBean(boxOpenModel.getRewardJson(), PBoxBonusModel.class);
                        if (bonusModel.getDiamonds() > 0) {
                            //更新余额
                            UserSession.setBalance(context, bonusModel.getBalance());
                        }
                        if (bonusModel.getCouponCode() > 0) {
                            //优惠券更新
                            UserSession.updateBalance(context, UserSession.balance, bonusModel.getCouponCode());
                        }
                        //统计宝箱支出
                        StatisticsUtils.newInstance().bonusPay(context, bonusModel.getDiamonds(), 5);
                        StatisticsUtils.newInstance().clickOpenBox(context, boxOpenModel.getBoxType());
                        showBonusDialog("", bonusModel);
                    }
                } else {
                    refreshBoxState();
                }
            } else {
                actionText.setText("");
                UIUtils.showToast(message);
            }
        }
    }

    /**
     * 显示开宝箱获奖弹窗
     */
    private void showBonusDialog(String message, PBoxBonusModel bonusModel) {
        // The dialog reads this.boxOpenModel, the model just parsed in handleOpenResult.
        OpenBoxDialog dialog = new OpenBoxDialog(context, message, this.boxOpenModel, bonusModel);
        dialog.show();
        // Back presses and outside touches don't dismiss the dialog, so it closes through its own
        // finish path, which the listener below handles.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnFinishListener(new OpenBoxDialog.OnFinishListener() {
            @Override
            public void onFinished() {
                // Opening stays blocked until refreshBoxState works out the state again from the
                // model; the old timer is cancelled so its onFinish can't fire a request in
                // between.
                openEnabled = false;
                //取消正在进行的倒计时
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                refreshBoxState();
            }

        });
    }

    /**
     * Needs boxOpenModel to be set. With mayOpenNum 0 it starts a type-1 timer that shows the time
     * left each second; with 1 it starts a type-2 timer that changes no text until it finishes;
     * with 2 it starts none, and any timer already running keeps going. Other counts only update
     * the money text.
     */
    public void refreshBoxState() {
        int gradeId = findGradeIndex(boxOpenModel.getGradeStatus());
        int number = boxOpenModel.getMayOpenNum();
        long time = boxOpenModel.getCountDownTime();
        if (moneyText != null) {
            moneyText.setText(MoneyUtil.turnToMoney(UserSession.balance) + "");
        }
        if (number == 0) {//无宝箱状态
            openEnabled = false;
            boxImage.setBackgroundResource(normalBoxIds[gradeId]);
            //无宝箱时开始倒计时
            startCountDown(time, 1);
        } else if (number == 1) {//现有一个宝箱状态
            openEnabled = true;
            boxImage.setBackgroundResource(oneLeftBoxIds[gradeId]);
            //有宝箱无倒计时时，设置默认时间
            startCountDown(time < 1000 ? 2000 : time, 2);
            actionText.setText(R.string.open_box_one);
        } else if (number == 2) {//现有两个宝箱状态
            openEnabled = true;
            boxImage.setBackgroundResource(twoLeftBoxIds[gradeId]);
            actionText.setText(R.string.open_box_tow);
        }
    }

    /**
     * @return 对应等级坐标
     */
    public int findGradeIndex(String grade) {
        // Returns the first index whose name equals grade; unknown grades fall back to 0 and so
        // use the first image in each array.
        int result = 0;
        for (int id = 0; id < gradeNames.length; id++) {
            if (grade.equals(gradeNames[id])) {
                return id;
            }
            LogManager.Logger2.log("boxHelp", "" + id);
        }
        return result;
    }

    /**
     * Replaces any running timer. Type 1 writes the time left each second as HH:mm:ss; formatting
     * in GMT makes the millisecond count read as a duration, so 3,725,000 ms shows 01:02:05. With
     * millis 0 the timer is created but not started, so it never ticks and never sends a request.
     */
    @SuppressLint("SimpleDateFormat")
    public void startCountDown(long millis, final int type) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(millis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (type == 1) {
                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                    formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    String result = formatter.format(millisUntilFinished);
                    actionText.setText(result);
                }
            }

            @Override
            public void onFinish() {
                // The label becomes box_update, the value onScreenOn checks for, and then a type-0
                // request fetches the new counts.
                actionText.setText(R.string.box_update);
                countDownTimer.cancel();
                requestOpen(false, 0);
            }
        };
        if (millis != 0) {
            countDownTimer.start();
        }
    }

    public void cancelCountDown() {
        // The reference is kept, so onScreenOn's null check still passes after a cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 持有弱引用的 Handler，收到消息时刷新宝箱状态
     */
    private class BoxHandler extends Handler {
        /**
         * A weak reference, so the handler does not keep the context alive.
         */
        private WeakReference<Context> contextWeakReference;

        public BoxHandler(Context context) {
            contextWeakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (contextWeakReference.get() != null) {
                refreshBoxState();
            }
        }
    }

    /**
     * Call this last: afterwards context and the image arrays are null, so the helper can't be
     * used again.
     */
    public void release() {
        if (screenObserver != null) {
            screenObserver.stopScreenStateUpdate();
            screenObserver = null;
        }
        context = null;
        gradeNames = null;
        oneLeftBoxIds = null;
        normalBoxIds = null;
        twoLeftBoxIds = null;
        cancelCountDown();
    }

    public void setOpenListener(OpenListener openListener) {
        this.openListener = openListener;
    }

    /**
     * Called on each successful response with code 1, before the reward dialog or the redraw.
     */
    public interface OpenListener {
        void onBoxOpened(PMyBoxOpenModel bean);
    }
}
