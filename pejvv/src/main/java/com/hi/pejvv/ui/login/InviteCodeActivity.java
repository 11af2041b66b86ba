/*
 * Runs the invite-code login screen, where the user can type an optional invite code and then log
 * in by phone, WeChat or Huawei ID. checkAndLogin checks the code and stores it with the chosen
 * type. dispatchLogin then routes the request: phone opens another screen, WeChat goes through
 * authListener and then a Volley request in requestWxLogin, and Huawei goes through
 * huaweiSignInCallback and ApiClient, whose reply arrives in onSuccess or onError. A successful
 * login saves the account, records the login method and time, opens the main screen and broadcasts
 * finishActivitylogin, which finishReceiver turns into finish() on this screen. LoginHandler,
 * created on the main thread in onCreate, carries callback results through its message queue.
 */
package com.hi.pejvv.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.app.ApiUrls;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.net.client.CacheUtils;
import com.hi.pejvv.debug.Logger;
import com.hi.pejvv.socket.SocketThreadManager;
import com.hi.pejvv.model.home.PAccountModel;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.ManifestUtil;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.ApiNetRequest;
import com.hi.pejvv.volley.bean.LoginHwParame;
import com.hi.pejvv.volley.bean.LoginWxParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.volley.util.SignUtils;
import com.hi.pejvv.widget.LoadDialog;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InviteCodeActivity extends AppCompatActivity implements ResponseCallback {

    /**
     * Message codes for LoginHandler: 1 completes a login whose account model is in obj, 2 shows
     * the authorization-failed toast, and 3 sends the stored wxParame to the server.
     */
    private static final int MSG_LOGIN_SUCCESS = 1;
    private static final int MSG_AUTH_FAIL = 2;
    private static final int MSG_LOGIN_WX_RETRY = 3;
    private TextView nameView;
    private TextView tipsView;
    private EditText inviteCodeEdit;
    /**
     * Route chosen by the last checkAndLogin call; dispatchLogin compares it against TYPE_PHONE,
     * TYPE_WX and TYPE_HUAWEI.
     */
    private int loginType;
    /**
     * Login-type codes; TYPE_WX and TYPE_HUAWEI also travel in Message.arg1 so LoginHandler can
     * tell which method succeeded.
     */
    private int TYPE_WX = 30;
    private int TYPE_PHONE = 31;
    private static final int TYPE_HUAWEI = 32;
    private Button phoneLoginButton;
    private Button wxLoginButton;
    private Button huaweiLoginButton;
    /**
     * Invite code read by the last checkAndLogin; the WeChat and Huawei callbacks copy it into
     * their request parameters later, so it must be set before either sign-in starts.
     */
    private String inviteCode = "";
    private Context context;
    private UMShareAPI shareApi;

    private int retryCount;


    /**
     * Created in onCreate; authListener and onSuccess post to it, so they depend on onCreate
     * having run.
     */
    private LoginHandler handler;
    /**
     * WeChat parameters from the last completed authorization; MSG_LOGIN_WX_RETRY reads this
     * field, which is why authListener assigns it before sending that message.
     */
    private LoginWxParame wxParame;
    /**
     * Created by the first requestWxLogin that finds a connection and reused afterwards; onDestroy
     * stops it and sets it back to null.
     */
    private RequestQueue requestQueue;

    /**
     * Holds the activity only weakly and drops every message once that reference is cleared; it
     * reads context and the TYPE codes from the enclosing activity.
     */
    private class LoginHandler extends Handler {
        private WeakReference<InviteCodeActivity> activityRef;

        public LoginHandler(InviteCodeActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_LOGIN_SUCCESS:
                    PAccountModel model = (PAccountModel) msg.obj;
                    // arg1 is set by onSuccess to TYPE_WX or TYPE_HUAWEI; any other value still
                    // saves the account and opens the main screen, but stores no LOGIN value and
                    // sends no login event.
                    int type = msg.arg1;
                    UserSession.saveAccount(context, model);
                    if (type == TYPE_WX) {
                        PreTemp.putString(context, "LOGIN", "wx");
                        StatisticsUtils.newInstance().loginEvent(context, "WX",
                                model.getId(), model.getFristLogin()
                        );
                    } else if (type == TYPE_HUAWEI) {
                        PreTemp.putString(context, "LOGIN", "hw");
                        StatisticsUtils.newInstance().loginEvent(context, "HX", model.getId(), model.getFristLogin());
                    }
                    PreTemp.putLong(context, "LoginTime", System.currentTimeMillis());
                    ActivityNavigator.getInstance().openMain(context);
                    // finishReceiver picks up this broadcast, so this screen closes after the main
                    // screen has been opened.
                    BroadCastUtils.sendBoradCast(context, "finishActivitylogin");
                    break;
                case MSG_AUTH_FAIL:
                    showToast("授权失败");
                    break;
                case MSG_LOGIN_WX_RETRY:
                    // The network call runs from the handler rather than inside the auth callback,
                    // using the parameters stored in wxParame.
                    requestWxLogin(wxParame);
                    break;
                default:
                    break;

            }
        }
    }


    /**
     * Receives the WeChat authorization started in loginWithWeChat; onStart and onCancel do
     * nothing, and onError posts MSG_AUTH_FAIL.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // With a null result map nothing happens: no loading dialog, no message.
            if (map != null) {
                LoadDialog.show(context);
                LoginWxParame parame = new LoginWxParame(context);
                // These are the keys the Umeng share SDK returns for WeChat user info; map.get
                // yields null for a missing key, and that null is passed to the setter.
                String openId = map.get("openid");
                String unionId = map.get("unionid");
                String name = map.get("screen_name");
                String portrait = map.get("profile_image_url");
                String city = map.get("city");
                String sex = map.get("gender");
                parame.setOpenId(openId);
                parame.setUnionId(unionId);
                parame.setNickName(name);
                parame.setPortrait(portrait);
                parame.setCity(city);
                parame.setSex(sex);
                // inviteCode is the value read by the checkAndLogin that started this
                // authorization.
                parame.setInviteCode(inviteCode);
                wxParame = parame;
                if (parame != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_LOGIN_WX_RETRY;
                    handler.sendMessage(msg);
                } else {
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_AUTH_FAIL;
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_AUTH_FAIL;
            handler.sendMessage(msg);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    public static final String HUAWEI_PAY_TAG = "HuaweiPay";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finishActivitylogin");
        // Lets a finishActivitylogin broadcast from either login success path close this screen.
        BroadCastUtils.registerReceiver(this, finishReceiver, intentFilter);
        this.context = this;
        handler = new LoginHandler(this);
        // The UMENG_CHANNEL manifest metadata picks the layout: channel huaweiLY gets the Huawei
        // variant, and any other or missing channel gets the default one.
        String channelName = ManifestUtil.getAppMetaDataChannelName(this, "UMENG_CHANNEL");
        if (!TextUtils.isEmpty(channelName) && channelName.equals("huaweiLY")) {
            setContentView(R.layout.activity_invite_code_hw);
        } else {
            setContentView(R.layout.activity_invite_code);
        }
        shareApi = UMShareAPI.get(context);
        // otherLogin is -1 when absent. Value 4 broadcasts finishActivity, 5 shows a close button
        // and a not-logged-in toast, and 1 or any other value does nothing extra.
        int type = getIntent().getIntExtra("otherLogin", -1);
        AppConfig.isAutoPlay = true;
        Logger.log("InviteCode", "otherLogin is " + type);
        UserSession.loadAccount(context);
        switch (type) {
            case 1:
                break;
            case 4:
                BroadCastUtils.sendBoradCast(UIUtils.getContext(), "finishActivity");
                break;
            case 5:
                showNotLoginTip();
                break;
            default:
                break;
        }
        // initViews must run first, because bindListeners attaches listeners to the views it looks
        // up.
        initViews();
        bindListeners();
    }

    /**
     * Called only for otherLogin 5: shows the close view, which just finishes this screen, and
     * warns that the user is not logged in.
     */
    private void showNotLoginTip() {
        View inviteCloseView = findViewById(R.id.ivite_close);
        inviteCloseView.setVisibility(View.VISIBLE);
        inviteCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        UIUtils.showToast("注意:您还未登录。登录有更全面的操作哦~");
    }

    /**
     * Finishes this screen on finishActivitylogin, which both success paths send after opening the
     * main screen.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("finishActivitylogin")) {
                finish();
            }
        }
    };
    private LinearLayout layout;
    private CheckBox agreementCheckBox;
    private Button agreementButton;

    protected void initViews() {
        layout = (LinearLayout) findViewById(R.id.invite_code_layout);
        agreementCheckBox = (CheckBox) findViewById(R.id.invite_code_agreement_but);
        agreementButton = (Button) findViewById(R.id.invite_code_agreement_but);
        nameView = (TextView) findViewById(R.id.invite_code_edit_name);
        tipsView = (TextView) findViewById(R.id.invite_code_tips_content);
        inviteCodeEdit = (EditText) findViewById(R.id.invite_code_edit);
        phoneLoginButton = (Button) findViewById(R.id.invite_code_phone_login_but);
        wxLoginButton = (Button) findViewById(R.id.invite_code_wx_login_but);
        nameView.setTypeface(AppConfig.typefaceBold);
        tipsView.setTypeface(AppConfig.typefaceBold);
        inviteCodeEdit.setTypeface(AppConfig.typefaceBold);

        huaweiLoginButton = (Button) findViewById(R.id.invite_code_huawei_login_but);
        // INVISIBLE hides the invite-code layout but keeps its space in the parent, unlike GONE.
        layout.setVisibility(View.INVISIBLE);

        agreementCheckBox.setText("我已阅读" + UIUtils.getString(R.string.app_name) + "软件协议");
        agreementCheckBox.setChecked(true);

    }

    protected void bindListeners() {
        // Phone login has no double-click guard and never disables its button. The WeChat and
        // Huawei buttons are disabled before dispatch and re-enabled later.
        phoneLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndLogin(TYPE_PHONE);
            }
        });
        wxLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that ButtonUtils flags as a fast repeat for this view ID are ignored.
                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                    wxLoginButton.setEnabled(false);
                    checkAndLogin(TYPE_WX);
                }
            }
        });
        huaweiLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(view.getId())) {
                    huaweiLoginButton.setEnabled(false);
                    checkAndLogin(TYPE_HUAWEI);
                }
            }
        });
        agreementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.getInstance().openAgreement(context);
            }
        });
        // Unchecking is undone at once, so the box stays checked, and the agreement screen is
        // opened.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    agreementCheckBox.setChecked(true);
                    b = true;
                }
                if (b) {
                    ActivityNavigator.getInstance().openAgreement(context);
                }

            }
        });
    }

    public void clearSession() {
        CacheUtils.CacheCleaner.clean();
        SocketThreadManager.getInstance().startOutThreads();
        CacheUtils.clear();
    }

    /**
     * Stores the type and invite code for the later callbacks, submits only a valid code, and
     * always schedules the button re-enable.
     */
    public void checkAndLogin(final int type) {
        this.loginType = type;
        inviteCode = inviteCodeEdit.getText().toString();
        boolean flag;
        // Empty text passes, and so does text of exactly seven characters. For example, "AB12345"
        // has length 7 and is submitted, while "AB123" has length 5 and shows the format-error
        // toast.
        if (TextUtils.isEmpty(inviteCode == null ? "" : inviteCode)) {
            flag = true;
        } else {
            if (inviteCode.length() == 7) {
                flag = true;
            } else {
                flag = false;
            }
        }
        if (flag) {
            submitLogin();
        } else {
            if (!flag) {
                showToast("邀请码格式有误，请检查");
            }
        }
        // re-enable the login button after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 5000 ms later whatever the outcome, so a WeChat or Huawei button disabled
                // by its click comes back even if its callback never fires.
                if (type == TYPE_WX) {
                    wxLoginButton.setEnabled(true);
                } else if (type == TYPE_HUAWEI) {
                    huaweiLoginButton.setEnabled(true);
                }
            }
        }, 5 * 1000);
    }

    /**
     * Only forwards to dispatchLogin.
     */
    public void submitLogin() {
        dispatchLogin();
    }

    private void dispatchLogin() {
        // The phone route hands the invite code to the phone login screen; a loginType matching
        // none of the three codes does nothing.
        if (loginType == TYPE_PHONE) {
            ActivityNavigator.getInstance().openLoginWithInviteCode(context, inviteCode);
        } else if (loginType == TYPE_WX) {
            loginWithWeChat();
        } else if (loginType == TYPE_HUAWEI) {
            loginWithHuawei();
        }
    }


    private void loginWithWeChat() {
        // Authorization starts only when the WeChat app is installed. The config asks for
        // authorization each time user info is fetched, and the result arrives in authListener.
        if (shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(this).setShareConfig(config);
            shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
        } else {
            showToast("请安装微信客户端");
        }
    }


    protected void requestWxLogin(LoginWxParame param) {
        // Serializes the parameters to JSON and signs the JSON's key-value map; the request below
        // sends the JSON string.
        String json = FaseJsonUtils.toJSONString(param);

        Map<String, String> map = new HashMap<>();
        map.put("json", json);
        String sign = SignUtils.sign(FaseJsonUtils.toJSONMap(json));
        map.put("sign", sign);
        try {

            // Without a connection, the button is re-enabled, the loading dialog from authListener
            // is dismissed and no request is sent.
            if (NetworkUtil.isConnected(context)) {
                String url = ApiUrls.defaultHostUrl + "/mobile/appWXLogin";
                ApiNetRequest request = new ApiNetRequest(context, 1, url, json, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            try {
                                // LoginTime is written as soon as any response arrives, before the
                                // code is checked, and again on success.
                                PreTemp.putLong(context, "LoginTime", System.currentTimeMillis());
                                // A response lacking code or message throws JSONException; the
                                // catch below turns that into the authorization-failed toast,
                                // re-enables the button and dismisses the dialog.
                                int code = response.getInt("code");
                                String message = response.getString("message");
                                String cookie = "";
                                if (response.has("Cookie"))
                                    cookie = response.getString("Cookie");
                                Logger.log("InviteCode", "cookie is " + (cookie.isEmpty() ? "empty" : "set"));
                                wxLoginButton.setEnabled(true);
                                // Code 1 means success: data.info is parsed into the account model
                                // and saved. Any other code shows the server's message.
                                if (code == 1) {
                                    JSONObject data = response.getJSONObject("data");
                                    JSONObject info = data.getJSONObject("info");
                                    if (info != null) {
                                        PAccountModel model = FaseJsonUtils.toJSONBean(info.toString(), PAccountModel.class);
                                        UserSession.saveAccount(context, model);
                                        // The login event is sent only for a parsed model, but
                                        // LOGIN is stored and the main screen opened either way.
                                        if (model != null) {
                                            StatisticsUtils.newInstance().loginEvent(context, "WX", model.getId(), model.getFristLogin());
                                        }
                                        PreTemp.putString(context, "LOGIN", "wx");
                                        PreTemp.putLong(context, "LoginTime", System.currentTimeMillis());
                                        LoadDialog.dismiss(context);
                                        ActivityNavigator.getInstance().openMain(context);
                                        BroadCastUtils.sendBoradCast(context, "finishActivitylogin");
                                    }
                                } else {
                                    LoadDialog.dismiss(context);
                                    showToast(message);
                                }
                            } catch (Exception e) {
                                wxLoginButton.setEnabled(true);
                                LoadDialog.dismiss(context);
                                showToast("授权失败");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errMsg = error.getMessage();
                        wxLoginButton.setEnabled(true);
                        LoadDialog.dismiss(context);
                        UIUtils.showToast(StringUtils.orDefault(errMsg, "亲，无法连接到服务器，请检查网络后重试~"));
                    }
                });
                // The first request creates the queue and later requests reuse it.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(this);
                }
                requestQueue.add(request);
            } else {
                wxLoginButton.setEnabled(true);
                LoadDialog.dismiss(context);
                showToast("网络连接有误,请检查网络是否连接");
            }

        } catch (Exception e) {
            wxLoginButton.setEnabled(true);
        }
    }


    /**
     * ApiClient callback. Only actions loginWx and loginHw are handled. On code 1, data.info
     * becomes the account model and MSG_LOGIN_SUCCESS carries it with arg1 taken from the action,
     * so saving and navigation happen in LoginHandler.
     */
    @Override
    public void onSuccess(int code, boolean success, String action, String msg, JSONObject data) {
        if (!(action.equals("loginWx")) && !(action.equals("loginHw"))) {
            return;
        }

        // Re-enabled for either handled action, before the code is checked.
        huaweiLoginButton.setEnabled(true);

        if (code == 1) {
            try {
                PAccountModel model = FaseJsonUtils.toJSONBean(data.getJSONObject("info").toString(), PAccountModel.class);
                if (model != null) {
                    Message message = handler.obtainMessage();
                    message.what = MSG_LOGIN_SUCCESS;
                    message.obj = model;
                    if (action.equals("loginWx")) {
                        message.arg1 = TYPE_WX;
                    } else if (action.equals("loginHw")) {
                        message.arg1 = TYPE_HUAWEI;
                    }

                    handler.sendMessage(message);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onError(int code, boolean success, String action, String msg) {
        if (action.equals("loginWx")) {

        }
        huaweiLoginButton.setEnabled(true);
        showToast(msg);
    }

    private void retryLogin(String msg) {
        if (retryCount < 3) {
            requestWxLogin(wxParame);
        } else {
            showToast(msg);
        }
        retryCount++;
    }

    /**
     * On each finger-down, hides the soft keyboard when the focused view is an EditText and the
     * touch falls outside it. Other events skip the activity's default dispatch: they go to the
     * window, then to onTouchEvent if the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    /**
     * Only a focused EditText can return true. Example: an EditText at window position (100, 200)
     * sized 300x80 spans x 100 to 400 and y 200 to 280, so a touch at (50, 250) is outside and
     * returns true.
     */
    public boolean shouldHideKeyboard(View v, MotionEvent event) {
        boolean flag = false;
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge, such as x = 100, counts
            // as outside and hides the keyboard.
            flag = !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return flag;
    }


    /**
     * Ends Umeng page tracking begun in onResume, unregisters the finish receiver, stops and drops
     * the request queue, and releases the share API.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
        unregisterReceiver(finishReceiver);
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        authListener = null;
        shareApi.release();
        shareApi = null;

    }

    /**
     * Forwards the result to the share API so the WeChat authorization started in loginWithWeChat
     * can report to authListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareApi.onActivityResult(requestCode, resultCode, data);

    }

    private void loginWithHuawei() {
        // Starts HMS sign-in; the outcome arrives in huaweiSignInCallback.
        HMSAgent.Hwid.signIn(true, huaweiSignInCallback);
    }

    /**
     * 华为登录 回调
     */
    private SignInHandler huaweiSignInCallback = new SignInHandler() {
        @Override
        public void onResult(int statusCode, SignInHuaweiId signInHuaweiId) {
            // Status 0 with a non-null account counts as success: the open ID, display name, photo
            // URL and inviteCode go to the server. Any other result is only logged, and the button
            // waits for the 5-second re-enable from checkAndLogin.
            if (statusCode == 0 && signInHuaweiId != null) {
                Log.i(HUAWEI_PAY_TAG, "授权成功===>");
                Log.i(HUAWEI_PAY_TAG, "昵称:" + signInHuaweiId.getDisplayName());
                Log.i(HUAWEI_PAY_TAG, "openid:" + signInHuaweiId.getOpenId());
                Log.i(HUAWEI_PAY_TAG, "头像url:" + signInHuaweiId.getPhotoUrl());
                LoginHwParame param = new LoginHwParame(context);
                param.setHwopenid(signInHuaweiId.getOpenId());
                param.setNickName(signInHuaweiId.getDisplayName());
                param.setPortrait(signInHuaweiId.getPhotoUrl());
                param.setInviteCode(inviteCode);
                requestHwLogin(param);

            } else {
                Log.i(HUAWEI_PAY_TAG, "登录---error: " + statusCode);
            }
        }
    };

    protected void requestHwLogin(LoginHwParame param) {
        // Passes this activity as the ResponseCallback, so the reply reaches onSuccess, which
        // expects action loginHw, or onError.
        ApiClient.loginHw(this, param, false, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts in both analytics SDKs here: the Umeng page ends in onDestroy, and
        // the JAnalytics page ends in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        JAnalyticsInterface.onPageStart(this, this.getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void showToast(String msg) {
        UIUtils.showToast(msg);
    }

}
