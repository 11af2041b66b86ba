/*
 * Ok/cancel callback pair where each call gets only a view.
 */
package com.hi.pejvv.listener;

import android.view.View;

public interface ViewConfirmListener {
    public void onOk(View view);

    public void onCancel(View view);
}
