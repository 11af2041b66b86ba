/*
 * Shows push messages as list rows, with convert passing each model to bindPush.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.pejvv.R;
import com.hi.pejvv.model.home.PushListModel;

import java.util.List;

/**
 * 推送列表
 */

public class PushListAdapter extends BaseQuickAdapter<PushListModel, BaseViewHolder> {
    /**
     * The context argument is not kept or passed on; only the item layout and the list reach the
     * base class.
     */
    public PushListAdapter(Context context, @Nullable List<PushListModel> data) {
        super(R.layout.item_push_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PushListModel item) {
        // bindPush is protected, so a subclass can change how a push row is filled without
        // touching convert.
        bindPush(helper, item);
    }

    /**
     * Title, creation date and content are shown exactly as the model holds them, with no
     * formatting.
     */
    protected void bindPush(BaseViewHolder helper, PushListModel model) {
        helper.setText(R.id.pushListTile,model.getTitle());
        helper.setText(R.id.pushListTime,model.getCreateDate());
        helper.setText(R.id.pushListText,model.getContent());
    }
}
