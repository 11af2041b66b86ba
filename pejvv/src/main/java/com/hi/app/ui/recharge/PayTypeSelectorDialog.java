/*
 * Shows a full-screen transparent dialog with two payment choices and a cancel option. onCreate
 * inflates the layout, sizes the window to the display, and then attaches click handlers. Choosing
 * an option stores its code, reports it to the listener registered with setOnPayTypeListener, and
 * then dismisses the dialog. Cancel, or a tap on the root layout, dismisses the dialog without any
 * callback.
 */
package com.hi.app.ui.recharge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;

/**
 * 选择支付方式dialog
 */
public class PayTypeSelectorDialog extends Dialog {
    /**
     * 微信支付
     */
    private static final String WX_PAY_CODE = "204001";
    /**
     * 支付宝支付
     */
    private static final String ZFB_PAY_CODE = "204002";

    private Context context;

    private TextView wxTextView;
    private TextView zfbTextView;
    private TextView cancelTextView;
    private LinearLayout wxLayout;
    private LinearLayout zfbLayout;
    private LinearLayout cancelLayout;
    private RelativeLayout rootLayout;
    /**
     * payType and selectedType hold the last choice made; only payType is passed to the listener.
     */
    private String payType;

    private int selectedType = -1;

    private OnPayTypeSelectedListener listener;

    public PayTypeSelectorDialog(Context context) {
        super(context, R.style.MainTransparentStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to run first, because the handlers attach to views that it looks up.
        initView();
        setListeners(); //设置点击事件的处理
    }

    public void initView() {
        // Inflating with a null parent drops the root's layout params, so the window size is set
        // explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.pay_type_selector_dialog, null);
        setContentView(view);

        wxTextView = (TextView) view.findViewById(R.id.common_recharge_dialog_pay_type_wx_view);
        zfbTextView = (TextView) view.findViewById(R.id.common_recharge_dialog_pay_type_zfb_view);
        wxLayout = (LinearLayout) view.findViewById(R.id.common_recharge_dialog_pay_type_wx_layout);
        zfbLayout = (LinearLayout) view.findViewById(R.id.common_recharge_dialog_pay_type_zfb_layout);

        cancelLayout = (LinearLayout) view.findViewById(R.id.common_recharge_dialog_pay_type_cancel);
        cancelTextView = (TextView) view.findViewById(R.id.common_recharge_dialog_pay_type_cancel_view);

        rootLayout = (RelativeLayout) view.findViewById(R.id.common_recharge_dialog_layout);

        wxTextView.setTypeface(AppConfig.typefaceBold);
        zfbTextView.setTypeface(AppConfig.typefaceBold);
        cancelTextView.setTypeface(AppConfig.typefaceBold);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Making the window as large as the display lets rootLayout cover the whole screen, so a
        // tap outside the option rows can reach its dismiss handler.
        lp.width = d.widthPixels; // 宽度
        lp.height = d.heightPixels; // 高度

        dialogWindow.setAttributes(lp);

    }

    public void setListeners() {
        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = 1;
                payType = WX_PAY_CODE;
                // When no listener is set, the choice is still recorded but the dialog stays open.
                if (listener != null) {
                    listener.onPayTypeSelected(payType);
                    dismiss();
                }
            }
        });

        zfbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = 2;
                payType = ZFB_PAY_CODE;
                if (listener != null) {
                    listener.onPayTypeSelected(payType);
                    dismiss();
                }
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // This is the only way to dismiss the dialog by tapping outside the options, since the
        // window is sized to fill the screen.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setOnPayTypeListener(OnPayTypeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnPayTypeSelectedListener {
        void onPayTypeSelected (String payType);
    }

}
