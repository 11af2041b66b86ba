/*
 * Plays two kinds of view animation. clickScaleAnimation runs a circular reveal from the point x,y
 * between radii start and end, and turns the animator's callbacks into the adapter's onStart,
 * onLoading and onEnd. clickTranslationAnimation moves a view vertically while scaling it, and
 * reports through a plain Animator listener.
 */
package com.hi.pejvv.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.hi.pejvv.model.abs.OnClickDetaileAnimationAdapter;

public class ClickDetaileAnimation {

    public static void clickScaleAnimation(final View view, int x, int y, int start, int end, int loadMills, final OnClickDetaileAnimationAdapter anim) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator animator = ViewAnimationUtils.createCircularReveal(view, x, y, start, end);
            animator.setDuration(loadMills);
            animator.addListener(new Animator.AnimatorListener() {
                // Cancelling an Animator fires onAnimationCancel and then onAnimationEnd, so this
                // flag makes the adapter's onEnd run once per run.
                private boolean ended;

                @Override
                public void onAnimationStart(Animator animation) {
                    ended = false;
                    if (anim != null) {
                        anim.onStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (anim != null && !ended) {
                        anim.onEnd();
                    }
                    ended = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (anim != null && !ended) {
                        anim.onEnd();
                    }
                    ended = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (anim != null) {
                        anim.onLoading(animation.getDuration());
                    }
                }
            });
            animator.start();

        } else {
            // Below Lollipop there is no circular reveal, so the adapter gets onEnd straight away
            // and never gets onStart.
            if (anim != null) {
                anim.onEnd();
            }
        }
    }

    public static void clickTranslationAnimation(View view, int mills, int delay, float sX, float eX, float y1, float y2, Animator.AnimatorListener listener) {
        // y1 and y2 are translationY values in pixels, relative to the view's laid-out position.
        ObjectAnimator objectAnimatory = ObjectAnimator.ofFloat(view, "translationY", y1, y2);
        ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", sX, eX);
        // scaleY reuses sX and eX, so width and height scale by the same factors.
        ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", sX, eX);

        // Each child carries the delay itself; the set's duration, set below, is applied to all
        // three children, so they run in step.
        objectAnimatory.setStartDelay(delay);
        objectAnimatorScaleX.setStartDelay(delay);
        objectAnimatorScaleY.setStartDelay(delay);

        AnimatorSet set = new AnimatorSet();
        //组合动画
        set.playTogether(objectAnimatorScaleX,objectAnimatory,objectAnimatorScaleY);
        set.setDuration(mills);
        // The listener is attached before start(), so it also sees callbacks that start()
        // delivers synchronously.
        if (listener!=null ){
            set.addListener(listener);
        }
        set.start();
    }
}
