/*
 * Renders the home-screen doll machine cards. For each DollBean, convert fills in the ware name,
 * the device name, the coin cost per play, a status badge and the prize image. The badge reads the
 * device status twice: getBackground picks the drawable and getStatus picks the label. Both
 * helpers must therefore keep the same three Constant cases.
 */
package com.ixlanix.dollmachine.views.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.common.constant.Constant;
import com.ixlanix.dollmachine.model.entity.DollBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 首页游戏娃娃列表
 */

public class DollAdapter extends BaseQuickAdapter<DollBean, BaseViewHolder> {
    public DollAdapter(@Nullable List<DollBean> data) {
        super(R.layout.item_doll, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DollBean item) {
        helper.setText(R.id.tvName, item.getWare_name());
        helper.setText(R.id.tvDeviceName, item.getName());
        // The coin is turned into a string and placed into the operate_coin_every_time format
        // resource, so that resource must hold exactly one string placeholder.
        helper.setText(R.id.tvCoin, String.format(mContext.getString(R.string.operate_coin_every_time), String.valueOf(item.getCoin())));
        helper.getView(R.id.tvStatus).setBackgroundResource(getBackground(item.getDevice_status()));
        helper.setText(R.id.tvStatus, getStatus(item.getDevice_status()));
        // Glide shows img_fail while the image loads, then scales the image to fit inside the
        // view.
        Glide.with(mContext).load(item.getWare_image()).placeholder(R.mipmap.img_fail)
                .fitCenter().into((ImageView) helper.getView(R.id.imgDoll));
    }

    /**
     * 0=待机、1=游戏中、2=故障
     */

    private String getStatus(int status) {
        // Any status other than the three constants leaves the label null.
        String statusStr = null;
        if (status == Constant.DEVICE_STATUS_FREE) {
            statusStr = mContext.getResources().getString(R.string.game_free);
        }
        else if (status == Constant.DEVICE_STATUS_PLAYING) {
            statusStr = mContext.getResources().getString(R.string.game_playing);
        }
        else if (status == Constant.DEVICE_STATUS_BREAKDOWN) {
            statusStr = mContext.getResources().getString(R.string.game_breakdown);
        }
        return statusStr;
    }

    private int getBackground(int status) {
        // Because this starts at 0, an unknown status passes 0 to setBackgroundResource, which
        // removes the badge background.
        int imgStatus = 0;
        if (status == Constant.DEVICE_STATUS_FREE) {
            imgStatus = R.drawable.round_green_bg;
        }
        else if (status == Constant.DEVICE_STATUS_PLAYING) {
            imgStatus = R.drawable.round_orange_bg;
        }
        else if (status == Constant.DEVICE_STATUS_BREAKDOWN) {
            imgStatus = R.drawable.round_red_bg;
        }
        return imgStatus;
    }
}
