/*
 * Gives screen, bar and view sizes in pixels. Each no-context overload passes the context from
 * UIUtils.getContext to its context form. Bar heights come from the platform's named dimension
 * resources, and view sizes come from a fresh measure pass.
 */
package com.hi.pejvv.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen and view sizes in pixels.
 */
public class DisplayUtil {

    public static int getMobileWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getMobileHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getMobileWidth() {
        return getMobileWidth(UIUtils.getContext());
    }

    /**
     * Same value as getMobileWidth(), which it calls.
     */
    public static int getMobilleWidth() {
        return getMobileWidth();
    }

    public static int getMobileHeight() {
        return getMobileHeight(UIUtils.getContext());
    }

    public static int dip2px(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive sizes. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int getStatusBarHeight() {
        return getStatusBarHeight(UIUtils.getContext());
    }

    public static int getStatusBarHeight(Context context) {
        return getDimension(context, "status_bar_height");
    }

    public static int getNavigationHeight() {
        return getDimension(UIUtils.getContext(), "navigation_bar_height");
    }

    private static int getDimension(Context context, String name) {
        // Looks up the platform's own dimen by name. getIdentifier returns 0 when no such resource
        // exists.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // A missing resource yields 0 instead of a lookup failure, so callers get 0 on a device
        // without that bar dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The view's measured height, measuring it first when it has no size yet. */
    public static int getViewHeight(View view) {
        // Runs a measure pass on every call, which replaces any size the view measured before.
        measure(view);
        return view.getMeasuredHeight();
    }

    public static int getViewWidth(View view) {
        measure(view);
        return view.getMeasuredWidth();
    }

    private static void measure(View view) {
        // UNSPECIFIED with size 0 puts no limit on the view, so it reports the size it wants for
        // its content, not the size a parent would give it.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }
}
