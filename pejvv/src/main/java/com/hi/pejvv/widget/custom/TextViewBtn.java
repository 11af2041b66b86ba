/*
 * A TextView used as a button, always centred and styled from TextBackgroundButton attributes. An
 * explicit background resource wins; otherwise a type of 1 or 2 picks one of two built-in
 * backgrounds with white text. Optional vertical and horizontal padding is applied on top.
 */
package com.hi.pejvv.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.hi.pejvv.R;

public class TextViewBtn extends TextView{

    public TextViewBtn(Context context) {
        this(context,null);
    }

    public TextViewBtn(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TextViewBtn(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position in the styleable array: 0 background, 1 type, 2 vertical
        // padding, 3 horizontal padding.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextBackgroundButton);
        int drwable = typedArray.getResourceId(0,0);
        int tyep = typedArray.getInteger(1,0);

        int py = (int) typedArray.getDimension(2,0);
        int px = (int) typedArray.getDimension(3,0);
        setGravity(Gravity.CENTER);
        // Padding is set only when both values are non-zero; supplying just one leaves the padding
        // from XML or style unchanged.
        if (py != 0 && px != 0){
            setPadding(px,py,px,py);
        }
        if (drwable != 0){
            setBackgroundResource(drwable);
        }else {
            // Any other type, including the default 0, leaves background and text colour as the
            // style set them.
            switch (tyep){
                case 1:
                    setTextColor(Color.WHITE);
                    setBackgroundResource(R.mipmap.m_top_selected_bg);
                    break;
                case 2:
                    setTextColor(Color.WHITE);
                    setBackgroundResource(R.mipmap.common_but_bg);
                    break;
            }
        }

        // Recycled only after the last read, since the TypedArray cannot be used once returned.
        typedArray.recycle();

    }

}
