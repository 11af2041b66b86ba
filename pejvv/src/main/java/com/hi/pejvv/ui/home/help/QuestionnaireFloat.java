/*
 * Shows a questionnaire overlay image with a close button; tapping the image opens a web page in
 * the activity set through setCurrentActivity. The image, link path and page title come from the
 * "questionnaireText" preference, which is read when setState receives 1. Every setState call does
 * nothing unless AppConfig.isCameraOpen is true, and hideFloatView clears that flag, so once
 * closed the overlay stays removed. The overlay window is built once, in the constructor, on the
 * application context.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.PEApplication;
import com.hi.pejvv.R;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.app.ApiUrls;
import com.hi.pejvv.app.GlideUtils;
import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.custom.FloatQuestionaireView;

public class QuestionnaireFloat {
    private Context context;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    private FloatQuestionaireView floatView;

    private int offsetX = 350;
    private int offsetY = 230;

    private String shareTitle;

    private String jumpUrl;
    private RelativeLayout closeContainer;
    private View contentView;
    private ImageView imageView;
    private Context appContext;

    /**
     * createContentView must run first, because it sets contentView, imageView and closeContainer,
     * which showFloatView and setState use.
     */
    public QuestionnaireFloat() {
        appContext = UIUtils.getContext();
        createContentView();
        showFloatView();
    }

    public void setCurrentActivity(Context context) {
        if (this.context != null) {
            this.context = null;
        }
        this.context = context;
    }

    /** The questionnaire broadcast's state, applied as setState. */
    public void setQuestionnaire(int type) {
        setState(type);
    }

    /**
     * 1 loads the stored data and shows the overlay, 0 hides it but keeps the window, and 4
     * removes it for good. Other values do nothing.
     */
    public void setState(int type) {
        if (AppConfig.isCameraOpen) {
            if (type == 1) {
                if (imageView != null) {
                    try {
                        String data = PreTemp.getString(UIUtils.getContext(), "questionnaireText", "");
                        if (!TextUtils.isEmpty(data)) {
                            // The parts are the image url, the jump path and the title: "a" +
                            // separator + "b" + separator + "c" loads a, links to b and uses c as
                            // the title. Fewer than three parts throw after the earlier fields are
                            // set, and because the catch is local, the visibility change below
                            // still runs.
                            String[] dataArray = data.split("DiffrentString");
                            if (dataArray != null) {
                                // An empty image part keeps the earlier jumpUrl and shareTitle.
                                if (!TextUtils.isEmpty(dataArray[0])) {
                                    GlideUtils.loadImageWithFallback(appContext, dataArray[0], imageView,R.drawable.shape_transparent);
                                    jumpUrl = dataArray[1];
                                    shareTitle = dataArray[2];
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (floatView != null) {
                    floatView.setVisibility(View.VISIBLE);
                }
                if (closeContainer != null) {
                    closeContainer.setVisibility(View.VISIBLE);
                }
            } else if (type == 0) {
                if (floatView != null) {
                    floatView.setVisibility(View.GONE);
                }
                if (closeContainer != null) {
                    closeContainer.setVisibility(View.GONE);
                }
            } else if (type == 4) {
                hideFloatView();
            }
        }
    }


    /**
     * Inflated with a null parent so it can be added to the overlay container. The close button
     * routes through setState(4), which acts only while isCameraOpen is still true.
     */
    public void createContentView() {
        contentView = LayoutInflater.from(appContext).inflate(R.layout.float_questionnaire_view, null);
        imageView = (ImageView) contentView.findViewById(R.id.floatQuestionnaireImage);
        closeContainer = (RelativeLayout) contentView.findViewById(R.id.floatQuestionnaireView);
        View close = contentView.findViewById(R.id.floatQuestionnaireClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(4);
            }
        });
    }

    /**
     * Wraps contentView in a FloatQuestionaireView and adds it with the params from the
     * application's getLayoutParams; failures are printed and leave no overlay.
     */
    private void showFloatView() {
        try {
            PEApplication applicationContext = (PEApplication) UIUtils.getContext();
            windowManager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
            layoutParams = applicationContext.getLayoutParams();
            floatView = new FloatQuestionaireView(applicationContext);

            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            floatView.setLayoutParams(params);
            floatView.addView(contentView);
            // Android 8.0 and later need TYPE_APPLICATION_OVERLAY for app overlays; older releases
            // use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            int height = UIUtils.getDiments(R.dimen.value_100dp);
            // x is 30 pixels left of the right edge, and y sits the value_100dp dimension below
            // mid-screen: on a 1920-pixel-high screen with a value of 300, y = 300 + 960 = 1260.
            layoutParams.x = DisplayUtil.getMobilleWidth() - 30;
            layoutParams.y = height + DisplayUtil.getMobileHeight() / 2;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            floatView.setOnViewClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Gated on AppConfig.isCameraOpen, as setState is.
                        // jumpUrl is appended to the server address, with shareTitle passed as
                        // the page title.
                        if (AppConfig.isCameraOpen) {
                            if (!TextUtils.isEmpty(jumpUrl)) {
                                String link = ApiUrls.defaultHostUrl + "/mobile/" + jumpUrl;
                                LogManager.log("Quesition", "url02:" + link);
                                ActivityNavigator.getInstance().openWeb(context, shareTitle, link);
                            }
                        }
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

    /**
     * Clears isCameraOpen first, so later setState calls are ignored even if the removal fails.
     * contentView is nulled along with the window, and since showFloatView runs only from the
     * constructor, this instance cannot show the overlay again.
     */
    public void hideFloatView() {
        try {
            AppConfig.isCameraOpen = false;
            if (contentView != null && appContext != null) {
                if (floatView != null && windowManager != null) {
                    floatView.removeView(contentView);
                    windowManager.removeViewImmediate(floatView);
                    floatView = null;
                    contentView = null;
                    windowManager = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
