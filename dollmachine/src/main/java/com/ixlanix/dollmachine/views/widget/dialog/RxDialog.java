/*
 * Base for the app's dialogs. Every constructor calls init, which records the context, asks for no
 * title bar, and gives the window a transparent background. The alpha/gravity constructor also
 * sets the window's dim amount and position. Subclasses set their content after super returns.
 */
package com.ixlanix.dollmachine.views.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.ixlanix.dollmachine.R;

/**
 * A dialog without a title, on a clear window, whose content the subclass sets.
 */
public class RxDialog extends android.app.Dialog {
    protected Context mContext;

    public RxDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public RxDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public RxDialog(Context context) {
        super(context);
        init(context);
    }

    public RxDialog(Activity context) {
        super(context);
        init(context);
    }

    /**
     * alpha: how dark the screen behind goes; gravity: where the dialog sits.
     */
    public RxDialog(Context context, float alpha, int gravity) {
        super(context);
        init(context);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // dimAmount runs from 0 (no dimming) to 1 (fully dark); 0.5 darkens the screen behind by
        // half.
        params.dimAmount = alpha;
        params.gravity = gravity;
        // The changed attributes are written back to the window so that they take effect.
        getWindow().setAttributes(params);
    }

    private void init(Context context) {
        mContext = context;
        // A window feature must be requested before content is set. Doing it here runs it ahead of
        // each subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
    }
}
