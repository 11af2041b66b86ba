/*
 * Shows the coin packages for sale and starts payment for the one the user picks. loadData asks
 * the presenter for the packages, and onCoinBuySuccess copies them into the list the adapter
 * displays. A tap on a row stores its position and marks it in the adapter. The pay button then
 * passes the package at that position to PayDialogManager, or shows a toast when nothing is
 * chosen. reLoadData refreshes the shown coin balance from UserInfoManager.
 */
package com.ixlanix.dollmachine.views.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.common.Base.BaseFragment;
import com.ixlanix.dollmachine.model.entity.CoinBuyBean;
import com.ixlanix.dollmachine.presenter.PayPresenter;
import com.ixlanix.dollmachine.presenter.base.PresenterCallbackCollection;
import com.ixlanix.dollmachine.utils.RxRecyclerViewDividerTool;
import com.ixlanix.dollmachine.utils.ScreenUtil;
import com.ixlanix.dollmachine.utils.manager.PayDialogManager;
import com.ixlanix.dollmachine.utils.manager.UserInfoManager;
import com.ixlanix.dollmachine.views.adapter.PayFragmentAdapter;
import com.ixlanix.dollmachine.views.widget.ToolBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class PayFragment extends BaseFragment<PayPresenter> implements View.OnClickListener, PresenterCallbackCollection.PayFragmentCallBack {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tvPay)
    TextView tvPay;
    @Bind(R.id.tvCoin)
    TextView tvCoin;

    private PayFragmentAdapter mAdapter;
    /**
     * The adapter is built on this same list instance, so results are copied into it rather than
     * replacing it.
     */
    private List<CoinBuyBean> mCoinBuyBeans = new ArrayList<>();
    /**
     * The index of the chosen package in mCoinBuyBeans. It stays -1 until a row is tapped.
     */
    private int mSelectPosition = -1;

    @Override
    protected PayPresenter getPresenter() {
        return new PayPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pay;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvPay.setOnClickListener(this);

        mAdapter = new PayFragmentAdapter(mCoinBuyBeans);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new RxRecyclerViewDividerTool(ScreenUtil.dp2px(getActivity(), 5f)));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mSelectPosition = position;
                // The adapter receives the position to draw the selection, and the full refresh
                // redraws both the old and the new selected row.
                mAdapter.setSelectPosition(mSelectPosition);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void handleToolBar(ToolBarView toolBar) {
        super.handleToolBar(toolBar);
        toolBar.setTitleText("我的金币");
    }

    @Override
    public void loadData() {
        super.loadData();
        mPresenter.getCoinBuy();
    }

    @Override
    public void reLoadData() {
        super.reLoadData();
        // Read again from UserInfoManager on each reload, so a balance changed elsewhere, for
        // example after a purchase, shows here.
        tvCoin.setText(String.valueOf(UserInfoManager.getInstance().getUserInfoBean().getCoin()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPay:
                // Example: tapping the third row sets mSelectPosition to 2, so pay sends
                // mCoinBuyBeans.get(2). With no tap yet it stays -1 and only the toast is shown.
                if (mSelectPosition != -1) {
                    PayDialogManager.getInstance().getPay(mCoinBuyBeans.get(mSelectPosition));
                } else {
                    Toast.makeText(getActivity(), "请先选择充值选项", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCoinBuySuccess(List<CoinBuyBean> beans) {
        // A null result keeps the packages already shown. A non-null list, even an empty one,
        // replaces them.
        if (beans != null) {
            mCoinBuyBeans.clear();
            mCoinBuyBeans.addAll(beans);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCoinBuyFail(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
