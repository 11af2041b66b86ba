/*
 * A sign-in dialog built on BaseDialog. getContentView inflates a layout that shows the grade
 * awards from the supplied JSON in a three-column grid, highlights the seven-day panel when
 * gradeCode is 7, and shows the consecutive-day count. Tapping the sign-in button, which ignores
 * fast double taps, sends the sign-in request, calls the OnSignClick callback and logs a
 * statistics event. A successful response closes the dialog, broadcasts updateBox and stores the
 * returned signInVo under signSuccess, which SignInSuccessPopup reads.
 */
package com.hi.pejvv.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.adpter.SignInAdapter;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.dialog.base.BaseDialog;
import com.hi.pejvv.widget.popupwindow.model.SignInBean;
import com.hi.pejvv.widget.recyclerview.utils.LayoutMangerUtils;

import java.util.List;

import org.json.JSONObject;

public class SignInPopup extends BaseDialog {
    private List<SignInBean> mData;
    private SignInAdapter mAdapter;
    private Context mContext;
    private RecyclerView recyclerView;
    private OnSignClick signClick;
    /**
     * Held from construction until getContentView builds the view, which is the only place it is
     * read.
     */
    private JSONObject mJson;



    /**
     * json must carry a gradeawards array; gradeCode and successionDay read as 0 when absent.
     */
    public SignInPopup(@NonNull Context context, JSONObject json, OnSignClick mSignClick) {
        super(context);
        this.mContext = context;
        this.signClick = mSignClick;
        this.mJson = json;
    }


    @Override
    public View getContentView() {
        return initView();
    }

    public  View initView(){
        View mView = LayoutInflater.from(mContext).inflate(R.layout.popup_sign_in02,null);
        // optJSONArray returns null when gradeawards is missing, so the key must be present for
        // toString to work.
        String info = mJson.optJSONArray("gradeawards").toString();
        mData = FaseJsonUtils.toJSONList(info,SignInBean.class);
        // Removes the last award from the grid list. At least one award is needed, since an empty
        // list makes the index -1 and remove throws. Example: seven awards leave six cells, shown
        // as two rows of three.
        mData.remove(mData.size()-1);
        final int gradeCode = mJson.optInt("gradeCode");
        recyclerView = (RecyclerView)mView.findViewById(R.id.signInRecycler);
        recyclerView.setLayoutManager(LayoutMangerUtils.setGridLayout(mContext,0, 3));
        mAdapter = new SignInAdapter(mData,gradeCode);
        recyclerView.setAdapter(mAdapter);

        RelativeLayout lr = (RelativeLayout) mView.findViewById(R.id.signInContinueSeven);
        ImageView centerImg = (ImageView)mView.findViewById(R.id.signInSevenCenter);
        // Only gradeCode 7 selects the highlighted background; any other value, including a
        // missing key read as 0, shows the normal one.
        if (gradeCode == 7){
            lr.setBackgroundResource(R.mipmap.sign_in_seven_sel);
        }else {
            lr.setBackgroundResource(R.mipmap.sign_in_seven_nor);
        }
        final int continuity = mJson.optInt("successionDay");
        TextView text = (TextView)mView.findViewById(R.id.signInContineText02);
        text.setText(continuity+"");

        mView.findViewById(R.id.signInClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The double-tap guard is keyed on the view id.
                if (!ButtonUtils.isFastDoubleClick(v.getId())){
                    requestSignIn();
                    // signClick is called as soon as the request is issued, without waiting for
                    // the ResponseCallback result.
                    signClick.onClick();
                    // Statistics errors are swallowed so they cannot stop the sign-in flow.
                    try {
                        StatisticsUtils.newInstance().clickSignIn(mContext,continuity+"",gradeCode+"");
                    }catch (Exception e){}
                }
            }
        });
        return mView;
    }

    private void requestSignIn(){
        ApiClient.signIn(mContext, true, new BaseParame(), new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String msg, JSONObject dataJson) {
                // Only code 1 with a data object is treated as success; other codes and onError
                // leave the dialog open.
                if (code ==1 && dataJson !=null) {
                    JSONObject objJson = dataJson.optJSONObject("signInVo");
                    dismiss();
                    BroadCastUtils.sendBoradCast(mContext, "updateBox");
                    // The JSON is stored as a string, and SignInSuccessPopup's constructor parses
                    // it back.
                    PreTemp.putString(mContext, "signSuccess", objJson.toString());
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String msg) {
            }
        });
    }


    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // Only delegates to BaseDialog.
        super.setOnDismissListener(onDismissListener);
    }

    public interface OnSignClick{
        void onClick();
    }
}
