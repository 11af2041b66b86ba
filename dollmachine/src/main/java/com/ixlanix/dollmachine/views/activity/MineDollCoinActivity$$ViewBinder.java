/*
 * Looks up the three views the coin screen needs in a source view tree, casts each one to the type
 * of its target field and stores it on the activity. Each lookup is required, so the layout must
 * contain every id.
 */
package com.ixlanix.dollmachine.views.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlanix.dollmachine.R;

public class MineDollCoinActivity$$ViewBinder<T extends com.ixlanix.dollmachine.views.activity.MineDollCoinActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCoin, "field 'mTvCoin'");
    target.mTvCoin = finder.castView(view, R.id.tvCoin, "field 'mTvCoin'");
    view = finder.findRequiredView(source, R.id.tvPayBtn, "field 'mTvPay'");
    target.mTvPay = finder.castView(view, R.id.tvPayBtn, "field 'mTvPay'");
    view = finder.findRequiredView(source, R.id.layoutEmptyView, "field 'mLayoutEmptyView'");
    target.mLayoutEmptyView = finder.castView(view, R.id.layoutEmptyView, "field 'mLayoutEmptyView'");
  }

  /**
   * Nulls every field that bind assigned, so the activity no longer holds these views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mTvCoin = null;
    target.mTvPay = null;
    target.mLayoutEmptyView = null;
  }
}
