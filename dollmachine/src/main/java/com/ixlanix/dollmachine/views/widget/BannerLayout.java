/*
 * Wraps a ViewPager that fills the layout and feeds it a pager adapter built from a list of image
 * URLs. setViewUrls installs a new adapter. That adapter creates an ImageView for each page on
 * demand, hands the view and its URL to the ImageLoader, and forwards taps with the page position
 * to the click listener. The loader must be set before any page is created, because
 * instantiateItem calls it without a null check. The listener is read at tap time, so it may be
 * set or changed later.
 */
package com.ixlanix.dollmachine.views.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of images to swipe through, each loaded by the image loader from its url.
 */
public class BannerLayout extends FrameLayout {
    private final ViewPager mViewPager;
    private ImageLoader mImageLoader;
    private OnBannerItemClickListener mListener;
    private List<String> mUrls = new ArrayList<>();

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager is created in code rather than from XML, and it is added as the only child,
        // filling this layout.
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public interface ImageLoader {
        void displayImage(Context context, String path, ImageView imageView);
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mListener = listener;
    }

    public void setViewUrls(List<String> urls) {
        // The list is kept by reference. getCount sees later changes to it, but the pager is never
        // told of them, so hand a new list to setViewUrls instead.
        mUrls = urls;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, as instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mImageLoader.displayImage(getContext(), mUrls.get(position), imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // The position is the one captured when the page was built.
                            mListener.onItemClick(position);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Drops the page view when the pager releases it. If the page comes back, a new
                // ImageView is built and the image is loaded again.
                container.removeView((View) object);
            }
        });
    }
}
