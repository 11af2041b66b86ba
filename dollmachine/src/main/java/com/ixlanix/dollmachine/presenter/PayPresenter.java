/*
 * Fetches the coin purchase options and reports to a view that must implement PayFragmentCallBack,
 * since both callbacks cast mCallback to it. Both failure paths send the same Chinese message, so
 * the view learns only that the list did not load.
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
 * Same coin-buy request as MineDollCoinPresenter, but results go to PayFragmentCallBack and
 * failures become a fixed message.
 */
public class PayPresenter extends BasePresenter {

    public void getCoinBuy() {
        HttpManager.getHttpRequest(ServerConstant.getCoinBuy(), null, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ((PresenterCallbackCollection.PayFragmentCallBack)mCallback).onCoinBuyFail("请求娃娃币充值列表失败");
            }

            // Any reply that parses is passed to onCoinBuySuccess without checking its contents.
            @Override
            public void onResponse(String response, int id) {
                CoinBuyRespone coinBuyRespone = JSONUtils.jsonString2Bean(response, CoinBuyRespone.class);
                // A null parse result is handled exactly like a network error.
                if (coinBuyRespone == null) {
                    ((PresenterCallbackCollection.PayFragmentCallBack) mCallback).onCoinBuyFail("请求娃娃币充值列表失败");
                    // The return stops getData() from running on a null object.
                    return;
                }
                ((PresenterCallbackCollection.PayFragmentCallBack) mCallback).onCoinBuySuccess(coinBuyRespone.getData());
            }
        });
    }

}
