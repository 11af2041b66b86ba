/*
 * Applies the app's coin styling: it picks the coin image from AppConstants.goldStyle and fills a
 * text view with the user's balance.
 */
package com.hi.pejvv.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.pejvv.AppConstants;
import com.hi.pejvv.R;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.type.GoldTextStyle;

/**
 *描述: 金币
 */
public class GoldUtils {

    public static void setGoldStyle(ImageView view) {
        if (view != null) {
            // 1 gives c_gold and 2 gives c_gold_02; any other value leaves the image unchanged,
            // and a null view is ignored.
            switch (AppConstants.goldStyle) {
                case 1:
                    view.setImageResource(R.mipmap.c_gold);
                    break;
                case 2:
                    view.setImageResource(R.mipmap.c_gold_02);
                    break;
            }
        }
    }

    public static void setGoldStyle(View view) {
        // A view that is not an ImageView throws ClassCastException here; null passes the cast and
        // is ignored.
        setGoldStyle((ImageView) view);
    }

    public static int getImgGold() {

        // Here goldStyle 1 maps to c_gold_02 and any other value to c_gold.
        if (AppConstants.goldStyle == 1) {
            return R.mipmap.c_gold_02;
        }
        return R.mipmap.c_gold;
    }


    public static void setGoldText(TextView view) {
        setGoldText(view, GoldTextStyle.DEFAULT);
    }

    public static void setGoldText(TextView view, GoldTextStyle textViewStyle) {
        if (view != null) {
            switch (textViewStyle) {
                // Only DEFAULT writes text: UserSession.balance formatted by
                // MoneyUtil.turnToMoney.
                case DEFAULT:
                    view.setText(MoneyUtil.turnToMoney(UserSession.balance));
                    break;
            }
        }
    }


}
