package com.hi.pejvv.model.abs;

/**
 * The steps of a click animation; a listener overrides the ones it needs.
 */
public abstract class OnClickDetaileAnimationAdapter {

    public void onStart() {
    }

    public void onEnd() {
    }

    /** On each repeat, with the animation's duration. */
    public void onLoading(long duration) {
    }
}
