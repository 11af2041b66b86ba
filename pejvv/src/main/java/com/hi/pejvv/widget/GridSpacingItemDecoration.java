/*
 * Supplies per-item offsets for a two-column RecyclerView grid in one of two modes chosen by type.
 * spacing and typeSpacing serve as margins, and middleOffsite, a quarter of their sum, is the
 * inner gap.
 */
package com.hi.pejvv.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.debug.LogManager.Logger2;

/**
 * 获取列表中每一个item之间的间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int firstMargin;
    private int secondMargin;

    /**
     * E.g. spacing 20 and typeSpacing 12 give (20 + 12) / 4 = 8.
     */
    private int middleOffsite;//(firstMargin + secondMargin) / 4
    private int type=0;

    public GridSpacingItemDecoration(int type ,int spacing ,int typeSpacing) {
        this.type = type;
        this.firstMargin = spacing;
        this.secondMargin=typeSpacing;
        this.middleOffsite= (spacing + typeSpacing) / 4;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //获取viewItem的位置
        int position = parent.getChildAdapterPosition(view);
        if (type == 0) {
            if (position != 0) {// 第一个Item不做任何偏移
                if (position % 2 == 0) {
                    outRect.left = secondMargin;
                }else if(position==1){
                    RecyclerView.Adapter adapter = parent.getAdapter();
                    if(adapter instanceof BaseQuickAdapter){
                        if(((BaseQuickAdapter) adapter).getData().size()<1){
                            outRect.left=0;
                        }else{
                            outRect.left=firstMargin;
                        }
                    }

                } else {
                    outRect.left = firstMargin;
                }
                outRect.top=firstMargin;
                outRect.bottom = 0;
            }
        } else if (type == 1) {
             Logger2.log("GridSpacingItemDecoration", "2.position:" + position);
            // With spacing 20 and typeSpacing 12, even items get left 20 and right 8 and odd items
            // get left 8 and right 12, so two neighbours share 16 between them. A view without an
            // adapter position (-1) takes the odd branch.
            if (position % 2 == 0) {// 偶数位置的item
                outRect.left = firstMargin;
                outRect.right=middleOffsite;
            } else {// 奇数位置的item
                outRect.left = middleOffsite;
                outRect.right = secondMargin;
            }
            outRect.top = middleOffsite;
            outRect.bottom = middleOffsite;
        }
    }
}
