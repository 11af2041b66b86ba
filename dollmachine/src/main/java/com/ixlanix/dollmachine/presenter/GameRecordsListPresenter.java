/*
 * Fetches one page of game records for a single machine and passes the parsed list data, or an
 * error message, to the view callback. The URL is built per device and paging is fixed at twenty
 * entries per page.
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

/**
 * Results go to mCallback cast to the GameRecordsListActivity callback.
 */
public class GameRecordsListPresenter extends BasePresenter {
    /**
     * deviceId goes into the URL path and page into a parameter as decimal text; neither is
     * checked, so id 0 still sends a request.
     */
    public void getMineCatchRecord(int deviceId, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("per_page", "20");
        // Path is base + deviceId + "/game-records", e.g. deviceId 5 gives the base followed by
        // "5/game-records".
        HttpManager.getHttpRequest(ServerConstant.getDollCatchRecord()+deviceId+"/game-records", params, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ((PresenterCallbackCollection.GameRecordsListActivity)mCallback).onGetGameRecordsListFail(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // Network errors pass the exception message, while an unparsable body gets the
                // fixed text "response parse error", so the view sees which kind of failure
                // occurred.
                GameRecordsListRespone mineCatchRecordRespone = JSONUtils.jsonString2Bean(response,GameRecordsListRespone.class);
                if (mineCatchRecordRespone == null) {
                    ((PresenterCallbackCollection.GameRecordsListActivity)mCallback).onGetGameRecordsListFail("response parse error");
                    return;
                }
                ((PresenterCallbackCollection.GameRecordsListActivity)mCallback).onGetGameRecordsListSuccess(mineCatchRecordRespone.getData());
            }
        });
    }
}
