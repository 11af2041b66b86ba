package com.hi.pejvv.click;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * A list item tap, given the item's view and its position in the data.
 */
public abstract class OnItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public abstract void onItemClick(View view, int position);

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick(view, position);
    }
}
