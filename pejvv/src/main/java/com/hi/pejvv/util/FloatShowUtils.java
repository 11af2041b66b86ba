/*
 * Switches the app's floating views on and off as screens change. Each view lives on the
 * SampleApplicationLike instance. A show call attaches it to the given context and then sets show
 * type 1 or state SHOW; a hide call sets type 0 or state HIND and leaves it attached; a close call
 * ends it. Most show paths first check a feature flag in AppConstants, so a disabled feature stays
 * hidden, while the hide and close calls act without checking. onResume and onPause follow the
 * activity lifecycle, and showMain switches the main-screen set.
 */
package com.hi.pejvv.util;

import android.content.Context;

import com.hi.pejvv.AppConstants;
import com.hi.pejvv.SampleApplicationLike;
import com.hi.pejvv.ui.home.state.ShowState;

public class FloatShowUtils {

    /**
     * Single instance built eagerly and returned by newInstance; the class has no other fields, so
     * all state sits in the application-held views and AppConstants.
     */
    private final static FloatShowUtils show = new FloatShowUtils();

    public static FloatShowUtils newInstance() {
        return show;
    }

    private FloatShowUtils() {
    }


    public void onResume( Context context){//onResume时调用

        // The limited-time view is attached to the resumed screen before being shown; the integral
        // view is attached inside showIntegral when its state is 1.
        if (AppConstants.floatShowEnable){
            if (AppConstants.limitedTimeEnable){
                SampleApplicationLike.shareInstance().getLimitedTime().attach(context);
                showLimitedTime(context,1);
            }
            if (AppConstants.integralEnable){
                showIntegral(context,1);
            }

        }

    }

    public void onPause(){//onPause时调用
        if (AppConstants.floatShowEnable){
            if (AppConstants.integralEnable){
                SampleApplicationLike.shareInstance().getFloatIntegralGameView().setShowType(0);
            }

            if (AppConstants.limitedTimeEnable){
                // A null context is fine here because showLimitedTime only changes the show type.
                showLimitedTime(null,0);
            }
        }
    }


    public void showMain(Context context, int isMain) {
        // 1 attaches and shows the main-screen set (questionnaire, lipstick, lucky box, store,
        // one-penny, mail ticket, lucky coin). Any other value hides them, and the store and
        // one-penny views are hidden whatever their flags say.
        if (isMain == 1) {

            if (AppConstants.questionnaireEnable){
                SampleApplicationLike.shareInstance().getmQuestionnaireView().attach(context);
                SampleApplicationLike.shareInstance().getmQuestionnaireView().setShowType(1);
            }

            if (AppConstants.lipstickEnable){
                SampleApplicationLike.shareInstance().getLipstick().attach(context);
                SampleApplicationLike.shareInstance().getLipstick().setShowType(1);
            }

            if (AppConstants.luckyBoxEnable){
                showLuckyBox(context,ShowState.SHOW);
            }
            showStore(context);
            showAPennyLucky(context);
            showMailTicketGift(context, 1);
            showLuckyCoin(context,ShowState.SHOW);

        } else {
            if (AppConstants.questionnaireEnable){
                SampleApplicationLike.shareInstance().getmQuestionnaireView().setShowType(0);
            }
            if (AppConstants.lipstickEnable){
                SampleApplicationLike.shareInstance().getLipstick().setShowType(0);
            }


            if (AppConstants.luckyBoxEnable){
                showLuckyBox(context,ShowState.HIND);

            }
            showLuckyCoin(context,ShowState.SHOW);

            hindStore();
            hindAPnnyLucky();

            showMailTicketGift(context, 0);
            showLuckyCoin(context,ShowState.HIND);
        }
    }

    /**
     * 幸运果
     */
    public void showLuckyCoin(Context context,ShowState isMain){
        // Only SHOW attaches the view to context; HIND changes the state alone.
        if (isMain== ShowState.SHOW){
            SampleApplicationLike.shareInstance().getLuckyCoin().attach(context);
        }
        SampleApplicationLike.shareInstance().getLuckyCoin().setShowState(isMain);
    }
    /**
     * 幸运宝箱
     */
    public void showLuckyBox(Context context,ShowState isMain){
        if (isMain== ShowState.SHOW){
            SampleApplicationLike.shareInstance().getLuckyBox().attach(context);
        }
        SampleApplicationLike.shareInstance().getLuckyBox().setShowState(isMain);
    }

    /**
     * 幸运果
     */
    public void showLuckyCoinReserve(Context context,ShowState isMain){
        if (isMain== ShowState.SHOW){
            SampleApplicationLike.shareInstance().getLuckyCoinReserve().attach(context);
        }
        SampleApplicationLike.shareInstance().getLuckyCoinReserve().setShowState(isMain);
    }
    /**
     * 限时活动
     */
    public void showLimitedTime(Context context,int isShow){
        // Checks the flag itself, so callers may pass 0 or 1 even when the feature is off; context
        // is not used.
        if (AppConstants.limitedTimeEnable){
            SampleApplicationLike.shareInstance().getLimitedTime().setShowType(isShow);
        }
    }

    /**
     * 邮票抽奖
     * @param context
     */
    public void showMailTicketGift(Context context, int isMain) {
        // isMain is forwarded unchanged as the show type; closeAll passes 3.
        FloatActShowUtils.newInstance().getFloatMailTicketGiftShowAct(context).setShowType(isMain);
    }

    /**
     * 余额弹出层
     *
     * @param context
     */
    public void showDepositBalance(Context context) {
        SampleApplicationLike.shareInstance().getDepositBalance().attach(context);
        SampleApplicationLike.shareInstance().getDepositBalance().setShowType(1);
    }

    public void hindDepositBalance() {
        SampleApplicationLike.shareInstance().getDepositBalance().setShowType(0);
    }

    public void closeDepostBalance() {
        SampleApplicationLike.shareInstance().getDepositBalance().close();
    }

    /**
     * 一分夺宝
     */
    public void showAPennyLucky(Context context) {
        if (AppConstants.aPennyEnable) {
            SampleApplicationLike.shareInstance().getmFloatAPenny().attach(context);
            SampleApplicationLike.shareInstance().getmFloatAPenny().setShowType(1);
        }
    }

    public void hindAPnnyLucky() {
        SampleApplicationLike.shareInstance().getmFloatAPenny().setShowType(0);
    }

    public void closeApnnyLuck() {
        SampleApplicationLike.shareInstance().getmFloatAPenny().close();
    }

    /**
     * 悬浮店铺
     * @param context
     */
    public void showStore(Context context) {
        if (AppConstants.storeEnable) {
            SampleApplicationLike.shareInstance().getmStoreFlot().attach(context);
            SampleApplicationLike.shareInstance().getmStoreFlot().setShowType(1);
        }
    }

    public void hindStore() {
        SampleApplicationLike.shareInstance().getmStoreFlot().setShowType(0);
    }

    public void closeStore() {
        SampleApplicationLike.shareInstance().getmStoreFlot().close();
    }


    /**
     * 商店积分
     * @param context
     */
    public void showIntegral(Context context,int playState) {
        if (AppConstants.integralEnable){
            // Only state 1 attaches; onPause sets 0 directly on the view rather than coming
            // through here.
            if (playState == 1){
                SampleApplicationLike.shareInstance().getFloatIntegralGameView().attach(context);
            }
            SampleApplicationLike.shareInstance().getFloatIntegralGameView().setShowType(playState);
        }

    }

    public void closeAll(Context context) {
        // Clearing integralEnable makes later onResume, onPause and showIntegral calls skip the
        // integral view; the other three flags are not read in this class.
        AppConstants.storeFloatOpen = false;
        AppConstants.aPennyFloatOpen = false;
        AppConstants.integralEnable = false;
        AppConstants.depositBalanceFloatOpen = false;
        closeStore();
        closeApnnyLuck();
        closeDepostBalance();
        showMailTicketGift(context, 3);
    }

}
