package com.hi.pejvv.widget.wheelSurf.listener;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Told by WheelSurfGlide when all the bitmaps of a tag have loaded, or that there were none to load.
 */
public interface GlideListListener {

    void onGlideSuceess(List<Bitmap> bitmaps, String tag);

    void onGlideFail(String tag);
}
