/*
 * Binds each previously caught item to a row of item_his_baby, loading its picture through
 * GlideUtils and showing its title and time string.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.pejvv.R;
import com.hi.pejvv.app.GlideUtils;
import com.hi.pejvv.model.room.PHisBabyModel;

import java.util.List;

/**
 * @Description:历史抓到的Adapter
 */
public class HisBabyAdapter extends BaseQuickAdapter<PHisBabyModel,BaseViewHolder> {

    /**
     * Kept because GlideUtils.loadImageIntoView takes a Context on every bind.
     */
    private Context context;
    public HisBabyAdapter(Context context,@Nullable List<PHisBabyModel> data) {
        super(R.layout.item_his_baby, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PHisBabyModel item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper , PHisBabyModel pStuModel){

        GlideUtils.loadImageIntoView(context,pStuModel.getPic(),helper.getView(R.id.hisBabyHand));
        // Both texts are set on each bind, so a recycled row never shows the previous item's title
        // or time.
        helper.setText(R.id.hisBabyTitle,pStuModel.getTitle())
                .setText(R.id.hisBabyTime,pStuModel.getTimeString());//增加一个时间。
    }
}
