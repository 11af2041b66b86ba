/*
 * Shows an overlay countdown button for a limited-time discount, kept on the application context
 * so it survives activity changes. setLimitedType stores the broadcast state and sets
 * AppConfig.isLimited, and showDiscount then records the activity and applies that state through
 * setState. State 1 starts a one-second CountDownTimer from the remaining milliseconds saved under
 * "discountTime". Each tick saves the new remainder back, so a restart resumes where the last run
 * stopped. When the timer ends it broadcasts state 4 and clears isLimited; state 4 hides the
 * button and release removes the overlay and the timer.
 */
package com.hi.pejvv.ui.home.help;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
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
import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.receiver.BaseActReceiver;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.custom.FloatIntegralGameView;
import com.hi.pejvv.widget.popupwindow.LimitedTimePopup;

public class LimitedTimeFloat {
    private Context context;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    private FloatIntegralGameView floatView;

    private int offsetX = 150;
    private int offsetY = 230;

    private View contentView;
    private CountDownTimer countDownTimer;
    private Context appContext;
    private int limitedType;

    /**
     * appContext must be set before inflation, and contentView must exist before showFloatView
     * adds it to the overlay.
     */
    public LimitedTimeFloat() {
        appContext = UIUtils.getContext();
        contentView = createContentView();
        showFloatView();
    }

    public void setActivity(Context context) {
        if (this.context != null) {
            this.context = null;
        }
        this.context = context;
    }

    /**
     * The state the discount broadcast asks for: 1 turns the discount on, 4 ends it.
     */
    public void setLimitedType(int limitedType) {
        this.limitedType = limitedType;
        AppConfig.isLimited = limitedType == 1;
    }

    /**
     * Applies the type last given to setLimitedType. Before any such call the type is 0, which
     * hides the button and stops the timer.
     */
    public void showDiscount(Context context) {
        setActivity(context);
        setState(limitedType);
    }

    /**
     * 1 starts or restarts the countdown, but only while isLimited is true. 0 hides the button and
     * cancels the timer without touching the saved time, so a later 1 resumes from it. 4 hides the
     * button and releases the overlay, and other values only log.
     */
    public void setState(int type) {
        LogManager.log("limited", "type:" + type + "\tisLimited:" + AppConfig.isLimited + "\tisInRoom:" + AppConfig.isWaitingPay);
        if (type == 1) {
            if (AppConfig.isLimited) {
                // Defaults to 0 when nothing was saved; a time of 0 or less makes the timer finish
                // at once, which ends the discount.
                long time = PreTemp.getLong(appContext, "discountTime", 0);
                startCountDown(time);
                setButtonVisibility(View.VISIBLE);
            }
        } else if (type == 0) {
            setButtonVisibility(View.GONE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } else if (type == 4) {
            setButtonVisibility(View.GONE);
            release();
        }
    }

    public View createContentView() {
        View view = LayoutInflater.from(appContext).inflate(R.layout.includ_limited_time, null);
        RelativeLayout limitedTimeRL = (RelativeLayout) view.findViewById(R.id.limitedTimeBtn);
        TextView limitedTimeCount = (TextView) view.findViewById(R.id.limitedTimeCount);
        return view;
    }

    /**
     * Looks the button up in contentView on each call. contentView is inflated in the constructor
     * and is not cleared by release, so this still works after release.
     */
    public void setButtonVisibility(int visibility) {
        if (appContext != null) {
            RelativeLayout limitedTimeRL = (RelativeLayout) contentView.findViewById(R.id.limitedTimeBtn);
            limitedTimeRL.setVisibility(visibility);
        }
    }

    /**
     * Any running timer is cancelled first so that only one timer writes the display and the saved
     * time. Example: a time of 90000 gives ticks about once a second for 90 seconds.
     */
    public void startCountDown(long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (appContext != null) {
                    TextView limitedTimeCount = (TextView) contentView.findViewById(R.id.limitedTimeCount);
                    String currentTime = TimeUtils.timeStampToMinute(millisUntilFinished);
                    limitedTimeCount.setText(currentTime);
                    // Saving each remainder lets showDiscount and the popup pick up the current
                    // time; after the finish, the value from the last tick stays saved.
                    PreTemp.putLong(appContext, "discountTime", millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (appContext != null) {
                    // Value 4 is the end state described on setLimitedType.
                    BaseActReceiver.sendDiscountBroadcast(appContext, 4);
                }
                AppConfig.isLimited = false;
            }
        };
        countDownTimer.start();
    }

    /**
     * Builds a FloatIntegralGameView around contentView and adds it as an overlay, filling in the
     * params from the application's getLayoutParams; failures are printed and leave no overlay.
     */
    private void showFloatView() {
        try {
            PEApplication applicationContext = (PEApplication) UIUtils.getContext();
            windowManager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
            this.layoutParams = applicationContext.getLayoutParams();
            floatView = new FloatIntegralGameView(applicationContext);

            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            floatView.setLayoutParams(params);
            floatView.addView(contentView);
            // App overlays need TYPE_APPLICATION_OVERLAY from Android 8.0 on; earlier releases
            // take TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            this.layoutParams.format = PixelFormat.RGBA_8888;
            // Key input, and touches outside the button, go to the app below.
            this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            this.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            int height = UIUtils.getDiments(R.dimen.value_54dp);
            // With LEFT|TOP gravity, x places the window that far left of the right edge: a
            // 1080-pixel-wide screen and a getDiments value of 162 give x = 918. y is half the
            // screen height.
            this.layoutParams.x = DisplayUtil.getMobilleWidth() - height;
            this.layoutParams.y = DisplayUtil.getMobileHeight() / 2;
            this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            floatView.setOnViewClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Taps that isFastDoubleClick catches as repeats, and taps made while
                        // isLimitedClickDisabled is set, open nothing. The popup also needs a
                        // context that UIUtils.isFinish does not report as finished, and it starts
                        // from the saved remaining time.
                        if (ButtonUtils.isFastDoubleClick(v.getId())) {
                            return;
                        }
                        if (!AppConfig.isLimitedClickDisabled) {
                            long time = PreTemp.getLong(appContext, "discountTime", 0);
                            if (!UIUtils.isFinish(context)) {
                                LimitedTimePopup limitedtime = new LimitedTimePopup(context, time);
                                limitedtime.showLimitedPopupwindow();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            windowManager.addView(floatView, this.layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the overlay, cancels the timer and drops the activity context, detaching the view
     * from floatView first. The nulled fields make a second call skip the removal.
     */
    public void release() {
        try {
            if (contentView != null && appContext != null) {
                if (floatView != null && windowManager != null) {
                    floatView.removeView(contentView);
                    windowManager.removeViewImmediate(floatView);
                    floatView = null;
                    windowManager = null;
                }
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = null;
            context = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
