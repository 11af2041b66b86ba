/*
 * Holds string keys for intent extras and bundles, broadcast action names, numeric request and
 * result codes, and millisecond delays shared across the app. Extra keys such as KEY_TYPE and
 * KEY_MODEL_BEAN are written by ActivityNavigator and must match whatever reads them. Changing a
 * value breaks that handoff even if the constant's name stays the same.
 */
package com.hi.pejvv.app;

public class Constants {

    public static final String KEY = "key";

    /**
     * Action strings are compared exactly by whoever registers for them, so their values must not
     * change independently of the receivers.
     */
    public static final String ACTION_PULL_REFRESH_FINISH = "PullRefreshFinish";


    /** 更新礼物箱子ACTION  */
    public static final String ACTION_UPDATE_BOX = "updateBox";

    /** 去好评的ACTION  */
    public static final String ACTION_GO_PRAISE = "goPraise";

    /**
     * Package-qualified, unlike the bare-word actions around it.
     */
    public static final String ACTION_LOGIN = "com.hi.pejvv.other.login.action";

    public static final String ACTION_FINISH_ACTIVITY_LOGIN = "finishActivitylogin";

    /** 关闭所有之前的页面的ACTION  */
    public static final String ACTION_FINISH_ACTIVITY = "finishActivity";

    public static final String ACTION_FINISH_ACTIVITY_MAIN = "finishActivityMain";

    /** 重连socket的ACTION  */
    public static final String ACTION_SOCKET_RECONNECT = "com.hi.pejvv.other.long.socket.reconnect.action";

    /** 更新余额的ACTION  */
    public static final String ACTION_UPDATE_BALANCE = "updateBlance";

    /** 更新礼物的ACTION  */
    public static final String ACTION_UPDATE_GIFT = "updateGift";


    /**
     * key常量
     **/
    public static final String KEY_MODEL_BEAN = "modelBean";
    /**
     * Stored as an int next to the KEY_MODEL_BEAN list in ActivityNavigator.openDryingDetail.
     */
    public static final String KEY_MODEL_BEAN_CURRENT = "modelBeanCurrent";


    public static final String KEY_MAIN_ROOM_TYPE = "mainRoomType";
    public static final String KEY_DRYING_LIST = "dryingList";
    public static final String KEY_SIGN_IN_LIST = "signInList";
    public static final String KEY_DISCOUNT_BTN = "discountBtn";
    public static final String KEY_LIMITED_TYPE = "limitedType";

    public static final String KEY_HORSE_RACE_LAMP = "horseRaceLampKey"; //跑马灯

    public static final String ACTION_HORSE_RACE_LAMP_BROAD = "horseRaceLampBroad" ;//广播跑马灯

    /**
     * RESULT_CODE_101/102 and CODE_101/102 hold the same numbers, so a comparison against either
     * pair matches the same result.
     */
    public static final int RESULT_CODE_101 = 101;
    public static final int RESULT_CODE_102 = 102;


    public static final String KEY_DISCOUNT_TIME = "discountTime" ;

    /**
     *  签到成功
     */
    public static final String ACTION_SIGN_SUCCESS = "signSuccess";



    /**
     * 城市数据解析文件名
     */
    public static final String CITY_JSON_FILE = "city.json";

     /**
     * 保存当前城市
     */
    public static final String KEY_CITY = "city";


    /**
     * TYPE_ONE through TYPE_SIX are the plain ints 1 to 6, and FLAG_0 and FLAG_1 are 0 and 1; the
     * names carry no further meaning in this code.
     */
    public  static  final int TYPE_ONE = 1 ;

    public static final String KEY_LUCKY_RESULT_MODEL = "luckyResultModel";
    public static final String KEY_INTEGRAL_TEXT = "integralText";
    public static final String URL_KEY_AC = "抽奖url" ;

    public static final String KEY_QUESTIONNAIRE_VIEW = "questionnaireView";
    public static final String KEY_QUESTIONNAIRE_TEXT = "questionnaireText";

    public static final int FLAG_0 = 0 ;
    public static final int FLAG_1 = 1 ;

    /**
     * DeviceConfig.isHuawei compares the channel against its own literal, not against this value.
     */
    public static final String CHANNEL_HUAWEI = "HUAWEI";

    /**
     * PAY_WECHAT and PAY_ALIPAY are upper-case payment type strings.
     */
    public static final String PAY_WECHAT = "WECHAT";//微信支付

    public static final String PAY_ALIPAY = "ALIPAY";//支付宝支付

    public static final String DIFFERENT_STRING = "DiffrentString";

    public static final int TYPE_TWO = 2;

    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4 ;
    public static final int TYPE_FIVE = 5 ;
    public static final int TYPE_SIX = 6 ;

    public static final int CODE_14029 = 14029 ;
    public static final int CODE_14022 = 14022 ;


    /**
     * All DELAY_MS values are milliseconds: 15 * 1000 is 15 seconds and 3 * 60 * 1000 is 180000,
     * or 3 minutes.
     */
    public static final int DELAY_MS_1000 =  1000;

    public static final int DELAY_MS_15000 =  15 * 1000;

    public static final int DELAY_MS_180000 =  3 * 60 * 1000;

    public static final int DELAY_MS_5000 =  5 * 1000;

    public static final int DELAY_MS_10000 =  10 * 1000;

    public static final int DELAY_MS_2000 =  2 * 1000;

    /**
     * Same value as DELAY_MS_1000.
     */
    public static final int DELAY_MS_1000_ALT =  1000;

    public static final int SIZE_128 =  128;
    public static final int CODE_101 = 101;
    public static final int CODE_102 =  102;
    /**
     * Not final, unlike most fields here, so it can be reassigned at run time; the same is true of
     * PLAY_GAME_ENABLE_RESULT and DESCRIPTION_KEY.
     */
    public static String WXPAY_RESULT_ACTION = "com.hi.pejvv.wxpay.result.receiver";
    /**
     * Bundle keys used by ActivityNavigator: KEY_ID, KEY_NAME and KEY_HAND in openHisBaby,
     * KEY_FORM_CLASS in openRecharge, and KEY_TYPE in several screens.
     */
    public static  final String KEY_ID       = "id" ;
    public static  final String KEY_NAME     = "name" ;
    public static  final String KEY_HAND     = "hand" ;
    public static  final String KEY_FORM_CLASS = "formClass" ;
    public static  final String KEY_TYPE = "type" ;

    public static String PLAY_GAME_ENABLE_RESULT =  "playGameEnableResult";

    public static String DESCRIPTION_KEY = "description" ;
}
