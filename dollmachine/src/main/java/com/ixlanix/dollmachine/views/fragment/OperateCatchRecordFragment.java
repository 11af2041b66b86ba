/*
 * Shows a paged list of catch records for one machine, with pull-to-refresh and automatic
 * load-more. The machine id comes from the fragment arguments. loadData and the refresh listener
 * reset to page 1 and ask the presenter for records. The presenter reports back through
 * onGetMineCatchRecordSuccess or onGetMineCatchRecordFail, which stop the refresh animations and
 * update the shared list. pageNum is shared between requests and results: each successful
 * non-empty page moves it forward, and a refresh resets it.
 */
package com.ixlanix.dollmachine.views.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.common.Base.BaseFragment;
import com.ixlanix.dollmachine.model.entity.GameRecordBean;
import com.ixlanix.dollmachine.presenter.OperateCatchRecordPresenter;
import com.ixlanix.dollmachine.presenter.base.PresenterCallbackCollection;
import com.ixlanix.dollmachine.utils.RxRecyclerViewDividerTool;
import com.ixlanix.dollmachine.utils.ScreenUtil;
import com.ixlanix.dollmachine.views.adapter.GameRecordsListAdapter;
import com.ixlanix.dollmachine.views.widget.CustomGifHeader;
import com.ixlanix.dollmachine.views.widget.ToolBarView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class OperateCatchRecordFragment extends BaseFragment<OperateCatchRecordPresenter> implements PresenterCallbackCollection.OperateCatchRecordFragmentCallback {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.xRefreshView)
    XRefreshView mXRefreshView;

    /**
     * Set from the arguments and passed unchanged with every page request. It is 0 when the
     * argument is missing.
     */
    private int machineId;

    private GameRecordsListAdapter mAdapter;
    /**
     * The adapter is built on this same list instance, so rows are changed by editing this list
     * and then notifying the adapter.
     */
    private List<GameRecordBean> mDollBeans = new ArrayList<>();

    /**
     * The number of the next page to request. It starts at 1 and only the success callback
     * advances it.
     */
    private int pageNum = 1;

    @Override
    protected OperateCatchRecordPresenter getPresenter() {
        return new OperateCatchRecordPresenter();
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        // getArguments is read directly, so this fragment must be created with an arguments
        // bundle.
        super.handleArguments(bundle);
        machineId = getArguments().getInt("key_machine_id", 0);
        Timber.d("machineId:" + machineId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_operate_catch_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mAdapter = new GameRecordsListAdapter(mDollBeans);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new RxRecyclerViewDividerTool(ScreenUtil.dp2px(getActivity(), 2f)));
        mRecyclerView.setAdapter(mAdapter);

        CustomGifHeader header = new CustomGifHeader(getActivity());
        mXRefreshView.setCustomHeaderView(header);
        // With auto load-more on, reaching the bottom calls onLoadMore, which requests the page in
        // pageNum.
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setMoveForHorizontal(true);
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Resetting to 1 makes the success callback clear the old rows before adding the
                // new page.
                pageNum = 1;
                mPresenter.getMineCatchRecord(machineId, pageNum);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // No reset here: pageNum already points past the last page that loaded.
                mPresenter.getMineCatchRecord(machineId, pageNum);
            }
        });
    }

    @Override
    protected void handleToolBar(ToolBarView toolBar) {
        super.handleToolBar(toolBar);
        toolBar.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        super.loadData();
        pageNum = 1;
        mPresenter.getMineCatchRecord(machineId, pageNum);
    }

    @Override
    public void onGetMineCatchRecordSuccess(List<GameRecordBean> beans) {
        mXRefreshView.stopRefresh();
        mXRefreshView.stopLoadMore();
        // An empty or null result changes nothing. The rows stay as they were and pageNum keeps
        // its value, so the same page is asked for again on the next load-more.
        if (beans == null || beans.size() == 0) {
            return;
        }
        if (pageNum == 1) {
            mDollBeans.clear();
            // Load-more can be switched off by a short earlier page, so a fresh first page turns
            // it back on.
            mXRefreshView.setLoadComplete(false);
        }
        mDollBeans.addAll(beans);
        mAdapter.notifyDataSetChanged();
        // fewer than a full page means there is nothing more to load
        if (beans.size() < 20) {
            mXRefreshView.setLoadComplete(true);
        }
        // Example: a first page of 20 rows gives 20 items and pageNum 2. A second page of 7 rows
        // gives 27 items, marks loading complete and sets pageNum 3.
        pageNum++;
    }

    @Override
    public void onGetMineCatchRecordFail(String msg) {
        mXRefreshView.stopRefresh();
        // Marking loading complete stops further automatic load-more requests until a refresh
        // returns a first page.
        mXRefreshView.setLoadComplete(true);
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
