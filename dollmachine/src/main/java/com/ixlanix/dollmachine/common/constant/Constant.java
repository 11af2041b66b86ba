/*
 * Holds app-wide literal values: SDK identifiers, extra and preference keys, event and record type
 * strings, web page fragments, claw movement codes and numeric status codes. All fields are static
 * final primitives or strings, so their values are inlined into callers at compile time.
 */
package com.ixlanix.dollmachine.common.constant;

public class Constant {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
    // Tencent Cloud SDK app id
    public static final int APP_ID = 0;
    public static final int ACCOUNT_TYPE = 19824;

    /**
     * Request code for the phone-state permission request; it must differ from other request codes
     * used by the same activity.
     */
    public static final int PERMISSIONS_READ_PHONE_STATE = 1;
    public static final String X_PRODUCT_VERSION = "2.0.0";

    public static final String CHANNEL_EVENT_TYPE_SUBSCRIBE = "subscribe";
    public static final String CHANNEL_EVENT_TYPE_UNSUBSCRIBE = "unsubscribe";
    public static final String RECORDABLE_TYPE_REGISTER = "register";
    public static final String RECORDABLE_TYPE_PAYMENT = "payment";
    public static final String RECORDABLE_TYPE_GAME_RECORD = "game_record";
    public static final String GAME_ACTION_ENTER = "enter";
    public static final String GAME_ACTION_EXIT = "exit";

    public static final String MINE_MYWAWA = "mine_mywawa";
    public static final String MINE_ORDER = "mine_order";
    public static final String MINE_ADDRESS = "mine_address";

    /**
     * Each fragment has no host and ends with token=, so it must follow a base web address and the
     * caller appends the login token directly.
     */
    public static final String URL_MINE_MYWAWA = "/?#/mywawa?token=";
    public static final String URL_MINE_ORDER = "/?#/order-list?token=";
    public static final String URL_MINE_ADDRESS = "/?#/address-list?token=";

    public static final String KEY_MACHINE_ID = "key_machine_id";
    public static final String KEY_MACHINE_DETAIL_IMAGE = "key_machine_detail_image";


    /**
     * Codes 1 to 4 start a movement and 6 to 9 stop the matching direction (forward 1/6, back 2/7,
     * left 3/8, right 4/9); 5 is ACTION_DONE.
     */
    public static final int ACTION_FORWARD = 1;
    public static final int ACTION_BACK = 2;
    public static final int ACTION_LEFT = 3;
    public static final int ACTION_RIGHT = 4;
    public static final int ACTION_DONE = 5;
    public static final int ACTION_FORWARD_STOP = 6;//前进停
    public static final int ACTION_BACK_STOP = 7;//后退停
    public static final int ACTION_LEFT_STOP = 8;//左停
    public static final int ACTION_RIGHT_STOP = 9;//右停

    public static final String KEY_DOLLBEAN = "key_dollbean";

    public static final String KEY_MINE_WEBVIEW_TYPE = "key_mine_webview_type";


    /**
     * -1 marks the case where no operation was made, kept apart from the success 1 and fail 2
     * results.
     */
    public static final int OPERATE_RESULT_SUCCESS = 1;
    public static final int OPERATE_RESULT_FAIL = 2;
    public static final int OPERATE_RESULT_WITHOUT_OPERATE = -1;

    /**
     * Device and plain status codes share the values 0, 1 and 2, so a value from one set compares
     * equal to the matching value of the other.
     */
    public static final int DEVICE_STATUS_FREE = 0;
    public static final int DEVICE_STATUS_PLAYING = 1;
    public static final int DEVICE_STATUS_BREAKDOWN = 2;

    public static final int STATUS_FREE = 0;
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_BREAKDOWN = 2;

}
