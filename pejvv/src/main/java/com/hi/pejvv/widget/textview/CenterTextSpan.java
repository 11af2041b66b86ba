/*
 * Draws its text at proportion times the paint's size and measures it at that size too, so the
 * line reserves the right width. The smaller text is centred on the middle of the line.
 */
package com.hi.pejvv.widget.textview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * 按比例缩小文字，并与整行垂直居中
 */
public class CenterTextSpan extends ReplacementSpan {
    private float proportion;

    public CenterTextSpan(float proportion) {
        this.proportion = proportion;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) scaled(paint).measureText(text, start, end);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint small = scaled(paint);
        Paint.FontMetricsInt fm = small.getFontMetricsInt();
        // 小字的中线对齐到行的中线
        float baseline = (top + bottom) / 2f - (fm.descent + fm.ascent) / 2f;
        canvas.drawText(text, start, end, x, baseline, small);
    }

    private Paint scaled(Paint paint) {
        // The paint is copied so the line's own paint keeps its size for the text around the span.
        Paint small = new Paint(paint);
        small.setTextSize(paint.getTextSize() * proportion);
        return small;
    }
}
