/*
 * Wires MineFragment's view fields to the views of its inflated layout and releases them again.
 * bind looks up each view by resource id through the ButterKnife finder, casts it to the field's
 * declared type and stores it on the target. unbind sets the same fourteen fields back to null.
 * The fragment can only use these fields between a bind and the following unbind.
 */
package com.ixlanix.dollmachine.views.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlanix.dollmachine.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is cast and stored before the next
    // lookup replaces it.
    View view;
    // findRequiredView fails with the quoted field description when the layout has no view with
    // this id, so every id listed here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.myCoinLayout, "field 'myCoinLayout'");
    // castView checks the found view against the field's type. A layout view of another class
    // fails here instead of later in the fragment.
    target.myCoinLayout = (LinearLayout) finder.castView(view, R.id.myCoinLayout, "field 'myCoinLayout'");
    view = finder.findRequiredView(source, R.id.payRecordLayout, "field 'payRecordLayout'");
    target.payRecordLayout = (LinearLayout) finder.castView(view, R.id.payRecordLayout, "field 'payRecordLayout'");
    view = finder.findRequiredView(source, R.id.couponLayout, "field 'couponLayout'");
    target.couponLayout = (LinearLayout) finder.castView(view, R.id.couponLayout, "field 'couponLayout'");
    view = finder.findRequiredView(source, R.id.recordLayout, "field 'recordLayout'");
    target.recordLayout = (LinearLayout) finder.castView(view, R.id.recordLayout, "field 'recordLayout'");
    view = finder.findRequiredView(source, R.id.myDollLayout, "field 'myDollLayout'");
    target.myDollLayout = (LinearLayout) finder.castView(view, R.id.myDollLayout, "field 'myDollLayout'");
    view = finder.findRequiredView(source, R.id.myOrderLayout, "field 'myOrderLayout'");
    target.myOrderLayout = (LinearLayout) finder.castView(view, R.id.myOrderLayout, "field 'myOrderLayout'");
    view = finder.findRequiredView(source, R.id.myAddressLayout, "field 'myAddressLayout'");
    target.myAddressLayout = (LinearLayout) finder.castView(view, R.id.myAddressLayout, "field 'myAddressLayout'");
    view = finder.findRequiredView(source, R.id.inviteLayout, "field 'inviteLayout'");
    target.inviteLayout = (LinearLayout) finder.castView(view, R.id.inviteLayout, "field 'inviteLayout'");
    view = finder.findRequiredView(source, R.id.settingLayout, "field 'settingLayout'");
    target.settingLayout = (LinearLayout) finder.castView(view, R.id.settingLayout, "field 'settingLayout'");
    view = finder.findRequiredView(source, R.id.avatarImage, "field 'avatarImage'");
    target.avatarImage = (CircleImageView) finder.castView(view, R.id.avatarImage, "field 'avatarImage'");
    view = finder.findRequiredView(source, R.id.tvNickName, "field 'tvNickName'");
    target.tvNickName = (TextView) finder.castView(view, R.id.tvNickName, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tvId, "field 'tvId'");
    target.tvId = (TextView) finder.castView(view, R.id.tvId, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.tvLogout, "field 'tvLogout'");
    target.tvLogout = (TextView) finder.castView(view, R.id.tvLogout, "field 'tvLogout'");
    view = finder.findRequiredView(source, R.id.tvCoin, "field 'tvCoin'");
    target.tvCoin = (TextView) finder.castView(view, R.id.tvCoin, "field 'tvCoin'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the fragment's references to its old view hierarchy. Any
    // field added to bind must also be cleared here.
    target.myCoinLayout = null;
    target.payRecordLayout = null;
    target.couponLayout = null;
    target.recordLayout = null;
    target.myDollLayout = null;
    target.myOrderLayout = null;
    target.myAddressLayout = null;
    target.inviteLayout = null;
    target.settingLayout = null;
    target.avatarImage = null;
    target.tvNickName = null;
    target.tvId = null;
    target.tvLogout = null;
    target.tvCoin = null;
  }
}
