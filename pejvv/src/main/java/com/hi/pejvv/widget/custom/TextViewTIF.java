/*
 * A TextView whose integer textStyle attribute picks one of a fixed set of text appearance styles
 * and applies a shared bold typeface. Values of 1000 or more skip both and apply only the colour
 * attribute, which defaults to black. The style lookup is a switch from index to style resource.
 */
package com.hi.pejvv.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;

/**
 *
 * 设置字体
 */
public class TextViewTIF extends TextView{

    public TextViewTIF(Context context) {
        this(context, null);
    }

    public TextViewTIF(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both fields are set in the constructor and read nowhere else in this class.
     */
    private Context mContext;
    private int textStyle;

    public TextViewTIF(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TypeFaceCustom);
        textStyle = typedArray.getInt(0,0);
        int textColor = typedArray.getColor(1,Color.BLACK);
        // Safe to recycle here because both values are already copied into locals.
        typedArray.recycle();
        // Example: textStyle 3 gives BlackTextColor plus the bold typeface, while 1000 keeps the
        // view's own appearance and sets only the colour attribute.
        if (textStyle <1000) {
            setTextAppearance(mContext, getStyle(textStyle));
            // The typeface is set after setTextAppearance so a typeface in the appearance style
            // cannot replace the bold one.
            setTypeface(AppConfig.typefaceBold);
        }else {
            setTextColor(textColor);
        }
    }

    /**
     * Only 8 and 102 keep textColorWhite; any unlisted value, including the default 0, 9 or a
     * negative number, falls to BoxTextColor.
     */
    private int getStyle(int index) {
        int id = R.style.textColorWhite;
        switch (index) {
            case 1:
                id = R.style.BlueItemTextColor;
                break;
            case 2:
                id = R.style.CountALLTextColor;
                break;
            case 3:
                id = R.style.BlackTextColor;
                break;
            case 4:
                id = R.style.MainRoomItemTextColor;
                break;
            case 5:
                id = R.style.MainOptionTextColor;
                break;
            case 6:
                id = R.style.MainPinkerTextColor;
                break;
            case 7:
                id = R.style.TextColorYelloPurple;
                break;
            case 8:
            case 102:
                break;
            case 101:
                id = R.style.textColorBlack;
                break;
            case 11:
                id = R.style.commonTextColorSubhead;
                break;
            case 10:
                id = R.style.commonTextColorMain;
                break;
            default:
                id = R.style.BoxTextColor;
                break;
        }
        return id;
    }
}
