/*
 * Logs in with a phone number and an SMS code. Asking for a code checks the number, starts a
 * 120-second countdown on the code button and sends a CheckCodeParame through ApiClient. Typing
 * any code enables submit. Submit posts a LoginParame as JSON to /mobile/auth/smsLogin on this
 * activity's own Volley queue. A reply with code 1 saves the account, records the login,
 * broadcasts finishActivitylogin, opens the main screen and finishes. Submit stays disabled while
 * a login is out and is enabled again on every reply, error or failure. Taps outside the focused
 * EditText hide the keyboard. Page start and end are reported to MobclickAgent and
 * JAnalyticsInterface.
 */
package com.hi.pejvv.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.app.ApiUrls;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.model.home.PAccountModel;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.CheckCodeTimeCountUtil;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.util.HttpUtils;
import com.hi.pejvv.util.MatchesUtil;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.ApiNetRequest;
import com.hi.pejvv.volley.bean.CheckCodeParame;
import com.hi.pejvv.volley.bean.LoginParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.volley.util.SignUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements ResponseCallback{

    private EditText phoneEdit;
    private EditText checkCodeEdit;
    private Button submitButton;
    private Button getCodeButton;

    private CheckCodeTimeCountUtil timeCount;
    /**
     * Set only by requestSmsCode's reply; it stays empty otherwise.
     */
    private String smsCode = "";
    private Context context;
    /**
     * Taken from the "inviteCode" Intent extra, so it is null when the extra is absent, and it
     * goes into LoginParame as it is.
     */
    private String inviteCode = "";
    /**
     * Created on the first login post and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        inviteCode = getIntent().getStringExtra("inviteCode");
        initViews();
        initListeners();
    }

    protected void initViews(){
        submitButton = (Button)findViewById(R.id.login_info_submit_but);
        phoneEdit = (EditText)findViewById(R.id.login_phone_edit);
        checkCodeEdit = (EditText)findViewById(R.id.login_check_code_edit);
        getCodeButton = (Button)findViewById(R.id.login_second_get_check_code_btn);
        phoneEdit.setTypeface(AppConfig.typefaceBold);
        checkCodeEdit.setTypeface(AppConfig.typefaceBold);
        getCodeButton.setTypeface(AppConfig.typefaceBold);
        // Submit starts disabled and turns on only when the code field gets text.
        submitButton.setEnabled(false);
    }

    protected void initListeners(){
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString();
                String checkCode = checkCodeEdit.getText().toString();
                // The phone format is checked first; the code only has to be non-empty.
                if(!MatchesUtil.isMobileNO(phone)){
                    showToast("手机号格式有误");
                    return;
                }

                if(!TextUtils.isEmpty(checkCode)){
                    // Disabled before the request goes out, so repeated taps cannot send a second
                    // login while the first is pending.
                    submitButton.setEnabled(false);
                    login(phone, checkCode);
                }else{
                    showToast("验证码输入有误");
                }
            }
        });
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString();
                if(!MatchesUtil.isMobileNO(phone)){
                    showToast("手机号格式有误");
                    return;
                }
                // Each tap builds a new countdown of 120000 ms in 1000 ms steps on getCodeButton
                // and stores it in timeCount, which onDestroy cancels.
                timeCount = new CheckCodeTimeCountUtil(120000, 1000, getCodeButton);
                timeCount.start();
                sendCheckCode(phone);
            }
        });
        checkCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                // Any non-empty text enables submit, and clearing the field disables it again.
                if (!TextUtils.isEmpty(name) && name.length() > 0) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });
    }

    protected void sendCheckCode(String phone){
        CheckCodeParame checkCodeParame = new CheckCodeParame();
        checkCodeParame.setMobile(phone);
        checkCodeParame.setTimeStamp(DateUtil.getCurrentTimeMillis());
        // The reply comes back to onSuccess or onError of this activity.
        ApiClient.request(context, checkCodeParame, this);
    }

    protected void login(String phone, String checkCode){
        // Built with the context; this screen sets only the mobile number, SMS code and invite
        // code on it.
        LoginParame loginParame = new LoginParame(context);
        loginParame.setMobile(phone);
        loginParame.setSmsCode(checkCode);
        loginParame.setInviteCode(inviteCode);
        postLogin(loginParame);
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject obj) {
        try{
            // Replies are told apart by tag; a "login" reply enables submit again.
            if(tag.equals("loginSms")){

            }else if(tag.equals("login")){
                submitButton.setEnabled(true);

            }
        }catch (Exception e){
            submitButton.setEnabled(true);
        }
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
        // Reached for failed ApiClient requests, including the code request, so the button is
        // enabled again and the server's message is shown.
        submitButton.setEnabled(true);
        showToast(message);
    }

    @Override
    public void onDestroy() {
        // Cancels the code countdown and stops the login queue's dispatchers, so neither keeps
        // running after the screen is gone.
        super.onDestroy();
        if(timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        if(requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /*************************解决edittext焦点问题********************************/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean res;
        // Only a finger-down checks the keyboard; moves and ups are never used to hide it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // A down goes through Activity.dispatchTouchEvent. Other actions go to the window and
            // then onTouchEvent directly, which is the path Activity's own dispatch takes for
            // them.
            res = super.dispatchTouchEvent(ev);
        } else {
            res = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return res;
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its bounds in window
     * coordinates. For example, a field at left 40, top 300, 600 wide and 100 high keeps the
     * keyboard for (100, 350) and hides it for (100, 450). The comparisons are strict, so a touch
     * exactly on an edge counts as outside.
     */
    public boolean shouldHideKeyboard(View v, MotionEvent event) {
        boolean hide = false;
        if (v != null && (v instanceof EditText)) {
            int[] topLocation = {0, 0};
            //获取输入框当前的location位置  
            v.getLocationInWindow(topLocation);
            int top = topLocation[1];
            int bottom = top + v.getHeight();
            int left = topLocation[0];
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件  
                hide = false;
            } else {
                hide = true;
            }
        }
        return hide;
    }

    public void postLogin(LoginParame param) {
        // The request body is the LoginParame turned into JSON by FaseJsonUtils.
        String json = FaseJsonUtils.toJSONString(param);
        Map<String, String> map=new HashMap<String, String>();
        map.put("json",json);
        String sign = SignUtils.sign(FaseJsonUtils.toJSONMap(json));
        map.put("sign", sign);
        try{
            // With no connection nothing is sent; the button is enabled again and a toast is
            // shown.
            if(NetworkUtil.isConnected(context)){
                ApiNetRequest request = new ApiNetRequest(
                        context,
                        Request.Method.POST,
                        ApiUrls.defaultHostUrl + "/mobile/auth/smsLogin",
                        json, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Enabled first, so every path through the reply leaves the button usable.
                        submitButton.setEnabled(true);
                        try {
                            int code = response.getInt("code");
                            String msg = response.getString("message");
                            String cookie = "";
                            if(response.has("Cookie"))
                                cookie = response.getString("Cookie");
                            // 1 is the only success code; any other code shows the server's
                            // message.
                            if (code == 1) {
                                // getJSONObject throws JSONException when "data" or "info" is
                                // missing. The catch below then shows the connection toast.
                                JSONObject userPhoneInfo = response.getJSONObject("data").getJSONObject("info");
                                if(userPhoneInfo!=null){
                                    PAccountModel phoneModel = FaseJsonUtils.toJSONBean(userPhoneInfo.toString(), PAccountModel.class);
                                    // The account is saved even if parsing gave null; the login
                                    // event is logged only for a parsed model.
                                    UserSession.saveAccount(context,phoneModel);
                                    if(phoneModel!=null){
                                        StatisticsUtils.newInstance().loginEvent(context, "phone", phoneModel.getId(), phoneModel.getFristLogin());
                                    }

                                    // Records the login kind as "phone" and the login time in
                                    // epoch milliseconds.
                                    PreTemp.putString(context,"LOGIN","phone");
                                    PreTemp.putLong(context,"LoginTime", System.currentTimeMillis());

                                    
                                    // The broadcast goes out before the main screen opens; then
                                    // this activity finishes.
                                    BroadCastUtils.sendBoradCast(UIUtils.getContext(), "finishActivitylogin");
                                    ActivityNavigator.getInstance().openMain(context);

                                    finish();
                                }

                            } else {
                                showToast(msg);
                            }
                        } catch (Exception e) {
                            UIUtils.showToast("sorry，无法连接到服务器，请检查网络后重试~");
                            submitButton.setEnabled(true);
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        submitButton.setEnabled(true);
                        // A VolleyError can carry a null message, so orDefault falls back to the
                        // fixed text.
                        UIUtils.showToast(StringUtils.orDefault(arg0.getMessage(), "亲，无法连接到服务器，请检查网络后重试~"));
                    }
                });

                if (requestQueue == null) {
                    // Built on the application context, so the queue does not hold this activity.
                    requestQueue = Volley.newRequestQueue(getApplicationContext());
                }
                requestQueue.add(request);
            }else{
                submitButton.setEnabled(true);
                showToast("网络连接有误,请检查网络是否连接");
            }

        } catch (Exception e) {
            UIUtils.showToast("小爱：亲，无法连接到服务器，请检查网络后重试~");
            submitButton.setEnabled(true);
        }
    }
    /**
     * Sends the code request as a GET, with the JSON and its sign as query parameters. On reply,
     * data.smsCode is copied into smsCode. A reply that does not parse is printed, and smsCode
     * keeps its old value.
     */
    public void requestSmsCode(CheckCodeParame param) {
        String url = "http://api.example/mobile/auth/sms?";
        String json = FaseJsonUtils.toJSONString(param);
        Map<String, String> map=new HashMap<String, String>();
        if(!TextUtils.isEmpty(json))
            map.put("json",json);
        String sign = SignUtils.sign(FaseJsonUtils.toJSONMap(json));
        map.put("sign", sign);

        try{

            url = url + "json=" +json +"&sign=" + sign;

            HttpUtils.doGetAsyn(url, new HttpUtils.CallBack() {
                @Override
                public void onRequestComplete(String result) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        JSONObject data = jsonObject.getJSONObject("data");
                        smsCode = data.getString("smsCode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        // MobclickAgent page start and resume, plus JAnalyticsInterface page start. Their ends are
        // in onPause for JAnalyticsInterface and in onStop for MobclickAgent.
        super.onResume();
        //友盟统计页面初始化
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
        JAnalyticsInterface.onPageStart(LoginActivity.this,
                LoginActivity.this.getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(LoginActivity.this,
                LoginActivity.this.getClass().getCanonicalName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        //友盟统计页面跳转
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * All toasts here go through UIUtils.showToast.
     */
    private void showToast(String message){
        UIUtils.showToast(message);
    }
}
