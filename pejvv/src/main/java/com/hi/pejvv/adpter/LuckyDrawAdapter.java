/*
 * Fills a grid of prize cards for a lucky-draw popup. Every getView call inflates a new card and
 * loads the model's image URL into it through GlideUtils, with default_icon as the fallback image.
 * currentIndex and iconSize are stored on the adapter and are not read by the code here.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hi.pejvv.R;
import com.hi.pejvv.app.GlideUtils;
import com.hi.pejvv.model.popup.LuckyDrawPopupModel;
import com.hi.pejvv.widget.luckyDraw.LuckyDrawTextView;

import java.util.List;

public class LuckyDrawAdapter extends BaseAdapter {

    private List<LuckyDrawPopupModel> items;
    private int currentIndex;
    private Context context;
    private int iconSize;
    private boolean flag;

    public LuckyDrawAdapter(Context context, List<LuckyDrawPopupModel> items) {
        this.context = context;
        this.items = items;
        // Converts the value_10dp dimension to whole pixels by truncating the float.
        iconSize = (int) context.getResources().getDimension(R.dimen.value_10dp);
    }

    @Override
    public int getCount() {
        // Assumes items is not null. Unlike the other adapters, there is no empty-list guard here.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates with a null parent on every call, ignoring convertView.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_flop_popup, null);
        LuckyDrawTextView popupFlop = (LuckyDrawTextView) convertView.findViewById(R.id.popupFlop);
        ImageView flopItemUrl = (ImageView) convertView.findViewById(R.id.flopItemUrl);
        LuckyDrawPopupModel model = items.get(position);
        GlideUtils.loadAnimatedImage(context, model.getBuilder().getmIvUrl(), flopItemUrl, R.mipmap.default_icon, 1);
        return convertView;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
