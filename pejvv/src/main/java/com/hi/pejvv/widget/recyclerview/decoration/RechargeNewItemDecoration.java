/*
 * Insets two-column items by layout position. Even items take mLeft on the left and mLeft/3 on the
 * right, odd items mLeft/3 on the left and mRight on the right. For example, left 30 and right 30
 * give 30|10 and 10|30, a 20 px centre gap; mRight only sets the outer right edge.
 */
package com.hi.pejvv.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RechargeNewItemDecoration extends RecyclerView.ItemDecoration {
    private int mLeft;
    private int mRight;
    public RechargeNewItemDecoration(int left,int right){
        mLeft = left;
        mRight = right;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 偶数位置为左列，奇数位置为右列
        int index = parent.getChildLayoutPosition(view);
        if (index%2 == 0){
            outRect.left = mLeft;
            outRect.right = mLeft/3;
        }else {
            outRect.left = mLeft/3;
            outRect.right = mRight;
        }
    }
}
