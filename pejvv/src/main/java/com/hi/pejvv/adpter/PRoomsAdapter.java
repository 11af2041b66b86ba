/*
 * Fills each home-page room row from a room model: convert hands every item to bindRoom, which
 * sets the status badge, machine name, corner badge, title, price and cover image. Two static
 * AppConfig values, retryTimes and isFirstRun, are read on every bind and choose how status and
 * room number are styled, so changing them affects only rows bound afterwards. Rows are recycled,
 * so any view that a path does not set keeps what the previous row left in it.
 */
package com.hi.pejvv.adpter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.app.GlideUtils;
import com.hi.pejvv.model.home.PRoomModel;
import com.hi.pejvv.util.StringUtils;

import java.util.List;

/**
 * 房间列表
 */

public class PRoomsAdapter extends BaseQuickAdapter<PRoomModel, BaseViewHolder> {

    /**
     * The layout is chosen by the caller and must contain every view id that bindRoom looks up, or
     * getView returns nothing to write to.
     */
    public PRoomsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PRoomModel item) {
        // bindRoom is protected, so a subclass can replace the row binding while the adapter keeps
        // calling it through convert.
        bindRoom(helper, item);
    }

    protected void bindRoom(BaseViewHolder helper, PRoomModel model) {
        // retryTimes picks one of two status styles. Any other value skips the status views, so
        // recycled rows keep their previous status text and images. Unknown room statuses are
        // skipped the same way.
        if (AppConfig.retryTimes == 0) {
            // The constant is the receiver of equals, so a null room status matches no branch and
            // is skipped instead of throwing.
            if ("IDLE".equals(model.getRoomStatus())) {
                //空闲中
                helper.setText(R.id.main_room_list_item_room_number, "");
                helper.setVisible(R.id.main_room_list_item_game_flag_bg, false);
                helper.setText(R.id.main_room_list_item_game_flag, "");
            } else if ("GAMING".equals(model.getRoomStatus())) {
                //游戏中
                helper.setText(R.id.main_room_list_item_room_number, "");
                helper.setText(R.id.main_room_list_item_game_flag, "开心抓取中");
                // Both the background and the visibility are set, so a recycled row whose badge
                // was hidden for an idle room shows it again.
                helper.setBackgroundRes(R.id.main_room_list_item_game_flag_bg, R.mipmap.m_item_top_red_bg)
                        .setVisible(R.id.main_room_list_item_game_flag_bg, true);
            } else if ("OFFLINE".equals(model.getRoomStatus())) {
                //维护中
                helper.setText(R.id.main_room_list_item_room_number, StringUtils.orEmpty(model.getMachineName()));
                helper.setText(R.id.main_room_list_item_game_flag, "维护中");
                helper.setBackgroundRes(R.id.main_room_list_item_game_flag_bg, R.mipmap.m_item_top_blue_bg)
                        .setVisible(R.id.main_room_list_item_game_flag_bg, true);
            }
        } else if (AppConfig.retryTimes == 1) {
            // This style writes to the flag view directly because it also sets a background
            // drawable per status, which style 0 never does.
            TextView mainRoomListItemGameFlag = helper.getView(R.id.main_room_list_item_game_flag);
            if ("IDLE".equals(model.getRoomStatus())) {
                //空闲中
                helper.setText(R.id.main_room_list_item_room_number, "");
                helper.setVisible(R.id.main_room_list_item_game_flag_bg, false);
                mainRoomListItemGameFlag.setText("空闲中");
                mainRoomListItemGameFlag.setBackgroundResource(R.drawable.main_room_item_free);
                // In this style, idle rooms also show the flag background, with the waiting image,
                // unlike style 0.
                helper.setImageResource(R.id.main_room_list_item_game_flag_bg, R.mipmap.main_room_item_waiting)
                        .setVisible(R.id.main_room_list_item_game_flag_bg, true);
            } else if ("GAMING".equals(model.getRoomStatus())) {
                //游戏中
                helper.setText(R.id.main_room_list_item_room_number, "");
                mainRoomListItemGameFlag.setText("开心抓取中");
                mainRoomListItemGameFlag.setBackgroundResource(R.drawable.main_room_item_playing);
                helper.setImageResource(R.id.main_room_list_item_game_flag_bg, R.mipmap.main_room_item_playing)
                        .setVisible(R.id.main_room_list_item_game_flag_bg, true);
            } else if ("OFFLINE".equals(model.getRoomStatus())) {
                //维护中
                helper.setText(R.id.main_room_list_item_room_number, StringUtils.orEmpty(model.getMachineName()));
                mainRoomListItemGameFlag.setText("维护中");
                mainRoomListItemGameFlag.setBackgroundResource(R.drawable.main_room_item_maintain);
                helper.setImageResource(R.id.main_room_list_item_game_flag_bg, R.mipmap.main_room_item_maintain)
                        .setVisible(R.id.main_room_list_item_game_flag_bg, true);
            }
        }
        // Runs after the status block, so it overrides the room number text and colour for every
        // status.
        if (AppConfig.isFirstRun == 1) {
            // This is the only place the room number colour is set, so rows bound while it applies
            // stay black after isFirstRun changes.
            TextView mainRoomListItemRoomNumber = helper.getView(R.id.main_room_list_item_room_number);
            mainRoomListItemRoomNumber.setTextColor(Color.BLACK);
            mainRoomListItemRoomNumber.setText(StringUtils.orEmpty(model.getMachineName()));
        }

        // The corner badge is shown or hidden on every bind, so recycled rows never keep a stale
        // badge.
        if (model.isCornerShow()) {
            helper.setVisible(R.id.main_room_list_item_game_new_flag, true);
            // A null cornerPic is replaced by an empty string, so trim() is never called on null.
            if (model.getCornerPic() != null) {
                GlideUtils.loadImageWithFallback(mContext, model.getCornerPic().trim(), (ImageView) helper.getView(R.id
                        .main_room_list_item_game_new_flag), R.mipmap.m_new_room_new_bg);
            } else {
                GlideUtils.loadImageWithFallback(mContext, "", (ImageView) helper.getView(R.id
                        .main_room_list_item_game_new_flag), R.mipmap.m_new_room_new_bg);
            }
        } else {
            helper.setVisible(R.id.main_room_list_item_game_new_flag, false);
        }
        helper.setText(R.id.main_room_list_item_game_name, model.getTitle());
        // Concatenation turns the price into a String, so setText receives text rather than a
        // number.
        helper.setText(R.id.main_room_list_item_single_game_glod, "" + model.getPrice());
        // The cover image loads on every bind whatever the room status is, with m_room_face_bg
        // passed as the image shown in its place.
        GlideUtils.loadAnimatedImage(mContext, model.getCoverPic(), helper.getView(R.id.main_room_list_item_game_icon),
                R
                        .mipmap.m_room_face_bg, 1);
    }
}
