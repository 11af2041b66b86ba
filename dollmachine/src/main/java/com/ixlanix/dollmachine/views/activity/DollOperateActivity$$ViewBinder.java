/*
 * Fills the screen fields of a DollOperateActivity from a view source and clears them again. The
 * bind method looks up each view by its resource id and assigns it to the matching field on the
 * target, 29 fields in all. The unbind method sets the same 29 fields back to null. Each lookup
 * passes a description string, so that a missing or wrongly typed view can be reported by field
 * name.
 */
package com.ixlanix.dollmachine.views.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlanix.dollmachine.R;

/**
 * Typed on T, a DollOperateActivity or a subclass, so the same binder can fill the fields that a
 * subclass inherits. The fields must not be private, because they are assigned directly from this
 * class, which sits in the same package.
 */
public class DollOperateActivity$$ViewBinder<T extends com.ixlanix.dollmachine.views.activity.DollOperateActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each step pairs findRequiredView with castView. The finder throws as soon as a required id
     * is missing or the view has the wrong type. Binding therefore stops at the first bad id, and
     * the fields bound before it stay set. The local view is reused at every step and holds only
     * the most recent lookup.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string names the target field and is used only in error messages. If a field is
        // renamed, change the string with it so that failures still point at the right member.
        view = finder.findRequiredView(source, R.id.btnDone, "field 'mBtnDone'");
        target.mBtnDone = finder.castView(view, R.id.btnDone, "field 'mBtnDone'");
        view = finder.findRequiredView(source, R.id.btnSwitch, "field 'mBtnSwitch'");
        target.mBtnSwitch = finder.castView(view, R.id.btnSwitch, "field 'mBtnSwitch'");
        view = finder.findRequiredView(source, R.id.btnStart, "field 'mBtnStart'");
        target.mBtnStart = finder.castView(view, R.id.btnStart, "field 'mBtnStart'");
        view = finder.findRequiredView(source, R.id.btnAppointment, "field 'mBtnAppointment'");
        target.mBtnAppointment = finder.castView(view, R.id.btnAppointment, "field 'mBtnAppointment'");
        view = finder.findRequiredView(source, R.id.btnQueuing, "field 'mBtnQueuing'");
        target.mBtnQueuing = finder.castView(view, R.id.btnQueuing, "field 'mBtnQueuing'");
        view = finder.findRequiredView(source, R.id.btnDetail, "field 'mBtnDetail'");
        target.mBtnDetail = finder.castView(view, R.id.btnDetail, "field 'mBtnDetail'");
        view = finder.findRequiredView(source, R.id.imageCoin, "field 'mImageCoin'");
        target.mImageCoin = finder.castView(view, R.id.imageCoin, "field 'mImageCoin'");
        // Some fields use an m prefix and others do not. The description text follows the exact
        // field name each time, so keep them in step when renaming.
        view = finder.findRequiredView(source, R.id.imageSound, "field 'imageSound'");
        target.imageSound = finder.castView(view, R.id.imageSound, "field 'imageSound'");
        view = finder.findRequiredView(source, R.id.startLayout, "field 'startLayout'");
        target.startLayout = finder.castView(view, R.id.startLayout, "field 'startLayout'");
        view = finder.findRequiredView(source, R.id.operateLayout, "field 'operateLayout'");
        target.operateLayout = finder.castView(view, R.id.operateLayout, "field 'operateLayout'");
        view = finder.findRequiredView(source, R.id.onLookerLayout, "field 'onLookerLayout'");
        target.onLookerLayout = finder.castView(view, R.id.onLookerLayout, "field 'onLookerLayout'");
        view = finder.findRequiredView(source, R.id.addBtn, "field 'addBtn'");
        target.addBtn = finder.castView(view, R.id.addBtn, "field 'addBtn'");
        view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
        target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
        view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tvPeopleNum, "field 'tvPeopleNum'");
        target.tvPeopleNum = finder.castView(view, R.id.tvPeopleNum, "field 'tvPeopleNum'");
        // The cast target comes from the field's declared type. For this field that type is the
        // custom RockerView, so the layout must declare that widget class under rockerView.
        view = finder.findRequiredView(source, R.id.rockerView, "field 'mRockerView'");
        target.mRockerView = finder.castView(view, R.id.rockerView, "field 'mRockerView'");
        view = finder.findRequiredView(source, R.id.tvCoin, "field 'tvCoin'");
        target.tvCoin = finder.castView(view, R.id.tvCoin, "field 'tvCoin'");
        view = finder.findRequiredView(source, R.id.avatarImage, "field 'avatarImage'");
        target.avatarImage = finder.castView(view, R.id.avatarImage, "field 'avatarImage'");
        view = finder.findRequiredView(source, R.id.avatarImage1, "field 'avatarImage1'");
        target.avatarImage1 = finder.castView(view, R.id.avatarImage1, "field 'avatarImage1'");
        view = finder.findRequiredView(source, R.id.avatarImage2, "field 'avatarImage2'");
        target.avatarImage2 = finder.castView(view, R.id.avatarImage2, "field 'avatarImage2'");
        view = finder.findRequiredView(source, R.id.avatarImage3, "field 'avatarImage3'");
        target.avatarImage3 = finder.castView(view, R.id.avatarImage3, "field 'avatarImage3'");
        view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.avatarLayout, "field 'avatarLayout'");
        target.avatarLayout = finder.castView(view, R.id.avatarLayout, "field 'avatarLayout'");
        view = finder.findRequiredView(source, R.id.watchLayout, "field 'mWatchLayout'");
        target.mWatchLayout = finder.castView(view, R.id.watchLayout, "field 'mWatchLayout'");
        // The four video views are bound in two pairs, a watch pair and a player pair. Each pair
        // sits inside the layout bound just before it.
        view = finder.findRequiredView(source, R.id.watchVideoViewFont, "field 'mWatchVideoViewFont'");
        target.mWatchVideoViewFont = finder.castView(view, R.id.watchVideoViewFont, "field 'mWatchVideoViewFont'");
        view = finder.findRequiredView(source, R.id.watchVideoViewSide, "field 'mWatchVideoViewSide'");
        target.mWatchVideoViewSide = finder.castView(view, R.id.watchVideoViewSide, "field 'mWatchVideoViewSide'");
        view = finder.findRequiredView(source, R.id.playerLayout, "field 'mPlayerLayout'");
        target.mPlayerLayout = finder.castView(view, R.id.playerLayout, "field 'mPlayerLayout'");
        view = finder.findRequiredView(source, R.id.playerVideoViewFont, "field 'mPlayerVideoViewFont'");
        target.mPlayerVideoViewFont = finder.castView(view, R.id.playerVideoViewFont, "field 'mPlayerVideoViewFont'");
        view = finder.findRequiredView(source, R.id.playerVideoViewSide, "field 'mPlayerVideoViewSide'");
        target.mPlayerVideoViewSide = finder.castView(view, R.id.playerVideoViewSide, "field 'mPlayerVideoViewSide'");
    }

    /**
     * Clears exactly the fields that bind set, in the same order, so the activity stops referring
     * to its views. Code that runs after this, such as a late player callback, sees these fields
     * as null.
     */
    @Override
    public void unbind(T target) {
        target.mBtnDone = null;
        target.mBtnSwitch = null;
        target.mBtnStart = null;
        target.mBtnAppointment = null;
        target.mBtnQueuing = null;
        target.mBtnDetail = null;
        target.mImageCoin = null;
        target.imageSound = null;
        target.startLayout = null;
        target.operateLayout = null;
        target.onLookerLayout = null;
        target.addBtn = null;
        target.progressLayout = null;
        target.tvTime = null;
        target.tvPeopleNum = null;
        target.mRockerView = null;
        target.tvCoin = null;
        target.avatarImage = null;
        target.avatarImage1 = null;
        target.avatarImage2 = null;
        target.avatarImage3 = null;
        target.tvUserName = null;
        target.avatarLayout = null;
        target.mWatchLayout = null;
        target.mWatchVideoViewFont = null;
        target.mWatchVideoViewSide = null;
        target.mPlayerLayout = null;
        target.mPlayerVideoViewFont = null;
        target.mPlayerVideoViewSide = null;
    }
}
