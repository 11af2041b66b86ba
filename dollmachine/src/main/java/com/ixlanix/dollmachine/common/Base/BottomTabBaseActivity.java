/*
 * Shows a bottom tab bar and swaps one fragment per tab into a container. Tab i pairs with
 * fragment i of getFragments by index. Each selection runs showFragment, which adds the chosen
 * fragment under tag "tab_i" if it is not yet added, shows it and hides every other added one, all
 * in one transaction.
 */
package com.ixlanix.dollmachine.common.Base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.utils.manager.ActivityManager;
import com.ixlanix.dollmachine.views.widget.BottomTabView;

import java.util.List;

/**
 * A screen of bottom tabs: tab i shows fragment i, each added the first time its tab is chosen.
 */
public abstract class BottomTabBaseActivity extends AppCompatActivity {
    private List<Fragment> mFragments;

    protected abstract List<BottomTabView.TabItemView> getTabViews();

    protected abstract List<Fragment> getFragments();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_bottom_tab);
        mFragments = getFragments();
        // After a restore, the fragment manager re-creates the fragments tagged tab_i. They are
        // removed so that only fragments from getFragments, added on demand, fill the container.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < mFragments.size(); i++) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag("tab_" + i);
                if (restored != null) {
                    transaction.remove(restored);
                }
            }
            // commitAllowingStateLoss lets the commit go through even after state is saved, at the
            // cost of the change not being kept in that state.
            transaction.commitAllowingStateLoss();
        }
        BottomTabView bottomTabView = (BottomTabView) findViewById(R.id.bottomTabView);
        bottomTabView.setTabItemViews(getTabViews());
        bottomTabView.setOnTabItemSelectListener(new BottomTabView.OnTabItemSelectListener() {
            @Override
            public void onTabItemSelect(int position) {
                showFragment(position);
            }
        });
        // The listener is set before select(0), so the opening selection can reach showFragment.
        bottomTabView.select(0);
    }

    private void showFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (i == position) {
                // The add happens once per fragment. For example, choosing tabs 1, 0, then 1 adds
                // tab_1, hides it, then only shows it again with its view and state kept.
                if (!fragment.isAdded()) {
                    transaction.add(R.id.fragmentContainer, fragment, "tab_" + i);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
