/*
 * Wraps Glide to load images into ImageViews or view backgrounds, with placeholders, error images,
 * disk caching and crop, round or circle transforms. Some methods load only when the URL is
 * non-empty and contains "http", and otherwise show the default resource. Others pass any
 * non-empty URL to Glide, and a few do no URL check at all. Background loaders use a SimpleTarget
 * and call setBackground themselves, while image loaders pass the ImageView to into.
 * loadBitmapSync blocks and returns a Bitmap, and loadAspectAdjustedImage resizes the view from
 * the decoded image's proportions.
 */
package com.hi.pejvv.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.hi.pejvv.R;
import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.gilde.GlideCircleTransform;
import com.hi.pejvv.widget.gilde.GlideRoundTransform;

public class GlideUtils {
    /**   加载头像 */
    public static void loadImageIntoView(Context _context, String url, View view) {
        GlideUtils.loadImageWithFallback(_context, url, (ImageView) view, R.mipmap.me_account_face_default_icon);
    }

    public static void loadImageWithFallback(Context _context, String url, ImageView imageView, int defaultImage) {
        try {
            boolean hasUrl = !TextUtils.isEmpty(url);
            boolean isHttpUrl = hasUrl && url.contains("http");
            if (isHttpUrl) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(defaultImage).error(defaultImage).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                Glide.with(_context).asDrawable().load(url).apply(requestOptions).into(imageView);
            } else {
                // A defaultImage of 0 leaves the view showing whatever it had before.
                if (defaultImage != 0)
                    imageView.setImageResource(defaultImage);
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the caller gets no sign of a failure.
            e.printStackTrace();
        }

    }

    /**
     * 加载图片到背景
     */
    public static void loadBackground(final Context _context, String url, final View view, int defaultImage) {
        if (!TextUtils.isEmpty(url) && url.contains("http")) {
            // Without asBitmap or asGif, Glide decodes a Drawable, which is why the raw resource
            // is cast to Drawable below. The transition is not applied.
            Glide.with(_context).load(url).apply(RequestOptions.placeholderOf(defaultImage)).into(new SimpleTarget() {
                @Override
                public void onResourceReady(@NonNull Object resource, @Nullable com.bumptech.glide.request.transition.Transition transition) {
                    applyDrawable((Drawable) resource, transition);
                }

                public void applyDrawable(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                    view.setBackground(resource);
                }
            });
        } else {
            if (defaultImage != 0)
                view.setBackgroundResource(defaultImage);
        }
    }

    /**
     * Does no URL check. The image is center-cropped and decoded at exactly width by height; for
     * example, 200 and 200 give a 200×200 result whatever the source size.
     */
    public static void loadImageWithSize(Context _context, String url, ImageView imageView, int defaultImage, int width, int height) {
        Glide.with(_context).asBitmap().load(url).apply(RequestOptions.placeholderOf(defaultImage).centerCrop().override(width, height).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into(imageView);
    }

    /**
     * 加载bitmap图片
     */
    public static void loadBitmapWithPolicy(Context _context, String url, ImageView imageView, int defaultImage, int cachePolicy) {
        // A cachePolicy of 0 gives centerCrop with Glide's default disk caching, and 1 gives
        // centerCrop while caching both source and result. Any other value applies only the
        // placeholder, with no crop.
        RequestOptions options = RequestOptions.placeholderOf(defaultImage);
        if (cachePolicy == 0)
            options.centerCrop();
        else if (cachePolicy == 1)
            options.centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        Glide.with(_context).asBitmap().load(url).apply(options).into(imageView);
    }

    /**
     *  同步加载bitmap
     */
    public static Bitmap loadBitmapSync(Context _context, String url,  int width, int height) throws Exception{
        // submit(width, height).get() blocks until the bitmap is ready, so this must run off the
        // main thread. Load failures surface as exceptions through the throws clause.
        return  Glide.with(_context).asBitmap().load(url).apply(RequestOptions.centerCropTransform().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).submit(width, height).get();
    }


    /**
     * 加载圆角图片到背景
     */
    public static void loadRoundBackground(Context _context, String url, final View view, int defaultImage, int roundDp) {
        if (!TextUtils.isEmpty(url) && url.contains("http")) {
            // Works like loadBackground but rounds the corners with GlideRoundTransform(roundDp).
            // bitmapTransform replaces Glide's default transforms for this request.
            Glide.with(_context).load(url).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(_context,roundDp)).placeholder(defaultImage)).into(new SimpleTarget() {
                @Override
                public void onResourceReady(@NonNull Object resource, @Nullable com.bumptech.glide.request.transition.Transition transition) {
                    applyDrawable((Drawable) resource, transition);
                }

                public void applyDrawable(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                    view.setBackground(resource);
                }
            });
        } else {
            if (defaultImage != 0)
                view.setBackgroundResource(defaultImage);
        }
    }
    /**
     * 加载圆角图片（默认占位图）
     *
     * @param imageUrl                   图片URL地址
     * @param imageView               imageView
     */
    public static void loadImageDefault(Context context, String imageUrl, ImageView imageView) {
      // Uses the default avatar icon and, through loadRoundImage, a radius of 10.
      loadRoundImage(context, imageUrl, imageView,R.mipmap.me_account_face_default_icon);
    }

    /**
     * 加载圆角图片
     */
    public static void loadRoundImage(Context context, String imageUrl,
                                      ImageView imageView, int defaultImageRes){
        // The radius is fixed at 10.
        loadRoundImageRadius(context, imageUrl,imageView, defaultImageRes, 10);
    }

    public static void loadRoundImageRadius(Context context, String imageUrl,
                                      ImageView imageView, int defaultImageRes, int radius) {
       LogManager.Logger2.log("GlideUtils", "url:" + imageUrl);
        // Checks only for emptiness, not for "http". Null or empty shows the default at once, and
        // a failed load shows it through error().
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(defaultImageRes);
        } else {
            Glide.with(context).load(imageUrl).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(context, radius)).placeholder(defaultImageRes).error(defaultImageRes)).into(imageView);
        }
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleImageDefault(Context context, String imageUrl,
                                              ImageView imageView) {
        loadCircleImage(context, imageUrl, imageView, R.mipmap.me_account_face_default_icon);
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(Context context, String imageUrl,
                                              ImageView imageView, int defaultImageRes) {
        // Logs the caller's simple class name before falling back to the default resource.
        if (TextUtils.isEmpty(imageUrl)) {
            LogManager.Logger2.log("GlideUtils", "Glide加载圆形图片地址为空:" + context.getClass().getSimpleName());
            imageView.setImageResource(defaultImageRes);
        } else {
            Glide.with(context).load(imageUrl).apply(RequestOptions.bitmapTransform(new GlideCircleTransform(context)).placeholder(defaultImageRes).error(defaultImageRes)).into(imageView);
        }
    }

    /**
     *    加载gif 动画图片
     */
    public static void loadAnimatedImage(Context _context, String imageUrl, View imageView,int defaultImageRes, int type) {
        try {
            // A non-ImageView shows a toast and loads nothing. Any exception in this block is
            // swallowed without logging.
            if (imageView instanceof ImageView) {
                if (TextUtils.isEmpty(imageUrl)) {
                    ((ImageView) imageView).setImageResource(defaultImageRes);
                }

                // asGif decodes only GIF data, so a non-GIF URL fails to decode and shows the
                // error resource.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(defaultImageRes).error(defaultImageRes).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                if (type == 1) {
                    Glide.with(_context).asGif().load(imageUrl).apply(requestOptions).into((ImageView) imageView);
                } else {
                    Glide.with(_context).asGif().load(imageUrl).apply(requestOptions).into((ImageView) imageView);
                }
            } else UIUtils.showToast("加载动图失败");

        } catch (Exception e) {

        }
    }


    /**
     * 加载长图,或者宽图
     *
     * @param imageUrl         图片url
     * @param imageView        视图
     * @param defaultImageRes  占位图id
     * @param radius   圆角弧度
     */
    public static void loadAspectAdjustedImage(final Context _context, String imageUrl, final ImageView imageView,
                                               int defaultImageRes, int radius) {
        // A null or empty URL shows the default at once and leaves the layout size unchanged.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(defaultImageRes);
        } else {
            // Both listener callbacks return false, so Glide still sets the decoded or error
            // drawable on the view after the listener runs.
            Glide.with(_context).load(imageUrl).apply(RequestOptions.bitmapTransform(
                    new GlideRoundTransform(_context, radius))
                    .placeholder(defaultImageRes).error(defaultImageRes)).listener(new com.bumptech.glide.request.RequestListener() {

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    return adjustLayout((Drawable) resource, model, target, dataSource, isFirstResource);
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }

                // Called before Glide places the drawable, so the layout change and the image
                // arrive together. The minimum size is the size after the round transform.
                public boolean adjustLayout(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    //图片宽高
                    int minWidth = resource.getMinimumWidth();
                    int minHeight = resource.getMinimumHeight();
                    //原始布局宽高:
                    ViewGroup.LayoutParams pLayoutParams = imageView.getLayoutParams();
                    // Works from the layout params' height in pixels, so the view needs a fixed
                    // pixel height. MATCH_PARENT and WRAP_CONTENT are negative constants and would
                    // feed into the width formula.
                    int imageHeight = pLayoutParams.height;
                    int imageWidth = pLayoutParams.width;
                    LogManager.Logger2.log("flopText", "1.width:" + resource.getMinimumWidth() + "\t" + resource.getMinimumHeight());
                    LogManager.Logger2.log("flopText", "2.width:" + imageWidth + "\t" + imageHeight);
                    // Portrait image: keeps the layout height and scales the width by
                    // width/height. For example, a 200×600 drawable with a 100 px layout height
                    // gives a width of 100 × 200 / 600 = 33.
                    if (minHeight > minWidth) {
                        pLayoutParams.width = imageHeight * minWidth / minHeight;
                        pLayoutParams.height = imageHeight;
                        LogManager.Logger2.log("flopText", "3.小于高:" + minHeight / minWidth * imageWidth + "\t" + imageHeight);
                    } else if (minHeight == minWidth) {
                        pLayoutParams.width = imageWidth;
                        pLayoutParams.height = imageHeight;
                        LogManager.Logger2.log("flopText", "3.等于高:" + imageWidth + "\t" + imageHeight);
                    } else {//大于高
                        pLayoutParams.width = imageWidth;
                        pLayoutParams.height = imageHeight;
                        LogManager.Logger2.log("flopText", "3.大于高:" + imageWidth + "\t" + minWidth / minHeight * imageHeight);
                    }
                    // setLayoutParams requests a new layout so the new width takes effect. The
                    // params are read back only for the log line.
                    imageView.setLayoutParams(pLayoutParams);
                    pLayoutParams = imageView.getLayoutParams();
                    LogManager.Logger2.log("flopText", "4.width:" + pLayoutParams.width + "\t" + pLayoutParams.height);
                    return false;
                }

            }).into(imageView);
        }
    }


}
