/*
 * Fetches the user's coin records one page at a time, and the coin purchase options, over HTTP,
 * then parses each JSON reply into a response bean. Results and errors go to mCallback, which is
 * cast to MinePayRecordActivityCallback. So setCallback must have been given an object of that
 * type before a reply arrives. A reply that cannot be parsed is reported through the failure
 * method with the fixed message "response parse error".
 */
package com.ixlanix.dollmachine.presenter.base;

import com.ixlanix.dollmachine.common.constant.ServerConstant;
import com.ixlanix.dollmachine.utils.Callback.MyStringCallback;
import com.ixlanix.dollmachine.utils.JSONUtils;
import com.ixlanix.dollmachine.utils.manager.HttpManager;
import com.ixlanix.dollmachine.utils.respone.CoinBuyRespone;
import com.ixlanix.dollmachine.utils.respone.MineDollCoinRespone;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MinePayRecordPresenter extends BasePresenter {

    /**
     * Sends pageNum unchanged as page, with a fixed per_page of 20; no paging state is kept here,
     * so the caller decides which page to ask for next.
     */
    public void getMineDollCoin(int pageNum){
        Map<String,String> params=new HashMap<>();
        params.put("page",String.valueOf(pageNum));
        params.put("per_page","20");
        HttpManager.getHttpRequest(ServerConstant.getCoinRecords(), params, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ((PresenterCallbackCollection.MinePayRecordActivityCallback)mCallback).onGetMinePayRecordFail(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                MineDollCoinRespone mineDollCoinRespone= JSONUtils.jsonString2Bean(response, MineDollCoinRespone.class);
                // A null result from jsonString2Bean is treated as a malformed reply and reported
                // as a failure instead of calling getData on a null bean.
                if (mineDollCoinRespone == null) {
                    ((PresenterCallbackCollection.MinePayRecordActivityCallback)mCallback).onGetMinePayRecordFail("response parse error");
                    return;
                }
                ((PresenterCallbackCollection.MinePayRecordActivityCallback)mCallback).onGetMinePayRecordSuccess(mineDollCoinRespone.getData());
            }
        });
    }

    public void getCoinBuy(){
        // No query parameters are sent; the reply is handled the same way as in getMineDollCoin,
        // but it is routed to the onCoinBuy callback pair.
        HttpManager.getHttpRequest(ServerConstant.getCoinBuy(), null, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ((PresenterCallbackCollection.MinePayRecordActivityCallback)mCallback).onCoinBuyFail(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                CoinBuyRespone coinBuyRespone= JSONUtils.jsonString2Bean(response, CoinBuyRespone.class);
                if (coinBuyRespone == null) {
                    ((PresenterCallbackCollection.MinePayRecordActivityCallback)mCallback).onCoinBuyFail("response parse error");
                    return;
                }
                ((PresenterCallbackCollection.MinePayRecordActivityCallback)mCallback).onCoinBuySuccess(coinBuyRespone.getData());
            }
        });
    }
}
