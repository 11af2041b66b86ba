package com.hi.pejvv.widget.wheelSurf.listener;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Told by a wheel view: its start button was tapped (the listener then picks a sector and starts
 * the turn), each frame of the turn, and the sector where it stopped.
 */
public interface RotateListener {

    void rotateEnd(int position, String des);

    void rotating(ValueAnimator valueAnimator);

    void rotateBefore(ImageView imageView);
}
