/*
 * One callback that gets a view; used by the setTitleBar back button.
 */
package com.hi.pejvv.listener;

import android.view.View;

public interface FinishListener {
    public void onFinish(View view);
}
