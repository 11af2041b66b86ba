package com.hi.pejvv.widget.popupwindow;

import android.content.Context;

import com.hi.pejvv.model.home.PNoticeModel;

/**
 * The server's announcement: its title and content, closed with OK.
 */
public class MainNoticePopupWindow extends CommenBackgroundPopup {

    public MainNoticePopupWindow(Context context, PNoticeModel notice) {
        super(context, "公告");
        setType(3).setOk("知道了").setTouch(true).setText(notice.getTitle() + "\n" + notice.getContent()).showView();
    }
}
