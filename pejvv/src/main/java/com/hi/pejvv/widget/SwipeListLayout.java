/*
 * Turns a two-child row into a swipe-to-reveal row by sliding the second child with translationX
 * while the first stays put. onInterceptTouchEvent records where a gesture starts and claims it
 * once the finger moves sideways past the touch slop. From then on onTouchEvent moves the content,
 * clamped between the first child's negative width and 0, and on release or cancel picks Open or
 * Close and hands it to setStatus. setStatus does the move, animated or at once, and tells the
 * listener. status, downX and dragging are shared between these methods, and the child order must
 * be kept: child 0 is uncovered, child 1 slides.
 */
package com.hi.pejvv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row that swipes open: the first child (at the right edge, layout_gravity end) lies behind
 * the second, the row's content. Swiping the content left by more than half the first child's
 * width opens the row and shows that child; swiping right closes it.
 */
public class SwipeListLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    public interface OnSwipeStatusListener {
        void onStatusChanged(Status status);

        void onStartOpenAnimation();

        void onStartCloseAnimation();
    }

    private final int touchSlop;
    private Status status = Status.Close;
    private OnSwipeStatusListener listener;
    private float downX;
    /**
     * Set once a move passes touchSlop and reset on each down; while true, interception keeps
     * claiming the gesture.
     */
    private boolean dragging;

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system's minimum move, scaled for screen density, before a sideways drag counts as a
        // swipe rather than a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The layout expects at least two children in this order; the content is always child 1, never
     * a later one.
     */
    private View hiddenView() {
        return getChildAt(0);
    }

    private View contentView() {
        return getChildAt(1);
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        this.listener = listener;
    }

    public void setStatus(Status status, boolean smooth) {
        // Open slides the content left by the full width of child 0, so a 200px child gives -200;
        // Close returns it to 0.
        float target = status == Status.Open ? -hiddenView().getWidth() : 0;
        // The start callbacks fire on every call, even when the status does not change or smooth
        // is false.
        if (listener != null) {
            if (status == Status.Open) listener.onStartOpenAnimation();
            else listener.onStartCloseAnimation();
        }
        if (smooth) {
            contentView().animate().translationX(target).start();
        } else {
            contentView().setTranslationX(target);
        }
        // onStatusChanged fires only on a real change, so setting Open while already open only
        // re-runs the start callback and the move.
        if (this.status != status) {
            this.status = status;
            if (listener != null) listener.onStatusChanged(status);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            // Once the slop is passed, the parent is told not to take the gesture for its own
            // scrolling.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true takes the rest of the gesture from the touched child, which gets a
        // cancel, so later events arrive at onTouchEvent with downX already set here.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Where the drag starts from: -width when open, 0 when closed, so a drag continues from
        // the current position.
        float base = status == Status.Open ? -hiddenView().getWidth() : 0;
        // Clamped to the range from -width to 0: with width 200, open, and the finger 50px right
        // of downX, dx = max(-200, min(0, -150)) = -150; a 30px drag left while open gives -230,
        // held at -200.
        float dx = Math.max(-hiddenView().getWidth(), Math.min(0, base + ev.getX() - downX));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only if no child took the down event; the start point is then recorded
                // here, and dx computed above is not used.
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                contentView().setTranslationX(dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // More than half the width opens: with width 200, dx -120 is below -100 and opens,
                // while dx -80 closes. A cancel also settles on the nearer state.
                setStatus(dx < -hiddenView().getWidth() / 2f ? Status.Open : Status.Close, true);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
