package com.ixlanix.dollmachine.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds a screen's content below its tool bar.
 */
public class MultipleStatusView extends FrameLayout {

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Asked to load the content again.
     */
    public interface OnRetryClickListener {
        void onRetryClick();
    }
}
