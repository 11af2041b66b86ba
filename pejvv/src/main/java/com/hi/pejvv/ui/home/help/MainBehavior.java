package com.hi.pejvv.ui.home.help;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import com.hi.pejvv.debug.LogManager;
import com.youth.banner.Banner;

/**
 * Reacts only to a Banner dependency; for every other view the parent gets false from
 * layoutDependsOn, so onDependentViewChanged is only useful for Banner.
 */
public class MainBehavior extends CoordinatorLayout.Behavior<View> {
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof Banner) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Logs the dependency's x, y and measured height, then passes on the superclass result
        // unchanged.
        LogManager.log("MainBeahvior", "x:" + dependency.getX() + "\t" + dependency.getY() + "\t" + dependency.getMeasuredHeight());
        return super.onDependentViewChanged(parent, child, dependency);
    }

}
