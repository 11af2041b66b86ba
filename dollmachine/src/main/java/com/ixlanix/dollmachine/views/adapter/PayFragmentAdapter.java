/*
 * Renders the top-up page's coin packages as selectable cards. The card whose layout position
 * equals mSelectPosition gets the orange outline, and every other card is drawn on white.
 */
package com.ixlanix.dollmachine.views.adapter;

import android.support.annotation.Nullable;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.model.entity.CoinBuyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 充值页
 */
public class PayFragmentAdapter extends BaseQuickAdapter<CoinBuyBean, BaseViewHolder> {
    /**
     * -1 matches no layout position, so no card starts out highlighted.
     */
    private int mSelectPosition = -1;

    /**
     * This only stores the position. The caller must refresh the adapter, for example with
     * notifyDataSetChanged, before the highlight moves.
     */
    public void setSelectPosition(int position) {
        this.mSelectPosition = position;
    }

    public PayFragmentAdapter(@Nullable List<CoinBuyBean> data) {
        super(R.layout.item_pay_fragment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinBuyBean item) {
        helper.setText(R.id.tvCoin, item.getCoin());
        helper.setText(R.id.tvMoney, "￥"+item.getMoney());
        if (helper.getLayoutPosition() == mSelectPosition) {
            helper.getView(R.id.mainLayout).setBackgroundResource(R.drawable.round_orange_without_solid_bg);
        } else {
            helper.getView(R.id.mainLayout).setBackgroundResource(R.drawable.round_white_bg);
        }
    }
}
