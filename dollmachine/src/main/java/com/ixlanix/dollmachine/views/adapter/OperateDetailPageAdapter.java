/*
 * Serves a fixed set of fragments to a ViewPager, each with the tab title at the same index, from
 * two arrays that the caller supplies.
 */
package com.ixlanix.dollmachine.views.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The pages of the room detail, each with its tab title.
 */
public class OperateDetailPageAdapter extends FragmentPagerAdapter {
    private final Fragment[] mFragments;
    private final String[] mTitles;

    /**
     * The arrays are kept as given, not copied. titles needs at least as many entries as
     * fragments, because getCount uses the fragment count and getPageTitle indexes titles by the
     * same position.
     */
    public OperateDetailPageAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
