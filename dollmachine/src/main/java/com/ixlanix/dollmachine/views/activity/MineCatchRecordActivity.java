/*
 * Lists the current user's catch records page by page, with pull-to-refresh and automatic
 * load-more. initView connects the adapter to mDollBeans and the refresh listener to the
 * presenter. reLoadData and the listener request pages, and the presenter answers through the
 * success or fail callback. pageNum is shared by these paths, and only a non-empty success moves
 * it forward.
 */
package com.ixlanix.dollmachine.views.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.common.Base.BaseActivity;
import com.ixlanix.dollmachine.model.entity.GameRecordBean;
import com.ixlanix.dollmachine.presenter.MineCatchRecordPresenter;
import com.ixlanix.dollmachine.presenter.base.PresenterCallbackCollection;
import com.ixlanix.dollmachine.utils.RxRecyclerViewDividerTool;
import com.ixlanix.dollmachine.utils.ScreenUtil;
import com.ixlanix.dollmachine.views.adapter.MineCatchRecordAdapter;
import com.ixlanix.dollmachine.views.widget.CustomGifHeader;
import com.ixlanix.dollmachine.views.widget.ToolBarView;

import java.util.ArrayList;
import java.util.List;

public class MineCatchRecordActivity extends BaseActivity<MineCatchRecordPresenter> implements PresenterCallbackCollection.MineCatchRecordActivity {


    @Bind(R.id.xRefreshView)
    XRefreshView mXRefreshView;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private MineCatchRecordAdapter mAdapter;
    /**
     * Passed by reference to the adapter, so changes here show after notifyDataSetChanged.
     */
    private List<GameRecordBean> mDollBeans = new ArrayList<>();
    private int pageNum = 1;

    @Override
    public MineCatchRecordPresenter getPresenter() {
        return new MineCatchRecordPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_catch_record;
    }

    @Override
    protected void handleToolBar(ToolBarView toolBar) {
        super.handleToolBar(toolBar);
        toolBar.setTitleText("抓取记录");
        toolBar.setBackPressed(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mAdapter = new MineCatchRecordAdapter(mDollBeans);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a divider decoration whose size is 5 dp, converted to pixels for this screen.
        mRecyclerView.addItemDecoration(new RxRecyclerViewDividerTool(ScreenUtil.dp2px(this, 5)));
        mRecyclerView.setAdapter(mAdapter);
        CustomGifHeader header = new CustomGifHeader(this);
        mXRefreshView.setCustomHeaderView(header);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setMoveForHorizontal(true);
        mXRefreshView.setPullLoadEnable(true);
        //支持上拉加载更多
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                pageNum = 1;
                mPresenter.getMineCatchRecord(pageNum);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                mPresenter.getMineCatchRecord(pageNum);
            }
        });
    }

    @Override
    public void reLoadData() {
        super.reLoadData();
        // Resetting first makes the success callback treat the reply as page one and replace the
        // list.
        pageNum = 1;
        mPresenter.getMineCatchRecord(pageNum);
    }

    @Override
    public void onGetMineCatchRecordSuccess(List<GameRecordBean> beans) {
        mXRefreshView.stopRefresh();
        mXRefreshView.stopLoadMore();
        // An empty reply clears nothing, even on a refresh, and pageNum stays put, so load-more
        // retries the same page.
        if(beans == null || beans.size() == 0){
            return;
        }
        // Page one replaces the old rows and turns back on the load-more that an earlier short
        // page or error turned off.
        if(pageNum == 1){
            mDollBeans.clear();
            mXRefreshView.setLoadComplete(false);
        }
        mDollBeans.addAll(beans);
        mAdapter.notifyDataSetChanged();
        // Fewer than 20 rows marks the end. Example: a refresh returns 20 rows and pageNum goes
        // from 1 to 2; load-more then returns 12, which are appended, loading stops and pageNum
        // becomes 3.
        if(beans.size()<20){
            mXRefreshView.setLoadComplete(true);
        }
        pageNum++;
    }

    @Override
    public void onGetMineCatchRecordFail(String msg) {
        mXRefreshView.stopRefresh();
        // After a failure, load-more stays off until a page-one success turns it back on.
        mXRefreshView.setLoadComplete(true);
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }
}
