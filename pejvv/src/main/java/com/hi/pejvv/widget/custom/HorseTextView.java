/*
 * A TextView that reports itself as focused at all times, so focus-gated behaviour such as marquee
 * scrolling of its text runs without the view holding real focus.
 */
package com.hi.pejvv.widget.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class HorseTextView extends TextView {


    /**
     * 跑马灯
     */
    public HorseTextView(Context context) {
        super(context);
    }

    public HorseTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorseTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 使TextView始终视为拥有焦点
     */
    @Override
    public boolean isFocused() {
        // Returns true whatever the real focus state is; nothing else in the view is changed.
        return true;
    }
}
