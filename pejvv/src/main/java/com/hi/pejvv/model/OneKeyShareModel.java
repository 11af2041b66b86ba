package com.hi.pejvv.model;

import android.graphics.Bitmap;

/**
 * What OneKeyShare shares: type 1 shares the bitmap as an image.
 */
public class OneKeyShareModel {
    private int type;
    private Bitmap bitmap;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
