/*
 * A transparent dialog with a WebView showing the real doll's page for the room's toy, and a close
 * button.
 */
package com.hi.pejvv.ui.game.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.hi.pejvv.R;
import com.hi.pejvv.app.ApiUrls;

/**
 * The room's gift: the page of the real doll (ApiUrls.realToyDetailUrl) for the room's toy.
 */
public class RoomGiftShowDialog extends Dialog {

    public RoomGiftShowDialog(Context context, int toyId) {
        super(context, R.style.MainTransparentStyle);
        // The URL is realToyDetailUrl with its serverUrl part replaced by defaultHostUrl, followed
        // by the int toyId in decimal.
        setContentView(R.layout.room_gift_show_dialog_view);
        ((WebView) findViewById(R.id.room_gift_show_web)).loadUrl(ApiUrls.realToyDetailUrl.replace(ApiUrls.serverUrl, ApiUrls.defaultHostUrl) + toyId);
        findViewById(R.id.room_gift_show_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
