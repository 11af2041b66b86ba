/*
 * Resizes a RelativeLayout header by rewriting its layout height from a small state code, a base
 * height and two scroll flags. A caller first records state, pending offset and base height with
 * setState and the flags with their setters. It then either calls updateHeight to jump straight to
 * the target height, or calls setAnimating(true), whose invalidate leads onDraw to step the height
 * in a loop. State and flags are plain fields read at draw or update time, so they must be set
 * before either call.
 */
package com.hi.pejvv.ui.aPennyLucky.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class APennyTopView extends RelativeLayout {

    private String tag = "APennyTopView";

    /**
     * Height code read by onDraw and updateHeight: 1 gives baseHeight, 2 gives baseHeight or twice
     * it, above 2 gives baseHeight or scrollHeight, and anything else collapses the view to 0.
     */
    int state = 0;
    int pendingOffset = 0;
    private boolean animating;
    private boolean footerScroll;
    private boolean headerScroll;
    private int scrollHeight;
    int baseHeight = 0;

    public APennyTopView(Context context) {
        this(context,null);
    }

    public APennyTopView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public APennyTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Log.e(tag, "onSizeChanged");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.e(tag, "onDraw01:"+animating);

        if (!animating)
            return;
        if (state == 2){
            if (footerScroll || headerScroll){
                int times = baseHeight * 2;
                // Steps down from twice baseHeight within this one draw pass: with baseHeight 50
                // it sets 100, 99, down to 50, clearing animating right after setting 51, so
                // layout only sees the final 50.
                for (int i = times;i>=baseHeight ;){
                    setHeight(i);
                    i--;
                    if (i == baseHeight)
                        animating = false;
                    Log.e(tag, "onDraw03:"+animating+"\t"+i+"\t");
                }
            }else {
                int times = baseHeight * 2;
                // Sets the height to twice baseHeight on every pass and clears animating once the
                // counter reaches that value, e.g. after 100 passes for baseHeight 50.
                for (int i = 0;i<=times ;){
                    setHeight(times);
                    i++;
                    if (i == times)
                        animating = false;
                    Log.e(tag, "onDraw02:"+animating+"\t"+i+"\t"+times);
                }
            }
        }else if (state>2){
            if (!footerScroll && !headerScroll){

            }
        }
    }

    public void setFooterScroll(boolean footer){
        this.footerScroll = footer;
    }

    public void setHeaderScroll(boolean header){
        this.headerScroll = header;
    }

    public void setmScrolHeight(int scrolHeight){
        this.scrollHeight = scrolHeight;
    }

    public void setState(int state,int pendingOffset,int baseHeight){
        this.state = state;
        this.pendingOffset = pendingOffset;
        this.baseHeight = baseHeight;
    }

    /**
     * Starts or stops the onDraw stepping; invalidate schedules the redraw that reads the new
     * flag.
     */
    public void setAnimating(boolean animating){
        this.animating = animating;
        invalidate();
    }

    /**
     * Needs existing layout params, so call only after the view has been added to a parent;
     * setLayoutParams also requests a new layout.
     */
    public void setHeight(int height){
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    /**
     * Applies the target height for the current state without stepping; e.g. baseHeight 60 in
     * state 2 gives 120 with neither scroll flag set and 60 with either one.
     */
    public void updateHeight(){
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (state == 2){
            if (footerScroll || headerScroll){
                layoutParams.height = baseHeight;
            }else {
                layoutParams.height = 2 * baseHeight;
            }
        }else if (state>2){
            if (footerScroll || headerScroll){
                layoutParams.height = baseHeight;
            }else {
                layoutParams.height = scrollHeight;
            }
        }else if (state==1){
            layoutParams.height = baseHeight;
        }else {
            layoutParams.height = 0;
        }

        setLayoutParams(layoutParams);
    }
}
