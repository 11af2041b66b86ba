/*
 * Lays out recharge offer cards, sizing each card and its text from the screen width passed in
 * rather than from fixed dimensions. The constructor derives the card size, font sizes and
 * vertical offsets once, and bindItem applies them to every row. It loads the card background and
 * shows a one-line or two-line diamond label depending on whether a bonus exists. The price line
 * shows the current price, or a struck-through original price followed by the current one when the
 * two differ.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.pejvv.R;
import com.hi.pejvv.app.GlideUtils;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.util.CustomViewUtils;
import com.hi.pejvv.util.UIUtils;

import java.util.List;

/**
 * @Description:充值界面的recyleView，不同的界面
 */
public class LimitedAdapter extends BaseQuickAdapter<PReChargeModel,BaseViewHolder> {

    private Context context;
    //参数
    private int baseMargin;
    private int cardWidth;
    private int cardHeight;
    private int textSizeLarge;
    private int textSizeSmall;
    private int rowHeight;
    private int extraTopMargin;
    private int singleTopMargin;
    private int doubleTopMargin;
    private int priceTopMargin;
    private int bagTopMargin;

    public LimitedAdapter(Context context,  @Nullable List<PReChargeModel> data,int screenWidth) {
        super(R.layout.item_new_recharge, data);
        this.context  = context;
        this.baseMargin = UIUtils.getDiments(R.dimen.value_12dp);
        //长宽是300*417
        this.cardWidth =   (int)(screenWidth/2.11);
        // Keeps the card's aspect ratio: 511/1.38 gives 370 in the example.
        this.cardHeight  = (int)(cardWidth/1.38f);
        // Text and row sizes are fixed fractions of the card height so they scale with it: with
        // 370, large text is 58 px, small text 41 px, and the price row 103 px.
        this.textSizeLarge = (int)(cardHeight/6.29);
        this.textSizeSmall = (int)(cardHeight/8.91);
        this.rowHeight  = (int)(cardHeight/3.56);

        // Offset of the bonus line from the top of the centre block: 58*2.5 gives 145.
        this.extraTopMargin = (int)(textSizeLarge*2.5);
        // Centres one large line in the space above the price row: (370-103-58)/2 gives 104. The
        // two-line variant below subtracts two text heights instead: (370-103-116)/2 gives 75.
        this.singleTopMargin  = (cardHeight-rowHeight-textSizeLarge)/2;
        //两行加起来加一个margin
        this.doubleTopMargin  = (cardHeight-rowHeight-textSizeLarge*2)/2;
        // Centres the small price text inside the bottom row, then lifts it 7 px: 267 + (103-41)/2
        // - 7 gives 291.
        this.priceTopMargin  =  (cardHeight-rowHeight)+(rowHeight-textSizeSmall)/2-7;

        // Used as the card's top margin and also as the centre block's right inset: 370/10.7 gives
        // 34.
        this.bagTopMargin  = (int)(cardHeight/10.7);
    }


    @Override
    protected void convert(BaseViewHolder helper, PReChargeModel item) {
        bindItem(helper,item);
    }


    /**
     * Twice the 12dp dimension, offered to callers as the gap between cards.
     */
    public int getSpacing(){

        return 2*baseMargin;
    }

    protected void bindItem (BaseViewHolder helper , PReChargeModel pReChargeModel){
        // Every layout value is reapplied on each bind, so a recycled row never keeps another
        // item's sizes or margins.
        RelativeLayout  backgroud = helper.getView(R.id.itemNewRechargeBag);
        RelativeLayout  centre = helper.getView(R.id.itemNewRechageCenter);
        TextView base_money = helper.getView(R.id.itemNewRechangeMoney01);
        TextView extra_money = helper.getView(R.id.itemNewRechangeMoney02);
        TextView more_money = helper.getView(R.id.itemNewRechangeMoney03);
        RelativeLayout.LayoutParams layoutParams = CustomViewUtils.setLayoutParams(cardWidth,cardHeight);
        layoutParams.setMargins(0,bagTopMargin,0,0);
        backgroud.setLayoutParams(layoutParams);
        GlideUtils.loadBackground(context,pReChargeModel.getImage(),backgroud,R.mipmap.item_new_rechage_default);

        //不好用字号应该是这样的
        base_money.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeLarge);
        // Pixel units are used because the sizes were computed in pixels; the default sp unit
        // would scale them a second time.
        extra_money.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeLarge);
        more_money.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeSmall);

        base_money.setText("  充 "+pReChargeModel.getBaseDiamondNumber());
        extra_money.setText("再送 "+pReChargeModel.getExtraDiamonNumber());

        //没有原价或原价与现价相同时常规显示，否则显示划线原价
        if(TextUtils.isEmpty(pReChargeModel.getOldPrice())|| pReChargeModel.getOldPrice().equals(pReChargeModel.getNowPrice())){
            // Prices are compared as strings, so "10" and "10.0" count as different and take the
            // struck-through branch.
            more_money.setText(getPriceLabel()+pReChargeModel.getNowPrice());
        }else{
            more_money.setText(buildPriceSpan(pReChargeModel.getOldPrice(),pReChargeModel.getNowPrice()));
        }

        //2设置centre的size
        RelativeLayout.LayoutParams layoutParams2 = CustomViewUtils.setLayoutParams();
        // The centre block is pinned to the right edge, inset by the same amount as the card's top
        // margin.
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.setMargins(0,0,bagTopMargin,0);
        centre.setLayoutParams(layoutParams2);

        //3.设置margin
        RelativeLayout.LayoutParams layoutParams3 = CustomViewUtils.setLayoutParams();
        // With no bonus, the bonus line is hidden and the base line is centred alone. Otherwise
        // both lines show, with the base line raised to the two-line offset.
        if(pReChargeModel.getExtraDiamonNumber()<=0){
            layoutParams3.setMargins(0,singleTopMargin,0,0);
            extra_money.setVisibility(View.GONE);
        }else{
            RelativeLayout.LayoutParams layoutParams4 = CustomViewUtils.setLayoutParams();
            layoutParams4.setMargins(0,extraTopMargin,0,0);
            extra_money.setVisibility(View.VISIBLE);
            extra_money.setLayoutParams(layoutParams4);
            layoutParams3.setMargins(0,doubleTopMargin,0,0);
        }
        base_money.setLayoutParams(layoutParams3);

        //4.more处理
        RelativeLayout.LayoutParams layoutParams5 = CustomViewUtils.setLayoutParams();
        // The price label is centred horizontally and pushed down into the bottom row.
        layoutParams5.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams5.setMargins(0,priceTopMargin,0,0);

        more_money.setLayoutParams(layoutParams5);

    }

    /**
     * Reads the currency label from string resources on each call.
     */
    private String getPriceLabel() {
        return context.getString(R.string.recharge_new_text);
    }

    /**
     * Builds "原价:" + label + old price and strikes through only the old price, from the end of
     * that prefix to the end of the text. With label L, old 12 and now 10, only "12" is struck.
     * The exclusive end keeps the appended current-price part unstyled.
     */
    private SpannableStringBuilder buildPriceSpan(String oldPrice, String nowPrice) {
        String text1 = "原价:" + getPriceLabel();
        String text2 = text1 + oldPrice;
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(text2);
        spannable.setSpan(new StrikethroughSpan(), text1.length(), text2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.append(" 现价:" + getPriceLabel() + nowPrice);
        return spannable;
    }

}
