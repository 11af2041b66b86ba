/*
 * Shows a view supplied by the caller as the dialog's content. Each constructor passes its extra
 * arguments to the matching RxDialog constructor, stores the context, and then hands the view to
 * initView. The dialog therefore shows nothing it builds itself, and tapping outside it never
 * dismisses it.
 */
package com.ixlanix.dollmachine.views.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixlanix.dollmachine.views.fragment.OperateCatchRecordFragment;
import com.ixlanix.dollmachine.views.fragment.OperateDetailFragment;

public class RxDialogDetail extends RxDialog {

    private OperateDetailFragment mOperateDetailFragment ;
    private OperateCatchRecordFragment mOperateCatchRecordFragment ;

    TabLayout mTabLayout;
    ViewPager mViewPager;

    public RxDialogDetail(Context context, View dialogView, int theme) {
        super(context, theme);
        mContext = context;
        initView(dialogView);
    }

    /**
     * Whatever RxDialog does with boo, initView runs afterwards, so its
     * setCanceledOnTouchOutside(false) decides how outside touches are handled.
     */
    public RxDialogDetail(Context context, View dialogView, boolean boo, DialogInterface.OnCancelListener listener) {
        super(context, boo, listener);
        mContext = context;
        initView(dialogView);
    }

    public RxDialogDetail(Context context, View dialogView) {
        super(context);
        mContext = context;
        initView(dialogView);
    }
    public RxDialogDetail(Activity context, View dialogView) {
        super(context);
        mContext = context;
        initView(dialogView);
    }

    public RxDialogDetail(Context context, View dialogView, float dimAmout, int gravity) {
        super(context, dimAmout, gravity);
        mContext = context;
        initView(dialogView);
    }


    /**
     * Must run after the super constructor has set up the window; setContentView replaces whatever
     * content that set.
     */
    private void initView(View dialogView){
        setContentView(dialogView);
        //点击空白处不消失
        setCanceledOnTouchOutside(false);
    }
}
