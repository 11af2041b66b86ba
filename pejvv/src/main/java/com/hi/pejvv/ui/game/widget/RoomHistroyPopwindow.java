/*
 * Shows a popup list of history records for one room and toy, with paging handled by
 * FatherPullPopwindow. The constructor stores the room and toy ids, builds the view, wires the
 * close button and requests page 1. Each request sends the page number, room id and toy id through
 * ApiClient with this object as the callback. A successful JSON reply is handed to mPullResponse,
 * which reads the "gameRoomRecordVos" array as PRoomHistroyModel items. Tapping a row passes that
 * record's customer id, nick name and portrait to ActivityNavigator.openHisBaby.
 */
package com.hi.pejvv.ui.game.widget;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.adpter.RoomHistroyAdapter;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.debug.LogManager.Logger2;
import com.hi.pejvv.model.room.PRoomHistroyModel;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.RoomHistroyParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.widget.popupwindow.FatherPullPopwindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RoomHistroyPopwindow extends FatherPullPopwindow implements View.OnClickListener,
                                                                ResponseCallback
{
    private Context mContext;
    private int mRoomId;
    private String mToyId;
    private List<PRoomHistroyModel> mData;
    /**
     * The ids are assigned before the view is built, so the request(1) at the end of the
     * constructor already sends the given room and toy.
     */
    public RoomHistroyPopwindow(Context context, int roomId, String toyId) {
        super(context, 1.f);
        mContext = context;
        mRoomId  = roomId;
        mToyId   = toyId;
        View view = getView(R.layout.popwindow_room_histroy);
        view.findViewById(R.id.roomHistroyClose).setOnClickListener(this);
        initPopWindow(view);
        // Paging starts at 1, and the page number goes into the request parameters unchanged.
        request(1);
    }
    @Override
    protected int getEmptyText() {
        return R.string.room_histroy_empty;
    }
    @Override
    public int[] initRecyclerView() {
        return new int[0];
    }

    @Override
    protected int getIsLoad() {
        return 0;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Each call creates a fresh list and points mData at it, so the adapter and mData always
        // share the same list.
        mData = new ArrayList<>();
        return new RoomHistroyAdapter(mContext, mData);
    }

    @Override
    public void request(int pageIndex) {
        super.request(pageIndex);
        RoomHistroyParame parame = new RoomHistroyParame();
        parame.setPageNum(pageIndex);
        parame.setRoomId(mRoomId);
        parame.setToyId(mToyId);
        ApiClient.requestRoomHistory(mContext, true, parame, this);
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String msg, JSONObject responseObj) {
        // A null response object is ignored, so the list stays as it was; onError below only
        // writes a log line.
        if (responseObj != null) {
            mPullResponse.success(code, tag, responseObj, PRoomHistroyModel.class, "gameRoomRecordVos");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Rapid repeat taps are dropped so the target page is not opened twice.
        if (!ButtonUtils.isFastDoubleClick()) {
            // The record is read from mPullRefresh's data at the tapped position and cast, so that
            // data must hold PRoomHistroyModel items.
            PRoomHistroyModel model = (PRoomHistroyModel) mPullRefresh.getData().get(position);
            ActivityNavigator.getInstance().openHisBaby(mContext, model.getCustomerId(), model.getNickName(), model.getPortrait());
        }
    }

    @Override
    public void onError(int code, boolean success, String tag, String msg) {
        Logger2.debug("RoomHistroy","历史请求失败");
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
