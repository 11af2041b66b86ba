/*
 * Shows the user's coin income and spending records. Each row gives a type label, the raw
 * created_at text and the coin amount.
 */
package com.ixlanix.dollmachine.views.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.model.entity.CoinRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 我的——游戏币消耗收入
 */

public class MineDollCoinAdapter extends BaseQuickAdapter<CoinRecordBean, BaseViewHolder> {

    public MineDollCoinAdapter(@Nullable List<CoinRecordBean> data) {
        super(R.layout.item_mine_doll_coin, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinRecordBean item) {
        helper.setText(R.id.tvName, setItemName(item.getRecordable_type()));
        helper.setText(R.id.tvTime, item.getCreated_at());
        helper.setText(R.id.tvCoin, String.valueOf(item.getCoin()));
    }

    private String setItemName(String recordable_type) {
        // TextUtils.equals tolerates null, so only the exact type "payment" gets the top-up label.
        // Null and every other type, for example "register", are shown as a game.
        return TextUtils.equals(recordable_type, "payment") ? "充值" : "游戏";
    }
}
