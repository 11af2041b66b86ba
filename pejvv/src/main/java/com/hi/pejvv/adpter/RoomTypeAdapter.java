/*
 * Shows a row of room type tabs in a RecyclerView with exactly one highlighted tab. selectedFlags
 * holds one Boolean per type. The constructor marks index 0 and every change clears all the flags
 * before setting one. A tap updates the flags, redraws every item and then reports the position to
 * RoomTypeCallback.onItemSelected. setSelected applies a selection from outside without invoking
 * the callback.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.model.RoomOrderTypeModel;

import java.util.ArrayList;
import java.util.List;

public class RoomTypeAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<RoomOrderTypeModel> roomTypes;
    private LayoutInflater inflater;

    private int selectedPosition;

    private RoomTypeCallback callback;
    /**
     * Sized only in the constructor, so it must have one entry per room type for bindItem's
     * get(position) to work.
     */
    private List<Boolean> selectedFlags;

    public RoomTypeAdapter(Context context, List<RoomOrderTypeModel> roomTypes, RoomTypeCallback callback) {
        this.context = context;
        this.roomTypes = roomTypes;
        this.callback = callback;
        this.inflater = LayoutInflater.from(this.context);
        selectedFlags = new ArrayList<Boolean>();

        //假定第一个为选中
        for (int i = 0; i < roomTypes.size(); i++) {
            // An empty list leaves no flags at all, so nothing is highlighted.
            if (i == 0) {
                selectedFlags.add(true);
            } else {
                selectedFlags.add(false);
            }
        }
    }

    /**
     * 直接标记为选择
     */
    public void setSelected(int position) {
        // Passing -1 clears every flag, so no tab is highlighted after the redraw.
        this.selectedPosition = position;
        for (int i = 0; i < selectedFlags.size(); i++) {
            selectedFlags.set(i, false);
        }
        if (position != -1) {
            selectedFlags.set(position, true);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return newViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((RoomTypeViewHolder) viewHolder, i);
    }

    /**
     * 创建viewholder
     */
    public RoomTypeViewHolder newViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the item's root layout params from the XML are not
        // applied against the RecyclerView.
        View view = inflater.inflate(R.layout.main_content_room_type_item, null);
        return new RoomTypeViewHolder(view);
    }

    /**
     * 和viewholder绑定数据
     */
    public void bindItem(RoomTypeViewHolder roomTypeViewHolder, final int position) {
        roomTypeViewHolder.nameText.setText(roomTypes.get(position).getTypeName());
        roomTypeViewHolder.nameText.setTypeface(AppConfig.typefaceBold);
        roomTypeViewHolder.itemLayout.setTag(roomTypeViewHolder.itemLayout);
        if (selectedFlags.get(position)) {
            roomTypeViewHolder.itemLayout.setBackgroundResource(R.mipmap.m_top_selected_bg);
            // Binding also moves selectedPosition to whichever flagged item was drawn last.
            selectedPosition = position;
        } else {
            // The colour #00ffffff has alpha 00, so unselected tabs are fully transparent.
            roomTypeViewHolder.itemLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
        }

        roomTypeViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < selectedFlags.size(); i++) {
                    selectedFlags.set(i, false);
                }
                // position is the final value captured at bind time, which stays correct because
                // every change calls notifyDataSetChanged and so rebinds every item.
                selectedFlags.set(position, true);
                selectedPosition = position;
                notifyDataSetChanged();
                callback.onItemSelected(position);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return roomTypes.size();
    }

    public class RoomTypeViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        LinearLayout itemLayout;

        public RoomTypeViewHolder(View view) {
            super(view);

            nameText = (TextView) view.findViewById(R.id.main_room_type_item_name);
            itemLayout = (LinearLayout) view.findViewById(R.id.main_room_type_item_name_layout);
        }
    }

    /**
     * Only onItemSelected is called by the code here.
     */
    public interface RoomTypeCallback {
        boolean canDeselect();

        boolean canSelect();

        void onReset();

        void onItemSelected(int position);
    }

}
