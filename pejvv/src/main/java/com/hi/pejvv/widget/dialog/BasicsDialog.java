/*
 * Wraps an AlertDialog built from a custom layout with title, message, cancel and ok text views.
 * Callers must call init first, since it inflates the views and resets the cached dialog; setBtn,
 * setOnBasicsClick and show all use those views. Every later access goes through create, which
 * builds the AlertDialog from the builder once and reuses that instance. The isCancel and
 * isVisible flags stored by init are applied in show to cancelability and to the cancel button and
 * its divider line.
 */
package com.hi.pejvv.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.util.DisplayUtil;

public class BasicsDialog {
    private AlertDialog.Builder mDialog;
    // 由 mDialog 创建的同一个对话框实例
    private AlertDialog mAlertDialog;
    private TextView mTitle,mMsg,mCancel,mOk;
    private boolean isCancel,isVisible;//isCancel 是否可取消；isVisible 取消按钮是否显示
    private View mLine;
    private View mView;
    private Context mContent;


    /**
     * Short form: empty title, cancelable, cancel button hidden.
     */
    public  BasicsDialog init(Context context,String msg){
        init(context,"",msg,true,false);
        return this;
    }

    public BasicsDialog init(Context context, String title,String msg,boolean isCancel,boolean isVisible) {
        try {
            this.isCancel = isCancel;
            this.isVisible = isVisible;
            this.mContent = context;
            mDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Dialog_Theme_Transparent));
            // Clearing the cached dialog makes create build a fresh one from this new builder
            // instead of reusing one tied to the old views.
            mAlertDialog = null;
            // getView must run before the setText calls below, because it is what assigns mTitle
            // and mMsg.
            mDialog.setView(getView(context));
            mTitle.setText(title);

            mMsg.setText(msg);

        }catch (Exception e){
        }
        return this;
    }


    /**
     * 按钮文字：取消、确定
     */
    public BasicsDialog setBtn(String cancel, String ok) {
        mCancel.setText(cancel);
        mOk.setText(ok);
        return this;
    }

    public BasicsDialog show(){
        // Does nothing before init, or while the cached dialog is already on screen.
        if (mDialog == null || (mAlertDialog != null && mAlertDialog.isShowing())) {
            return this;
        }
        // Cancelable is set on the builder, so it affects only a dialog that create has not built
        // yet.
        mDialog.setCancelable(isCancel);
        if (isVisible){
            mCancel.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
        }else {
            mCancel.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }
        if (!create().isShowing()) {
            create().show();
        }
        // Sizing happens after show so the attributes are written to the window of the dialog now
        // showing.
        setWH();
        return this;
    }

    private void setWH(){
        WindowManager.LayoutParams params = create().getWindow().getAttributes();
        // Width is the DisplayUtil screen width minus 20 pixels; height is the full DisplayUtil
        // screen height.
        params.width = DisplayUtil.getMobileWidth(mContent) - 20;
        params.height = DisplayUtil.getMobileHeight(mContent);
        create().getWindow().setAttributes(params);
    }

    public void setOnBasicsClick(final OnBasicsClick click){
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler first calls disimis, then passes the cached dialog and the clicked
                // view to the callback.
                disimis();
                click.onOk(create(), v);
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disimis();
                click.onCancel(create(), v);
            }
        });

    }

    public boolean isShowing() {
        // False before init; otherwise create builds the dialog if needed so its state can be
        // queried.
        return mDialog != null ? create().isShowing():false;
    }


    public void disimis() {
        // mContent is cast to Activity, so init must have been given an Activity context.
        Activity action = (Activity)mContent;
        // References are cleared only when the dialog is showing and the Activity is finishing; in
        // every other case nothing happens here.
        if (mDialog != null && isShowing() && action.isFinishing()) {
            mView = null;
            create().dismiss();
            mContent = null;
            mDialog = null;
        }
    }

    private View getView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_basics, null);

        mLine = mView.findViewById(R.id.basicsLine);
        mTitle = (TextView) mView.findViewById(R.id.basicsTitle);
        mMsg = (TextView) mView.findViewById(R.id.basicsText);
        mCancel = (TextView) mView.findViewById(R.id.basicsCancle);
        mOk = (TextView) mView.findViewById(R.id.basicsOk);
        return mView;
    }

    /**
     * Lazily builds the dialog once; needs a non-null builder, so it must not run before init.
     */
    private AlertDialog create(){
        if (mAlertDialog == null) {
            mAlertDialog = mDialog.create();
        }
        return mAlertDialog;
    }

    /**
     * 单击事件
     */
    public interface OnBasicsClick {
        void onOk(AlertDialog dialog, View view);
        void onCancel(AlertDialog dialog, View view);
    }
}
