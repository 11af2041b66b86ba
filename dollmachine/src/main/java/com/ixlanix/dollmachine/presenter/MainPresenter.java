/*
 * Loads the main screen's banner, doll list, config and user info with GET requests through
 * HttpManager. Each method returns at once, and the result arrives later in a MyStringCallback.
 * For the banner, doll list and config requests, a transport error and a reply that parses to null
 * both go to the matching fail callback with the same fixed message. Otherwise the parsed data
 * goes to the success callback. Each relay casts the inherited mCallback to MainActivityCallBack,
 * so a view attached with any other callback type would throw ClassCastException when a reply
 * arrives.
 */
package com.ixlanix.dollmachine.presenter;

import com.ixlanix.dollmachine.common.constant.ServerConstant;
import com.ixlanix.dollmachine.presenter.base.BasePresenter;
import com.ixlanix.dollmachine.presenter.base.PresenterCallbackCollection;
import com.ixlanix.dollmachine.utils.Callback.MyStringCallback;
import com.ixlanix.dollmachine.utils.JSONUtils;
import com.ixlanix.dollmachine.utils.manager.HttpManager;
import com.ixlanix.dollmachine.utils.respone.BannerRespone;
import com.ixlanix.dollmachine.utils.respone.ConfigRespone;
import com.ixlanix.dollmachine.utils.respone.DollListRespone;
import com.ixlanix.dollmachine.utils.respone.UserInfoRespone;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MainPresenter extends BasePresenter {
    public void getBanner(){
        // The banner endpoint takes no query parameters, so null is passed in place of a parameter
        // map.
        HttpManager.getHttpRequest(ServerConstant.getBanner(), null, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ((PresenterCallbackCollection.MainActivityCallBack)mCallback).onGetBannerFail("请求轮播图失败");
            }

            @Override
            public void onResponse(String response, int id) {
                BannerRespone bannerRespone = JSONUtils.jsonString2Bean(response, BannerRespone.class);
                // A null parse result gets the same message as a network error, so the view cannot
                // tell a bad reply from a failed request.
                if (bannerRespone == null) {
                    ((PresenterCallbackCollection.MainActivityCallBack)mCallback).onGetBannerFail("请求轮播图失败");
                    return;
                }
                ((PresenterCallbackCollection.MainActivityCallBack)mCallback).onGetBannerSuccess(bannerRespone.getData());
            }
        });
    }

    /**
     * pageNum is sent unchecked, and the page size is fixed at 20. For example, getDollList(3)
     * sends page "3" and per_page "20", so the caller must track which page comes next.
     */
    public void getDollList(int pageNum) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNum));
        params.put("per_page", "20");
        HttpManager.getHttpRequest(ServerConstant.getDollList(), params, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ((PresenterCallbackCollection.MainActivityCallBack)mCallback).onGetDollListFail("请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                DollListRespone dollListRespone = JSONUtils.jsonString2Bean(response, DollListRespone.class);
                // A reply that cannot be parsed is reported as a failure rather than as an empty
                // list.
                if (dollListRespone == null) {
                    ((PresenterCallbackCollection.MainActivityCallBack)mCallback).onGetDollListFail("请求失败");
                    return;
                }
                ((PresenterCallbackCollection.MainActivityCallBack)mCallback).onGetDollListSuccess(dollListRespone.getData());
            }
        });
    }

    public void getUserInfo(){
        HttpManager.getHttpRequest(ServerConstant.getUserInfo(), null, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                UserInfoRespone respone = JSONUtils.jsonString2Bean(response, UserInfoRespone.class);
            }
        });
    }

    public void getConfig(){
        HttpManager.getHttpRequest(ServerConstant.getConfig(), null, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ((PresenterCallbackCollection.MainActivityCallBack)mCallback).onConfigFail("请求配置失败");
            }

            @Override
            public void onResponse(String response, int id) {
                ConfigRespone configRespone = JSONUtils.jsonString2Bean(response, ConfigRespone.class);
                // Config follows the same pattern as the banner: a null parse result and a
                // transport error both end in onConfigFail.
                if (configRespone == null) {
                    ((PresenterCallbackCollection.MainActivityCallBack)mCallback).onConfigFail("请求配置失败");
                    return;
                }
                ((PresenterCallbackCollection.MainActivityCallBack)mCallback).onConfigSuccess(configRespone.getData());
            }
        });
    }

}
