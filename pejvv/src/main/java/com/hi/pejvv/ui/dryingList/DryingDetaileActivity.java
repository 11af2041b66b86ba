/*
 * Shows comment items one by one, starting at the item tapped on the list screen, and loads more
 * pages from the comment-list API as the user scrolls. getAdapter takes the item list and start
 * index from the Intent extras, reports the first item's comment id, and builds the adapter. Each
 * time scrolling stops, the scroll listener records the last visible position, asks for the next
 * page when fewer than three items remain, and reports each comment id once, using browsedIds.
 * Page 1 replaces the adapter data and later pages append to it. Closing sends a "dryingList"
 * broadcast so the list screen reloads.
 */
package com.hi.pejvv.ui.dryingList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.listener.FinishListener;
import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.model.home.PShareModel;
import com.hi.pejvv.ui.dryingList.adapter.DryingListAdapter;
import com.hi.pejvv.ui.dryingList.model.DryingListModel;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.DryingPraiseParame;
import com.hi.pejvv.volley.bean.PageParame;
import com.hi.pejvv.volley.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DryingDetaileActivity extends BasePullRefreshActivity implements ResponseCallback {
    private String TAG = "DryingDetaileActivity";

    @Override
    public void onClickNew(android.view.View v) {
        super.onClickNew(v);
        switch (v.getId()) {
            case R.id.common_title_more:
                PShareModel shareModel = new PShareModel();
                DryingListModel info = (DryingListModel) getData().get(currentPosition);
                ActivityNavigator.getInstance().showShare(context, shareModel);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_drying_detaile;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onBoxRefresh();
    }

    /**
     * Sends a bare "dryingList" broadcast, which DryingListActivity's receiver answers with
     * request(1), and then finishes this screen.
     */
    public void onBoxRefresh() {
        Intent updateGift = new Intent();
        updateGift.setAction("dryingList");
        sendBroadcast(updateGift);
        finish();
    }

    /**
     * Index into the adapter data. It starts from the "modelBeanCurrent" extra and is then set to
     * the last visible position each time scrolling stops.
     */
    private int currentPosition;
    private DryingListAdapter adapter;
    private Context context;
    private List<DryingListModel> dataList;

    @Override
    protected void initPullRefreshViews() {
        setTitleBar("", new FinishListener() {
            @Override
            public void onFinish(android.view.View v) {
                onBoxRefresh();
            }
        });
        setPage(1);
    }

    @Override
    protected int getEmptyTextId() {
        return 0;
    }

    @Override
    public int getPageSize() {
        return 0;
    }

    @Override
    protected void initRecyclerView() {
        findViewById(R.id.common_title_more).setOnClickListener(this);
        findViewById(R.id.common_title_more).setVisibility(View.INVISIBLE);
    }

    @Override
    protected int[] getSpanCounts() {
        return new int[]{0, 1};
    }

    @Override
    protected void initPageArgs(Bundle args) {
        // currentPosition is assigned in getAdapter, and this jump uses whatever value it holds at
        // this point.
        getRecyclerView().scrollToPosition(currentPosition);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The listener acts only when scrolling stops, so one fling leads to at most one
                // page request and one report.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                            int count = linearLayoutManager.getItemCount();
                            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                            DryingDetaileActivity.this.currentPosition = lastVisibleItemPosition;

                            LogManager.Logger2.debug(TAG, "length:" + count + "\tcurposition:" + lastVisibleItemPosition);

                            // load the next page when close to the end
                            if (count - lastVisibleItemPosition < 3) {
                                // With 20 items and the last visible at 18, 20 - 18 = 2 < 3, so
                                // page pageNum + 1 is requested. Each stop made while still near
                                // the end raises pageNum again.
                                pageNum = pageNum + 1;
                                request(pageNum);
                            }
                            List<DryingListModel> mdata = getData();

                            if (mdata != null) {
                                // If no item is visible, findLastVisibleItemPosition gives -1 and
                                // get(-1) throws. The catch below then ends this pass.
                                int browerId = mdata.get(lastVisibleItemPosition).getCommentId();
                                // report each comment only once
                                int bbr = 0;
                                for (int i = 0; i < browsedIds.size(); i++) {
                                    if (browerId == browsedIds.get(i)) {
                                        bbr = 1;
                                        break;
                                    }
                                }
                                LogManager.Logger2.debug(TAG, "i:" + bbr + "\tbrowerid:" + browerId + "\tbrower:" + browsedIds.size());
                                if (bbr != 1) {
                                    LogManager.Logger2.debug(TAG, "请求浏览数据了");
                                    browsedIds.add(browerId);
                                    requestPraise(browerId);
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private int pageNum = 1;

    @Override
    public void request(int page) {
        super.request(page);
        // Holds the last requested page so that onSuccess can choose between replacing and
        // appending, and onError can step back.
        pageNum = page;
        PageParame pageParame = new PageParame();
        pageParame.setPageNum(page);
        ApiClient.requestCommentList(context, false, pageParame, this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // context and browsedIds must be assigned before the requestPraise call below uses them.
        context = this;
        browsedIds = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();

        // getExtras() returns null when the Intent has no extras, and the call on bundle would
        // then throw.
        dataList = bundle.getParcelableArrayList("modelBean");
        currentPosition = bundle.getInt("modelBeanCurrent");

        // The opening item is reported at once and recorded, so scrolling back onto it sends no
        // second report.
        int browerId = dataList.get(currentPosition).getCommentId();
        browsedIds.add(browerId);
        requestPraise(browerId);
        adapter = new DryingListAdapter(context, R.layout.item_drying_detaile, 102, dataList);
        return adapter;
    }

    /**
     * Comment ids already reported on this screen. The list is created in getAdapter and cleared
     * in onDestroy.
     */
    private List<Integer> browsedIds;

    /**
     * Replies reach onSuccess and onError, which act only on the comment-list API, so the reply to
     * this report changes nothing here.
     */
    private void requestPraise(int cid) {
        DryingPraiseParame dsp = new DryingPraiseParame();
        dsp.setCommentId("" + cid);
        ApiClient.requestDryingPraise(context, false, dsp, this);
    }

    @Override
    public void onSuccess(int msgCode, boolean success, String api, String msg, JSONObject js) {
        if (api.equals("http://service.app.example/mobile/comment/commentList") && msgCode == 1) {
            // If "commentVoList" is missing, or parses to an empty list, the adapter keeps its
            // current items.
            List<DryingListModel> data = js.optJSONArray("commentVoList") == null ? null : JSON.parseArray(js.optJSONArray("commentVoList").toString(), DryingListModel.class);
            if (data != null && data.size() > 0) {
                // A reply that arrives while pageNum is 1 replaces all items. Any later page, for
                // example page 2, is appended after the items already shown.
                if (pageNum == 1) {
                    adapter.setNewData(data);
                } else {
                    adapter.addData(data);
                }
            }
        }
    }

    @Override
    public void onError(int msgCode, boolean success, String api, String msg) {
        // Step the page counter back so the failed comment page is asked for again.
        if (api != null && api.endsWith("commentList") && pageNum > 1) {
            // If page 3 fails, pageNum drops to 2, so the next stop near the end asks for page 3
            // again.
            pageNum = pageNum - 1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dataList is the list from the extras that was handed to the adapter.
        browsedIds.clear();
        dataList.clear();
        context = null;
    }
}
