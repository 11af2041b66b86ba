// Stand-in for ImmersionBar (com.gyf.barlibrary, not served by any registry): gathers the bar
// settings the app calls and, on init(), sets the status bar colour and the window flags and
// system UI flags that give them.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private Activity activity;
    private int statusBarColor, transformColor;
    private float alpha;
    private boolean transparentNavigation, fits, transform;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        reset();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar reset() {
        statusBarColor = Color.BLACK;
        transparentNavigation = fits = transform = false;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar transparentBar() {
        transparentNavigation = true;
        return transparentStatusBar();
    }

    public ImmersionBar statusBarColor(int statusBarColorRes) {
        statusBarColor = activity.getResources().getColor(statusBarColorRes);
        return this;
    }

    /** The colour that barAlpha blends the status bar colour towards. */
    public ImmersionBar statusBarColorTransform(int statusBarColorTransformRes) {
        transformColor = activity.getResources().getColor(statusBarColorTransformRes);
        transform = true;
        return this;
    }

    public ImmersionBar barAlpha(float barAlpha) {
        alpha = barAlpha;
        return this;
    }

    /** Saved settings under a tag are not kept: nothing reads them back. */
    public ImmersionBar addTag(String tag) {
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fits = fits;
        return this;
    }

    public void init() {
        if (activity == null) return;
        Window window = activity.getWindow();
        // barAlpha takes effect only after statusBarColorTransform here; the library blends
        // towards black by default.
        int color = transform ? ColorUtils.blendARGB(statusBarColor, transformColor, alpha) : statusBarColor;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This stub needs API 21; the library also handles API 19 and 20 with a translucent bar.
        window.setStatusBarColor(color);
        if (transparentNavigation) window.setNavigationBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Color.alpha(color) < 255) flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (transparentNavigation) flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        window.getDecorView().setSystemUiVisibility(flags);
        View content = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        if (content != null) {
            content.setFitsSystemWindows(fits);
            content.requestApplyInsets();
        }
    }

    public void destroy() {
        activity = null;
    }
}
