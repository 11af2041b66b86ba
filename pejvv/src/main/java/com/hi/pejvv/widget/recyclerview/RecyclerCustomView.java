/*
 * Builds a new TextView that fills a FrameLayout parent and shows the given text centred, at 16 in
 * the main text colour. Each call returns a fresh view.
 */
package com.hi.pejvv.widget.recyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.util.UIUtils;

public class RecyclerCustomView {

    /**
     * 空数据时显示的视图
     */
    public View getEmpty(Context context, String parch){
        TextView textView = new TextView(context);
        textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // The one-argument setTextSize takes scaled pixels (sp).
        textView.setTextSize(16);
        textView.setTextColor(UIUtils.getColor(R.color.main_text_color));
        textView.setText(parch);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
