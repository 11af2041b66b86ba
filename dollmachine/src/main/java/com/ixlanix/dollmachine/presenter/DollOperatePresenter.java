/*
 * Sends machine control and game requests for the operate screen: press and release for four
 * directions, the grab, the machine detail fetch, game start, the coin purchase list, and room
 * entry or exit. The movement and grab wrappers all funnel into doOperateToServer, which sends
 * machine_id and action through HttpManager.getHttpRequest. Every reply except the room call goes
 * back by casting the inherited mCallback to DollOperateActivityCallBack, so that field must hold
 * such an object before any response arrives; the room call only writes to the log.
 */
package com.ixlanix.dollmachine.presenter;

import com.ixlanix.dollmachine.common.constant.Constant;
import com.ixlanix.dollmachine.common.constant.ServerConstant;
import com.ixlanix.dollmachine.presenter.base.BasePresenter;
import com.ixlanix.dollmachine.presenter.base.PresenterCallbackCollection;
import com.ixlanix.dollmachine.utils.Callback.MyStringCallback;
import com.ixlanix.dollmachine.utils.JSONUtils;
import com.ixlanix.dollmachine.utils.manager.HttpManager;
import com.ixlanix.dollmachine.utils.respone.CoinBuyRespone;
import com.ixlanix.dollmachine.utils.respone.DollDetailRespone;
import com.ixlanix.dollmachine.utils.respone.GameResultRespone;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import timber.log.Timber;

public class DollOperatePresenter extends BasePresenter{
    /**
     * Press and release are separate requests: each direction's do call has a stop call with its
     * own Constant action code, and nothing here sends the stop automatically.
     */
    public void doOperateBack(int deviceId) {//向后
        doOperateToServer(deviceId, Constant.ACTION_BACK);
    }

    public void stopOperateBack(int deviceId) {//停止向后
        doOperateToServer(deviceId, Constant.ACTION_BACK_STOP);
    }

    public void doOperateForward(int deviceId) {//向前
        doOperateToServer(deviceId, Constant.ACTION_FORWARD);
    }

    public void stopOperateForward(int deviceId) {//停止向前
        doOperateToServer(deviceId, Constant.ACTION_FORWARD_STOP);
    }

    public void doOperateLeft(int deviceId) {//向左
        doOperateToServer(deviceId, Constant.ACTION_LEFT);
    }

    public void stopOperateLeft(int deviceId) {//停止向左
        doOperateToServer(deviceId, Constant.ACTION_LEFT_STOP);
    }

    public void doOperateRight(int deviceId) {//向右
        doOperateToServer(deviceId, Constant.ACTION_RIGHT);
    }

    public void stopOperateRight(int deviceId) {//停止向右
        doOperateToServer(deviceId, Constant.ACTION_RIGHT_STOP);
    }

    public void doOperateDone(int deviceId) {//抓娃娃
        doOperateToServer(deviceId, Constant.ACTION_DONE);
    }

    /**
     * 发送操作娃娃指令到服务器
     * Operation:
     * 前1，后2，左3，右4
     */
    public void doOperateToServer(int deviceId,final int operation) {
        // Device id 0 means no machine: the method returns before any request, and neither
        // onOperateSuccess nor onOperateFail fires, so the view gets no answer.
        if(deviceId == 0){
            return;
        }
        Map<String,String> params = new HashMap<>();
        // Both values go as decimal text, e.g. deviceId 7 and operation 3 become machine_id "7"
        // and action "3".
        params.put("machine_id",String.valueOf(deviceId));
        params.put("action",String.valueOf(operation));
        HttpManager.getHttpRequest(ServerConstant.dollOperate(), params, new MyStringCallback() {
            // The failure carries the exception message and the operation captured from the
            // enclosing call, so the view knows which command failed.
            @Override
            public void onError(Call call, Exception e, int id) {
                ((PresenterCallbackCollection.DollOperateActivityCallBack)mCallback).onOperateFail(e.getMessage(),operation);
            }

            // Any response reaching here counts as success: the body is never parsed, so
            // onOperateSuccess fires whatever the server put in it.
            @Override
            public void onResponse(String response, int id) {
                ((PresenterCallbackCollection.DollOperateActivityCallBack)mCallback).onOperateSuccess(operation);
            }
        });
    }

    public void getDollDetail(int deviceId) {
        // The device id is appended straight onto the base URL with no separator or parameters,
        // e.g. deviceId 15 yields the base followed by "15".
        HttpManager.getHttpRequest(ServerConstant.getDollDetail()+deviceId,null, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ((PresenterCallbackCollection.DollOperateActivityCallBack)mCallback).onGetDollDetailFail(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // On success only getData() reaches the view, not the response wrapper.
                DollDetailRespone dollDetailRespone = JSONUtils.jsonString2Bean(response,DollDetailRespone.class);
                // A response that fails to parse is reported through the failure callback.
                if (dollDetailRespone!=null) {
                    ((PresenterCallbackCollection.DollOperateActivityCallBack)mCallback).onGetDollDetailSuccess(dollDetailRespone.getData());
                } else {
                    ((PresenterCallbackCollection.DollOperateActivityCallBack)mCallback).onGetDollDetailFail("response parse error");
                }
            }
        });
    }

    /**
     * Unlike doOperateToServer there is no deviceId 0 check, so id 0 is posted as machine_id "0".
     */
    public void startDollGame(int deviceId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("machine_id", String.valueOf(deviceId));
        HttpManager.postHttpRequest(ServerConstant.startDollGame(), params, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ((PresenterCallbackCollection.DollOperateActivityCallBack)mCallback).onStartDollGameFail(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // The whole GameResultRespone goes to onStartDollGameSuccess, not a getData()
                // payload as getDollDetail passes.
                GameResultRespone gameResultRespone = JSONUtils.jsonString2Bean(response,GameResultRespone.class);
                // An unparsable response is reported through the failure callback.
                if (gameResultRespone!=null) {
                    ((PresenterCallbackCollection.DollOperateActivityCallBack)mCallback).onStartDollGameSuccess(gameResultRespone);
                } else {
                    ((PresenterCallbackCollection.DollOperateActivityCallBack)mCallback).onStartDollGameFail("response parse error");
                }
            }
        });
    }

    public void getCoinBuy() {
        HttpManager.getHttpRequest(ServerConstant.getCoinBuy(),null, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ((PresenterCallbackCollection.DollOperateActivityCallBack)mCallback).onCoinBuyFail(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                CoinBuyRespone coinBuyRespone = JSONUtils.jsonString2Bean(response,CoinBuyRespone.class);
                // Returning early keeps getData() from being called on a null result.
                if (coinBuyRespone == null) {
                    ((PresenterCallbackCollection.DollOperateActivityCallBack)mCallback).onCoinBuyFail("response parse error");
                    return;
                }
                ((PresenterCallbackCollection.DollOperateActivityCallBack)mCallback).onCoinBuySuccess(coinBuyRespone.getData());
            }
        });
    }

    /**
     * actionType is sent unchanged as the action parameter; the method neither validates it nor
     * reports the outcome to the view.
     */
    public void enterOrExitRoom(int deviceId, String actionType) {
        Timber.d("url:" +ServerConstant.enterOrExitRoom()+deviceId+"/room");
        HashMap<String, String> params = new HashMap<>();
        params.put("action", actionType);
        // The request URL is base + deviceId + "/room", matching the logged one, e.g. deviceId 8
        // gives the base followed by "8/room".
        HttpManager.postHttpRequest(ServerConstant.enterOrExitRoom()+deviceId+"/room", params, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Timber.d(e.getMessage());
            }

            // The body is ignored and the same log line is written whatever action was sent.
            @Override
            public void onResponse(String response, int id) {
                Timber.d("加入房间成功");
            }
        });
    }
}
