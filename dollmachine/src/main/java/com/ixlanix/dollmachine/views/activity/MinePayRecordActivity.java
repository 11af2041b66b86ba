/*
 * Displays the user's coin top-up history as a paged list with pull-to-refresh and load-more,
 * topped by a header that shows the balance and a buy button. pageNum is the shared cursor:
 * refresh and reLoadData reset it to 1, every request passes it to the presenter, and each
 * non-empty page appends rows and advances it. The buy flow mirrors the coin screen. The header
 * button asks the presenter for options, and a success opens a list dialog that forwards the
 * choice to PayDialogManager.
 */
package com.ixlanix.dollmachine.views.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.common.Base.BaseActivity;
import com.ixlanix.dollmachine.model.entity.CoinBuyBean;
import com.ixlanix.dollmachine.model.entity.CoinRecordBean;
import com.ixlanix.dollmachine.presenter.base.MinePayRecordPresenter;
import com.ixlanix.dollmachine.presenter.base.PresenterCallbackCollection;
import com.ixlanix.dollmachine.utils.manager.PayDialogManager;
import com.ixlanix.dollmachine.utils.manager.UserInfoManager;
import com.ixlanix.dollmachine.views.adapter.MinePayRecordAdapter;
import com.ixlanix.dollmachine.views.widget.CustomGifHeader;
import com.ixlanix.dollmachine.views.widget.ToolBarView;
import com.ixlanix.dollmachine.views.widget.dialog.RxDialogList;

import java.util.ArrayList;
import java.util.List;

public class MinePayRecordActivity extends BaseActivity<MinePayRecordPresenter> implements PresenterCallbackCollection.MinePayRecordActivityCallback {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.xRefreshView)
    XRefreshView mXRefreshView;
    private MinePayRecordAdapter mAdapter;
    /**
     * The adapter holds this same list, which is changed in place before notifying the adapter.
     * Replacing it with a new list would disconnect it from the adapter.
     */
    private List<CoinRecordBean> mDollBeans = new ArrayList<>();
    /**
     * Next page to request, counted from 1. It is incremented only after a non-empty page arrives.
     */
    private int pageNum = 1;

    @Override
    public MinePayRecordPresenter getPresenter() {
        return new MinePayRecordPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_pay_record;
    }

    @Override
    protected void handleToolBar(ToolBarView toolBar) {
        super.handleToolBar(toolBar);
        toolBar.setTitleText("充值记录");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mAdapter = new MinePayRecordAdapter(mDollBeans);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        CustomGifHeader header = new CustomGifHeader(this);
        mXRefreshView.setCustomHeaderView(header);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setMoveForHorizontal(true);
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down restarts from page 1. The success handler then sees pageNum == 1 and
                // clears the old rows before adding the new ones.
                pageNum = 1;
                mPresenter.getMineDollCoin(pageNum);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more sends the current pageNum, which the last successful page already
                // advanced to the next page.
                mPresenter.getMineDollCoin(pageNum);
            }
        });
    }

    @Override
    public void reLoadData() {
        super.reLoadData();
        // A new balance header is inflated on every reload, so the displayed balance is read fresh
        // each time.
        mAdapter.setHeaderView(getHeader());
        pageNum = 1;
        mPresenter.getMineDollCoin(pageNum);
    }

    @Override
    public void onGetMinePayRecordSuccess(List<CoinRecordBean> beans) {
        // Both spinners are stopped before anything else, so the view settles even when the page
        // comes back empty.
        mXRefreshView.stopRefresh();
        mXRefreshView.stopLoadMore();
        // A null or empty page changes nothing: the existing rows stay and pageNum is not
        // advanced.
        if(beans==null||beans.size()==0){
            return;
        }
        // The first page replaces the list and turns load-more back on, undoing any earlier
        // setLoadComplete(true).
        if(pageNum==1){
            mDollBeans.clear();
            mXRefreshView.setLoadComplete(false);
        }
        mDollBeans.addAll(beans);
        mAdapter.notifyDataSetChanged();
        // A page with fewer than 20 rows is taken as the last one. For example, pages of 20, 20
        // and 7 rows move pageNum from 1 to 4, and load-more is switched off after the third page.
        if(beans.size()<20){
            mXRefreshView.setLoadComplete(true);
        }
        pageNum++;
    }

    @Override
    public void onGetMinePayRecordFail(String msg) {
        mXRefreshView.stopRefresh();
        // On failure, further loading is marked complete. Only a later successful first page turns
        // it back on.
        mXRefreshView.setLoadComplete(true);
        Toast.makeText(this, msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCoinBuySuccess(List<CoinBuyBean> beans) {
        if(beans==null||beans.size()==0){
            Toast.makeText(this,"没有数据",Toast.LENGTH_SHORT).show();
        }else{
            doDialog(beans);
        }
    }

    @Override
    public void onCoinBuyFail(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    private View getHeader() {
        // The RecyclerView's parent is passed only to supply layout params; false keeps the view
        // unattached, so the adapter can place it as its header.
        View view = getLayoutInflater().inflate(R.layout.view_mine_doll_coin, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tvCoin = (TextView) view.findViewById(R.id.tvCoin);
        TextView tvPay = (TextView) view.findViewById(R.id.tvPay);
        // The balance is a snapshot taken when the header is inflated. Nothing here updates it
        // afterwards.
        tvCoin.setText(String.valueOf(UserInfoManager.getInstance().getUserInfoBean().getCoin()));
        tvPay.setVisibility(View.VISIBLE);
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getCoinBuy();
            }
        });
        return view;
    }

    /**
     * Same flow as the coin screen's dialog. Cancel closes the dialog, and picking an item hands
     * the bean to PayDialogManager before closing.
     */
    private void doDialog(List<CoinBuyBean> beans){
        RxDialogList rxDialogList = new RxDialogList(this);
        rxDialogList.getTitleView().setText("充娃娃币");
        rxDialogList.setData(beans);
        rxDialogList.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogList.cancel();
            }
        });
        rxDialogList.setOnListItemClick(new RxDialogList.OnClickListener() {
            @Override
            public void OnListItemClick(CoinBuyBean bean) {
                PayDialogManager.getInstance().getPay(bean);
                rxDialogList.cancel();
            }
        });
        rxDialogList.show();
    }

}
