/*
 * Singleton for fire-and-forget feature queries; each builds a parameter bean, calls one ApiClient
 * method and acts on the reply. Most results are kept in static AppConfig flags or PreTemp
 * preferences and then announced through BaseActReceiver broadcasts, so screens learn of them
 * without holding a callback. requestBox and requestLuckyDraw instead forward to a listener
 * supplied by the caller. Several queries ignore errors, which leaves the stored flags at their
 * last values.
 */
package com.hi.pejvv.volley.util;

import android.content.Context;
import android.view.View;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.model.lucky.LuckyResultModel;
import com.hi.pejvv.receiver.BaseActReceiver;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.bean.BoxParame;
import com.hi.pejvv.volley.bean.FlopLuckyParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.widget.luckyDraw.RequestLuckyDraw;
import com.hi.pejvv.widget.popupwindow.LuckyDrawPopupWindow;

import org.json.JSONObject;

public class CommonRequest {
    private static final CommonRequest INSTANCE = new CommonRequest();

    private CommonRequest() {

    }

    public static CommonRequest getInstance() {
        return INSTANCE;
    }

    private String TAG = "CommonRequest";
    /**
     * AppConfig.isPaused is reset to false before the query, so an error, a null data object or a
     * reply without "show" leaves the view INVISIBLE.
     */
    public void updateVisibility(final Context context, boolean show, final View view){
        BaseParame baseParame = new BaseParame();
        AppConfig.isPaused = false;
        ApiClient.queryVisibility(context, show, baseParame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String msg, JSONObject json) {
                try {
                    // A null data object throws here; the catch keeps the earlier false, and
                    // finally still sets the visibility.
                    AppConfig.isPaused = json.optBoolean("show");
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // VISIBLE only when the server returned show true; otherwise INVISIBLE, so the
                    // view keeps its layout space either way.
                    view.setVisibility(AppConfig.isPaused ? View.VISIBLE : View.INVISIBLE);
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String msg) {
                view.setVisibility(AppConfig.isPaused ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * Sends the box type in a BoxParame and relays both outcomes unchanged to the caller's
     * callback, which must not be null.
     */
    public void requestBox(Context context, boolean show, int type, final ResponseCallback callback){
        BoxParame baseParame = new BoxParame();
        baseParame.setType(type);
        ApiClient.requestBoxInfo(context, show, baseParame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String msg, JSONObject json) {
                callback.onSuccess(code, success, tag, msg, json);
            }

            @Override
            public void onError(int code, boolean success, String tag, String msg) {
                callback.onError(code, success, tag, msg);
            }
        });
    }

    /*限时打折活动查询*/
    public void requestLimitedDiscount(final Context context, boolean show) {
        BaseParame baseParame = new BaseParame();
        ApiClient.requestLimitedDiscount(context, show, baseParame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String msg, JSONObject json) {
                // Only the code is checked here; the success flag is ignored.
                if (code == ApiConstants.RESULT_OK) {
                    boolean show = json.optBoolean("show");
                    LogManager.Logger2.log("limited","show:"+show+"\tjs:"+json.toString());
                    // A show false reply changes nothing, so flags set by an earlier true reply
                    // stay set.
                    if (show) {
                        AppConfig.isWaitingPay = true;
                        long endTime = json.optLong("endTime");
                        // endTime comes from optLong, so a missing value gives 0. The TimeUtils
                        // result is saved as "discountTime" before the broadcast with value 1 goes
                        // out, so a receiver reading that preference finds the new value.
                        long reduceTime = TimeUtils.timeCurrentReduce(endTime);
                        PreTemp.putLong(context, "discountTime", reduceTime);

                        BaseActReceiver.sendDiscountBroadcast(context, 1);

                        AppConfig.isMaintenance = true;
                    }
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String msg) {

            }
        });
    }

    /*翻翻乐*/
    public void requestLuckyDraw(final Context context, final int roomId, final String scenesType, boolean show, final RequestLuckyDraw listener) {
        FlopLuckyParame parame = new FlopLuckyParame();
        parame.setScenesType(scenesType);
        // A roomId of 0 is sent as an empty string; any other id as its decimal text, e.g. 25
        // becomes "25".
        parame.setRoomId(roomId == 0 ? "" : roomId + "");
        ApiClient.requestFlopLucky(context, show, parame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String msg, JSONObject js) {
                // For an accepted reply, roomId picks the target: a nonzero id hands the listener
                // a LuckyResultModel holding the raw JSON, and 0 opens the lucky-draw popup
                // window.
                if (code == ApiConstants.RESULT_OK && success) {
                    try {
                        // If UIUtils.isFinish reports the context as finishing, no listener method
                        // is called at all.
                        if (!UIUtils.isFinish(context)) {
                            int isShow = js.optInt("isShow");
                            // An isShow of 0 or missing calls listener.onError, and
                            // listener.onSuccess follows right after in both cases, so for a
                            // hidden draw the listener receives both.
                            if (isShow != 0) {
                                if (roomId != 0) {
                                    LuckyResultModel m = new LuckyResultModel();
                                    m.setScenesType(scenesType);
                                    m.setJs(js.toString());
                                    listener.onGameData(m);
                                } else {
                                    new LuckyDrawPopupWindow(context, scenesType, js, listener).showLuckyPopupWindow();
                                }
                            } else {
                                listener.onError();
                            }
                            listener.onSuccess();
                        }
                    } catch (Exception ex) {
                        // Any exception in this block, including one thrown by the listener's own
                        // handlers, ends in listener.onError.
                        ex.printStackTrace();
                        listener.onError();
                    }
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String msg) {
                listener.onError();
            }
        });
    }

    /*抽奖地址*/
    public void requestGrandPrix(final Context context, boolean show, final int type) {
        // While isNeedRefresh is true, nothing is sent; within this code only the show-false
        // branch below sets it.
        if (!AppConfig.isNeedRefresh) {
            BaseParame parame = new BaseParame();
            ApiClient.requestGrandPrixInfo(context, show, parame, new ResponseCallback() {
                @Override
                public void onSuccess(int code, boolean success, String tag, String msg, JSONObject js) {
                    LogManager.Logger2.log(TAG, "grandPrixUrl:" + js.optBoolean("show") + "\t" + js.optString("grandPrixUrl") + "\t" + js
                            .has("show"));
                    if (js != null) {
                        String integralText;
                        // A reply without "show" keeps the previous AppConfig.isUpdating value.
                        if (js.has("show")) {
                            AppConfig.isUpdating = js.optBoolean("show");
                        }
                        if (AppConfig.isUpdating) {
                            if(js.has("grandPrixUrl") && js.optString("grandPrixUrl") != null){
                                // URL and title are stored as one string joined by the literal
                                // "DiffrentString", e.g. "u" and "t" give "uDiffrentStringt", so
                                // readers must split on the same marker.
                                integralText = js.optString("grandPrixUrl") + "DiffrentString" + js.optString("grandPrixTitle");
                                PreTemp.putString(context, "抽奖url", integralText);
                            }
                            if (js.has("customerGrandPrixVo") && js.optJSONObject("customerGrandPrixVo") != null) {
                                // sumCollectIntegral is saved as text under "integralText" before
                                // the broadcast, and the type argument becomes the broadcast
                                // value.
                                integralText = js.optJSONObject("customerGrandPrixVo").optString("sumCollectIntegral");
                                LogManager.Logger2.log(TAG, "grandPrixUrl  积分数量:" + integralText);
                                PreTemp.putString(context, "integralText", integralText);
                                BaseActReceiver.sendIntegralBroadcast(context, type);
                            }
                        } else {
                            // show false sets isNeedRefresh, which stops later grand-prix queries
                            // through this method.
                            AppConfig.isNeedRefresh = true;
                        }
                    }
                }

                @Override
                public void onError(int code, boolean success, String tag, String msg) {

                }
            });
        }
    }

    /*问卷调查*/
    public void requestQuestionnaire(final Context context, boolean show, int type) {
        ApiClient.requestQuestionnaireInfo(context, show, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String msg, JSONObject js) {
                if (js != null) {
                    // A reply without "show" keeps the previous AppConfig.isCameraOpen value, and
                    // errors are ignored, as in requestGrandPrix.
                    if (js.has("show")) {
                        AppConfig.isCameraOpen = js.optBoolean("show");
                    }
                    if (AppConfig.isCameraOpen) {
                        // Cover picture, url and name are joined with the "DiffrentString" marker
                        // into one preference value, and the broadcast always carries 1.
                        String url = js.optString("coverPic") + "DiffrentString"
                                + js.optString("url") + "DiffrentString"
                                + js.optString("name");
                        PreTemp.putString(context, "questionnaireText", url);
                        BaseActReceiver.sendQuestionnaireBroadcast(context, 1);
                    }
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String msg) {

            }
        });
    }
}
