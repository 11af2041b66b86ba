/*
 * Binds coupon rows: each DiscountCouponModel becomes a sized "减…元" amount, a minimum-spend line
 * and an expiry line. The use button opens a recharge popup with the adapter itself as the
 * RechargeListener, and onRecharge stores the reported amount as the balance through UserSession.
 */
package com.hi.pejvv.adpter;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.pejvv.R;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.listener.RechargeListener;
import com.hi.pejvv.model.account.DiscountCouponModel;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;

import java.util.List;

/**
 * 我的优惠券列表适配器
 */

public class MyCouponAdapter extends BaseQuickAdapter implements RechargeListener {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindCouponItem(baseViewHolder, (DiscountCouponModel) o);
    }

    /**
     * Rows use item_my_coupon, and the list must hold DiscountCouponModel items, since convert
     * casts each one.
     */
    public MyCouponAdapter(@Nullable List dataList) {
        super(R.layout.item_my_coupon, dataList);
    }

    protected void bindCouponItem(BaseViewHolder baseViewHolder, DiscountCouponModel couponModel) {

        TextView itemMyCounponMoney = baseViewHolder.getView(R.id.itemMyCounponMoney);//减多少钱
        TextView itemMyCouponFullCut = baseViewHolder.getView(R.id.itemMyCouponFullCut);//满多少可用
        TextView itemMyCouponTerm = baseViewHolder.getView(R.id.itemMyCouponTerm);//有效期
        TextView itemMyCouponImmediately = baseViewHolder.getView(R.id.itemMyCouponImmediately);

        // The numbers are turned into strings by concatenation; the expiry timestamp is formatted
        // by TimeUtils.getTimestampToDate.
        itemMyCounponMoney.setText(buildCutMoneyText(couponModel.getCutdownMoney()+""));
        itemMyCouponFullCut.setText(String.format(UIUtils.getString(R.string.discount_coupon_useable_price),couponModel.getUseablePrice()+""));
        itemMyCouponTerm.setText(buildValidityText(TimeUtils.getTimestampToDate(couponModel.getUselessTime()+"")));
        itemMyCouponImmediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing the adapter as the listener routes the recharge result to onRecharge
                // below.
                ActivityNavigator.getInstance().showRechargePopup(mContext, MyCouponAdapter.this);
            }
        });
    }

    private SpannableStringBuilder buildValidityText(String data){
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder();
        spannableStringBuilder.append("有效期至\n");
        spannableStringBuilder.append(data);

        return  spannableStringBuilder;
    }

    private SpannableStringBuilder buildCutMoneyText(String data){
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder();
        spannableStringBuilder.append("减");
        spannableStringBuilder.append(data);
        // Sizes are in dp because the second argument is true. For "5" the text is "减5元", with
        // spans 0–1 at 14, 1–2 at 32 and 2–3 at 14.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(14,true),0,"减".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(32,true),"减".length(),spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The 32 dp span ends exclusively, so the appended "元" stays outside it and gets its own
        // 14 dp span.
        int start=spannableStringBuilder.length();
        spannableStringBuilder.append("元");
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(14,true),start,spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }


    @Override
    public void onRecharge(long rePrice, String orderId, String orderDesc) {
        UserSession.setBalance(mContext,rePrice);
    }
    /**
     * Clears the adapter's context; later clicks or recharge callbacks would then pass a null
     * context.
     */
    public void detachContext(){
        mContext=null;
    }
}
