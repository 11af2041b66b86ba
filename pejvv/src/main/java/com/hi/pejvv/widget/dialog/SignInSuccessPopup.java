/*
 * A sign-in result dialog built on BaseDialog. Its constructor parses the sign-in result saved
 * under signSuccess and loads box grade names from the box_grade string array. getContentView
 * shows the consecutive-day count, a box image chosen by matching the type string against those
 * names, and reward text chosen by awardType. For diamond rewards, building that text also stores
 * the new balance and broadcasts updateBlance. The confirm button starts a lucky-draw request,
 * broadcasts updateBox when that draw reports dismissal, and closes the dialog.
 */
package com.hi.pejvv.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.debug.LogManager.Logger2;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.dialog.base.BaseDialog;
import com.hi.pejvv.widget.luckyDraw.RequestLuckyDraw;

import org.json.JSONObject;

/**
 *
 * 签到
 */
public class SignInSuccessPopup extends BaseDialog {

    /**
     * Grade names in resource order; the index of a match selects the same index in mGrade.
     */
    private String[] mGradeFlag;
    private String mGradeString;
    private JSONObject mData;
    /**
     * 根据grade 显示的宝箱图片
     */
    private int[] mGrade = {
            R.mipmap.open_box_type_bg_1,
            R.mipmap.open_box_dialog_a,
            R.mipmap.open_box_dialog_aaa,
            R.mipmap.open_box_dialog_add,
            R.mipmap.open_box_dialog_r,
            R.mipmap.open_box_dialog_sr,
            R.mipmap.open_box_dialog_sr,
            R.mipmap.open_box_dialog_ssr,
    };
    private Context mContext;


    public SignInSuccessPopup(Context context, String type) {
        super(context);
        // The stored value is read once at construction, so the popup must be created after the
        // sign-in success handler has saved it.
        mData = FaseJsonUtils.toJSON(PreTemp.getString(context,"signSuccess",""));
        mContext = context;
        mGradeString = type;
        mGradeFlag = mContext.getResources().getStringArray(R.array.box_grade);
    }

    @Override
    public View getContentView() {
        return getView(mContext,mGradeString);
    }

    private View getView(Context context, String type){

        View view = LayoutInflater.from(context).inflate(R.layout.popup_sign_in_success,null);
        TextView signInSucContinu = (TextView)view.findViewById(R.id.signInSucContinu);
        TextView tvSigninSucceedText = (TextView)view.findViewById(R.id.signInSuBoxReward);
        // optInt gives 0 when successionDay is missing.
        signInSucContinu.setText("连续成功签到"+mData.optInt("successionDay")+"天");
        ImageView mGradeImg = (ImageView)view.findViewById(R.id.signInGrade);
        // A null or empty type sets the first image as the image source. A non-empty type sets the
        // chosen image as the background instead, so the two paths fill different layers of the
        // ImageView.
        if (TextUtils.isEmpty(type)) {
            mGradeImg.setImageResource(mGrade[0]);
        }else {
            // Example: if type equals the third box_grade name, grade is 2 and open_box_dialog_aaa
            // is used; with no match it is 0. A match at index 8 or higher would fall outside
            // mGrade's eight entries.
            int grade = getGrade(type);
            Logger2.log("signIn","签到成功;" + mData.optString("awardType") +"\t" +grade);
            mGradeImg.setBackgroundResource(mGrade[grade]);
        }

        // Runs while the view is built, so the balance update for awardType 1 happens when the
        // content is created, not when the user confirms.
        tvSigninSucceedText.setText(showTextReward());

        view.findViewById(R.id.signInSucBtnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(v.getId())){
                    // Drops the parsed sign-in result once the user confirms.
                    mData = null;
                    // Only onDismisi reacts, refreshing boxes through the updateBox broadcast;
                    // success and error are ignored here.
                    CommonRequest.getInstance().requestLuckyDraw(mContext, 0, "1", false, new RequestLuckyDraw() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onDismisi(Object obj) {
                            BroadCastUtils.sendBoradCast(mContext,"updateBox");
                        }

                        @Override
                        public void onError() {

                        }
                    });
                    // Dismisses right after the request is issued, without waiting for its
                    // callbacks.
                    dismiss();
                }
            }
        });
        return view;
    }
    /**
     * A linear, case-sensitive search for the first exact match. When nothing matches it returns
     * 0, the same index as the first name. The caller passes only non-empty strings.
     */
    public int getGrade(String grade){
        int position = 0;
        for (int i =0;i<mGradeFlag.length;i++) {
            if (grade.equals(mGradeFlag[i])) {
                position = i;
                break;
            }
        }
        return position;
    }


    /**
     * Type 0 or an unknown awardType gives empty text, 1 gives a diamond amount, and 2 and 3 both
     * give a box multiplier line.
     */
    private String showTextReward() {
        String reward  = "";
        switch (mData.optInt("awardType")) {
            case 0:
                reward = "";
                break;
            case 1:
                reward = "钻石奖励:" +StringUtils.changeDoubleValueInt(mData.optDouble("availablePoints"));
                // 透传钻石余额
                UserSession.setBalance(mContext,mData.optLong("balance"));
                // Sent after the balance is stored, so receivers can read the updated session
                // value.
                BroadCastUtils.sendBoradCast(mContext, "updateBlance");
                break;
            case 2:
                // Adds 100 to the value from StringUtils.changePercentToPoint and shows it with a
                // percent sign; a result of 50 gives 150 before the %.
                reward = "宝箱 X " + (StringUtils.changePercentToPoint(mData.optString("boxMultiplying")) + 100) + "%";
                break;
            case 3:
                reward = "宝箱 X " + (StringUtils.changePercentToPoint(mData.optString("boxMultiplying")) + 100) + "%";
                break;
        }

        return reward;
    }


}
