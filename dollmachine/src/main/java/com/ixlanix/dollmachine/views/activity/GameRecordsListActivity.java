/*
 * Shows a paged list of game records for one machine, with pull-to-refresh and automatic
 * load-more. The machine id comes from the launching intent. initView connects the adapter to
 * mDollBeans and the refresh listener to the presenter, and the presenter reports back through the
 * success and fail callbacks. pageNum is shared by the listener and the success callback: requests
 * use it, and only a non-empty success moves it forward.
 */
package com.ixlanix.dollmachine.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.common.Base.BaseActivity;
import com.ixlanix.dollmachine.model.entity.GameRecordBean;
import com.ixlanix.dollmachine.presenter.GameRecordsListPresenter;
import com.ixlanix.dollmachine.presenter.base.PresenterCallbackCollection;
import com.ixlanix.dollmachine.views.adapter.GameRecordsListAdapter;
import com.ixlanix.dollmachine.views.widget.CustomGifHeader;
import com.ixlanix.dollmachine.views.widget.ToolBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class GameRecordsListActivity extends BaseActivity<GameRecordsListPresenter> implements PresenterCallbackCollection.GameRecordsListActivity {

    @Bind(R.id.xRefreshView)
    XRefreshView mXRefreshView;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private GameRecordsListAdapter mAdapter;
    /**
     * Backing list handed to the adapter; it is cleared and appended in place, so the adapter sees
     * the changes after notifyDataSetChanged.
     */
    private List<GameRecordBean> mDollBeans = new ArrayList<>();
    private int pageNum = 1;
    private int machineId;

    @Override
    public GameRecordsListPresenter getPresenter() {
        return new GameRecordsListPresenter();
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Defaults to 0 when the extra is absent.
        machineId = getIntent().getIntExtra("key_machine_id",0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_records_list;
    }

    @Override
    protected void handleToolBar(ToolBarView toolBar) {
        super.handleToolBar(toolBar);
        toolBar.setTitleText("最近抓取的记录");
        toolBar.setBackPressed(this);
    }

    @Override
    public void reLoadData() {
        super.reLoadData();
        // Asks for the first page of this machine's records.
        mPresenter.getMineCatchRecord(machineId,1);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mAdapter = new GameRecordsListAdapter(mDollBeans);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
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
                // Resetting to 1 makes the success callback replace the list rather than append to
                // it.
                pageNum = 1;
                mPresenter.getMineCatchRecord(machineId,pageNum);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                mPresenter.getMineCatchRecord(machineId,pageNum);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    public void onGetGameRecordsListSuccess(List<GameRecordBean> beans) {
        mXRefreshView.stopRefresh();
        mXRefreshView.stopLoadMore();
        // A null or empty reply leaves pageNum unchanged, so the next load-more asks for the same
        // page again.
        if(beans == null || beans.size() == 0){
            return;
        }
        if(pageNum == 1){
            mDollBeans.clear();
            mXRefreshView.setLoadComplete(false);
        }
        mDollBeans.addAll(beans);
        mAdapter.notifyDataSetChanged();
        // A page shorter than 20 rows is taken as the last one. Example: 20 rows on page 1 replace
        // the list and pageNum becomes 2; 7 rows on page 2 are appended, load-more is switched off
        // and pageNum becomes 3.
        if(beans.size()<20){
            mXRefreshView.setLoadComplete(true);
        }
        pageNum++;
    }

    @Override
    public void onGetGameRecordsListFail(String msg) {
        mXRefreshView.stopRefresh();
        // Marking the load complete stops further automatic load-more after an error.
        mXRefreshView.setLoadComplete(true);
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

}
