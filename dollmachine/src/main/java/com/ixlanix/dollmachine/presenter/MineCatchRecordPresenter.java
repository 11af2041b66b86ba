/*
 * Requests one page of game records through HttpManager and reports the outcome to the view held
 * in the inherited mCallback. A network error and an unparseable reply end in the same failure
 * call, while a parsed reply passes on only its data part.
 */
package com.ixlanix.dollmachine.presenter;

import com.ixlanix.dollmachine.common.constant.ServerConstant;
import com.ixlanix.dollmachine.presenter.base.BasePresenter;
import com.ixlanix.dollmachine.presenter.base.PresenterCallbackCollection;
import com.ixlanix.dollmachine.utils.Callback.MyStringCallback;
import com.ixlanix.dollmachine.utils.JSONUtils;
import com.ixlanix.dollmachine.utils.manager.HttpManager;
import com.ixlanix.dollmachine.utils.respone.MineCatchRecordRespone;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Both callbacks cast mCallback to PresenterCallbackCollection.MineCatchRecordActivity, so the
 * attached view has to implement it.
 */
public class MineCatchRecordPresenter extends BasePresenter {

    /**
     * Loads one page of game records, 20 per page. pageNum 2 sends page=2&per_page=20, and errors
     * arrive as a fixed message.
     */
    public void getMineCatchRecord(int pageNum){
        // A new map for each call keeps the parameters of separate page requests apart.
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNum));
        params.put("per_page", "20");
        // The reply arrives through the callback below rather than as a return value, so the view
        // learns the result only through its success or fail method.
        HttpManager.getHttpRequest(ServerConstant.getGameRecords(), params, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ((PresenterCallbackCollection.MineCatchRecordActivity)mCallback).onGetMineCatchRecordFail("请求抓取列表失败");
            }

            @Override
            public void onResponse(String response, int id) {
                MineCatchRecordRespone mineCatchRecordRespone = JSONUtils.jsonString2Bean(response, MineCatchRecordRespone.class);
                // A null from the parser is handled like a network error, with the same text, so
                // the view cannot tell the two apart.
                if (mineCatchRecordRespone == null) {
                    ((PresenterCallbackCollection.MineCatchRecordActivity)mCallback).onGetMineCatchRecordFail("请求抓取列表失败");
                    // Returning here keeps getData() from being called on null.
                    return;
                }
                ((PresenterCallbackCollection.MineCatchRecordActivity)mCallback).onGetMineCatchRecordSuccess(mineCatchRecordRespone.getData());
            }
        });
    }

}
