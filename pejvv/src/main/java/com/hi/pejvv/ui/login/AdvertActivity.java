/*
 * Shows a full-screen advert with a skip countdown, then opens the main or tourist screen.
 * initView reads the advert URL and duration from the launching intent. initListener then loads
 * the image and starts a CountdownHandler that posts code 0 once a second. Each tick lowers
 * countdownMillis by 1000; once it reaches zero or below, code 1 is posted a second later and
 * opens the next screen. Tapping the countdown text skips to code 1, and onDestroy removes both
 * codes so nothing fires after the activity is gone.
 */
package com.hi.pejvv.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.app.GlideUtils;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.base.BaseNormalActivity;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.util.StatusBarUtils;

import java.lang.ref.WeakReference;

public class AdvertActivity extends BaseNormalActivity implements View.OnClickListener {

    private TextView countdownText;
    private ImageView advertImage;
    /**
     * Remaining time in milliseconds, lowered in steps of 1000; it can go below zero when the
     * starting value is not a whole number of seconds.
     */
    private int countdownMillis;
    private String advertUrl;
    private ProgressBar progressBar;
    private CountdownHandler timerHandler;


    @Override
    protected void initView() {
        setContentView(R.layout.act_advert);
        Bundle bundle = getIntent().getExtras();
        StatusBarUtils.newInstance().setStatubarImage(this);
        advertUrl = bundle.getString("advertUrl");
        countdownMillis = bundle.getInt("advertTime");
        // A missing or zero advertTime falls back to three seconds.
        if (countdownMillis == 0)
            countdownMillis = 3000;

    }

    @Override
    protected void initListener() {
        countdownText = (TextView) findView(R.id.advertText);
        advertImage = (ImageView) findView(R.id.advertImageView);
        progressBar = (ProgressBar) findView(R.id.advertProgress);
        GlideUtils.loadAnimatedImage(this, advertUrl, advertImage, R.mipmap.splash_background, 1);
        timerHandler = new CountdownHandler(this);
        countdownText.setVisibility(View.VISIBLE);
        // Draws the starting value at once; the first tick arrives one second later.
        updateCountdownText();
        timerHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void updateCountdownText() {
        // Integer division truncates toward zero: 2500 shows 2, then 1500 shows 1, and both 500
        // and -500 show 0, so 0 can appear twice before the jump.
        countdownText.setText(getString(R.string.advert_jump_over) + countdownMillis / 1000 + getString(R.string.advert_seconds));
    }

    @Override
    protected void initData() {
        countdownText.setOnClickListener(this);
        advertImage.setOnClickListener(this);
    }

    @Override
    protected void initArgs(Bundle bundle) {
    }

    @Override
    public void onClick(View v) {
        // Only the countdown text skips; the image also uses this listener but falls into default
        // and does nothing.
        switch (v.getId()) {
            case R.id.advertText:
                progressBar.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.GONE);
                // Drop any pending tick or jump so the countdown cannot also schedule a jump after
                // the skip.
                timerHandler.removeMessages(0);
                timerHandler.removeMessages(1);
                // The jump still waits one second, with the progress bar shown in place of the
                // text.
                timerHandler.sendEmptyMessageDelayed(1, 1000);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到下一个界面
     */
    private void jumpToNextScreen() {
        boolean userExisted = UserSession.isLogin();
        if (!userExisted) {
            ActivityNavigator.getInstance().openTourist(this);
        } else {
            openActivity(MainActivity.class);
        }
        // Finishing removes the advert, so Back from the next screen does not return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timerHandler.removeMessages(0);
        timerHandler.removeMessages(1);
        StatusBarUtils.newInstance().release();
    }

    /**
     * 倒计时Handler
     */
    private class CountdownHandler extends Handler {
        private WeakReference<AdvertActivity> activityRef;

        public CountdownHandler(AdvertActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are ignored once the weak reference to the activity has been cleared.
            AdvertActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        countdownMillis -= 1000;
                        updateCountdownText();
                        // With the default 3000 the ticks show 2, 1 and then 0; the 0 tick
                        // schedules code 1, so the jump lands about four seconds after start.
                        if (countdownMillis <= 0) {
                            timerHandler.sendEmptyMessageDelayed(1, 1000);
                        } else {
                            timerHandler.sendEmptyMessageDelayed(0, 1000);
                        }
                        break;

                    case 1:
                        jumpToNextScreen();
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
