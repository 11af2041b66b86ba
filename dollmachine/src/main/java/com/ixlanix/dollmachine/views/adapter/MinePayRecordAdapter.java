/*
 * Shows the user's coin records. Each row has a type label, the unchanged created_at text and a
 * signed, coloured coin amount.
 */
package com.ixlanix.dollmachine.views.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.model.entity.CoinRecordBean;
import com.ixlanix.dollmachine.utils.CompatUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 我的——充值记录
 * payment     //充值
 * register    //注册奖励
 * 其他         //游戏消费
 */

public class MinePayRecordAdapter extends BaseQuickAdapter<CoinRecordBean, BaseViewHolder> {

    public MinePayRecordAdapter(@Nullable List<CoinRecordBean> data) {
        super(R.layout.item_mine_pay_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinRecordBean item) {
        helper.setText(R.id.tvName, setItemName(item.getRecordable_type()));
        helper.setText(R.id.tvTime, item.getCreated_at());
        // The coin view is cast to TextView so that setCoinText can set both its text and its
        // colour.
        setCoinText((TextView) helper.getView(R.id.tvCoin), item.getCoin());
    }

    private void setCoinText(TextView view, int coin) {
        // Only positive amounts get a plus sign and the c6cdd73 colour. For example, 50 shows as
        // "+50", while -10 shows as "-10" and 0 as "0", both in cffb52b.
        if (coin > 0) {
            view.setText("+"+coin);
            view.setTextColor(CompatUtil.getColor(mContext, R.color.c6cdd73));
        } else {
            view.setText(String.valueOf(coin));
            view.setTextColor(CompatUtil.getColor(mContext, R.color.cffb52b));
        }
    }

    private String setItemName(String recordable_type) {
        // Checks "payment" first, then "register". Null and every other type fall through to the
        // game spending label.
        return TextUtils.equals(recordable_type, "payment") ? "充值" :
                (TextUtils.equals(recordable_type, "register") ? "注册奖励" : "游戏消费");
    }
}
