/*
 * Queues toast items for an Activity whose layout already holds the toast views, and shows them
 * one at a time. show appends an item and, on its first call, starts a dispatch thread, which
 * starts a send thread whenever items wait and no sender is alive. The sender posts the head item
 * to the handler and waits on the list. The handler fills the views and slides them in, and the
 * listener starts the hide animation a second later. When that ends, it removes the head and
 * notifies the sender, which posts the next. release stops both threads and drops the views.
 */
package com.hi.pejvv.ui.game.horserace;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.app.GlideUtils;
import com.hi.pejvv.debug.LogManager;

import java.util.ArrayList;
import java.util.List;

public class ToastHorseView {
    private View mainAnimView;
    private View toastHorseView;
    private ImageView toastHand;
    private TextView toastName;
    private TextView toastBabyText;
    /**
     * 0 while the show animation runs and 1 while the hide animation runs; the listener tells the
     * two animation ends apart by it.
     */
    private int state;
    private Context context;
    private TranslateAnimation showAnim;
    private TranslateAnimation hideAnim;
    /**
     * True from the handler showing an item until the hide animation ends; message 2 acts only
     * while it is true.
     */
    private boolean showing;
    /**
     * The head is the item on screen and is removed only after its hide animation; the list's
     * monitor is what the sender waits on.
     */
    private List<ToastItem> items = new ArrayList<>();
    /**
     * Volatile because both threads read it. release clears it, and while it is false show does
     * not queue and the sender stops.
     */
    private volatile boolean running = true;
    private ToastSendThread queueThread;
    private ToastDispatchThread dispatchThread;
    /**
     * The dispatch thread's sleep, switched between 2 s and 10 s by how many items wait.
     */
    private int intervalMs = 10 * 1000;

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // At the end of the show animation, the toast stays visible one more second, then the
            // hide animation starts on the same listener, now in state 1.
            if (state == 0) {
                state++;
                hideAnim.setAnimationListener(animationListener);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (toastHorseView != null) {
                            toastHorseView.startAnimation(hideAnim);
                        }
                    }
                }, 1 * 1000);
            } else if (state == 1) {
                if (toastHorseView != null) {
                    toastHorseView.setVisibility(View.GONE);
                }
                if (mainAnimView != null) {
                    mainAnimView.setVisibility(View.GONE);
                }
                // Removing the head before notifying makes the woken sender post the next item and
                // not the same one again.
                if (items.size() > 0) {
                    items.remove(0);
                    synchronized (items) {
                        items.notify();
                    }
                }
                showing = false;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * The views are looked up in the Activity, not inflated, so context must be an Activity whose
     * current layout has these ids.
     */
    public ToastHorseView(Context context) {
        this.context = context;
        Activity activity = (Activity) context;
        mainAnimView = activity.findViewById(R.id.mainAnimView);
        toastHorseView = activity.findViewById(R.id.toastHorseView);
        mainAnimView.setVisibility(View.GONE);

        toastHand = activity.findViewById(R.id.toastHand);
        toastName = activity.findViewById(R.id.toastName);
        toastBabyText = activity.findViewById(R.id.toastBabyText);

        mainAnimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogManager.Logger2.debug("click", "点击了pop mainAnimView");
            }
        });
        toastHorseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogManager.Logger2.debug("click", "点击了pop");
            }
        });
        initAnimations();
    }

    private void initAnimations() {
        if (showAnim == null) {
            showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
            showAnim.setDuration(200);// 动画时间
            showAnim.setFillAfter(true);
        }

        if (hideAnim == null) {
            hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            hideAnim.setDuration(200);
        }
    }

    /**
     * When running is false the item is dropped, but if a dispatch thread exists, running is set
     * back to true, so a later call queues again. dispatchThread is never reset to null, so a
     * dispatcher whose loop has ended is not started a second time.
     */
    public void show(String url, String nickname, String text) {
        LogManager.Logger2.debug("ToastHorse", context.getClass().getSimpleName() + "\tshowView 方法中 isStart:" + running);
        if (running) {
            items.add(new ToastItem(url, nickname, text));
        }
        if (dispatchThread == null) {
            dispatchThread = new ToastDispatchThread();
            dispatchThread.start();
        } else {
            running = true;
        }
    }

    /**
     * Posts the head item and waits without a timeout, so it moves on only when the listener or
     * release notifies the list. It ends once the list is empty or running is false.
     */
    private class ToastSendThread extends Thread {
        @Override
        public void run() {
            while (true) {
                if (items.size() > 0) {
                    synchronized (items) {
                        if (running && items.size() > 0) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = items.get(0);
                            handler.sendMessage(message);
                            try {
                                // wait releases the list's monitor, which lets the animation
                                // listener take it to notify.
                                items.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Created at construction, so it runs on the looper of the thread that builds this object,
     * where the views are touched. Message 1 shows an item; message 2 cancels both animations and
     * hides the toast only while one is showing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mainAnimView.setVisibility(View.VISIBLE);
                    showing = true;
                    ToastItem item = (ToastItem) msg.obj;
                    render(item);
                    // Resetting state makes the listener treat the next animation end as the end
                    // of the show step.
                    state = 0;
                    toastHorseView.startAnimation(showAnim);
                    showAnim.setAnimationListener(animationListener);

                    LogManager.Logger2.debug("ToastHorse", context.getClass().getSimpleName() + "handler:" + item.url + "\t" + items.size());
                    break;
                case 2:
                    if (showing) {
                        toastHorseView.setVisibility(View.GONE);
                        toastHorseView.clearAnimation();
                        showAnim.cancel();
                        hideAnim.cancel();
                    }
                    break;
            }
        }
    };

    /**
     * Holds one toast's avatar URL, nickname and text.
     */
    public class ToastItem {
        public String url;
        public String nickname;
        public String text;

        public ToastItem(String url, String nickname, String text) {
            this.url = url;
            this.nickname = nickname;
            this.text = text;
        }
    }


    /**
     * Every intervalMs it starts a send thread when items wait and no send thread is alive. More
     * than one waiting item shortens the next check to 2 s, otherwise it is 10 s; for example, 3
     * queued items lead to a check after 2 s.
     */
    public class ToastDispatchThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (running) {
                if (items.size() > 0 && (queueThread == null || !queueThread.isAlive())) {
                    queueThread = new ToastSendThread();
                    queueThread.start();
                    if (items.size() > 1) {
                        setInterval(2 * 1000);
                    } else {
                        setInterval(10 * 1000);
                    }
                }
                try {
                    sleep(intervalMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads the avatar into toastHand and makes the toast visible; mainAnimView was already made
     * visible by the handler.
     */
    private void render(ToastItem item) {
        GlideUtils.loadImageIntoView(context, item.url, toastHand);
        toastName.setText(item.nickname);
        toastBabyText.setText(item.text);
        toastHorseView.setVisibility(View.VISIBLE);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * The order matters. running is cleared first, then the dispatcher is interrupted out of its
     * sleep and joined. notifyAll then wakes a waiting sender so it sees running false and ends.
     * Only after that sender is joined are the views, animations and items list dropped. Each join
     * blocks the calling thread until that thread finishes.
     */
    public void release() {
        running = false;
        if (dispatchThread != null) {
            dispatchThread.interrupt();
            try {
                dispatchThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        synchronized (items) {
            items.notifyAll();
        }
        if (queueThread != null) {
            try {
                queueThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        toastHorseView = null;
        mainAnimView = null;
        toastBabyText = null;
        toastHand = null;
        toastName = null;
        showAnim.cancel();
        showAnim = null;
        hideAnim.cancel();
        hideAnim = null;

        items.clear();
        items = null;
    }

    /**
     * The dispatch thread reads the new value at its next sleep.
     */
    public void setInterval(int intervalMs) {
        this.intervalMs = intervalMs;
    }
}
