package com.hi.pejvv.ui.game.help;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hi.pejvv.debug.LogManager.Logger2;

/**
 * Keeps the player page's loads inside the room's WebView and logs when a page is up.
 */
public class GameWebViewClient extends WebViewClient {

    private int messageId;
    private String url;

    public GameWebViewClient(int messageId, String url) {
        this.messageId = messageId;
        this.url = url;
    }

    @Override
    public void onPageFinished(WebView view, String loaded) {
        super.onPageFinished(view, loaded);
        Logger2.debug("GameWebViewClient", "page " + messageId + " loaded, stream " + url);
    }
}
