/*
 * Shares images to WeChat through the Umeng ShareAction API. A caller builds it with newInstance
 * and an Activity context. It then either calls setData followed by shareWechat or shareWXCircle,
 * or calls shareDisplayImage to open a panel. The shared listener logs each event and, on result,
 * error or cancel, calls release. release recycles the model's bitmap and drops the model.
 */
package com.hi.pejvv.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.hi.pejvv.debug.LogManager.Logger2;
import com.hi.pejvv.model.OneKeyShareModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class OneKeyShare {
    private String TAG = "OneKeyShare";
    private Context mContext;
    private OneKeyShareModel mModel;
    /**
     * One listener serves every share from this instance; each ending event frees the model
     * bitmap.
     */
    private UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Logger2.debug(TAG, "onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Logger2.debug(TAG, "onResult");
            release();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Logger2.debug(TAG, "onError");
            release();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Logger2.debug(TAG, "onCancel");
            release();
        }
    };

    /**
     * Private so instances come only from newInstance; the context must be an Activity, since
     * every share method casts it.
     */
    private OneKeyShare(Context context) {
        this.mContext = context;
    }


    public static OneKeyShare newInstance(Context context) {
        return new OneKeyShare(context);
    }

    public void shareWechat() {
        share(SHARE_MEDIA.WEIXIN);
    }

    public void shareWXCircle() {
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    /**
     * setData must come first, as mModel is read directly. Only model type 1 shares anything,
     * sending the model's bitmap to the chosen platform.
     */
    protected void share(SHARE_MEDIA media) {
        Activity currentActivity = (Activity) mContext;
        if (mModel.getType() == 1) {
            // The bitmap is handed over without copying; release later recycles it, so callers
            // must not reuse it after the share ends.
            UMImage image = new UMImage(currentActivity, mModel.getBitmap());
            new ShareAction(currentActivity).setPlatform(media)
                    .withMedia(image)
                    .setCallback(listener)
                    .share();
        }
    }

    public OneKeyShare setData(OneKeyShareModel model) {
        mModel = model;
        return this;
    }

    /**
     * Opens a panel limited to WeChat and Moments with fixed text. The model is not used here, but
     * release still recycles its bitmap if one is set.
     */
    public void shareDisplayImage(Bitmap bitmap) {
        Activity currentActivity = (Activity) mContext;

        UMImage image = new UMImage(currentActivity, bitmap);
        new ShareAction(currentActivity)
                .withMedia(image)
                .withText("分享给好友")
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(listener)
                .open();
    }
    /**
     * Same panel as the bitmap overload, built from encoded image bytes.
     */
    public void shareDisplayImage(byte[] bitmap) {
        Activity currentActivity = (Activity) mContext;
        UMImage image = new UMImage(currentActivity, bitmap);
        new ShareAction(currentActivity)
                .withMedia(image)
                .withText("分享给好友")
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(listener)
                .open();
    }

    private void release() {
        // Any exception from recycling is swallowed; mModel is then left set.
        if (mModel != null) {
            try {
                if (mModel.getBitmap() != null)
                    mModel.getBitmap().recycle();
                mModel = null;
            } catch (Exception e) {
            }
        }
    }
}
