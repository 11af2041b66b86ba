/*
 * Sets the operate bar's background to show which direction button is pressed: 0 is the idle
 * image, and 1 to 4 are up, down, left and right pressed. Any other status keeps the current
 * background.
 */
package com.hi.pejvv.ui.game.help;

import android.widget.LinearLayout;

import com.hi.pejvv.R;

public class OperateButtonHelper {

    /**
     * 设置背景
     */
    public void setOperateButtonBackground(LinearLayout linearLayout, int status) {
        if (status == 0) {
            linearLayout.setBackgroundResource(R.mipmap.room_operate_static_new_all_but_normal);
        } else if (status == 1) {
            linearLayout.setBackgroundResource(R.mipmap.room_operate_up_new_all_but_press);
        } else if (status == 2) {
            linearLayout.setBackgroundResource(R.mipmap.room_operate_down_new_all_but_press);
        } else if (status == 3) {
            linearLayout.setBackgroundResource(R.mipmap.room_operate_left_new_all_but_press);
        } else if (status == 4) {
            linearLayout.setBackgroundResource(R.mipmap.room_operate_right_new_all_but_press);
        }
    }
}
