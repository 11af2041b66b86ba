// Stand-in for the local qiniuvideo module's WbsPlayerHelper (no source or artifact exists): a
// player for a SurfaceView that decodes and draws nothing; it keeps the address it plays.
package com.example.qiniuvideo;

import android.content.Context;
import android.view.SurfaceView;

public class WbsPlayerHelper {
    private String url;

    public WbsPlayerHelper(Context context, SurfaceView surfaceView) {
    }

    public void startPlayback(String url) {
        this.url = url;
    }

    public void stop() {
        url = null;
    }
}
