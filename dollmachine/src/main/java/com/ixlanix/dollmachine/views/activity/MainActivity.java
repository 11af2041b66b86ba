/*
 * Sets up the bottom-tab main screen. One method builds the tab items and the other builds the
 * fragments, both in the same order. Both leave out the recharge entry when the config manager
 * reports pay as closed, so each list holds either three entries or two.
 */
package com.ixlanix.dollmachine.views.activity;

import android.support.v4.app.Fragment;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.common.Base.BottomTabBaseActivity;
import com.ixlanix.dollmachine.utils.manager.ConfigManager;
import com.ixlanix.dollmachine.views.fragment.DollFragment;
import com.ixlanix.dollmachine.views.fragment.MineFragment;
import com.ixlanix.dollmachine.views.fragment.PayFragment;
import com.ixlanix.dollmachine.views.widget.BottomTabView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BottomTabBaseActivity {

    @Override
    protected List<BottomTabView.TabItemView> getTabViews() {
        List<BottomTabView.TabItemView> tabItemViews = new ArrayList<>();
        // Each tab gets a label, normal and selected text colours, normal and selected icons, and
        // a flag that only the recharge tab sets to true.
        BottomTabView.TabItemView stabItemView = new BottomTabView.TabItemView(this,
                "首页",
                R.color.tab_normal_color,
                R.color.c7373ff,
                R.mipmap.icon_tab_home_normal,
                R.mipmap.icon_tab_home_press,
                false);
        BottomTabView.TabItemView bTabItemView = new BottomTabView.TabItemView(this,
                "充值",
                R.color.tab_normal_color,
                R.color.c7373ff,
                R.mipmap.icon_tab_pay,
                R.mipmap.icon_tab_pay,
                true);
        BottomTabView.TabItemView cTabItemView = new BottomTabView.TabItemView(this,
                "我的",
                R.color.tab_normal_color,
                R.color.c7373ff,
                R.mipmap.icon_tab_mine_normal,
                R.mipmap.icon_tab_mine_press,
                false);
        tabItemViews.add(stabItemView);
        // This must use the same test as getFragments so that tab positions match fragment
        // positions: home at 0, recharge at 1 when shown, and mine last.
        if(!ConfigManager.getInstance().getClosePay()){
            tabItemViews.add(bTabItemView);
        }
        tabItemViews.add(cTabItemView);
        return tabItemViews;
    }

    @Override
    protected List<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        DollFragment dollFragment = new DollFragment();
        fragments.add(dollFragment);
        // This is the same condition as in getTabViews, which keeps the fragment list the same
        // length and order as the tab list.
        if(!ConfigManager.getInstance().getClosePay()){
            PayFragment payFragment = new PayFragment();
            fragments.add(payFragment);
        }
        MineFragment mineFragment = new MineFragment();
        fragments.add(mineFragment);
        return fragments;
    }
}
