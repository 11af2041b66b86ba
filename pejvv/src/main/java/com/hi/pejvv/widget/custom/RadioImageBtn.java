/*
 * A RelativeLayout whose constructor reads RadioImageBtn styled attributes by index, including a
 * drawable resource and pixel dimensions, and hands a resource or width, plus the height, to
 * CustomViewUtils.setLayoutParams.
 */
package com.hi.pejvv.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hi.pejvv.R;
import com.hi.pejvv.util.CustomViewUtils;

public class RadioImageBtn extends RelativeLayout {
    public RadioImageBtn(Context context) {
        // Shorter constructors chain down so all setup runs in the three-argument one.
        this(context, null);
    }

    public RadioImageBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioImageBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values are read by raw position in the styleable array, so each index must match that
        // attribute's position in R.styleable.RadioImageBtn.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RadioImageBtn);

        int drawableCheck = array.getResourceId(0,0);
        array.getResourceId(1,0);
        // getDimension returns pixels as a float, truncated here; 10 pixels is the fallback when
        // the attribute is absent.
        int width = (int) array.getDimension(2,10);
        int height = (int) array.getDimension(3,10);
        int left = (int) array.getDimension(4,10);
        int right = (int) array.getDimension(5,10);

        CustomViewUtils.setLayoutParams(drawableCheck == 0 ? R.mipmap.radio_button_select : width, height);
        new ImageView(context);

        array.recycle();
    }

}
