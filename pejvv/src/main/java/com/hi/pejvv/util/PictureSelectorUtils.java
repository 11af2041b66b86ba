package com.hi.pejvv.util;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Opens the picture picker; the chosen picture comes back in onActivityResult with the request
 * code.
 */
public class PictureSelectorUtils {

    /** Picks one image; width and height are the size wanted for it. */
    public static void selectorSign(Activity activity, int requestCode, int width, int height) {
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).forResult(requestCode);
    }
}
