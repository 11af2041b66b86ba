package com.hi.pejvv.widget.custom;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The container a float window shows: it holds the float's content, and a tap on it runs the
 * float's action.
 */
public class FloatIntegralGameView extends FrameLayout {

    public FloatIntegralGameView(Context context) {
        super(context);
    }

    public void setOnViewClick(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
