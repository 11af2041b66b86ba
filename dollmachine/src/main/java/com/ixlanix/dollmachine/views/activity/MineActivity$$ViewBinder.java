/*
 * Binds the eleven view fields of the profile screen: seven row layouts, the circular avatar, the
 * nickname and id text views, and the logout text. bind fetches each required view by id and casts
 * it to the field's declared type, and unbind sets every field back to null.
 */
package com.ixlanix.dollmachine.views.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlanix.dollmachine.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineActivity$$ViewBinder<T extends com.ixlanix.dollmachine.views.activity.MineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup. Each view is found first, then cast and assigned, and
    // the last string argument names the field in any error raised for a missing view or a wrong
    // type.
    View view;
    view = finder.findRequiredView(source, R.id.myCoinLayout, "field 'myCoinLayout'");
    target.myCoinLayout = finder.castView(view, R.id.myCoinLayout, "field 'myCoinLayout'");
    view = finder.findRequiredView(source, R.id.couponLayout, "field 'couponLayout'");
    target.couponLayout = finder.castView(view, R.id.couponLayout, "field 'couponLayout'");
    view = finder.findRequiredView(source, R.id.recordLayout, "field 'recordLayout'");
    target.recordLayout = finder.castView(view, R.id.recordLayout, "field 'recordLayout'");
    view = finder.findRequiredView(source, R.id.myDollLayout, "field 'myDollLayout'");
    target.myDollLayout = finder.castView(view, R.id.myDollLayout, "field 'myDollLayout'");
    view = finder.findRequiredView(source, R.id.myOrderLayout, "field 'myOrderLayout'");
    target.myOrderLayout = finder.castView(view, R.id.myOrderLayout, "field 'myOrderLayout'");
    view = finder.findRequiredView(source, R.id.myAddressLayout, "field 'myAddressLayout'");
    target.myAddressLayout = finder.castView(view, R.id.myAddressLayout, "field 'myAddressLayout'");
    view = finder.findRequiredView(source, R.id.inviteLayout, "field 'inviteLayout'");
    target.inviteLayout = finder.castView(view, R.id.inviteLayout, "field 'inviteLayout'");
    // The avatar field is a CircleImageView, so the view behind this id has to be one for the cast
    // to succeed.
    view = finder.findRequiredView(source, R.id.avatarImage, "field 'avatarImage'");
    target.avatarImage = finder.castView(view, R.id.avatarImage, "field 'avatarImage'");
    view = finder.findRequiredView(source, R.id.tvNickName, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tvNickName, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tvId, "field 'tvId'");
    target.tvId = finder.castView(view, R.id.tvId, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.tvLogout, "field 'tvLogout'");
    target.tvLogout = finder.castView(view, R.id.tvLogout, "field 'tvLogout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all eleven references releases the views once the activity is unbound; the fields
    // must not be used again until bind runs again.
    target.myCoinLayout = null;
    target.couponLayout = null;
    target.recordLayout = null;
    target.myDollLayout = null;
    target.myOrderLayout = null;
    target.myAddressLayout = null;
    target.inviteLayout = null;
    target.avatarImage = null;
    target.tvNickName = null;
    target.tvId = null;
    target.tvLogout = null;
  }
}
