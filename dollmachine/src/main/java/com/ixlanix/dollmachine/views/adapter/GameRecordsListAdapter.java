/*
 * Lists game play records. Each row shows the player's nickname, how long ago the play happened
 * and the player's avatar.
 */
package com.ixlanix.dollmachine.views.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.model.entity.GameRecordBean;
import com.ixlanix.dollmachine.utils.TimeUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GameRecordsListAdapter extends BaseQuickAdapter<GameRecordBean, BaseViewHolder> {

    public GameRecordsListAdapter(@Nullable List<GameRecordBean> data) {
        super(R.layout.item_game_records_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameRecordBean item) {
        // The nickname and the avatar both come from the record's user, so every record must carry
        // a non-null user.
        helper.setText(R.id.tvUserName, item.getUser().getNickname());
        // created_at is passed unchanged to TimeUtil.getInterval, which returns the relative time
        // text.
        helper.setText(R.id.tvTime, TimeUtil.getInterval(item.getCreated_at()));
        Glide.with(mContext).load(item.getUser().getAvatar()).into((ImageView) helper.getView(R.id.avatarImage));
    }
}
