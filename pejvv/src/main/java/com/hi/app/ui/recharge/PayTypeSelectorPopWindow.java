/*
 * Shows a bottom popup for choosing a payment method, and builds all of it in the constructor.
 * initView inflates the layout and sets bold fonts, then setupWindow sizes the popup to the full
 * screen width and a third of the screen height. setListeners then attaches handlers: choosing an
 * option reports "WECHAT" or "ALIPAY" to the registered listener and dismisses the popup. The
 * cancel button, or a touch released above the content's top offset, also dismisses it.
 */
package com.hi.app.ui.recharge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.util.DisplayUtil;

/**
 * 选择支付方式
 */
public class PayTypeSelectorPopWindow extends PopupWindow {
    /**
     * 微信支付
     */
    private static final String WECHAT_TYPE = "WECHAT";
    /**
     * 支付宝支付
     */
    private static final String ALIPAY_TYPE = "ALIPAY";

    private Context context;
    private TextView wxTextView;
    private TextView zfbTextView;
    private TextView titleTextView;
    private Button cancelButton;
    private LinearLayout wxLayout;
    private LinearLayout zfbLayout;
    private LinearLayout cancelLayout;
    /**
     * Holds the last choice; only this string is passed to the listener, while selectedType is
     * only logged.
     */
    private String payType;

    private int selectedType = -1;

    private OnPayTypeSelectedListener listener;

    public PayTypeSelectorPopWindow(Context ctx) {
        context = ctx;
        // initView must come first, because setListeners attaches to views that it looks up.
        initView();
        setListeners(); //设置点击事件的处理
    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.pay_type_selector_pop_window, null);
        titleTextView = (TextView) view.findViewById(R.id.common_recharge_pay_type_title_view);
        wxTextView = (TextView) view.findViewById(R.id.common_recharge_pay_type_wx_view);
        zfbTextView = (TextView) view.findViewById(R.id.common_recharge_pay_type_zfb_view);
        wxLayout = (LinearLayout) view.findViewById(R.id.common_recharge_pay_type_wx_layout);
        zfbLayout = (LinearLayout) view.findViewById(R.id.common_recharge_pay_type_zfb_layout);

        cancelLayout = (LinearLayout) view.findViewById(R.id.common_recharge_pay_type_cancel);
        cancelButton = (Button) view.findViewById(R.id.common_recharge_pay_type_cancel_view);

        wxTextView.setTypeface(AppConfig.typefaceBold);
        zfbTextView.setTypeface(AppConfig.typefaceBold);
        titleTextView.setTypeface(AppConfig.typefaceBold);
        cancelButton.setTypeface(AppConfig.typefaceBold);
        setupWindow(view);
    }

    protected void setListeners() {
        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = 1;
                // These string codes differ from the numeric codes that PayTypeSelectorDialog
                // reports, so a listener must know which selector called it.
                payType = WECHAT_TYPE;
                LogManager.Logger2.log("PayTypeSeletorPopWindow", "支付方式==1==" + selectedType);
                // When no listener is set, the choice is logged but the popup stays open.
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
                payType = ALIPAY_TYPE;
                LogManager.Logger2.log("PayTypeSeletorPopWindow", "支付方式==2==" + selectedType);
                if (listener != null) {
                    listener.onPayTypeSelected(payType);
                    dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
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


    /**
     * 当前popwindow的初始化设置
     * @param mView
     */
    public void setupWindow(final View mView){
        setOutsideTouchable(true);
        // event.getY() is measured within mView, while getTop() is mView's offset in its parent,
        // so a release counts as outside only when y is smaller than that offset. Returning true
        // consumes every touch on the content view.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                int height = mView.getTop(); //获得弹出的view的顶部的Y值
                int y = (int) event.getY();    //获得点击屏幕的Y值
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        setContentView(mView);

        /*底部的高度是根据屏幕的高度进行构造的*/
        int height = (int) (DisplayUtil.getMobileHeight(context) * 0.33);
        int width = DisplayUtil.getMobileWidth(context);
        setHeight(height);
        setWidth(width);
        // Because the popup is not focusable, it does not take key focus, such as the back key,
        // away from the window behind it.
        setFocusable(false);
        // The background drawable is fully transparent, so only the inflated layout's own
        // background is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.take_photo_anim);
    }

}
