/*
 * Splits the space across neighbours: half on each side and the whole below, so two cells side by
 * side end up a full space apart. With space 5, integer halves give 2 each, 4 in all.
 */
package com.ixlanix.dollmachine.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space (px) around each row or cell.
 */
public class RxRecyclerViewDividerTool extends RecyclerView.ItemDecoration {
    private final int space;

    public RxRecyclerViewDividerTool(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space / 2, 0, space / 2, space);
    }
}
