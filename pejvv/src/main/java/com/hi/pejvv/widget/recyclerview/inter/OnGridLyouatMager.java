/*
 * Callback that supplies a GridLayoutManager; LayoutMangerUtils.getGridLayoutManger returns
 * whatever it gives.
 */
package com.hi.pejvv.widget.recyclerview.inter;

import android.support.v7.widget.GridLayoutManager;

public interface OnGridLyouatMager {
    GridLayoutManager onGridLayoutManger();
}
