/*
 * Offsets the items of a two-column grid so that each item, of the given width, sits against the
 * parent's centre line: even adapter positions get the padding on the left, odd positions on the
 * right.
 */
package com.hi.pejvv.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hi.pejvv.debug.LogManager.Logger2;

public class FlopItemDecoration extends RecyclerView.ItemDecoration {
    private int mMargin;
    private int mItemWidth;
    public FlopItemDecoration(int itemWidth, int margin){
        mItemWidth = itemWidth;
        mMargin = margin;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int p = parent.getChildAdapterPosition(view);
        int width = parent.getWidth()/2;
        // Example: a parent 1080 px wide and an item 400 px wide give width 540 and haf 140, so
        // even items get left 140 and odd items get right 140. mMargin is only logged.
        int haf = width - mItemWidth;
        Logger2.logDebug("flopWidth","width:"+width +"\thafl:" + haf +"\tmLeft:"+haf +"\tmItemWidth:"+mItemWidth+"\tmMargin:"+mMargin);
        if (p % 2 == 0){
            outRect.left = haf;
            outRect.right = 0;
        }else {
            outRect.right = haf;
            outRect.left = 0;
        }
    }
}
