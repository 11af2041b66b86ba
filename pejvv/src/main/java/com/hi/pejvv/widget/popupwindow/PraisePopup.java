/*
 * A popup that asks for a market review in return for a reward. It fills CommenBackgroundPopup
 * with two labels and the reward text, builds it at once, and adapts the two-argument
 * ConfirmListener to the caller's ViewConfirmListener, dropping the tag. The caller still shows
 * it.
 */
package com.hi.pejvv.widget.popupwindow;

import android.content.Context;
import android.view.View;

import com.hi.pejvv.listener.ConfirmListener;
import com.hi.pejvv.listener.ViewConfirmListener;

/**
 * Asks for a praise in the app market, for the reward given.
 */
public class PraisePopup extends CommenBackgroundPopup {

    public PraisePopup(Context context, String reward, final ViewConfirmListener listener) {
        super(context, "好评");
        setType(2).setOk("去好评").setCancel("下次吧")
                .setText("去应用市场给个好评，回来就送" + reward + "钻石哦~")
                .setOnSwitchTypeClick(new ConfirmListener() {
                    @Override
                    public void onOk(String sid, View view) {
                        // The listener must not be null, since it is called without a check.
                        listener.onOk(view);
                    }

                    @Override
                    public void onCancel(String sid, View view) {
                        listener.onCancel(view);
                    }
                }).showView();
    }
}
