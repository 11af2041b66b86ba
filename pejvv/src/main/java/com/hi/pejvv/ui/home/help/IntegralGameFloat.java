/*
 * Shows a small overlay window, on the application context and above other apps' windows, that
 * displays a stored text and, on tap, opens a stored web page and requests a prize. The
 * constructor inflates the layout and adds the overlay at once. setState then either toggles
 * visibility (0/1) or removes and re-adds the window (3/2), but only while AppConfig.isUpdating is
 * true. A tap needs setActivity to have been called, because the tap opens the page in that
 * context; inflation and preferences use the application context. The text comes from the
 * "integralText" preference and is re-read on refresh and on states 1 and 2.
 */
package com.hi.pejvv.ui.home.help;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.PEApplication;
import com.hi.pejvv.R;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.app.ApiUrls;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.widget.custom.FloatIntegralGameView;

public class IntegralGameFloat {
    private Context context;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    private FloatIntegralGameView floatView;

    private int floatWidth = 350;
    private int floatHeight = 230;

    private int offsetX = 250;
    private int offsetY = 50;

    private int bottomOffset = 120;

    private View contentView;
    private TextView integralText;
    private Context appContext;
    private View integralViewAll;

    /**
     * Order matters: appContext is needed to inflate, and contentView must exist before
     * showFloatView adds it to the overlay.
     */
    public IntegralGameFloat() {
        appContext = UIUtils.getContext();
        contentView = createContentView();
        showFloatView();
    }

    /**
     * The stored activity context is used only by the overlay's tap to open the web page, and it
     * is replaced on each call.
     */
    public void setActivity(Context context) {
        if (this.context != null) {
            this.context = null;
        }
        this.context = context;
    }

    public void refresh() {
        updateIntegralText();
    }

    /**
     * States: 1 shows the views and refreshes the text, 0 hides them but keeps the window, 2
     * builds a new overlay window, and 3 removes it. Any other value, or isUpdating being false,
     * does nothing. State 2 expects a prior 3, because contentView can join the new overlay only
     * after it has left the old one.
     */
    public void setState(int type) {
        if (AppConfig.isUpdating) {
            if (type == 1) {
                setViewsVisibility(View.VISIBLE);
                if (integralText != null) {
                    updateIntegralText();
                }
            } else if (type == 0) {
                setViewsVisibility(View.GONE);
            } else if (type == 2) {
                showFloatView();
                updateIntegralText();
            } else if (type == 3) {
                hideFloatView();

            }
        }
    }

    private void setViewsVisibility(int visibility) {
        if (integralViewAll != null) {
            integralViewAll.setVisibility(visibility);
        }
        if (floatView != null) {
            floatView.setVisibility(visibility);
        }
    }

    /**
     * Inflated with a null parent so the view can later be added to the overlay container;
     * integralText and integralViewAll are cached here for setState and refresh.
     */
    public View createContentView() {
        View view = LayoutInflater.from(appContext).inflate(R.layout.popup_integral_game, null);
        integralText = (TextView) view.findViewById(R.id.integralText);
        integralViewAll = view.findViewById(R.id.integralViewAll);
        RelativeLayout textViewAll = (RelativeLayout) view.findViewById(R.id.integralViewTextAll);
        return view;
    }

    /**
     * An empty or missing preference leaves the previous text showing; exceptions, such as a null
     * integralText, are caught and printed.
     */
    private void updateIntegralText() {
        try {
            String text = PreTemp.getString(appContext, "integralText", "");
            LogManager.log("grandPrix", "text:" + text);
            if (!TextUtils.isEmpty(text)) {
                integralText.setText(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh FloatIntegralGameView around contentView and adds it to the window manager,
     * filling in the params returned by the application's getLayoutParams. Any failure, including
     * a contentView that still has a parent, is printed and leaves no new overlay.
     */
    private void showFloatView() {
        try {
            PEApplication applicationContext = (PEApplication) UIUtils.getContext();
            windowManager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
            layoutParams = applicationContext.getLayoutParams();
            floatView = new FloatIntegralGameView(applicationContext);

            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            floatView.setLayoutParams(params);
            floatView.addView(contentView);
            // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app overlays; older
            // releases use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            // Not focusable, so key input stays with the app below; not touch-modal, so touches
            // outside the overlay pass through to it.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            // With LEFT|TOP gravity, x and y are measured from the top-left corner: on a 1080x1920
            // screen x = 1080 - 350 = 730 and y = 960 - 230 = 730.
            layoutParams.x = DisplayUtil.getMobilleWidth() - floatWidth;
            layoutParams.y = DisplayUtil.getMobileHeight() / 2 - floatHeight;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            floatView.setOnViewClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The stored value holds a path and a page title separated by
                        // "DiffrentString": part 0 becomes host + "/mobile/" + part0 +
                        // "?userId=..." and part 1 becomes the title. A value without the
                        // separator throws on urlArray[1], and the catch then skips requestPrize
                        // as well.
                        String url = PreTemp.getString(appContext, "抽奖url", "");
                        if (AppConfig.isUpdating && !TextUtils.isEmpty(url)) {
                            String[] urlArray = url.split("DiffrentString");
                            String link = ApiUrls.defaultHostUrl + "/mobile/" + urlArray[0] + "?userId=" + UserSession.userId;
                            ActivityNavigator.getInstance().openWeb(context, urlArray[1], link);
                        }
                        // Runs on every tap, even when no page opens because isUpdating is false
                        // or no url is stored.
                        requestPrize();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            windowManager.addView(floatView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestPrize() {
        CommonRequest.getInstance().requestGrandPrix(appContext, false, 5);
    }

    /**
     * Detaches contentView before removing the window so that a later state 2 can add it to a new
     * overlay; the nulled fields make repeat calls do nothing.
     */
    public void hideFloatView() {
        try {
            if (contentView != null && appContext != null) {
                if (floatView != null && windowManager != null) {
                    floatView.removeView(contentView);
                    windowManager.removeViewImmediate(floatView);
                    floatView = null;
                    windowManager = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
