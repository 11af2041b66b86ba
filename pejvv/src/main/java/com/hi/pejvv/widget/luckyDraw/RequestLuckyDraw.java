package com.hi.pejvv.widget.luckyDraw;

/**
 * Listener of a lucky draw (the flop cards): each caller overrides the steps it cares about.
 */
public abstract class RequestLuckyDraw {

    public void onSuccess() {
    }

    public void onError() {
    }

    /** The popup closed; obj is the card that was drawn. */
    public void onDismisi(Object obj) {
    }

    /** The draw's data, kept by the room to show after its result popup. */
    public void onGameData(Object obj) {
    }
}
