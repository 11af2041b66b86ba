/*
 * Lays out recharge option cards at a size derived from the screen width. The constructor computes
 * the card width, its height at a 1.48 width-to-height ratio, and every text size and margin from
 * that height, once. bindItem then applies those pixel values as layout params on each bind,
 * alongside the card's texts. If an old price exists and differs from the current price, the price
 * line shows both, with the old amount struck through. A cut-down badge appears only when the
 * cut-down amount is positive.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.pejvv.R;
import com.hi.pejvv.app.GlideUtils;
import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.util.CustomViewUtils;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.UIUtils;

import java.util.List;

/**
 * Description : 充值类型Adapter
 */
public class RechargeNewAdapter extends BaseQuickAdapter<PReChargeModel, BaseViewHolder> {

    /**
     * Read by getRechargeText and the Glide calls during binding, so no item can be bound after
     * releaseContext sets it to null.
     */
    private Context context;
    /**
     * 边距
     */
    private int padding;
    /**
     * 最终生成的item的宽度
     */
    private int itemWidth;

    /**
     * Pixel sizes, all derived in the constructor from itemHeight.
     */
    private int largeTextSize;
    private int smallTextSize;
    private int priceHeight;
    private int extraTopMargin;
    private int topMargin;
    private int secondTopMargin;
    private int priceTopMargin;
    private int bagTopMargin;
    /**
     * 按照原图的宽高比例来
     */
    private int itemHeight;

    public RechargeNewAdapter(Context context, @Nullable List<PReChargeModel> data) {
        super(R.layout.item_new_recharge, data);
        this.context = context;
        int wdith = DisplayUtil.getMobileWidth(context);
        padding = UIUtils.getDiments(R.dimen.value_12dp);
        // The card takes half the screen minus two and a half paddings. For example, a width of
        // 1080 with a padding of 36 gives 540 - 72 - 18 = 450, and an itemHeight of (int)(450 /
        // 1.48f) = 304.
        itemWidth = wdith / 2 - padding * 2 - padding / 2;
        itemHeight = (int) (itemWidth / 1.48f);

        //计算后剩余文字的大小、边距其实有个系数在这里
        largeTextSize = (int) (itemHeight / 6.29);
        // Continuing with an itemHeight of 304: largeTextSize is 48, smallTextSize is 34,
        // priceHeight is 85 and extraTopMargin is 120. topMargin is (304-85-48)/2 = 85 and
        // secondTopMargin is (304-85-96)/2 = 61.
        smallTextSize = (int) (itemHeight / 8.91);
        priceHeight = (int) (itemHeight / 3.56);
        extraTopMargin = (int) (largeTextSize * 2.5);
        topMargin = (itemHeight - priceHeight - largeTextSize) / 2;
        secondTopMargin = (itemHeight - priceHeight - largeTextSize * 2) / 2;
        // Centres the small price text in the bottom priceHeight band, then moves it up 7px. With
        // the numbers above: 304-85+(85-34)/2-7 = 237.
        priceTopMargin = itemHeight - priceHeight + (priceHeight - smallTextSize) / 2 - 7;
        bagTopMargin = (int) (itemHeight / 10.7);
    }

    /**
     * 一个item额外的距离
     */
    public int getItemSpacing() {
        // Twice the padding, for callers that space the cards.
        return padding * 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, PReChargeModel item) {
        bindItem(helper, item);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        // Routed through recycleItem, which calls the superclass's onViewRecycled.
        recycleItem(holder);
    }

    /**
     * 填充item数据
     */
    protected void bindItem(BaseViewHolder holder, PReChargeModel model) {
        RelativeLayout bag = holder.getView(R.id.itemNewRechargeBag);
        RelativeLayout content = holder.getView(R.id.itemNewRechageCenter);
        ImageView fullRuduction = holder.getView(R.id.itemNewRechageFullReduction);
        TextView big = holder.getView(R.id.itemNewRechangeMoney01);
        TextView small = holder.getView(R.id.itemNewRechangeMoney02);
        TextView reallyRecharge = holder.getView(R.id.itemNewRechangeMoney03);

        //最外面的背景
        RelativeLayout.LayoutParams bagParam = CustomViewUtils.setLayoutParams(itemWidth, itemHeight);
        bagParam.setMargins(0, bagTopMargin, 0, 0);
        bag.setLayoutParams(bagParam);
        GlideUtils.loadBackground(context, model.getImage(), bag, R.mipmap.item_new_rechage_default);
        //大小text字体
        big.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
        // Both headline lines use the large size, and only the price line uses the small one.
        small.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
        reallyRecharge.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
        //数据加载
        bag.setBackgroundResource(R.mipmap.item_new_rechage_default);

        String bigNum = "  充 " + model.getBaseDiamondNumber();
        String smallNum = "再送 " + model.getExtraDiamonNumber();
        big.setText(bigNum);
        small.setText(smallNum);

        LogManager.log("Recharge", "position  old:" + model.getOldPrice() + "\t now" + model.getNowPrice() + "\n");

        // An empty old price, or one equal to the current price, gives a single "text + now" line.
        // For example, old "30" with now "25" gives the struck-through dual-price text instead.
        CharSequence realRecharge = (TextUtils.isEmpty(model.getOldPrice()) || model.getOldPrice().equals(model.getNowPrice())) ? getRechargeText() + model.getNowPrice() : buildPriceText(model.getOldPrice(), model.getNowPrice());
        reallyRecharge.setText(realRecharge);

        LayoutParams contentParam = CustomViewUtils.setLayoutParams();
        contentParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentParam.setMargins(0, 0, bagTopMargin, 0);
        content.setLayoutParams(contentParam);
        LayoutParams bigLay = CustomViewUtils.setLayoutParams();
        // With no extra diamonds, the second line is hidden and the single line is placed at
        // topMargin. Otherwise, the two lines sit at secondTopMargin and extraTopMargin.
        if (model.getExtraDiamonNumber() <= 0) {
            bigLay.setMargins(0, topMargin, 0, 0);
            small.setVisibility(View.GONE);
        } else {
            LayoutParams smallLay = CustomViewUtils.setLayoutParams();
            smallLay.setMargins(0, extraTopMargin, 0, 0);
            small.setVisibility(View.VISIBLE);
            small.setLayoutParams(smallLay);
            bigLay.setMargins(0, secondTopMargin, 0, 0);
        }
        big.setLayoutParams(bigLay);
        LayoutParams moneyParam = CustomViewUtils.setLayoutParams();
        moneyParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        moneyParam.setMargins(0, priceTopMargin, 0, 0);
        reallyRecharge.setLayoutParams(moneyParam);

        // Compared as a number: "0", "0.0" and "0.00" keep the badge hidden, while "0.5"
        // shows it.
        if (!TextUtils.isEmpty(model.getCutdownMoney()) && hasCutdown(model.getCutdownMoney())) {
            fullRuduction.setVisibility(View.VISIBLE);
            // The badge's height matches the large text size, so it scales with the card.
            RelativeLayout.LayoutParams fullParam = CustomViewUtils.setLayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, largeTextSize);
            fullParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            fullParam.setMargins(0, 0, 0, bagTopMargin);
            fullRuduction.setLayoutParams(fullParam);
        } else {
            fullRuduction.setVisibility(View.GONE);
        }
    }

    public void releaseContext() {
        this.context = null;
    }

    /**
     * 回收资源
     */
    public void recycleItem(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null) {
            holder.getView(R.id.itemNewRechargeBag);
        }
    }

    /**
     * 构建双价格的text内容
     */
    private SpannableStringBuilder buildPriceText(String oldP, String newP) {

        String oldRaw = "原价:" + getRechargeText();
        String old = oldRaw + oldP;
        SpannableStringBuilder builder2 = new SpannableStringBuilder();
        builder2.append(old);
        //最后参数是标记style的
        builder2.setSpan(new StrikethroughSpan(), oldRaw.length(), old.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        builder2.append(" 现价:" + getRechargeText() + newP);
        return builder2;
    }

    /**
     * Non-numeric text falls back to a string comparison with "0.0". "abc" shows the badge,
     * because 'a' sorts after '0'.
     */
    private boolean hasCutdown(String money) {
        try {
            return Double.parseDouble(money.trim()) > 0;
        } catch (NumberFormatException e) {
            return money.compareTo("0.0") > 0;
        }
    }

    private String getRechargeText() {
        return context.getString(R.string.recharge_new_text);
    }
}
