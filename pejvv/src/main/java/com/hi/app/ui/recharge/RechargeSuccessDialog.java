/*
 * Shows a full-screen success dialog with an optional message and a close image. The constructor
 * stores the message, and onCreate inflates the layout, fills in the message and sizes the window
 * to the display. Tapping close notifies the listener registered with setOnSuccessListener, if one
 * is set, and then dismisses the dialog.
 */
package com.hi.app.ui.recharge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.pejvv.R;

/**
 *
 * 充值成功dialog
 */
public class RechargeSuccessDialog extends Dialog {
    private Context context;
    private OnSuccessCloseListener listener;

    private ImageView closeButton;
    private String content;
    private TextView contentTextView;

    public RechargeSuccessDialog(Context context) {
        // An empty message makes initView keep the layout's default text.
        this(context,"");
    }

    public RechargeSuccessDialog(Context context ,String content) {
        super(context, R.style.BaseDialogStyle);
        this.context = context;
        this.content=content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.recharge_success_dialog, null);
        setContentView(view);

        closeButton = (ImageView) view.findViewById(R.id.recharge_success_cancel_button);
        contentTextView = (TextView) view.findViewById(R.id.tv_content);
        // TextUtils.isEmpty is true for both null and "", so either value leaves the layout's text
        // unchanged.
        if (!TextUtils.isEmpty(content)){
            contentTextView.setText(content);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, and the dialog closes even when no listener is
                // set.
                if (listener != null) {
                    listener.onSuccessClose();
                }
                dismiss();
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // The window is sized to the whole display, so the dialog's layout decides where the
        // content appears.
        lp.width = d.widthPixels; // 宽度
        lp.height = d.heightPixels; // 高度

        dialogWindow.setAttributes(lp);
    }

    public void setOnSuccessListener(OnSuccessCloseListener listener) {
        this.listener = listener;
    }

    public interface OnSuccessCloseListener {
        void onSuccessClose();
    }
}
