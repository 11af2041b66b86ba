/*
 * A full-screen dialog binds a phone number in three steps: the user enters a number, requests an
 * SMS code, then types that code and submits. Get-code checks the number's format, starts a
 * 120-second countdown on the button and sends the request. A "loginSms" success stores the
 * returned code in smsCode, and submit compares the typed code with it before calling bindPhone.
 * The dialog is its own ResponseCallback, so both requests report to onSuccess and onError, which
 * tell them apart by tag. A successful bind passes the number to OnPhoneBoundListener and closes
 * the dialog.
 */
package com.hi.pejvv.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.util.CheckCodeTimeCountUtil;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.util.MatchesUtil;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.BindMobileParame;
import com.hi.pejvv.volley.bean.CheckCodeParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.widget.toast.ToastCustom;

import org.json.JSONObject;

public class BindPhoneDialog extends Dialog implements ResponseCallback{
    private ImageView cancelButton;
    private Button submitButton;
    private Button getCodeButton;
    private EditText phoneEdit;
    private EditText checkCodeEdit;

    /**
     * Countdown shown on getCodeButton; each valid code request replaces it with a new instance.
     */
    private CheckCodeTimeCountUtil timeCount;

    /**
     * Code returned for the last request. It stays empty until a "loginSms" success arrives, so
     * submitting before then always fails the check.
     */
    private String smsCode = "";
    /**
     * Number from the last bindPhone call, read back in onSuccess to report to the listener.
     */
    private String phone = "";
    private Context context;
    private OnPhoneBoundListener listener;

    public BindPhoneDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        this.context = context;
        initViews();
        initListeners();
    }

    public void initViews(){
        View view = LayoutInflater.from(context).inflate(R.layout.bind_phone_dialog_view, null);
        setContentView(view);
        cancelButton = (ImageView)view.findViewById(R.id.bind_dialog_cancel_but);
        submitButton = (Button)view.findViewById(R.id.bind_dialog_submit_but);
        phoneEdit = (EditText)view.findViewById(R.id.bind_dialog_phone_edit);
        checkCodeEdit = (EditText)view.findViewById(R.id.bind_dialog_check_code_edit);
        getCodeButton = (Button)view.findViewById(R.id.bind_dialog_get_check_code_btn);
        phoneEdit.setTypeface(AppConfig.typefaceBold);
        checkCodeEdit.setTypeface(AppConfig.typefaceBold);
        getCodeButton.setTypeface(AppConfig.typefaceBold);
        // Stays off until the code field holds text; the TextWatcher below turns it on.
        submitButton.setEnabled(false);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The window is stretched to the full display size in pixels, for example 1080 by 1920 on
        // such a screen.
        lp.width = d.widthPixels;
        lp.height = d.heightPixels;
        dialogWindow.setAttributes(lp);
    }

    public void initListeners(){
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString();
                String checkCode = checkCodeEdit.getText().toString();
                // Both values must be non-empty: if only equals were checked, an empty entry would
                // match the empty smsCode that exists before any code arrives.
                if(!TextUtils.isEmpty(checkCode) && !TextUtils.isEmpty(smsCode)){
                    if(checkCode.equals(smsCode)){
                        // smsCode equals the typed code at this point, so either could be passed.
                        bindPhone(phone, smsCode);
                    }else{
                        showToast("验证码输入有误");
                    }
                }else{
                    showToast("验证码输入有误");
                }
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString();
                // The format is rejected before the timer starts, so a malformed number neither
                // locks the button nor sends a request.
                if(!MatchesUtil.isMobileNO(phone)){
                    showToast("手机号格式有误");
                    return;
                }
                // 120000 ms in 1000 ms ticks gives 120 ticks. The timer starts before the request
                // is sent, so the button counts down even if the request later fails.
                timeCount = new CheckCodeTimeCountUtil(120000, 1000, getCodeButton);
                timeCount.start();
                sendSmsCode(phone);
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

    /**
     * Builds the SMS request from the number and the current time; the reply comes back through
     * this dialog's callback methods.
     */
    protected void sendSmsCode(String phone){
        CheckCodeParame checkCodeParame = new CheckCodeParame();
        checkCodeParame.setMobile(phone);
        checkCodeParame.setTimeStamp(DateUtil.getCurrentTimeMillis());
        ApiClient.request(context, checkCodeParame, this);
    }

    /**
     * phone is stored before the request so that onSuccess can report it once the bind completes.
     */
    protected void bindPhone(String phone, String checkCode){
        this.phone = phone;
        BindMobileParame loginParame = new BindMobileParame();
        loginParame.setMobile(phone);
        loginParame.setSmsCode(checkCode);
        ApiClient.bindMobile(context, true, loginParame, this);
    }


    /**
     * Each response is matched by its tag. Any exception, such as a missing key or a null tag, is
     * swallowed and leaves the dialog as it was.
     */
    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject obj) {
        try{
            if(tag.equals("loginSms")){
                if(obj.has("smsCode")){
                    smsCode = obj.getString("smsCode");
                    // The code is kept to check what the user types; it is never shown, as only
                    // the phone that receives it may prove it.
                    if(!AppConfig.isKicked)
                        showToast("验证码已发送");
                }
            }else if(tag.equals("bindMobile")){
                // TextUtils.isEmpty is also true for null, so the listener receives "" rather than
                // null.
                if(TextUtils.isEmpty(phone))
                    phone = "";
                if(listener != null)
                    listener.onPhoneBound(phone);
                // The dialog is dismissed only while it is still showing.
                if(isShowing())
                    dismiss();
            }
        }catch (Exception e){
        }
    }

    /**
     * The server message is always shown first. A failed bind then reports an empty number, so a
     * listener can read "" as failure.
     */
    @Override
    public void onError(int code, boolean success, String tag, String message) {
        try{
            showToast(message);
            if(tag.equals("loginSms")){

            }else if(tag.equals("bindMobile")){
                listener.onPhoneBound("");
            }
        }catch (Exception e){
        }
    }

    /**
     * The toast is shown on the calling thread with no posting.
     */
    public void showToast(String message){
        ToastCustom.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Receives the bound number on success, or "" when a bind fails.
     */
    public interface OnPhoneBoundListener{
        public void onPhoneBound(String phone);
    }

    public void setListener(OnPhoneBoundListener listener) {
        this.listener = listener;
    }
}
