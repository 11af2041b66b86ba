/*
 * Binds PRoomModel rooms to RecyclerView rows showing the room title, a fixed play text, a flag
 * background chosen from the room status and an animated corner image loaded through GlideUtils. A
 * row tap hands that row's room to the OnRoomClickListener, if one is set. The list may start null
 * with the one-argument constructor; setRooms ignores null, while addRooms needs a list already in
 * place.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.app.GlideUtils;
import com.hi.pejvv.model.home.PRoomModel;
import com.hi.pejvv.widget.roundedimageview.RoundedImageView;

import java.util.List;

public class RoomAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Null until setRooms when the one-argument constructor is used; getItemCount then reports
     * zero rows.
     */
    public List<PRoomModel> rooms = null;

    public OnRoomClickListener listener;

    public static final int TYPE_MAIN = 1;
    public static final int TYPE_ALT = 2;
    public static final int TYPE_EMPTY = 0;

    public RoomAdapter(Context context) {
        this.context = context;
    }

    public RoomAdapter(Context context, List<PRoomModel> rooms) {
        this.context = context;
        this.rooms = rooms;
    }

    public void setOnRoomClickListener(OnRoomClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument keeps the current rows; otherwise the previously held list is cleared,
     * emptying it for anyone still holding it, and the new reference is adopted.
     */
    public void setRooms(List<PRoomModel> rooms) {
        if (rooms != null) {
            if (this.rooms != null) {
                this.rooms.clear();
            }
            this.rooms = rooms;
            notifyDataSetChanged();
        }
    }

    /**
     * Needs a non-null list from the two-argument constructor or setRooms, since it calls addAll
     * directly.
     */
    public void addRooms(List<PRoomModel> rooms) {
        this.rooms.addAll(rooms);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RoomViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRoomViewHolder(parent, viewType);
    }

    /**
     * viewType is ignored; the layout is inflated with the parent's context, not the adapter's.
     */
    public RoomViewHolder createRoomViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_room_list_xitem, parent, false);
        return new RoomViewHolder(view);
    }

    public void bindViewHolder(RoomViewHolder holder, int position) {
        // No bounds or null check: the position comes from RecyclerView within getItemCount.
        final PRoomModel room = rooms.get(position);
        holder.nameText.setText(room.getTitle());
        holder.nameText.setTypeface(AppConfig.typefaceBold);
        holder.flagText.setTypeface(AppConfig.typefaceBold);
        holder.goldText.setTypeface(AppConfig.typefaceBold);
        holder.addView.setTypeface(AppConfig.typefaceBold);
        // Every row gets the same play text; goldText and flagText only receive the font here.
        holder.addView.setText("玩 1 次");
        // The handler captures this row's room object, so a tap reports the room bound last, and
        // nothing happens without a listener.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRoomClick(room);
                }
            }
        });
        // roomStatus must be non-null. "300003" shows the flag on a blue background. Any status
        // other than "300001" sets the red background without touching visibility. For "300001"
        // the flag background is hidden.
        if (room.getRoomStatus().equals("300003")) {
            holder.flagBg.setVisibility(View.VISIBLE);
            holder.flagBg.setBackgroundResource(R.mipmap.m_item_top_blue_bg);
        }else if (!room.getRoomStatus().equals("300001")){
            holder.flagBg.setBackgroundResource(R.mipmap.m_item_top_red_bg);
        } else {
            holder.flagBg.setVisibility(View.INVISIBLE);
        }
        // Uses the adapter's stored context, with R.mipmap.default_icon as placeholder for the
        // corner picture.
        GlideUtils.loadAnimatedImage(context, room.getCornerPic(), (View) holder.iconImage, R.mipmap.default_icon, 1);

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return rooms != null && !rooms.isEmpty() ? rooms.size() : 0;
    }

    /**
     * Finds the row's views once per inflated layout.
     */
    public static class RoomViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView flagText;
        public TextView goldText;
        public TextView addView;
        private ImageView newFlag;
        private RoundedImageView iconImage;
        private RoundedImageView flagBg;
        private LinearLayout layout;

        public RoomViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.main_room_list_item_game_name);
            goldText = view.findViewById(R.id.main_room_list_item_single_game_glod);
            iconImage = view.findViewById(R.id.main_room_list_item_game_icon);
            layout = view.findViewById(R.id.main_room_list_item_layout);
            flagText = view.findViewById(R.id.main_room_list_item_game_flag);
            newFlag = view.findViewById(R.id.main_room_list_item_game_new_flag);
            flagBg = view.findViewById(R.id.main_room_list_item_game_flag_bg);
            addView =  view.findViewById(R.id.main_room_list_item_add_view);
        }
    }

    /**
     * Receives the PRoomModel of the tapped row.
     */
    public interface OnRoomClickListener {
        void onRoomClick(PRoomModel room);
    }

}
