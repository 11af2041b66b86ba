/*
 * Binds feed rows that show the author, text, time, view count, avatar, image and a like counter.
 * Tapping the like icon first updates the row's model and icon locally through toggleLike. Then,
 * unless ButtonUtils throttles the tap, sendLikeRequest sends the new like state to the server.
 * The row position travels from binding to the click through a view tag, and the praised flag,
 * read through isPraised, records that a like tap happened.
 */
package com.hi.pejvv.ui.dryingList.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.pejvv.R;
import com.hi.pejvv.app.GlideUtils;
import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.ui.dryingList.model.DryingListModel;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.DryingPraiseParame;
import com.hi.pejvv.volley.callback.ResponseCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * 宝粒列表-list adapter
 */
public class DryingListAdapter extends BaseQuickAdapter<DryingListModel, BaseViewHolder> {
    /**
     * 101 shows the thumbnail with a gray placeholder fallback; any other value loads the full
     * picture with Glide.
     */
    private int itemType;
    /**
     * Set on the first like tap and never cleared here.
     */
    private boolean praised;

    public DryingListAdapter(Context context, int layoutResid, int type, @Nullable List<DryingListModel> data) {
        super(layoutResid, data);
        this.itemType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, DryingListModel item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, DryingListModel bean) {
        holder.setText(R.id.itemDryingName, bean.getNickName());
        holder.setText(R.id.itemDryingContent, StringUtils.orEmpty(bean.getDescription()));
        holder.setText(R.id.itemDryingTime, TimeUtils.formatTime(bean.getCreateTime()));
        // The count is turned into a String so it is shown as text and not read as a resource id.
        holder.setText(R.id.itemDryingBrowseTv, "" + bean.getBrowseNumber());

        GlideUtils.loadImageIntoView(mContext, bean.getPortrait(), holder.getView(R.id.itemDryingHand));

        ImageView shareIv = holder.getView(R.id.itemDryingShareIv);
        if (itemType == 101) {
            String imageUrl = bean.getThumbnail();
            if (Build.VERSION.SDK_INT < 23) {
                UIUtils.getDiments(R.dimen.value_110dp);
            }
            GlideUtils.loadImageWithFallback(mContext,imageUrl,shareIv,R.drawable.shape_gray_rect);
        } else {
            String image = bean.getPicture();
            Glide.with(mContext).load(image).into(shareIv);
        }

        TextView saveTv = (TextView) holder.getView(R.id.itemDryingSaveTv);
        saveTv.setText("" + bean.getLikeNumber());
        ImageView saveIv = (ImageView) holder.getView(R.id.itemDryingSaveIv);
        if (bean.getIsLike() == 1) {
            saveIv.setImageResource(R.mipmap.drying_list_save_select);
        } else {
            saveIv.setImageResource(R.mipmap.drying_list_save_nor);
        }

        // Stores the bind-time layout position, which the click handler uses to find the model in
        // getData().
        saveIv.setTag(R.id.id_drying_praise, holder.getLayoutPosition());
        saveIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                praised = true;
                int position = (Integer) view.getTag(R.id.id_drying_praise);
                DryingListModel data = getData().get(position);
                // Read before toggleLike flips isLike, so state is the new value: a liked item (1)
                // sends 0 and an unliked one sends 1.
                int state = data.getIsLike() == 1 ? 0 : 1;
                toggleLike((ImageView) view, position, data);
                // When this returns true no request is sent, but the icon and count have already
                // changed locally.
                if (ButtonUtils.isFastDoubleClickNor(5000, 5)) {

                } else {
                    LogManager.Logger2.debug(TAG, "islike:" + data.getIsLike());
                    sendLikeRequest("" + data.getCommentId(), state);
                }
            }
        });
    }

    /**
     * Flips isLike and adjusts the count without going below zero. Liked with 3 becomes unliked
     * with 2, liked with 0 stays at 0, and unliked with 0 becomes liked with 1. setData then
     * stores the model back and refreshes that row.
     */
    private void toggleLike(ImageView view, int position, DryingListModel data) {
        int likeNumber = data.getLikeNumber();
        if (data.getIsLike() == 1) {
            view.setImageResource(R.mipmap.drying_list_save_nor);
            data.setIsLike(0);
            if (likeNumber > 0) {
                likeNumber--;
            }
        } else {
            view.setImageResource(R.mipmap.drying_list_save_select);
            data.setIsLike(1);
            likeNumber++;
        }
        data.setLikeNumber(likeNumber);
        setData(position, data);
    }

    private void sendLikeRequest(String commentId, int state) {
        final DryingPraiseParame parame = new DryingPraiseParame();
        parame.setCommentId(commentId);
        parame.setLikeType(state);
        // Both callbacks are empty, so the local toggle stays as it is whatever the server
        // answers.
        ApiClient.requestDryingPraise(mContext, false, parame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean isOk, String tag, String msg, JSONObject data) {
            }

            @Override
            public void onError(int code, boolean isOk, String tag, String msg) {

            }
        });
    }

    public boolean isPraised(){
        return praised;
    }
}
