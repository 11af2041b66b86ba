/*
 * Static factory that builds a new LoadingDialog for the given context.
 */
package com.ixlanix.dollmachine.views.widget.dialog;

import android.content.Context;

public class DialogMaker {
    public final static LoadingDialog loadingDialog(Context context) {
        return new LoadingDialog(context);
    }
}
