/*
 * Binds a RecyclerView, its BaseQuickAdapter, a SmartRefreshLayout and three status TextViews into
 * one paged list controller. Pull to refresh, load-more and a tap on any status view set mPage and
 * call request(page), which forwards to the registered OnPullRefreshLisne. The caller fetches the
 * page and reports back, for example through PullResponse, which calls setVisible and setAdapter.
 * mPage decides whether new data replaces the list (page 1) or is appended, and lastCount with
 * mHaspages decide when the footer shows no more data. Call initRecyclerView once after
 * construction, and set a listener before any refresh, load or item event.
 */
package com.hi.pejvv.widget.recyclerview.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.smarRefreshlayout.PullRefreshFooter02;
import com.hi.pejvv.widget.smarRefreshlayout.PullRefreshHeader02;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PullRefreshUtils implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener, OnLoadMoreListener, OnRefreshListener {

    private RefreshLayout mRefresh;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    private TextView mTextEmpty, mTextNotWork, mTextError;
    /**
     * mPage is the page last requested and starts at 1. mIsRefresh selects, in setRefresh, which
     * of pull refresh and load-more are enabled.
     */
    private int mPage = 1,mIsRefresh;
    /**
     * Once true, every later-page finish marks no more data, until onRefresh clears the flag.
     */
    private boolean mHaspages = false;
    private Context mContext;
    private OnPullRefreshLisne mOnPullRefreshLisne;
    /**
     * Adapter item count recorded at the previous later-page finish(), and reset to 0 on page 1.
     */
    private int lastCount = 0;
    public PullRefreshUtils(Context context, RefreshLayout refreshLayout,RecyclerView recyclerView, TextView textEmpty, TextView textNotWork, TextView textError, BaseQuickAdapter adapter, int isRefresh) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mRefresh = refreshLayout;
        this.mTextEmpty = textEmpty;
        this.mTextNotWork = textNotWork;
        this.mTextError = textError;
        this.mAdapter = adapter;
        this.mIsRefresh = isRefresh;
    }

    /**
     * 初始化
     */
    public void initRecyclerView(int[] type) {
        Log.e("PullRefreshUtils","1.type:" + type.length);
        // An empty array becomes {0, 0}, which gives a vertical LinearLayoutManager.
        if (type.length == 0){
            type = new int[]{0,0};
        }
        // When type[0] is 0, the list is linear with type[1] as its orientation. Otherwise type[2]
        // is the span count, so a grid needs three entries. A span of 100 keeps whatever layout
        // manager the RecyclerView already has.
        if (type[0] == 0) {
            mRecyclerView.setLayoutManager(LayoutMangerUtils.setLinearLayout(mContext, type[1]));
        } else if(type[2] != 100){
            mRecyclerView.setLayoutManager(LayoutMangerUtils.setGridLayout(mContext, type[1], type[2]));
        }
        setRefresh();
        mRecyclerView.setAdapter(mAdapter);
        initOper();
    }

    private void setRefresh() {
        // 1 enables both refresh and load-more, 2 refresh only, 3 load-more only, and any other
        // value neither. A header or footer is installed only for an enabled side.
        switch (mIsRefresh) {
            case 1:
                setLoad(true, true);
                mRefresh.setRefreshHeader(new PullRefreshHeader02(mContext));
                mRefresh.setRefreshFooter(new PullRefreshFooter02(mContext));
                break;
            case 2:
                setLoad(true, false);
                mRefresh.setRefreshHeader(new PullRefreshHeader02(mContext));
                break;
            case 3:
                setLoad(false, true);
                mRefresh.setRefreshFooter(new PullRefreshFooter02(mContext));
                break;
            default:
               setLoad(false, false);
                break;
        }
    }

    private void setLoad(boolean isRefresh, boolean isLoad) {
       mRefresh.setEnableLoadMore(isLoad);
       mRefresh.setEnableRefresh(isRefresh);
    }

    private void initOper() {
        mTextError.setOnClickListener(this);
        mTextNotWork.setOnClickListener(this);
        mTextEmpty.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        mRefresh.setOnRefreshListener((OnRefreshListener) this);
        mRefresh.setOnLoadMoreListener((OnLoadMoreListener) this);
    }

    /**
     * setAdapter and finish read mPage to tell the first page from later ones.
     */
    public void setPage(int page){
        mPage = page;
    }
    /**
     * Does nothing when no listener is set.
     */
    public void request(int page) {
        if (mOnPullRefreshLisne != null)
            mOnPullRefreshLisne.request(page);
    }


    public interface OnPullRefreshLisne {
        void request(int page);

        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);

        void onRefresh(RefreshLayout refreshLayout);

        void onLoad(RefreshLayout refreshLayout);
    }

    public void setOnPullRefreshLisne(OnPullRefreshLisne onPullRefreshLisne) {
        mOnPullRefreshLisne = onPullRefreshLisne;
    }

    /**
     * Takes a string resource id; 0 keeps the current text.
     */
    public void setmTextEmpty(int text) {
        if (text != 0)
            mTextEmpty.setText(UIUtils.getString(text));
    }

    /**
     * A null or empty text keeps the current error message.
     */
    public void setErrorText(String errorText) {
        if (!TextUtils.isEmpty(errorText))
            mTextError.setText(errorText);
    }

    /**
     * Returns an empty list once close() has dropped the adapter.
     */
    public List getData() {
        return mAdapter != null ? mAdapter.getData() : new ArrayList();
    }

    public void setHaspages(boolean haspages){
        mHaspages = haspages;
    }

    public RefreshLayout getRefreshLayout() {
        return mRefresh;
    }

    /**
     * Page 1 replaces the adapter's data and any later page appends, so mPage must match the page
     * the list came from.
     */
    public void setAdapter(List list){
        if (mPage == 1){
            mAdapter.setNewData(list);
        }else {
            mAdapter.addData(list);
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration){
        mRecyclerView.addItemDecoration(decoration);
    }

    /**
     * Each argument is a View visibility constant. The list may be hidden only on page 1, so a
     * later page never hides items already shown. The empty view also changes only on page 1,
     * while the other two status views always follow the arguments.
     */
    public void setVisible(int recyclerView, int empty,int notWork,int error){
        finish();
        if ((recyclerView == View.GONE && mPage == 1) || recyclerView == View.VISIBLE){
            mRecyclerView.setVisibility(recyclerView);
        }
        if (mPage == 1) {
            mTextEmpty.setVisibility(empty);
        }

        mTextNotWork.setVisibility(notWork);
        mTextError.setVisibility(error);
        // A hidden list also marks the footer as having no more data.
        if (mRecyclerView.getVisibility() == View.GONE) mRefresh.finishLoadMoreWithNoMoreData();
    }
    /**
     * Ends the refresh or load-more animation for the page just answered. Any exception is printed
     * and dropped, so setVisible goes on with the visibility changes.
     */
    private void finish(){
        try {
            if (mPage == 1){
                // Runs before the new page 1 is set, so the count starts again from nothing.
                lastCount = 0;
                if (mRefresh != null)
                    mRefresh.finishRefresh();
            }else {
                // Fewer than 10 items since the last finish, or an earlier end, marks no more
                // data. For example, lastCount 20 with 26 items now is 6, which is under 10, so
                // the footer shows no more data and mHaspages becomes true.
                if ((getData().size()-lastCount) < 10 || mHaspages){
                    mHaspages = true;
                    mRefresh.finishLoadMoreWithNoMoreData();
                }
                lastCount = getData().size();
                mRefresh.finishLoadMore();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on any of the three status views restarts from page 1.
        mPage = 1;
        request(mPage);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        mOnPullRefreshLisne.onItemClick(adapter, view, position);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return mOnPullRefreshLisne.onItemLongClick(adapter, view, position);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A load-more still running is closed before the page resets to 1.
        if (isLoading()){
            mRefresh.finishLoadMore();
        }
        mPage = 1;
        // A refresh clears the no-more-data flag so that paging can resume.
        if (mHaspages){
            mHaspages = false;
            mRefresh.finishRefresh(true);
        }
        request(mPage);
        mOnPullRefreshLisne.onRefresh(refreshLayout);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (isRefreshing()){
            mRefresh.finishRefresh();
        }
        // mPage grows before the request, so the listener gets the next page number; after page 1,
        // for example, this asks for page 2.
        mPage++;
        request(mPage);
        mOnPullRefreshLisne.onLoad(refreshLayout);
    }

    /**
     * Closes whichever animation is running. PullResponse calls this when a successful page holds
     * no items.
     */
    public void finishAllLoad(){
        if (isLoading())mRefresh.finishLoadMore();
        if (isRefreshing())mRefresh.finishRefresh();
    }

    private boolean isLoading(){
        return mRefresh.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.Loading;
    }
    private boolean isRefreshing(){
        return mRefresh.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.Refreshing;
    }

    /**
     * HORIZONTAL attaches a LinearSnapHelper and VERTICAL a PagerSnapHelper; other values attach
     * nothing. Attaching a second snap helper to the same RecyclerView throws
     * IllegalStateException.
     */
    public void attachToRecyclerView(int orientation){
        if(orientation == OrientationHelper.HORIZONTAL){
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(mRecyclerView);
        }else if (orientation == OrientationHelper.VERTICAL){
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(mRecyclerView);
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Drops every view, adapter and listener reference. Afterwards getData returns an empty list
     * and request does nothing, but methods that touch the views need a new instance.
     */
    public void close(){
        mContext = null;
        mRecyclerView = null;
        mRefresh = null;
        mTextEmpty = null;
        mTextNotWork = null;
        mTextError = null;
        mOnPullRefreshLisne = null;
        mAdapter = null;
    }
}
