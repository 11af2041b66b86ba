/*
 * Callback receiving page-load start and end events, keyed by a message id.
 */
package com.hi.pejvv.ui.game.help;

public interface GameWebViewCallback {

    void onPageLoadStart(int messageId);

    void onPageLoadEnd(int messageId);
}
