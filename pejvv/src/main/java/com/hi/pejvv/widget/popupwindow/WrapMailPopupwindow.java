/*
 * A popup telling the user that a flip card won a free-shipping coupon. The constructor builds it
 * with its animation style, and showWrapMailPopupWindow shows it centred.
 */
package com.hi.pejvv.widget.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.hi.pejvv.R;

/**
 * 翻牌抽中包邮券的提示
 */
public class WrapMailPopupwindow extends FatherPop {

    public WrapMailPopupwindow(Context context) {
        super(context, 1.0f, "翻牌奖励:包邮券");
        View view = LayoutInflater.from(context).inflate(R.layout.popup_wrap_mail, null);
        view.findViewById(R.id.wrapMailOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK only closes the popup.
                dismiss();
            }
        });
        initPopWindow(view, R.style.take_dialog_anim);
    }

    public void showWrapMailPopupWindow() {
        showCenterPopWindow();
    }
}
