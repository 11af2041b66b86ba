/*
 * Binds the catch record screen's recycler view and refresh view fields by id: bind looks up and
 * casts each required view, and unbind nulls both fields so the activity stops referencing them.
 */
package com.ixlanix.dollmachine.views.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.ixlanix.dollmachine.R;

public class MineCatchRecordActivity$$ViewBinder<T extends com.ixlanix.dollmachine.views.activity.MineCatchRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field name appears in the exception thrown if this id is missing or of the wrong
    // type.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.xRefreshView, "field 'mXRefreshView'");
    target.mXRefreshView = finder.castView(view, R.id.xRefreshView, "field 'mXRefreshView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mXRefreshView = null;
  }
}
