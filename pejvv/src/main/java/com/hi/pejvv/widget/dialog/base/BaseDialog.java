/*
 * Base for app dialogs: a subclass supplies the content view, and every show goes through
 * showAtLocation. That method sets the window animation, alpha and gravity, records an analytics
 * page start, then shows the dialog. On dismiss it restores full alpha, records the matching page
 * end and forwards to the caller's listener. The page name is the constructor argument, or the
 * subclass's simple class name when that argument is empty.
 */
package com.hi.pejvv.widget.dialog.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.hi.pejvv.R;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description  dialog基类
 */

public abstract class BaseDialog extends AlertDialog {

    private Context mContext;

    private String mAnalysePage;
    public BaseDialog(@NonNull Context context) {
        // Passes an empty page name, so getAnalyse reports the runtime class's simple name.
        this(context,"");
        this.mContext = context;
    }

    public BaseDialog(@NonNull Context context, String analysePage) {
        super(context);
        this.mContext = context;
        this.mAnalysePage = analysePage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // The content view comes from the subclass before the cancel flags are set. By default
        // both back press and an outside tap dismiss the dialog; a subclass can call
        // setCancel(false) after super.onCreate to override this.
        setCancel(true);
    }

    /**
     * 设置弹层是否可以取消
     */
    public void setCancel(boolean canceled) {
        setCancelable(canceled);
        setCanceledOnTouchOutside(canceled);
    }

    public abstract View getContentView();

    public void showBottomPopWindow(){
        showBottomPopWindow(null);
    }



    public void showBottomPopWindow(DialogInterface.OnDismissListener dismiss){
        // The bottom and center variants differ only in gravity: both use 0.5 alpha and
        // BaseDialogBottom as the animation style.
        showCenterPopWindow(Gravity.BOTTOM,R.style.BaseDialogBottom,0.5f,dismiss);
    }

    public void showBottomPopWindow(int gravity,int width,float percent,DialogInterface.OnDismissListener dismiss){
        showAtLocation(gravity,width,percent,dismiss);
    }


    public void showCenterPopWindow(){
        showCenterPopWindow(null);
    }


    public void showCenterPopWindow(DialogInterface.OnDismissListener dismiss){
        showCenterPopWindow(Gravity.CENTER,R.style.BaseDialogBottom,0.5f,dismiss);
    }

    public void showCenterPopWindow(int gravity,int width,float percent,DialogInterface.OnDismissListener dismiss){
        showAtLocation(gravity,width,percent,dismiss);
    }

    Window window;
    WindowManager.LayoutParams wl;
    /**
     * The width argument is applied as a window animation style resource, and percent as the alpha
     * of the whole dialog window. Every call replaces the dismiss listener, so a listener set
     * earlier with setOnDismissListener is dropped; pass it here instead.
     */
    public void showAtLocation(int gravity,int width,float percent,final DialogInterface.OnDismissListener dismiss){
        window= getWindow();
        onResume();
        window.setWindowAnimations(width);
        // 设置屏幕透明度
        wl = window.getAttributes();
        wl.alpha = percent;
        // 设置显示位置
        wl.gravity = gravity;
        window.setAttributes(wl);
        // When dismissed, the listener reads window and wl from the fields, which hold the window
        // of the latest show.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                wl.alpha = 1.0f;
                window.setAttributes(wl);
                onDestroy();
                if(dismiss!=null){
                    dismiss.onDismiss(dialog);
                }
            }
        });
        show();
    }


    private void onResume(){
        MobclickAgent.onPageStart(getAnalyse());
        JAnalyticsInterface.onPageStart(mContext, getAnalyse());
    }

    private void onDestroy(){
        MobclickAgent.onPageEnd(getAnalyse());
        JAnalyticsInterface.onPageEnd(mContext, getAnalyse());
    }

    public void setOnDismis(){}


    private String getAnalyse() {
        // Page start and page end both use this name, so each start pairs with its end for both
        // analytics agents.
        return TextUtils.isEmpty(mAnalysePage) ? getClass().getSimpleName() : mAnalysePage;
    }
}
