/*
 * Loads a banner list and pages of machine entries, each fetched through
 * HttpManager.getHttpRequest and parsed with JSONUtils.jsonString2Bean. Both replies go back
 * through the inherited mCallback cast to DollFragmentCallBack, which must therefore hold such an
 * object when a response arrives. Failures send a fixed message rather than the exception text, so
 * network errors and unparsable bodies look the same to the view.
 */
package com.ixlanix.dollmachine.presenter;

import com.ixlanix.dollmachine.common.constant.ServerConstant;
import com.ixlanix.dollmachine.presenter.base.BasePresenter;
import com.ixlanix.dollmachine.presenter.base.PresenterCallbackCollection;
import com.ixlanix.dollmachine.utils.Callback.MyStringCallback;
import com.ixlanix.dollmachine.utils.JSONUtils;
import com.ixlanix.dollmachine.utils.manager.HttpManager;
import com.ixlanix.dollmachine.utils.respone.BannerRespone;
import com.ixlanix.dollmachine.utils.respone.DollListRespone;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DollPresenter extends BasePresenter {
    public void getBanner() {
        HttpManager.getHttpRequest(ServerConstant.getBanner(),null, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ((PresenterCallbackCollection.DollFragmentCallBack)mCallback).onGetBannerFail("请求轮播图失败");
            }

            @Override
            public void onResponse(String response, int id) {
                BannerRespone bannerRespone = JSONUtils.jsonString2Bean(response,BannerRespone.class);
                // Null here means the body could not be mapped to BannerRespone; returning stops
                // getData() being called on null.
                if (bannerRespone == null) {
                    ((PresenterCallbackCollection.DollFragmentCallBack)mCallback).onGetBannerFail("请求轮播图失败");
                    return;
                }
                ((PresenterCallbackCollection.DollFragmentCallBack)mCallback).onGetBannerSuccess(bannerRespone.getData());
            }
        });
    }

    /**
     * page is sent as its decimal text with no check, so 0 or negative values reach the server;
     * per_page is always "20".
     */
    public void getDollList(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("per_page", "20");
        HttpManager.getHttpRequest(ServerConstant.getDollList(),params, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ((PresenterCallbackCollection.DollFragmentCallBack)mCallback).onGetDollListFail("请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                DollListRespone dollListRespone = JSONUtils.jsonString2Bean(response,DollListRespone.class);
                // Same pattern as the banner call: a parse failure sends the fixed message and
                // returns, otherwise only getData() reaches the view.
                if (dollListRespone == null) {
                    ((PresenterCallbackCollection.DollFragmentCallBack)mCallback).onGetDollListFail("请求失败");
                    return;
                }
                ((PresenterCallbackCollection.DollFragmentCallBack)mCallback).onGetDollListSuccess(dollListRespone.getData());
            }
        });
    }
}
