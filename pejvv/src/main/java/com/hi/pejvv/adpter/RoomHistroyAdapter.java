/*
 * Binds room history rows. Each row shows a portrait loaded through GlideUtils, plus a nickname
 * and a start time set straight from the model. The library calls convert for each row, and
 * convert delegates to bindItem.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.pejvv.R;
import com.hi.pejvv.app.GlideUtils;
import com.hi.pejvv.model.room.PRoomHistroyModel;

import java.util.List;

public class RoomHistroyAdapter extends BaseQuickAdapter<PRoomHistroyModel, BaseViewHolder> {
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, PRoomHistroyModel item) {
        bindItem(helper, item);
    }

    public RoomHistroyAdapter(Context context, @Nullable List<PRoomHistroyModel> data) {
        super(R.layout.item_pop_room_histroy, data);
        // Kept only so bindItem can pass it to GlideUtils.loadImageIntoView.
        this.context = context;
    }

    protected void bindItem(BaseViewHolder helper, PRoomHistroyModel item) {
        View url = helper.getView(R.id.roomHistroyHand);
        GlideUtils.loadImageIntoView(context, item.getPortrait(), url);
        helper.setText(R.id.roomHistroyName, item.getNickName());
        // Start time is shown as the model's string, with no formatting applied.
        helper.setText(R.id.roomHistroyTime, item.getStartTime());
    }
}
