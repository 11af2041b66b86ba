package com.hi.pejvv.widget.popupwindow;

import android.content.Context;

/**
 * Tells that the praise reward has been paid.
 */
public class PraiseSuccessPopup extends CommenBackgroundPopup {

    public PraiseSuccessPopup(Context context, String reward) {
        super(context, "好评成功");
        setType(3).setOk("知道了").setText("感谢好评，" + reward + "钻石已到账~").showView();
    }
}
