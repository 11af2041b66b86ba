/*
 * Binds OperateCatchRecordFragment's record list and its refresh container to the layout views
 * recyclerView and xRefreshView, casting each to its field type. unbind sets both fields back to
 * null. The description strings name the Java fields, which differ from the resource ids, so a
 * missing view is reported under the field name.
 */
package com.ixlanix.dollmachine.views.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.ixlanix.dollmachine.R;

public class OperateCatchRecordFragment$$ViewBinder<T extends OperateCatchRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.xRefreshView, "field 'mXRefreshView'");
    target.mXRefreshView = (XRefreshView) finder.castView(view, R.id.xRefreshView, "field 'mXRefreshView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mXRefreshView = null;
  }
}
