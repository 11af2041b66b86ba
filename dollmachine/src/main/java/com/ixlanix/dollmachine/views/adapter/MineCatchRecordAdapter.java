/*
 * Fills each row of the user's catch-record list from a GameRecordBean, showing the doll name, the
 * time, a result label and the doll image. convert runs once per row and passes the numeric result
 * to setGameCatchResult, which picks both the label text and its colour.
 */
package com.ixlanix.dollmachine.views.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.common.constant.Constant;
import com.ixlanix.dollmachine.model.entity.GameRecordBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 我的——抓取记录
 */

public class MineCatchRecordAdapter extends BaseQuickAdapter<GameRecordBean, BaseViewHolder> {

    public MineCatchRecordAdapter(@Nullable List<GameRecordBean> data) {
        // Each row is inflated from item_mine_catch_record.
        super(R.layout.item_mine_catch_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameRecordBean item) {
        // Same GameRecordBean as GameRecordsListAdapter, but shows the doll rather than the
        // player.
        helper.setText(R.id.tvName, item.getWare_name());
        // created_at is shown exactly as received, with no date formatting.
        helper.setText(R.id.tvTime, item.getCreated_at());
        setGameCatchResult((TextView) helper.getView(R.id.tvResult), item.getOperate_result());
        // No placeholder is set here, unlike the home doll grid.
        Glide.with(mContext).load(item.getWare_image()).into((ImageView) helper.getView(R.id.imageDoll));
    }

    /**
     * operate_result：1(抓取成功)，2(抓取失败)，其余结果均显示为抓取失败
     */

    private void setGameCatchResult(TextView tvResult, int result) {
        // Only 1 counts as success. 2, and every other value, get the same failure text and
        // c93979B colour.
        if (result == Constant.OPERATE_RESULT_SUCCESS) {
            tvResult.setText("抓取成功");
            // Success is the only case that uses cEC6564.
            tvResult.setTextColor(ContextCompat.getColor(mContext, R.color.cEC6564));
        }
        else if (result == Constant.OPERATE_RESULT_FAIL) {
            tvResult.setText("抓取失败");
            tvResult.setTextColor(ContextCompat.getColor(mContext, R.color.c93979B));
        }
        else {
            // For example, a result of 0 or 3 lands here and is shown as a failure.
            tvResult.setText("抓取失败");
            tvResult.setTextColor(ContextCompat.getColor(mContext, R.color.c93979B));
        }
    }
}
