/*
 * Groups the callback interfaces through which presenters hand results back to the code that set
 * them. Each one extends BasePresenterCallback so it can serve as BasePresenter's B type. Most of
 * them pair a success method carrying parsed data with a failure method carrying a message. A
 * presenter casts its mCallback to the matching interface, so the object passed to setCallback
 * must implement that interface.
 */
package com.ixlanix.dollmachine.presenter.base;

import com.ixlanix.dollmachine.model.entity.CoinBuyBean;
import com.ixlanix.dollmachine.model.entity.CoinRecordBean;
import com.ixlanix.dollmachine.model.entity.ConfigBean;
import com.ixlanix.dollmachine.model.entity.DollBean;
import com.ixlanix.dollmachine.model.entity.DollDetailBean;
import com.ixlanix.dollmachine.model.entity.GameRecordBean;
import com.ixlanix.dollmachine.model.entity.UserInfoBean;
import com.ixlanix.dollmachine.utils.respone.GameResultRespone;

import java.util.List;

public interface PresenterCallbackCollection {

    /**
     * Declares the same six methods as DollFragmentCallBack, but as a distinct type, so
     * implementing one does not implement the other.
     */
    interface MainActivityCallBack extends BasePresenterCallback {
        void onGetBannerSuccess(List<String> data);

        void onGetBannerFail(String error);

        void onGetDollListSuccess(List<DollBean> data);

        void onGetDollListFail(String error);

        void onConfigSuccess(ConfigBean data);

        void onConfigFail(String error);
    }

    interface DollFragmentCallBack extends BasePresenterCallback {
        void onGetBannerSuccess(List<String> data);

        void onGetBannerFail(String error);

        void onGetDollListSuccess(List<DollBean> rows);

        void onGetDollListFail(String error);

        void onConfigSuccess(ConfigBean configBean);

        void onConfigFail(String error);
    }

    interface PayFragmentCallBack extends BasePresenterCallback {
        void onCoinBuySuccess(List<CoinBuyBean> data);
        void onCoinBuyFail(String message);
    }

    interface DollOperateActivityCallBack extends BasePresenterCallback {
        void onGetDollDetailSuccess(DollDetailBean dollDetailBean);

        void onGetDollDetailFail(String message);

        void onStartDollGameSuccess(GameResultRespone gameResultRespone);

        void onStartDollGameFail(String message);

        /**
         * The success method gets only a code, while the failure method also gets a message, so
         * the code is the one value both outcomes share.
         */
        void onOperateSuccess(int code);

        void onOperateFail(String message, int code);

        /**
         * These two methods repeat the coin purchase pair of PayFragmentCallBack,
         * MinePayRecordActivityCallback and MineDollCoinActivity, with the same parameter types.
         */
        void onCoinBuySuccess(List<CoinBuyBean> data);

        void onCoinBuyFail(String message);
    }

    interface MineCatchRecordActivity extends BasePresenterCallback {
        void onGetMineCatchRecordSuccess(List<GameRecordBean> data);

        void onGetMineCatchRecordFail(String message);
    }

    /**
     * Declares the same two methods as MineCatchRecordActivity, as a separate type.
     */
    interface OperateCatchRecordFragmentCallback extends BasePresenterCallback {
        void onGetMineCatchRecordSuccess(List<GameRecordBean> data);

        void onGetMineCatchRecordFail(String message);
    }

    /**
     * MinePayRecordPresenter casts its callback to this type: getMineDollCoin reports through the
     * first pair of methods and getCoinBuy through the second.
     */
    interface MinePayRecordActivityCallback extends BasePresenterCallback {
        void onGetMinePayRecordSuccess(List<CoinRecordBean> data);

        void onGetMinePayRecordFail(String message);

        void onCoinBuySuccess(List<CoinBuyBean> data);

        void onCoinBuyFail(String message);
    }

    interface GameRecordsListActivity extends BasePresenterCallback {
        void onGetGameRecordsListSuccess(List<GameRecordBean> data);

        void onGetGameRecordsListFail(String message);
    }

    interface MineDollActivity extends BasePresenterCallback {
        /**
         * Success hands back GameRecordBean items, the same element type that the catch record
         * callbacks use.
         */
        void onGetMineDollSuccess(List<GameRecordBean> data);
        void onGetMineDollFail(String message);
    }

    interface MineDollCoinActivity extends BasePresenterCallback {
        void onCoinBuySuccess(List<CoinBuyBean> datas);
        void onCoinBuyFail(String message);
    }

    interface LoginActivity extends BasePresenterCallback {
        /**
         * Takes no argument and has no matching success method, unlike the other methods here.
         */
        void onGetTokenInvalid();

        void onGetUserInfoSuccess(UserInfoBean data);

        void onGetUserInfoFail(String message);

        void onConfigSuccess(ConfigBean data);

        void onConfigFail(String error);
    }
}
