/*
 * Connects DollFragment's two view fields to its layout. bind finds recyclerView and xRefreshView
 * by id in the source, casts each one and stores it in the target; unbind sets both fields back to
 * null. The quoted field names appear in the error raised when a required view is missing.
 */
package com.ixlanix.dollmachine.views.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.ixlanix.dollmachine.R;

public class DollFragment$$ViewBinder<T extends DollFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
      View view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
      target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
      view = (View) finder.findRequiredView(source, R.id.xRefreshView, "field 'mXRefreshView'");
      target.mXRefreshView = (XRefreshView) finder.castView(view, R.id.xRefreshView, "field 'mXRefreshView'");
  }

  @Override
  public void unbind(T target) {
      target.mRecyclerView = null;
      target.mXRefreshView = null;
  }
}
