/*
 * Finds the record list and its pull-to-refresh container in the source view tree, casts each to
 * its field's type and assigns it to the target. unbind sets both fields back to null.
 */
package com.ixlanix.dollmachine.views.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlanix.dollmachine.R;

public class MinePayRecordActivity$$ViewBinder<T extends com.ixlanix.dollmachine.views.activity.MinePayRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.xRefreshView, "field 'mXRefreshView'");
    target.mXRefreshView = finder.castView(view, R.id.xRefreshView, "field 'mXRefreshView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mXRefreshView = null;
  }
}
