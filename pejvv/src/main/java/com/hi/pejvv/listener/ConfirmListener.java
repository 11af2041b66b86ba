/*
 * Ok/cancel callback pair; each call gets an id string and a view.
 */
package com.hi.pejvv.listener;

import android.view.View;

public interface ConfirmListener {
    public void onOk(String sid,View view);
    public void onCancel(String sid,View view);
}
