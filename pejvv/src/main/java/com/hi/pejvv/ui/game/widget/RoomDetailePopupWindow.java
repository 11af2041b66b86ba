/*
 * A bottom popup with a WebView showing a doll's detail page, and a close button that dismisses
 * it.
 */
package com.hi.pejvv.ui.game.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.hi.pejvv.R;
import com.hi.pejvv.app.ApiUrls;
import com.hi.pejvv.widget.popupwindow.FatherPop;

/**
 * A doll's detail page (ApiUrls.toyDetailUrl), opened from a player's catch.
 */
public class RoomDetailePopupWindow extends FatherPop {

    public RoomDetailePopupWindow(Context context, String toyId) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_room_detail, null);
        // The loadUrl that follows takes toyDetailUrl, swaps its serverUrl part for defaultHostUrl
        // and appends toyId as is; if serverUrl does not occur, the URL is used unchanged.
        initPopWindow(view);
        ((WebView) view.findViewById(R.id.room_detail_web)).loadUrl(ApiUrls.toyDetailUrl.replace(ApiUrls.serverUrl, ApiUrls.defaultHostUrl) + toyId);
        view.findViewById(R.id.room_detail_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Shows the popup from the bottom; it stays open until the close button dismisses it.
     */
    public void showRoomDetailePopupWindow() {
        showBottomPopWindow();
    }
}
