/*
 * Insets two-column items by layout position. Even items get mLeft on the left and mRight/2 on the
 * right, odd items the mirror. For example, left 20 and right 10 give 20|5 and 5|20, which leaves
 * a 10 px gap between the columns.
 */
package com.hi.pejvv.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LimitedItemDecoration extends RecyclerView.ItemDecoration {
    private int mLeft;
    private int mRight;
    public LimitedItemDecoration(int left,int right){
        mLeft = left;
        mRight = right;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int index = parent.getChildLayoutPosition(view);
        if (index%2 == 0){
            outRect.left = mLeft;
            outRect.right = mRight/2;
        }else {
            outRect.left = mRight/2;
            outRect.right = mLeft;
        }

    }
}
