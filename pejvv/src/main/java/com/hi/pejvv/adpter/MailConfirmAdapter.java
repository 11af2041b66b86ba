/*
 * Binds each item on the mail-confirmation list to a row of item_mail_confirm, loading its picture
 * through GlideUtils and showing its title and quantity.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.pejvv.R;
import com.hi.pejvv.app.GlideUtils;
import com.hi.pejvv.ui.account.mail.help.MailConfirmBean;

import java.util.List;

/**
 * @Description:mail邮寄确认
 */
public class MailConfirmAdapter extends BaseQuickAdapter<MailConfirmBean, BaseViewHolder> {

    /**
     * Kept because GlideUtils needs a Context on every bind.
     */
    private Context context;

    public MailConfirmAdapter(Context context, @Nullable List<MailConfirmBean> data) {
        super(R.layout.item_mail_confirm, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MailConfirmBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, MailConfirmBean pStuModel) {

        GlideUtils.loadImageIntoView(context, pStuModel.getPic(), helper.getView(R.id.itemConfirmHand));
        // The count is concatenated as-is after "x", so 3 shows as x3.
        helper.setText(R.id.itemConfirmName, pStuModel.getTitle())
                .setText(R.id.itemConfirmNumber, "x" + pStuModel.getNumber());
    }
}
