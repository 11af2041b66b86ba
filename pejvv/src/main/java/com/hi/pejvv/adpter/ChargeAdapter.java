/*
 * Shows a list of PReChargeModel entries in a BaseAdapter-backed view, one fixed-size cell per
 * entry with a diamond count, an optional struck-through old price, the current price and an image
 * loaded through GlideUtils. getView inflates a cell only when no recycled one is passed in, keeps
 * its child views in a ChargeViewHolder stored as the view tag, and rebinds every field on each
 * call. Taps on the outer layout, the inner layout or the image all report the cell's position to
 * the IntSelectListener given to setOnChargeClickListener. The context must be an Activity,
 * because getView casts it to check whether the Activity is finishing.
 */
package com.hi.pejvv.adpter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.app.GlideUtils;
import com.hi.pejvv.listener.IntSelectListener;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.util.DisplayUtil;

import java.util.List;

public class ChargeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor stores the caller's list reference itself, so the adapter and the caller
     * share the same list object.
     */
    public List<PReChargeModel> items = null;
    /**
     * Reassigned on every getView call, so it only refers to the cell being bound during that
     * call.
     */
    private ChargeViewHolder holder;

    public ChargeAdapter(Context context, List<PReChargeModel> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Holds the child views looked up once per inflated cell, so rebinding a recycled cell skips
     * findViewById.
     */
    public class ChargeViewHolder {
        public TextView diamondText;

        public TextView oldPriceText;
        public TextView oldPriceNameText;
        public LinearLayout oldPriceLayout;

        public TextView nowPriceText;
        public TextView nowPriceNameText;

        public ImageView goldImage;                                     //充值图片
        public LinearLayout layout;                                     //外层大的
        public LinearLayout layoutInner;                                //内层的

    }

    /**
     * The click handlers in getView call this without a null check, so it must be set before any
     * cell is tapped.
     */
    private IntSelectListener listener;

    public void setOnChargeClickListener(IntSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero cells.
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise an out-of-range position throws from
        // List.get.
        return items != null && !items.isEmpty() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when entries move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ChargeViewHolder();
            convertView = inflater.inflate(R.layout.main_bottom_charge_list_xitem, parent, false);
            holder.diamondText =  convertView.findViewById(R.id.main_charge_item_single_gold_balance);
            holder.oldPriceText =  convertView.findViewById(R.id.main_charge_item_original_price);                //之前的price
            holder.oldPriceNameText = convertView.findViewById(R.id.main_charge_item_original_price_name);
            holder.oldPriceLayout =  convertView.findViewById(R.id.main_charge_item_original_price_layout);
            holder.nowPriceText =  convertView.findViewById(R.id.main_charge_item_discount_price);
            holder.nowPriceNameText = convertView.findViewById(R.id.main_charge_item_discount_price_name);
            holder.goldImage = convertView.findViewById(R.id.main_charge_item_single_gold_img);
            holder.layout =  convertView.findViewById(R.id.main_charge_item_layout);
            holder.layoutInner =  convertView.findViewById(R.id.main_charge_item_layout_inner);
            // Each cell is 20% of the screen height by 28% of its width; with DisplayUtil values
            // of 1920 and 1080 that is 384 by 302, the cast truncating 302.4.
            int height = (int) (DisplayUtil.getMobileHeight(context) * 0.2);
            int width = (int) (DisplayUtil.getMobileWidth(context) * 0.28);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(width, height);
            convertView.setLayoutParams(lp);
            // Storing the holder in the tag lets the else branch recover it from a recycled cell.
            convertView.setTag(holder);
        } else {
            holder = (ChargeViewHolder) convertView.getTag();
        }
        // No null check here: the list is non-empty whenever getCount lets the view ask for this
        // position.
        final PReChargeModel model = items.get(position);
        holder.diamondText.setTypeface(AppConfig.typefaceBold);
        // Concatenating with an empty string hands stripUnit a String whatever type
        // getDiamondNumber returns.
        holder.diamondText.setText(stripUnit(model.getDiamondNumber() + ""));//是否带有单位，目前判断比较简单
        holder.oldPriceText.setTypeface(AppConfig.typefaceBold);
        // TextUtils.isEmpty is also true for null, so a missing old price hides the whole
        // old-price layout.
        if (!TextUtils.isEmpty(model.getOldPrice())) {
            holder.oldPriceLayout.setVisibility(View.VISIBLE);
            holder.oldPriceText.setText(model.getOldPrice() + " ￥");
            // Adds the strike-through flag to the paint's existing flags, keeping the others.
            holder.oldPriceText.getPaint().setFlags(holder.oldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.oldPriceNameText.setTypeface(AppConfig.typefaceBold);
        } else {
            holder.oldPriceLayout.setVisibility(View.GONE);
        }
        // Runs on every bind, outside the branch, so the name text gets the strike-through flag
        // whether or not the old price is shown.
        holder.oldPriceNameText.getPaint().setFlags(holder.oldPriceNameText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.nowPriceText.setTypeface(AppConfig.typefaceBold);
        holder.nowPriceNameText.setTypeface(AppConfig.typefaceBold);
        holder.nowPriceText.setText(model.getNowPrice() + " ￥");

        // Skips the Glide request once the Activity is finishing; the cast throws if the context
        // is not an Activity.
        if (!((Activity) context).isFinishing()) {
            // Requests the image at 100 by 100 with a transparent drawable as placeholder.
            GlideUtils.loadImageWithSize(context, model.getImage(), holder.goldImage, R.drawable.shape_transparent, 100, 100);
        }

        // Each handler captures the position of this bind, so a recycled cell reports the position
        // it was last bound to.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect(position);
            }
        });

        //点击钻石图片
        holder.goldImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect(position);
            }
        });

        holder.layoutInner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect(position);
            }
        });

        return convertView;
    }

    /**
     * 含有 G 时去掉最后一个字符（单位）
     */
    public String stripUnit(String price) {
        // Any G anywhere in the text drops the last character: "500G" becomes "500", while a lone
        // "G" gives an empty temp and is returned unchanged.
        if (price.contains("G")) {
            String temp = price.substring(0, price.length() - 1);
            if (!TextUtils.isEmpty(temp)) {
                price = temp;
            }
        }
        return price;
    }


}
