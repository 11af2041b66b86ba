/*
 * Looks up six views in the source view tree: two switches, three row layouts and a logout text.
 * Each view is cast to its field's type and assigned to the target activity. Every lookup is
 * required, so the layout must contain all six ids.
 */
package com.ixlanix.dollmachine.views.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlanix.dollmachine.R;

public class SettingActivity$$ViewBinder<T extends com.ixlanix.dollmachine.views.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bgmSwitchBtn, "field 'bgmSwitchBtn'");
    target.bgmSwitchBtn = finder.castView(view, R.id.bgmSwitchBtn, "field 'bgmSwitchBtn'");
    view = finder.findRequiredView(source, R.id.soundEffectSwitchBtn, "field 'soundEffectSwitchBtn'");
    target.soundEffectSwitchBtn = finder.castView(view, R.id.soundEffectSwitchBtn, "field 'soundEffectSwitchBtn'");
    view = finder.findRequiredView(source, R.id.onlineServiceLayout, "field 'onlineServiceLayout'");
    target.onlineServiceLayout = finder.castView(view, R.id.onlineServiceLayout, "field 'onlineServiceLayout'");
    view = finder.findRequiredView(source, R.id.reportProblemLayout, "field 'reportProblemLayout'");
    target.reportProblemLayout = finder.castView(view, R.id.reportProblemLayout, "field 'reportProblemLayout'");
    view = finder.findRequiredView(source, R.id.aboutUsLayout, "field 'aboutUsLayout'");
    target.aboutUsLayout = finder.castView(view, R.id.aboutUsLayout, "field 'aboutUsLayout'");
    view = finder.findRequiredView(source, R.id.tvLogout, "field 'tvLogout'");
    target.tvLogout = finder.castView(view, R.id.tvLogout, "field 'tvLogout'");
  }

  /**
   * Clears every field that bind assigned. After this, the activity's view fields are null, and
   * listener code must not touch them.
   */
  @Override public void unbind(T target) {
    target.bgmSwitchBtn = null;
    target.soundEffectSwitchBtn = null;
    target.onlineServiceLayout = null;
    target.reportProblemLayout = null;
    target.aboutUsLayout = null;
    target.tvLogout = null;
  }
}
