/*
 * Pairs a LuckyDrawTextView.Builder with a boolean start flag so the two travel as one value;
 * there is no logic beyond the accessors.
 */
package com.hi.pejvv.model.popup;

import com.hi.pejvv.widget.luckyDraw.LuckyDrawTextView;

public class LuckyDrawPopupModel {
    private boolean isStart;
    private LuckyDrawTextView.Builder builder;

    public LuckyDrawTextView.Builder getBuilder() {
        return builder;
    }

    public void setBuilder(LuckyDrawTextView.Builder builder) {
        this.builder = builder;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }
}
