/*
 * Shared constants for the network layer. They cover the result codes compared in VolleyRequest
 * and CommonRequest, HTTP status values, header names and values, and the keys of JSON bodies.
 */
package com.hi.pejvv.volley.util;

public class ApiConstants {
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;//无网络
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_9 = 9;
    /**
     * CODE_10 is also the fallback status JsonResponseListener reports when a response body cannot
     * be read.
     */
    public static final int CODE_10 = 10;


    /**
     * Http Code
     *
     */
    public static final int HTTP_BAD_REQUEST = 400;
    /**
     * Every Volley transport error is reported with this code, whatever the real cause.
     */
    public static final int HTTP_NOT_FOUND = 404;
    public static final int HTTP_SERVER_ERROR = 500;

    public static final String LOG_TAG = "WAZWW_URL";

    public static final String CHARSET_KEY = "Charset";
    public static final String CONTENT_TYPE_KEY = "Content-Type";
    public static final String CONTENT_TYPE_JSON = "application/json";
    public static final String CHARSET_UTF8 = "UTF-8";
    /**
     * Used as the preference key under which RequestManager reads and clears the stored cookie.
     */
    public static final String COOKIE_KEY = "Set-Cookie";

    public static final String OS_TYPE_KEY = "osType";
    public static final String APP_VERSION_TYPE_KEY = "appVersionType";
    public static final String CHANNEL_ID_KEY = "channelId";
    public static final String VERSION_CODE_KEY = "versionCode";
    public static final String PHONE_MODEL_KEY = "phoneModel";
    public static final String PHONE_SYSTEM_KEY = "phoneSystem";

    /**
     * JsonResponseListener reads the response envelope through these keys: code, message, success
     * and data.
     */
    public static final String CODE_KEY = "code";
    public static final String JSON_KEY = "json";
    public static final String SIGN_KEY = "sign";
    public static final String SUCCESS_KEY = "success";
    public static final String MESSAGE_KEY = "message";
    public static final String DATA_KEY = "data";
    public static final String TOTAL_KEY = "total";
    public static final String LIST_KEY = "list";

    public static final String HTTP_SCHEME = "http";

    //1正常
    public static final int RESULT_OK = 1;
    public static final int RESULT_CODE_101 = 101;
    public static final int RESULT_CODE_9 = 9;
    public static final int RESULT_CODE_10 = 10;
    /**
     * RESULT_OK, 102 and CODE_3 are the codes VolleyRequest accepts without the generic error
     * toast. 102 also toasts the server message unless toastEnabled is off. With spare 0, only
     * RESULT_OK with success true counts as success.
     */
    public static final int RESULT_CODE_102 = 102;
}
