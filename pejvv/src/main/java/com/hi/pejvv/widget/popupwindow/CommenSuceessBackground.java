/*
 * Shows a success message in one of two layouts: popupCommonView01 when position is 1 and
 * popupCommonView02 otherwise. The setters return this so calls can be chained, and content, image
 * and layout choice each take their own position or type number, which must match for the values
 * to land in the visible layout. Either OK button dismisses the popup and then calls the
 * FinishListener if one is set.
 */
package com.hi.pejvv.widget.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.app.GlideUtils;
import com.hi.pejvv.listener.FinishListener;

public class CommenSuceessBackground extends FatherPop {

    private ImageView mIvPrize;
    private TextView mTvContent;
    private FinishListener mOnFinish;
    private String mType;
    private Context mContext;
    private RelativeLayout mRLView01;
    private RelativeLayout mRLView02;
    private TextView mTvContent02;
    private RelativeLayout mIvPrize02;
    private TextView mContent02Tv;
    private ImageView mIvGradeImage02;

    /**
     * An alpha of 1.0 leaves the host window undimmed while this shows; analysePage names the
     * analytics page, and the class name is used when it is empty.
     */
    public CommenSuceessBackground(Context context, String analysePage) {
        super(context, 1.0f, analysePage);
        mContext = context;
        initPopWindow(getView(context), R.style.take_dialog_anim);
    }

    private View getView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.popup_common_success, null);
        mIvPrize = (ImageView) v.findViewById(R.id.popupSuccessGrade);
        mIvPrize02 = (RelativeLayout) v.findViewById(R.id.popupSuccessGrade02);
        mTvContent = (TextView) v.findViewById(R.id.popupSuccessSucContinu);
        mTvContent02 = (TextView) v.findViewById(R.id.popupSuccessSucContinu02);

        mRLView01 = (RelativeLayout) v.findViewById(R.id.popupCommonView01);
        mRLView02 = (RelativeLayout) v.findViewById(R.id.popupCommonView02);

        mContent02Tv = (TextView) v.findViewById(R.id.popupSuccessGrade02Text);
        mIvGradeImage02 = (ImageView) v.findViewById(R.id.popupSuccessGradeImage02);

        View button01 = v.findViewById(R.id.popupSuccessSucBtnOk);
        View button02 = v.findViewById(R.id.popupSuccessSucBtnOk02);

        button01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so the callback sees the popup already closed.
                dismiss();
                if (mOnFinish != null)
                    mOnFinish.onFinish(v);
            }
        });
        button02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnFinish != null)
                    mOnFinish.onFinish(v);
            }
        });
        return v;
    }

    public CommenSuceessBackground setOnFinish(FinishListener onFinish) {
        mOnFinish = onFinish;
        return this;
    }

    /**
     * Type 1 writes into layout one's text view; any other value writes into layout two's.
     */
    public CommenSuceessBackground setContent(String content, int type) {
        if (type == 1) {
            mTvContent.setText(content);
        } else {
            mTvContent02.setText(content);
        }
        return this;
    }

    public CommenSuceessBackground setType(String type) {
        mType = type;
        return this;
    }

    /**
     * This only switches which layout is visible; the window itself still needs one of FatherPop's
     * show methods.
     */
    public CommenSuceessBackground show(int position) {
        if (position == 1) {
            mRLView02.setVisibility(View.GONE);
            mRLView01.setVisibility(View.VISIBLE);
        } else {
            mRLView01.setVisibility(View.GONE);
            mRLView02.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Position 1 loads into the prize ImageView and any other value into layout two's
     * RelativeLayout; imageId is passed to GlideUtils along with the URL.
     */
    public CommenSuceessBackground setImageUrl(String imageUrl, int position, int imageId) {
        if (position == 1) {
            GlideUtils.loadBackground(mContext, imageUrl, (View) mIvPrize, imageId);
        } else {
            GlideUtils.loadBackground(mContext, imageUrl, mIvPrize02, imageId);
        }
        return this;
    }

    /**
     * Local-resource variant; content is used only for layout two. Failures are printed and
     * swallowed, so the chain continues.
     */
    public CommenSuceessBackground setImageUrl(int imageId, String content, int position) {
        try {
            if (position == 1) {
                mIvPrize.setImageResource(imageId);
            } else {
                mContent02Tv.setText(content);
                mIvGradeImage02.setImageResource(imageId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }
}
