/*
 * Builds a confirmation dialog whose title, text and visible buttons depend on one of four type
 * constants: not enough balance, exit, log out of the account, or clear the cache. Every button
 * reports the dialog's type to OnClickCloseOrWatchListener and then dismisses the dialog. Views
 * are inflated in onCreate, so the layout is chosen when the dialog is first shown rather than at
 * construction.
 */
package com.hi.pejvv.ui.game.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hi.pejvv.R;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.widget.toast.ToastCustom;

@SuppressLint("InflateParams")
public class ConfirmWatchDialogNew extends Dialog {

    private LinearLayout _rechargeBut;            /*充值按钮*/
    private LinearLayout _confirmBut;             /*确定按钮*/
    private LinearLayout _finishLayout;           /*完成按钮*/

    private TextView _rechargeView;               /*充值内容*/
    private TextView _confirmView;                /*确定内容*/
    private Button _closeBut;                   /*关闭按钮*/
    private TextView _titleView;             /*标题*/
    private TextView _contentViewOne;        /*内容第一行*/
    private TextView _contentViewTwo;        /*内容第二行*/
    private TextView _finishView;            /*完成*/
    private LinearLayout _lineLayout;              /*分割线*/

    private Context _context;
    private OnClickCloseOrWatchListener _listener;        /*监听器*/

    /**
     * Values outside the four constants leave the inflated layout unchanged.
     */
    private int _type;                            /*显示类型*/

    /**
     * Handed back unchanged in every listener call, so one listener can tell which prompt was
     * answered.
     */
    public static final int OutType = 1;                 /*点击退出按钮*/
    public static final int NoMoreMoney = 0;            /*没有足够的余额*/
    public static final int Logout = 2;            /*退出账号*/
    public static final int ClearCahce = 3;        //清除缓存

    /**
     * @param context 上下文对象
     * @param typeId 0是余额不足,1是退出,2是退出账号,3是清除缓存
     */
    public ConfirmWatchDialogNew(Context context, int typeId) {
        super(context, R.style.MainTransparentStyle);
        this._context = context;
        this._type = typeId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog.onCreate runs on the first show(), so the view fields stay null until then, and
        // changeViewShow must not be called earlier.
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(_context).inflate(R.layout.close_or_watch_dialog_view_new, null);
        setContentView(view);
        _rechargeBut = (LinearLayout) view.findViewById(R.id.close_or_watch_dialog_new_charge_but);
        _confirmBut = (LinearLayout) view.findViewById(R.id.close_or_watch_dialog_new_confirm_but);
        _rechargeView = (TextView) view.findViewById(R.id.close_or_watch_dialog_new_charge_view);
        _confirmView = (TextView) view.findViewById(R.id.close_or_watch_dialog_new_confirm_view);
        _closeBut = (Button) view.findViewById(R.id.close_or_watch_dialog_new_close_but);
        _titleView = (TextView) view.findViewById(R.id.close_or_watch_dialog_new_title);
        _contentViewOne = (TextView) view.findViewById(R.id.close_or_watch_dialog_new_content_1);
        _contentViewTwo = (TextView) view.findViewById(R.id.close_or_watch_dialog_new_content_2);
        _lineLayout = (LinearLayout) view.findViewById(R.id.close_or_watch_dialog_line);
        _finishLayout = (LinearLayout) view.findViewById(R.id.close_or_watch_dialog_new_finish_but);
        _finishView = (TextView) view.findViewById(R.id.close_or_watch_dialog_new_finish_view);

        changeViewShow();
        _rechargeView.setTypeface(AppConfig.typefaceBold);
        _confirmView.setTypeface(AppConfig.typefaceBold);
        _titleView.setTypeface(AppConfig.typefaceBold);
        _contentViewOne.setTypeface(AppConfig.typefaceBold);
        _contentViewTwo.setTypeface(AppConfig.typefaceBold);
        _finishView.setTypeface(AppConfig.typefaceBold);

        // For Logout and ClearCahce this button is relabelled 取消, yet it still calls doRecharge,
        // so the listener must treat doRecharge with those types as a cancel.
        _rechargeBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_listener != null) {
                    _listener.doRecharge(_type);
                }
                dismiss();
            }
        });
        // Close reports doClose for every type.
        _closeBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_listener != null) {
                    _listener.doClose(_type);
                }
                dismiss();
            }
        });

        _confirmBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_listener != null) {
                    _listener.doConfirm(_type);
                }
                dismiss();
            }
        });
        // The finish row reports doConfirm just as the confirm button does. For OutType it is the
        // only action row shown.
        _finishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_listener != null) {
                    _listener.doConfirm(_type);
                }
                dismiss();
            }
        });
    }

    public void changeViewShow() {
        if (_type == OutType) {/*点击的是退出按钮*/
            _titleView.setText(R.string.new_close_title);
            // INVISIBLE keeps the second line's space, while GONE would collapse the content
            // height.
            _contentViewTwo.setVisibility(View.INVISIBLE);
            _contentViewOne.setText(R.string.new_close_content);
            _rechargeBut.setVisibility(View.GONE);
            _confirmBut.setVisibility(View.GONE);
            _finishLayout.setVisibility(View.VISIBLE);
            _lineLayout.setVisibility(View.VISIBLE);
        } else if (_type == NoMoreMoney) {/*余额不足*/
            _titleView.setText(R.string.new_no_gold_title);
            _contentViewTwo.setVisibility(View.VISIBLE);
            _contentViewOne.setText(R.string.new_no_gold_content_1);
            _contentViewTwo.setText(R.string.new_no_gold_content_2);
            _confirmBut.setVisibility(View.GONE);
            _rechargeView.setText("充值钻石");
            _finishLayout.setVisibility(View.GONE);
            // When isPaused is false the recharge button is INVISIBLE and confirm and finish are
            // GONE, leaving close as the only reachable action.
            _rechargeBut.setVisibility(AppConfig.isPaused ? View.VISIBLE : View.INVISIBLE);
        }
        else if (_type == Logout) { /*退出账号*/
            // Differs from the ClearCahce branch only in the message text.
            _rechargeBut.setVisibility(View.VISIBLE);
            _confirmBut.setVisibility(View.VISIBLE);
            _rechargeView.setText("取消");
            _confirmView.setText("确定");
            _rechargeBut.setBackgroundResource(R.mipmap.address_but_out_bg);
            _titleView.setVisibility(View.GONE);
            _finishLayout.setVisibility(View.GONE);
            _contentViewTwo.setVisibility(View.INVISIBLE);
            _contentViewOne.setText("是否退出账户?");
            _lineLayout.setVisibility(View.VISIBLE);
        }
        else if (_type == ClearCahce) {
            _rechargeBut.setVisibility(View.VISIBLE);
            _confirmBut.setVisibility(View.VISIBLE);
            _rechargeBut.setBackgroundResource(R.mipmap.address_but_out_bg);
            _rechargeView.setText("取消");
            _confirmView.setText("确定");
            _titleView.setVisibility(View.GONE);
            _finishLayout.setVisibility(View.GONE);
            _contentViewTwo.setVisibility(View.INVISIBLE);
            _contentViewOne.setText("确定要清除缓存?");
            _lineLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showToast(String text) {
        ToastCustom.makeText(_context, text, Toast.LENGTH_LONG).show();
    }

    public void setOnClickWatchListener(OnClickCloseOrWatchListener _listener) {
        this._listener = _listener;
    }

    /*******************************公共接口********************************/
    public interface OnClickCloseOrWatchListener {
        void doClose(int type);

        void doRecharge(int type);

        void doConfirm(int type);
    }
}
