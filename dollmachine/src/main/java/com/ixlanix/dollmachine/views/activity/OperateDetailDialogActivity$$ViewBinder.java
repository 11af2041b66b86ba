/*
 * Resolves the tab bar, the close button and the pager from the source view tree, casts each to
 * its field's type and stores it on the target. unbind nulls the same three fields. Each lookup is
 * required, so a layout without one of these ids fails during bind.
 */
package com.ixlanix.dollmachine.views.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlanix.dollmachine.R;

public class OperateDetailDialogActivity$$ViewBinder<T extends com.ixlanix.dollmachine.views.activity.OperateDetailDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.imageClose, "field 'imageClose'");
    target.imageClose = finder.castView(view, R.id.imageClose, "field 'imageClose'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.imageClose = null;
    target.mViewPager = null;
  }
}
