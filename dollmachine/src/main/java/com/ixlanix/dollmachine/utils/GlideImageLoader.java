/*
 * BannerLayout hands each image path and target view here. Glide loads the path off the main
 * thread and sets the result into the view, following the context's lifecycle.
 */
package com.ixlanix.dollmachine.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixlanix.dollmachine.views.widget.BannerLayout;

/**
 * Loads BannerLayout's images with Glide.
 */
public class GlideImageLoader implements BannerLayout.ImageLoader {
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
