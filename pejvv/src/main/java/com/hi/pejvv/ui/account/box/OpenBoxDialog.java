/*
 * Shows what an opened box gave. A grade picture is picked by finding the box's gradeStatus in the
 * R.array.box_grade strings. The reward text is built from the message, a diamond line and a
 * coupon line. OK closes the dialog and then calls the finish listener.
 */
package com.hi.pejvv.ui.account.box;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.model.home.PBoxBonusModel;
import com.hi.pejvv.model.home.PMyBoxOpenModel;

import java.util.Arrays;

/**
 * 开宝箱获奖弹窗：宝箱等级和获得的钻石、现金券
 */
public class OpenBoxDialog extends Dialog {
    /**
     * 按 box_grade 的顺序
     */
    private int[] gradeImages = {R.mipmap.open_box_type_bg_1, R.mipmap.open_box_dialog_a, R.mipmap.open_box_dialog_aaa,
            R.mipmap.open_box_dialog_add, R.mipmap.open_box_dialog_r, R.mipmap.open_box_dialog_sr,
            R.mipmap.open_box_dialog_sr, R.mipmap.open_box_dialog_ssr};
    private String message;
    private PMyBoxOpenModel boxModel;
    private PBoxBonusModel bonusModel;
    private OnFinishListener listener;

    public OpenBoxDialog(Context context, String message, PMyBoxOpenModel boxModel, PBoxBonusModel bonusModel) {
        super(context, R.style.BaseDialogStyle);
        this.message = message;
        this.boxModel = boxModel;
        this.bonusModel = bonusModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_box_dialog);
        // indexOf returns -1 when gradeStatus is missing from the array or null, and Math.max
        // turns that into 0, the first image. Because gradeImages holds 8 entries, a match at
        // index 8 or beyond would throw ArrayIndexOutOfBoundsException.
        int grade = Arrays.asList(getContext().getResources().getStringArray(R.array.box_grade)).indexOf(boxModel.getGradeStatus());
        ((ImageView) findViewById(R.id.openBoxGrade)).setImageResource(gradeImages[Math.max(grade, 0)]);
        // A null or empty message adds nothing; any other message comes first, followed by a
        // newline.
        StringBuilder reward = new StringBuilder(TextUtils.isEmpty(message) ? "" : message + "\n");
        // Each line is added only for a positive count. For example, 5 diamonds and 0 coupons with
        // an empty message give only the diamond line. With both counts 0, the text is the message
        // alone, and trim drops its trailing newline.
        if (bonusModel.getDiamonds() > 0) {
            reward.append(getContext().getString(R.string.open_box_diamonds, bonusModel.getDiamonds()));
        }
        if (bonusModel.getCouponCode() > 0) {
            reward.append(getContext().getString(R.string.open_box_coupons, bonusModel.getCouponCode()));
        }
        ((TextView) findViewById(R.id.openBoxReward)).setText(reward.toString().trim());
        findViewById(R.id.openBoxOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so a list reload starts with
                // the dialog already gone.
                dismiss();
                if (listener != null) {
                    listener.onFinished();
                }
            }
        });
    }

    /**
     * The listener is read only when OK is tapped, so it can be set at any time before that tap.
     */
    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void onFinished();
    }
}
