/*
 * Shows a bottom popup with two share targets plus cancel and empty areas, and sends the stored
 * PShareModel through the UMeng ShareAction API. A tap disables the tapped view and dismisses the
 * popup. For either target it starts a thread that builds a web card (type 0) or a text share
 * (type 1) for SHARE_MEDIA.WEIXIN or WEIXIN_CIRCLE. The model, the UMShareAPI handle and the
 * disabled view are shared state cleared by release(), which the dismiss listener and the share
 * callbacks call. With a null model, shareCommonFun only re-enables the tapped view.
 */
package com.hi.pejvv.widget.popupwindow.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.hi.pejvv.R;
import com.hi.pejvv.app.GlideUtils;
import com.hi.pejvv.debug.LogManager.Logger2;
import com.hi.pejvv.model.home.PShareModel;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.popupwindow.FatherPop;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class SharePopupwindow extends FatherPop implements View.OnClickListener {
    private Context mContext;
    private String TAG = "SharePopupwindow";
    /**
     * Last tapped view, kept disabled until release() or the next tap re-enables it, so it takes
     * no further clicks meanwhile.
     */
    private View mClickView;
    private UMShareAPI mShareAPI;
    public SharePopupwindow(Context context) {
        super(context);
        mContext = context;
        mShareAPI = UMShareAPI.get(mContext);
        // mContext must be set before this line, because getView inflates the layout with it
        // before the view goes to the inherited initPopWindow.
        initPopWindow(getView());
    }

    private View getView() {
        View view  = LayoutInflater.from(mContext).inflate(R.layout.activity_share_pop_window,null);
        View wxShare = view.findViewById(R.id.share_pop_window_wx_layout);
        View wxcShare = view.findViewById(R.id.share_pop_window_wxc_layout);
        wxShare.setOnClickListener(this);
        wxcShare.setOnClickListener(this);
        view.findViewById(R.id.share_pop_window_cancel_layout).setOnClickListener(this);
        // The cancel and empty areas share this listener, but their ids match no switch case, so
        // tapping them only disables the view and dismisses the popup.
        view.findViewById(R.id.share_pop_window_empty_layout).setOnClickListener(this);
        return view;
    }

    public SharePopupwindow setShareModel(PShareModel shareModel) {
        mShareModel = shareModel;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (mClickView != null){
            mClickView.setEnabled(true);
            mClickView = null;
        }
        mClickView = v;
        mClickView.setEnabled(false);
        dismiss();
        switch (v.getId()){
            case R.id.share_pop_window_wx_layout:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_pop_window_wxc_layout:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
        }
    }
    private PShareModel mShareModel;
    /**
     * Each call starts a new thread for shareCommonFun, where the bitmap load and the ShareAction
     * run. Only the toast is posted back to the UI thread.
     */
    public void share(final SHARE_MEDIA type){
        new Thread(new Runnable() {
            @Override
            public void run() {
                shareCommonFun(type);
            }
        }).start();
    }
    public void shareCommonFun(final SHARE_MEDIA  shareMedia){
       if (null != mShareModel){
           if (mContext instanceof Activity){
               Activity activity = (Activity) mContext;
               // The install check always uses SHARE_MEDIA.WEIXIN, whichever of the two targets
               // was tapped.
               if (mShareAPI.isInstall(activity,SHARE_MEDIA.WEIXIN)){
                   Logger2.log(TAG,"ShareModel " + mShareModel.toString());
                   UMImage imageurl = null;
                   // With no image URL, the launcher icon becomes the thumbnail. If the bitmap
                   // load throws, imageurl stays null and that null is passed to setThumb.
                   if (TextUtils.isEmpty(mShareModel.getImage())){
                       imageurl = new UMImage(mContext, R.mipmap.ic_launcher);
                   }else{
                       try {
                           Bitmap bitmap = GlideUtils.loadBitmapSync(mContext,mShareModel.getImage(),100,100);
                           imageurl =new UMImage(mContext,bitmap);
                           imageurl.compressStyle= UMImage.CompressStyle.SCALE;
                       } catch (InterruptedException e) {
                           e.printStackTrace();
                       } catch (Exception e){
                           e.printStackTrace();
                       }
                   }
                   // Type 0 shares a web card built from the URL, title, detail and thumbnail.
                   // Type 1 shares only a fixed text line and ignores the model's fields. Any
                   // other type sends nothing.
                   if (mShareModel.getType() == 0){
                       UMWeb web = new UMWeb(mShareModel.getShareURL());
                       web.setTitle(mShareModel.getTitle());//标题
                       web.setThumb(imageurl);  //缩略图
                       web.setDescription(mShareModel.getDetail());//描述
                       new ShareAction(activity)
                               .setPlatform(shareMedia)
                               .withMedia(web)
                               .setCallback(umShareListener)
                               .share();

                   }
                   else if (mShareModel.getType() == 1){
                       new ShareAction(activity)
                               .withText("我爱抓娃娃邀请码：")
                               .setPlatform(shareMedia)
                               .setCallback(umShareListener).share();
                   }
               }else{
                   HandlerUtil.runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           UIUtils.showToast("您还未安装微信客户端");
                       }
                   });
                   umShareListener = null;
               }
           }
       }else {
           // Without a model nothing is shared, so the tapped view is made clickable again here.
           if (mClickView != null)mClickView.setEnabled(true);
       }
    }
    /**
     * onResult and onCancel call release(). onStart does nothing, and onError only clears this
     * field, leaving the model and the disabled view as they are.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            release();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            umShareListener = null;
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            release();
        }
    };
    /**
     * Besides release(), dismissal drops mContext, so a later share through this instance finds no
     * model and sends nothing.
     */
    public void showSharePopupWindow(){
        showBottomPopWindow(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                release();
                mContext = null;
            }
        });
    }

    /**
     * A second call finds every field already null and changes nothing.
     */
    private void release(){
        mShareModel = null;
        mShareAPI = null;
        if (mClickView != null) mClickView.setEnabled(true);
        mClickView = null;
    }
}
