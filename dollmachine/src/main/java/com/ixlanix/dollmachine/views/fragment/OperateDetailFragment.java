/*
 * Shows one machine's detail image in a zoomable view, or an empty-state text when no image
 * address is given. The address comes from the fragment arguments. initView picks which of the two
 * views is visible, then has Glide download the image to a file. When the file is ready, it is
 * handed to the subsampling view at a scale that fits the view's width.
 */
package com.ixlanix.dollmachine.views.fragment;

import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.common.Base.BaseFragment;
import com.ixlanix.dollmachine.presenter.base.BasePresenter;
import com.ixlanix.dollmachine.utils.BitmapUtil;
import com.ixlanix.dollmachine.views.widget.ToolBarView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

public class OperateDetailFragment extends BaseFragment {

    @Bind(R.id.imageView)
    SubsamplingScaleImageView imageView;
    @Bind(R.id.tvEmpty)
    TextView tvEmpty;

    /**
     * Image address from the key_machine_detail_image argument. It is null when the argument is
     * missing.
     */
    private String machineDetailImage;

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        machineDetailImage = getArguments().getString("key_machine_detail_image");
    }

    @Override
    protected BasePresenter getPresenter() {
        // There are no calls to report back from, so a plain base presenter is enough.
        return new BasePresenter<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_operate_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The two views always take opposite visibility, and both decisions rest on the same
        // emptiness test.
        tvEmpty.setVisibility(TextUtils.isEmpty(machineDetailImage) ? View.VISIBLE : View.GONE);
        imageView.setVisibility(TextUtils.isEmpty(machineDetailImage) ? View.GONE : View.VISIBLE);
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);

        // downloadOnly yields a cached file instead of a decoded bitmap. The subsampling view can
        // then decode the image from that file in tiles.
        Glide.with(this).load(machineDetailImage).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                // scale the image so that it fills the view width, anchored at the top-left
                int[] size = BitmapUtil.getBitmapSize(resource);
                // Example: a view 1080 pixels wide and an image 540 pixels wide give scale 2.0.
                // The ImageViewState starts at that scale, centred on point (0, 0), with
                // orientation 0.
                float scale = (float) imageView.getWidth() / (float) size[0];
                imageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(scale, new PointF(0, 0), 0));
            }
        });
    }

    @Override
    protected void handleToolBar(ToolBarView toolBar) {
        super.handleToolBar(toolBar);
        toolBar.setVisibility(View.GONE);
    }
}
