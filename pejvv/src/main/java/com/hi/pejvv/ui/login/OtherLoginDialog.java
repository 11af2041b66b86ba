/*
 * A full-screen dialog waits two seconds after it is built, then asks the server once to verify
 * the login. If that succeeds and a listener is set, it calls OtherLoginListener.onComplete and
 * closes itself. The delayed check is posted to a Handler from initViews and removed in onStop.
 * The task also skips the request when the hosting Activity is finishing. On failure the dialog
 * only shows the server message as a toast on the UI thread.
 */
package com.hi.pejvv.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.widget.toast.ToastCustom;

import org.json.JSONObject;

public class OtherLoginDialog extends Dialog {
    private ImageView cancelButton;
    private TextView contentView;

    private Context context;
    private OtherLoginListener listener;
    /**
     * The no-argument Handler is bound to the Looper of the thread that constructs the dialog.
     */
    private final Handler verifyHandler = new Handler();
    private final Runnable verifyTask = new Runnable() {
        @Override
        public void run() {
            // The check is skipped if the host Activity is finishing; a context that is not an
            // Activity always proceeds.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            verifyLogin();
        }
    };

    public OtherLoginDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        this.context = context;
        initViews();
        initListeners();
    }

    public void initViews(){
        View view = LayoutInflater.from(context).inflate(R.layout.other_login_dialog_view, null);
        setContentView(view);
        cancelButton = (ImageView)view.findViewById(R.id.other_login_dialog_cancel_but);
        contentView = (TextView)view.findViewById(R.id.other_login_dialog_content);
        contentView.setTypeface(AppConfig.typefaceBold);
        // The delay is posted at construction, not when the dialog is shown, so the 2000 ms count
        // starts as soon as the dialog is created.
        verifyHandler.postDelayed(verifyTask, 2000);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = d.widthPixels;
        lp.height = d.heightPixels;
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onStop() {
        // The pending check is removed so it cannot fire after the dialog stops. A request already
        // sent is not affected.
        verifyHandler.removeCallbacks(verifyTask);
        super.onStop();
    }

    public void initListeners(){
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    protected void verifyLogin(){
        BaseParame checkCodeParame = new BaseParame();
        checkCodeParame.setTimeStamp(DateUtil.getCurrentTimeMillis());
        ApiClient.verifyLogin(context, checkCodeParame, false, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject obj) {
                // With no listener set, a success neither reports nor dismisses, and the dialog
                // stays open.
                if(listener != null) {
                    listener.onComplete();
                    dismiss();
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {
                showToast(message);
            }
        });

    }

    public void setListener(OtherLoginListener listener) {
        this.listener = listener;
    }

    public interface OtherLoginListener{
        public void onComplete();
    }

    /**
     * The toast is wrapped in a Runnable and handed to HandlerUtil.runOnUiThread. message is final
     * so the inner class can read it.
     */
    public void showToast(final String message){
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastCustom.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
