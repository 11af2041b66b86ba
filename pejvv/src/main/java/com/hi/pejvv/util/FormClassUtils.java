/*
 * Maps a caller's class name to a Chinese page label and a box type number to a localized string.
 * Unmatched names give an empty string.
 */
package com.hi.pejvv.util;

import android.content.Context;

import com.hi.pejvv.R;

public class FormClassUtils {

    public String formClass(Context context){
        String str= context.getClass().getName();
        return formClass(str);
    }

    public String formClass(String str) {
        String result = "";
        // Substring match on the full class name, checked in order, so a name containing both keys
        // gets the first label.
        if (str.contains("MainActivity")) {
            result = "首页";
        } else if (str.contains("CommonRechargeActivity")) {
            result = "充值页面";
        }
        return result;
    }

    public String boxType(int boxType) {
        String result = "";
        if (boxType == 1){
           result=UIUtils.getString(R.string.box_timer);
        }else if (boxType == 2){
           result=UIUtils.getString(R.string.box_recharge);
        }else {
           result=UIUtils.getString(R.string.box_timer);
        }
        return result;
    }
}
