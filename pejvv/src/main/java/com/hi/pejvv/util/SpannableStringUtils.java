/*
 * Builds styled text for TextViews. The two prompt builders colour a string in three bands counted
 * from its end, and one of them draws an image over the last character. getSpannableTextCenter
 * wraps a leading string in CenterTextSpan and appends the rest without styling.
 */
package com.hi.pejvv.util;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.hi.pejvv.widget.textview.CenterTextSpan;

public class SpannableStringUtils {

    public SpannableStringBuilder getSpannablePromat( String condition, String text,int backNumber, int colorNumber, int colorBg){
        SpannableStringBuilder priceSpan = new SpannableStringBuilder();
        priceSpan.append(text);

        // The split is counted back from the end: with text of length 10, condition of length 3
        // and backNumber 1, characters 0-5 get colorNumber, 6-8 colorBg and 9 colorNumber again.
        // startNumber must lie between 0 and length-1, so an empty text, or a condition plus
        // backNumber longer than the text, makes setSpan throw.
        int startNumber = (priceSpan.length() - condition.length() - backNumber);
        int endHeigehtNum = priceSpan.length() - 1;
        ForegroundColorSpan nunFcsHeight =
                new ForegroundColorSpan(colorNumber);
        ForegroundColorSpan bgFcsHeight =
                new ForegroundColorSpan(colorBg);

        priceSpan.setSpan(nunFcsHeight, 0, startNumber, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceSpan.setSpan(bgFcsHeight, startNumber, endHeigehtNum, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceSpan.setSpan(new ForegroundColorSpan(colorNumber), (priceSpan.length() - 1), priceSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return priceSpan;
    }

    public SpannableStringBuilder getSpannablePromatImage( String condition, String text,int backNumber, int imageRes,int colorNumber, int colorBg){
        SpannableStringBuilder priceSpan = new SpannableStringBuilder();
        priceSpan.append(text);
        // Same bands as getSpannablePromat, but the last character is drawn as the image instead
        // of being coloured.
        int startNumber = (priceSpan.length() - condition.length() -backNumber);
        int endHeigehtNum = priceSpan.length() - 1;
        ForegroundColorSpan nunFcsHeight =
                new ForegroundColorSpan(colorNumber);
        ForegroundColorSpan bgFcsHeight =
                new ForegroundColorSpan(colorBg);

        priceSpan.setSpan(nunFcsHeight, 0, startNumber, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceSpan.setSpan(bgFcsHeight, startNumber, endHeigehtNum, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        Drawable d = UIUtils.getResource().getDrawable(imageRes);
        ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        // ImageSpan draws the drawable within its bounds, so they are set to its intrinsic size
        // before the text is laid out.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        priceSpan.setSpan(imageSpan, priceSpan.length() - 1, priceSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return priceSpan;
    }


    /**
     * 文本居中
     * @param centerText
     * @param otherText
     * @return
     */
    public SpannableStringBuilder getSpannableTextCenter(String centerText, String otherText, float proportion) {
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
        CenterTextSpan centerSpan = new CenterTextSpan(proportion);
        ssBuilder.append(centerText);
        // Only centerText carries the span; otherText is appended after it with no span.
        ssBuilder.setSpan(centerSpan, 0, centerText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = ssBuilder.length();
        ssBuilder.append(otherText);
        return ssBuilder;
    }
}
