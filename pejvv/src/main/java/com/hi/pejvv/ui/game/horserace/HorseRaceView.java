/*
 * Shows a banner with a player's avatar, nickname and a prize line, in a view it inflates and adds
 * over the given context. showPrize parses a message into SocketLongResultModel, fills the banner
 * and slides it in. busy then blocks further messages until the animation listener hides the
 * banner two seconds after the slide ends. reset then removes the manager's head message and
 * notifies the show thread waiting on that list, so the next message is broadcast. enqueue feeds
 * the manager's queue, and tapping the banner opens the shown player's page.
 */
package com.hi.pejvv.ui.game.horserace;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.app.GlideUtils;
import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.model.room.SocketLongResultModel;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.CustomViewUtils;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.FaseJsonUtils;

public class HorseRaceView {
    private LinearLayout mainAnimView;
    private LinearLayout toastHorseView;
    private ImageView avatar;
    private TextView nameText;
    private TextView babyText;
    private int state;
    private Context context;
    private TranslateAnimation showAnim;
    private TranslateAnimation hideAnim;
    /**
     * True from the moment showPrize accepts a message until the banner is hidden; setIdle can
     * also set it.
     */
    private boolean busy;
    private int playerId;
    /**
     * The last parsed message; the banner's click handler reads its player id, nickname and
     * portrait.
     */
    private SocketLongResultModel currentModel;
    /**
     * The inflated banner, added in the constructor and taken off again by removeRootView.
     */
    private View rootView;

    /**
     * State 0 hides both views 2 s after the animation ends and hands the lamp on to the next
     * message. State 1 hides them at once and returns to state 0. Both paths clear busy.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (state == 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (toastHorseView != null) {
                            toastHorseView.clearAnimation();
                            toastHorseView.setVisibility(View.GONE);
                        }
                        if (mainAnimView != null) {
                            mainAnimView.setVisibility(View.GONE);
                        }
                        busy = false;
                        reset();
                    }
                }, 2 * 1000);
            } else if (state == 1) {
                if (toastHorseView != null) {
                    toastHorseView.setVisibility(View.GONE);
                }
                if (mainAnimView != null) {
                    mainAnimView.setVisibility(View.GONE);
                }
                busy = false;
                state = 0;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * The animations are created before the view, and the view is added to the context's root at
     * once, hidden until showPrize.
     */
    public HorseRaceView(Context context) {
        this.context = context;
        initAnimations();
        rootView = createView();

        UIUtils.addRootView(context, rootView);
    }

    /**
     * showAnim moves the toast down by its own height in 200 ms and, with fill-after, holds it
     * there; hideAnim moves it from one height down back to its place.
     */
    public void initAnimations() {
        if (showAnim == null) {
            showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
            showAnim.setDuration(200);// 动画时间
            showAnim.setFillAfter(true);
        }

        if (hideAnim == null) {
            hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            hideAnim.setDuration(200);// 动画时间
        }
    }

    public View createView() {
        // Inflated without a parent, so the layout params are set by hand below.
        View rootView = LayoutInflater.from(context).inflate(R.layout.toast_horse_race_lamp, null);

        mainAnimView = rootView.findViewById(R.id.mainAnimView);
        toastHorseView = rootView.findViewById(R.id.toastHorseView);
        mainAnimView.setVisibility(View.GONE);

        avatar = rootView.findViewById(R.id.toastHand);
        nameText = rootView.findViewById(R.id.toastName);
        babyText = rootView.findViewById(R.id.toastBabyText);

        mainAnimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogManager.Logger2.debug("click", "点击了pop mainAnimView");
                // The fast-double-click guard stops one tap from opening the page twice.
                if (!ButtonUtils.isFastDoubleClick()) {
                    ActivityNavigator.getInstance().openHisBaby(context,
                            currentModel.getPlayerId(),
                            currentModel.getPlayerNickname(),
                            currentModel.getPlayerPortrait());
                }
            }
        });
        toastHorseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogManager.Logger2.debug("click", "点击了pop");
            }
        });

        DisplayUtil.getMobileHeight(context);
        DisplayUtil.getMobileWidth(context);
        // The banner gets wrap-content width and a fixed 100dp height.
        FrameLayout.LayoutParams params = CustomViewUtils.setFrameLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                UIUtils.getDiments(R.dimen.value_100dp));
        params.setMargins(0, 0, 0, 0);
        rootView.setLayoutParams(params);
        return rootView;
    }

    /**
     * setIdle(true) clears busy and setIdle(false) sets it; the banner is hidden either way.
     */
    public void setIdle(boolean flag) {
        setViewVisibility(View.GONE);
        busy = !flag;
    }

    /**
     * Locks on this view so two callers cannot both pass the busy check. Null or empty data, or a
     * call while busy, sets both views to GONE instead, which also hides a banner that is still
     * showing.
     */
    public void showPrize(final Context context, String data) {
        synchronized (this) {
            if (!TextUtils.isEmpty(data) && !busy) {
                busy = true;

                if (currentModel != null) {
                    currentModel = null;
                }
                currentModel = FaseJsonUtils.toJSONBean(data, SocketLongResultModel.class);
                GlideUtils.loadImageIntoView(context, currentModel.getPlayerPortrait(), avatar);
                nameText.setText(currentModel.getPlayerNickname());
                babyText.setText(UIUtils.getString(R.string.get_the_prize));
                playerId = currentModel.getPlayerId();
                toastHorseView.startAnimation(showAnim);
                // The listener is attached here, so its state 0 path is what later calls reset.
                showAnim.setAnimationListener(animationListener);

                setViewVisibility(View.VISIBLE);
            } else {
                setViewVisibility(View.GONE);
            }
        }
    }

    /**
     * When the inflated views are missing, it looks the views up in the context, which must then
     * be an Activity containing both ids.
     */
    public void setViewVisibility(int flag) {
        if (toastHorseView != null) {
            toastHorseView.setVisibility(flag);
            mainAnimView.setVisibility(flag);
        } else {
            Activity activity = (Activity) context;
            View animView = activity.findViewById(R.id.mainAnimView);
            View toastView = activity.findViewById(R.id.toastHorseView);
            toastView.setVisibility(flag);
            animView.setVisibility(flag);
        }
    }

    /**
     * Drops the shown head and wakes the show thread waiting on the message list, so its next pass
     * broadcasts the following message. notify must hold the list's monitor, or
     * IllegalMonitorStateException is thrown.
     */
    private void reset() {
        this.showAnim.cancel();
        this.hideAnim.cancel();

        // Clearing the animation drops the fill-after offset left by showAnim.
        this.toastHorseView.clearAnimation();

        // The size is checked before locking, so an empty list is neither locked nor changed.
        if (HorseRaceManager.getInstance().getMessages().size() > 0) {
            synchronized (HorseRaceManager.getInstance().getMessages()) {
                HorseRaceManager.getInstance().removeMessage(0);
                HorseRaceManager.getInstance().getMessages().notify();
            }
        }
        // Clears the pause so the manager's dispatch thread may start a show thread again.
        HorseRaceManager.getInstance().setPaused(false);
        state = 0;
    }

    public void removeRootView() {
        if (context != null && rootView != null) {
            UIUtils.removeView(context, rootView);
        }
    }

    /**
     * Null or empty data is ignored; anything else joins the shared queue in HorseRaceManager.
     */
    public void enqueue(String data) {
        if (!TextUtils.isEmpty(data)) {
            HorseRaceManager.getInstance().addMessage(data);
        }
    }
}
