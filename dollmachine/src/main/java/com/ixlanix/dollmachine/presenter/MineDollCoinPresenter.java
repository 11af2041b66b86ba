/*
 * Fetches the coin purchase options and hands the parsed data part to the view behind mCallback.
 * Each failure shows its cause: a network error forwards the exception text, and a parse failure
 * sends a fixed English string.
 */
package com.ixlanix.dollmachine.presenter;

import com.ixlanix.dollmachine.common.constant.ServerConstant;
import com.ixlanix.dollmachine.presenter.base.BasePresenter;
import com.ixlanix.dollmachine.presenter.base.PresenterCallbackCollection;
import com.ixlanix.dollmachine.utils.Callback.MyStringCallback;
import com.ixlanix.dollmachine.utils.JSONUtils;
import com.ixlanix.dollmachine.utils.manager.HttpManager;
import com.ixlanix.dollmachine.utils.respone.CoinBuyRespone;

import okhttp3.Call;

/**
 * Both casts need the view behind mCallback to implement MineDollCoinActivity.
 */
public class MineDollCoinPresenter extends BasePresenter {

    public void getCoinBuy() {
        // Passes null for params, so no query values are supplied.
        HttpManager.getHttpRequest(ServerConstant.getCoinBuy(), null, new MyStringCallback() {
            // Passes the raw exception message through. Throwable.getMessage() may return null, so
            // the view has to accept a null reason.
            @Override
            public void onError(Call call, Exception e, int id) {
                ((PresenterCallbackCollection.MineDollCoinActivity)mCallback).onCoinBuyFail(e.getMessage());
            }

            // Only a null parse result counts as failure; any reply that parses goes to
            // onCoinBuySuccess, whatever its contents.
            @Override
            public void onResponse(String response, int id) {
                CoinBuyRespone coinBuyRespone = JSONUtils.jsonString2Bean(response, CoinBuyRespone.class);
                if (coinBuyRespone == null) {
                    ((PresenterCallbackCollection.MineDollCoinActivity) mCallback).onCoinBuyFail("response parse error");
                    // Without this return, getData() would run on null.
                    return;
                }
                ((PresenterCallbackCollection.MineDollCoinActivity) mCallback).onCoinBuySuccess(coinBuyRespone.getData());
            }
        });
    }

}
