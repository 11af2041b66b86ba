/*
 * Fetches one page of game records for a single machine and relays the parsed payload to an
 * OperateCatchRecordFragmentCallback. The call returns at once, and the outcome arrives later in a
 * MyStringCallback. A transport error forwards the exception's message, while a reply that parses
 * to null forwards a fixed parse-error text, so the fragment can tell the two apart.
 */
package com.ixlanix.dollmachine.presenter;

import com.ixlanix.dollmachine.common.constant.ServerConstant;
import com.ixlanix.dollmachine.presenter.base.BasePresenter;
import com.ixlanix.dollmachine.presenter.base.PresenterCallbackCollection;
import com.ixlanix.dollmachine.utils.Callback.MyStringCallback;
import com.ixlanix.dollmachine.utils.JSONUtils;
import com.ixlanix.dollmachine.utils.manager.HttpManager;
import com.ixlanix.dollmachine.utils.respone.GameRecordsListRespone;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class OperateCatchRecordPresenter extends BasePresenter {

    /**
     * The page size is fixed at 20, and pageNum is sent as given.
     */
    public void getMineCatchRecord(int machineId, int pageNum){
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNum));
        params.put("per_page", "20");
        // The URL is built by appending machineId and "/game-records" to the catch-record base.
        // For example, machineId 7 yields base + "7/game-records", so the base must end where an
        // id can follow directly.
        HttpManager.getHttpRequest(ServerConstant.getDollCatchRecord() + machineId + "/game-records", params
                , new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ((PresenterCallbackCollection.OperateCatchRecordFragmentCallback)mCallback).onGetMineCatchRecordFail(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                GameRecordsListRespone mineCatchRecordRespone = JSONUtils.jsonString2Bean(response, GameRecordsListRespone.class);
                if (mineCatchRecordRespone == null) {
                    ((PresenterCallbackCollection.OperateCatchRecordFragmentCallback)mCallback).onGetMineCatchRecordFail("response parse error");
                    return;
                }
                ((PresenterCallbackCollection.OperateCatchRecordFragmentCallback)mCallback).onGetMineCatchRecordSuccess(mineCatchRecordRespone.getData());
            }
        });
    }

}
