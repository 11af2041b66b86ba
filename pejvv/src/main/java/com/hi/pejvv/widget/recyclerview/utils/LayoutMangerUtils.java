/*
 * Static helpers that build RecyclerView layout managers. The orientation flag maps 0 to vertical
 * and any other value to horizontal.
 */
package com.hi.pejvv.widget.recyclerview.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

import com.hi.pejvv.widget.recyclerview.inter.OnGridLyouatMager;

public class LayoutMangerUtils {
    public static LinearLayoutManager setLinearLayout(Context context, int orientation) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(orientation == 0 ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }

    /**
     * spanCount goes straight to GridLayoutManager. An orientation of 1, or any non-zero value
     * such as 5, gives a horizontal grid.
     */
    public static GridLayoutManager setGridLayout(Context context, int orientation, int spanCount) {
        GridLayoutManager gridLayoutManagerout = new GridLayoutManager(context, spanCount);
        gridLayoutManagerout.setOrientation(orientation == 0 ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        return gridLayoutManagerout;
    }

    /**
     * Only delegates to the callback, so a null argument throws NullPointerException.
     */
    public static GridLayoutManager getGridLayoutManger(OnGridLyouatMager gridLyouatMager) {
        return gridLyouatMager.onGridLayoutManger();
    }
}
