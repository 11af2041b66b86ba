/*
 * Banner image loader that hands banner models to GlideUtils. The type given at construction is
 * passed through as the load policy.
 */
package com.hi.pejvv.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.hi.pejvv.R;
import com.hi.pejvv.app.GlideUtils;
import com.hi.pejvv.model.home.PBannerModel;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    /**
     * When set, this context replaces the one the banner passes to displayImage.
     */
    private Context _context;
    /**
     * Policy forwarded to GlideUtils; stays 0 with the no-argument constructor.
     */
    private int  _type = 0;
    public static final int GlideImageTypeCircle = 1;

    public GlideImageLoader() {

    }

    public GlideImageLoader(int type, Context context) {
        _type = type;
        _context = context;
    }

    @Override
    public ImageView createImageView(Context context) {
        return super.createImageView(context);
    }


    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Only PBannerModel items are drawn; any other path leaves the view untouched.
        if (path instanceof PBannerModel) {
            PBannerModel bannerModel = (PBannerModel) path;

            String imageUrl= bannerModel.getImageURI();

            if(_context != null){
                context = _context;
            }
            // The context is cast to Activity, and a finishing activity skips the load.
            if (context != null && !((Activity)context).isFinishing()) {

                GlideUtils.loadBitmapWithPolicy(context, imageUrl, imageView, R.mipmap.recharge_default, _type);
            }
        }
    }
}
