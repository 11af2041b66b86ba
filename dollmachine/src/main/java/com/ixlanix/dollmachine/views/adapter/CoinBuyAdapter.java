/*
 * Binds each coin package to an item_coin_buy row. The coin amount is shown as given, and the
 * money price is prefixed with the yuan sign.
 */
package com.ixlanix.dollmachine.views.adapter;

import android.support.annotation.Nullable;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.model.entity.CoinBuyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 购买游戏币列表
 */

public class CoinBuyAdapter extends BaseQuickAdapter<CoinBuyBean, BaseViewHolder> {

    public CoinBuyAdapter(@Nullable List<CoinBuyBean> data) {
        super(R.layout.item_coin_buy, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinBuyBean item) {
        helper.setText(R.id.tvCoin, item.getCoin());
        helper.setText(R.id.tvMoney, "￥"+item.getMoney());
    }
}
