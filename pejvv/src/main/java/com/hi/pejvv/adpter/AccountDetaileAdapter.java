/*
 * Binds each account-detail record to one row of item_account_detaile, showing its type, creation
 * time and remark, plus the available diamond balance formatted by MoneyUtil.
 */
package com.hi.pejvv.adpter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.pejvv.R;
import com.hi.pejvv.model.account.PAccountDetailModel;
import com.hi.pejvv.util.MoneyUtil;

import java.util.List;

/**
 * @Description:Rewardhistory相关的Adapter，读取系统的
 */
public class AccountDetaileAdapter extends BaseQuickAdapter<PAccountDetailModel,BaseViewHolder> {


    /**
     * BaseQuickAdapter inflates the given layout for each row and calls convert with that row's
     * item.
     */
    public AccountDetaileAdapter(@Nullable List<PAccountDetailModel> data) {
        super(R.layout.item_account_detaile, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PAccountDetailModel item) {
        bindDetail(helper,item);
    }


    protected void bindDetail(BaseViewHolder helper, PAccountDetailModel pAccountModel){
        helper.setText(R.id.itemADTitle,pAccountModel.getType())
                .setText(R.id.itemADtime,pAccountModel.getCreateTime())
                .setText(R.id.itemADRemark,pAccountModel.getRemark());


        try {
            // getAvailableAmount is a string, so parseLong throws for null, empty or non-numeric
            // values; the catch then blanks the label instead of failing the bind.
            String s2 = MoneyUtil.turnToMoney(Long.parseLong(pAccountModel.getAvailableAmount()));
            helper.setText(R.id.itemADAvailable,"可用钻石:"+s2);
        }catch (Exception e){
            e.printStackTrace();
            // Blanking matters because a recycled row would otherwise keep the previous item's
            // balance text.
            helper.setText(R.id.itemADAvailable,"");

        }

    }

}
