package com.ixlanix.dollmachine.views.widget;

import android.content.Context;

/**
 * The refreshing header of the record lists.
 */
public class CustomGifHeader extends CommonHeader {
    public CustomGifHeader(Context context) {
        super(context);
    }
}
