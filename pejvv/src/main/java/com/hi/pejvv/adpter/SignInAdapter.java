/*
 * Binds the daily sign-in cells of a popup. The first openCount cells show the "selected"
 * background and the rest show the "normal" one. Icons come from three parallel six-entry arrays
 * indexed by the cell's layout position. Each cell's label comes from getAwardText according to
 * the award type.
 */
package com.hi.pejvv.adpter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.pejvv.R;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.widget.popupwindow.model.SignInBean;

import java.util.List;

public class SignInAdapter extends BaseQuickAdapter<SignInBean, BaseViewHolder> {


    private int[] normalIcons = new int[]{R.mipmap.sign_in_one_nor, R.mipmap.sign_in_tow_nor, R.mipmap.sign_in_three_nor, R.mipmap.sign_in_four_nor, R.mipmap.sign_in_five_nor, R.mipmap.sign_in_six_nor};
    private int[] selectedIcons = new int[]{R.mipmap.sign_in_one_sel, R.mipmap.sign_in_tow_sel, R.mipmap.sign_in_three_sel, R.mipmap.sign_in_four_sel, R.mipmap.sign_in_five_sel, R.mipmap.sign_in_six_sel};
    private int[] successIcons = new int[]{R.mipmap.sign_in_success_one, R.mipmap.sign_in_success_tow, R.mipmap.sign_in_success_three, R.mipmap.sign_in_success_for, R.mipmap.sign_in_success_five, R.mipmap.sign_in_success_six};
    private int bottomNormalIcon = R.mipmap.sign_in_one_nor_bottom;
    private int bottomSelectedIcon = R.mipmap.sign_in_one_sel_bottom;
    /**
     * Number of leading cells drawn as opened. For example, with 3, positions 0 to 2 are opened
     * and 3 to 5 are not.
     */
    private int openCount;

    @Override
    protected void convert(BaseViewHolder helper, SignInBean item) {
        bindItem(helper, item);
    }

    public SignInAdapter(@Nullable List<SignInBean> data, int openCount) {
        super(R.layout.popup_item_sign_in, data);
        this.openCount = openCount;
    }

    protected void bindItem(BaseViewHolder holder, SignInBean bean) {
        ImageView background = holder.getView(R.id.itemSignInBackground);
        ImageView okIcon = holder.getView(R.id.itemSignInOpenIv);
        ImageView bottomBackground = holder.getView(R.id.itemSignInBackgroundBottom);
        TextView textView = holder.getView(R.id.itemSignInText);
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(Color.WHITE);
        // The layout position indexes the icon arrays, so it has to match the cell's day order.
        int position = holder.getLayoutPosition();
        // A count of 0 sends every cell down the not-opened path.
        if (openCount == 0) {
            updateItemViews(false, background, okIcon, bottomBackground, textView, position, bean);
        } else {
            if (position < openCount) {
                updateItemViews(true, background, okIcon, bottomBackground, textView, position, bean);
            } else {
                updateItemViews(false, background, okIcon, bottomBackground, textView, position, bean);
            }
        }
    }


    public void updateItemViews(boolean isOpen, ImageView background, ImageView okIcon, ImageView bottomBackground, TextView textView, int position, SignInBean bean) {
        // Positions of 6 or more only get the white, visible text set above. Their icons and label
        // stay whatever the layout or a reused view holds.
        if (position < 6) {
            // The success icon is set on every cell whether or not it is opened, so its visibility
            // is left to the layout.
            okIcon.setImageResource(successIcons[position]);
            if (isOpen) {
                background.setImageResource(selectedIcons[position]);
                bottomBackground.setImageResource(bottomSelectedIcon);
            } else {
                background.setImageResource(normalIcons[position]);
                bottomBackground.setImageResource(bottomNormalIcon);
            }

            String text = getAwardText(bean);
            textView.setText(text);
        }
    }

    public String getAwardText(SignInBean bean) {
        String text = "";
        // Type 0 and unknown types give an empty label. Type 1 shows the diamond count converted
        // through changeDoubleValueInt.
        switch (bean.getAwardType()) {
            case 0:
                text = "";
                break;
            case 1:
                text = "钻石:" + StringUtils.changeDoubleValueInt(bean.getAvailablePoints());
                break;
            case 2:
                // Types 2 and 3 share one text, with the converted multiplier plus 100. For
                // example, a converted value of 20 shows "宝箱X120%".
                text = "宝箱X" + (StringUtils.changePercentToPoint(bean.getBoxMultiplying()) + 100) + "%";
                break;
            case 3:
                text = "宝箱X" + (StringUtils.changePercentToPoint(bean.getBoxMultiplying()) + 100) + "%";
                break;
            default:
                break;
        }
        return text;
    }
}
