/*
 * Binds OperateDetailFragment's zoomable image view and its empty-state text to the layout ids
 * imageView and tvEmpty through the ButterKnife finder. Each view is cast to its field type, and
 * unbind sets both fields back to null. A missing or mistyped view fails when bind runs.
 */
package com.ixlanix.dollmachine.views.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlanix.dollmachine.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class OperateDetailFragment$$ViewBinder<T extends OperateDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = (SubsamplingScaleImageView) finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
    target.tvEmpty = (TextView) finder.castView(view, R.id.tvEmpty, "field 'tvEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
    target.tvEmpty = null;
  }
}
