/*
 * Base PopupWindow for the app's popups. It sets up size, focus and animation, shows the window at
 * the bottom, centre or top of an activity, and through setAlpsh dims that activity's window while
 * the popup is open and reports it as an analytics page to Umeng and JAnalytics. Every show method
 * except showTopPopupWindow casts the constructor's Context to Activity, so that Context must be
 * an Activity. setAlpsh pairs each dimming and page start with a dismiss listener that restores
 * alpha 1 and ends the page. That listener replaces one set directly, so callers should pass
 * theirs to the show method.
 */
package com.hi.pejvv.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.hi.pejvv.R;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 描述:popuwindow的父类
 *
 */
public class FatherPop extends PopupWindow {
    private Context mContext;
    private WindowManager.LayoutParams params;
    /**
     * Window alpha applied to the host activity while shown: 0.7 by default, and 1.0 leaves it
     * undimmed.
     */
    private float alpha;
    /**
     * Analytics page name; when null or empty, the subclass's simple class name is used.
     */
    private String mAnalysePage;

    public FatherPop(Context context) {
        this(context, 0.7f);
    }

    public FatherPop(Context context, float alpha) {
        this(context, alpha, null);
    }

    public FatherPop(Context context, float alpha, String analysePage) {
        super();
        mContext = context;
        this.alpha = alpha;
        mAnalysePage = analysePage;
    }

    /**
     * isAll drives both outside touch and focus; true, the default of the shorter overloads, also
     * lets views in the popup take key input. Width fills the parent and height wraps the content.
     */
    public void initPopWindow(View view, int animStyle, boolean isAll) {
        setOutsideTouchable(isAll);
        setFocusable(isAll);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(view);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(animStyle);
    }

    public void initPopWindow(View view, int animStyle) {
        initPopWindow(view, animStyle, true);
    }

    public void initPopWindow(View view, boolean isAll) {
        initPopWindow(view, R.style.take_photo_anim, isAll);
    }

    public void initPopWindow(View view) {
        initPopWindow(view, R.style.take_photo_anim);
    }

    public void showBottomPopWindow() {
        showBottomPopWindow(UIUtils.getRootView(mContext),null);
    }

    public void showBottomPopWindow(View rootView) {
        showBottomPopWindow(rootView,null);
    }

    /**
     * Centres the window on the activity root view and dims it.
     */
    public void showBottomPopWindow(OnDismissListener dismiss){
        final Activity act = (Activity) mContext;
        showAtLocation(UIUtils.getRootView(mContext), Gravity.CENTER, 0, 0);
        setAlpsh(act,dismiss);
    }

    public void showBottomPopWindow(View rootView,OnDismissListener dismiss) {
        final Activity act = (Activity) mContext;
        // Nothing is shown or dimmed for a finishing activity.
        if (!act.isFinishing()){
            showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            setAlpsh(act,dismiss);
        }

    }
    public void setKeyNorClick(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
        }
    }
    public void showCenterPopWindow() {
        final Activity act = (Activity) mContext;
        showAtLocation(UIUtils.getRootView(mContext), Gravity.CENTER, 0, 0);
        setAlpsh(act,null);
    }

    public void showCenterPopWindow(OnDismissListener dismiss) {
        final Activity act = (Activity) mContext;
        showAtLocation(UIUtils.getRootView(mContext), Gravity.CENTER, 0, 0);
        setAlpsh(act,dismiss);
    }

    public void showCenterPopWindow(View root) {
        final Activity act = (Activity) mContext;
        showAtLocation(root, Gravity.CENTER, 0, 0);
        setAlpsh(act,null);
    }

    public void showCenterPopWindow(View root, OnDismissListener dismiss) {
        final Activity act = (Activity) mContext;
        showAtLocation(root, Gravity.CENTER, 0, 0);
        setAlpsh(act,dismiss);
    }

    /**
     * Places the window at TOP|LEFT of the root view, offset by xoff and yoff. It does not call
     * setAlpsh, so there is no dimming, no analytics page and no alpha-restoring dismiss listener.
     */
    public void showTopPopupWindow(int xoff, int yoff) {
        int shangji_popup_height = DisplayUtil.getMobileHeight(mContext)
                - DisplayUtil.getStatusBarHeight(mContext);
        showAtLocation(UIUtils.getRootView(mContext), Gravity.TOP | Gravity.LEFT,
                xoff, yoff);
    }

    /**
     * The order is page start, then dim, then install the listener. On dismiss the listener
     * restores alpha 1, ends the same page name that was started, and only then calls the caller's
     * optional listener.
     */
    private void setAlpsh(final Activity act, final OnDismissListener dismiss) {
        onResume();
        params = act.getWindow().getAttributes();
        params.alpha = alpha;
        act.getWindow().setAttributes(params);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                params = act.getWindow().getAttributes();
                params.alpha = 1f;
                act.getWindow().setAttributes(params);
                onDestroy();
                if (dismiss!=null){
                    dismiss.onDismiss();
                }
            }
        });
    }

    /**
     * 恢复
     */
    private void onResume(){
        MobclickAgent.onPageStart(getAnalyse());
        JAnalyticsInterface.onPageStart(mContext, getAnalyse());
    }

    /**
     * 停止
     */
    private void onDestroy(){
        MobclickAgent.onPageEnd(getAnalyse());
        JAnalyticsInterface.onPageEnd(mContext, getAnalyse());
    }

    /**
     * Example: EditNikeNmaePop passes no page name, so its page is reported as "EditNikeNmaePop".
     * CommenSuceessBackground reports its analysePage unless that is empty.
     */
    private String getAnalyse(){
        if (TextUtils.isEmpty(mAnalysePage)){
            return getClass().getSimpleName();
        } else{
            return mAnalysePage;
        }
    }
}
