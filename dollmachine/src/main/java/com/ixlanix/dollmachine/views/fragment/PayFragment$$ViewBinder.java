/*
 * Binds PayFragment's package list, pay button and coin text to the layout ids recyclerView, tvPay
 * and tvCoin, casting each view to its field type. unbind sets all three fields back to null. The
 * fields are only usable between bind and unbind.
 */
package com.ixlanix.dollmachine.views.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlanix.dollmachine.R;

public class PayFragment$$ViewBinder<T extends PayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tvPay, "field 'tvPay'");
    target.tvPay = (TextView) finder.castView(view, R.id.tvPay, "field 'tvPay'");
    view = finder.findRequiredView(source, R.id.tvCoin, "field 'tvCoin'");
    target.tvCoin = (TextView) finder.castView(view, R.id.tvCoin, "field 'tvCoin'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.tvPay = null;
    target.tvCoin = null;
  }
}
