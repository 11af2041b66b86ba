/*
 * Shows the user's coin balance and lets them buy coins. initView reads the balance from
 * UserInfoManager once and wires the pay button. A tap asks the presenter for purchase options,
 * and the answer comes back through onCoinBuySuccess or onCoinBuyFail. A non-empty list opens a
 * list dialog, and the chosen option is handed to PayDialogManager.
 */
package com.ixlanix.dollmachine.views.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.common.Base.BaseActivity;
import com.ixlanix.dollmachine.model.entity.CoinBuyBean;
import com.ixlanix.dollmachine.presenter.MineDollCoinPresenter;
import com.ixlanix.dollmachine.presenter.base.PresenterCallbackCollection;
import com.ixlanix.dollmachine.utils.ViewClickUtil;
import com.ixlanix.dollmachine.utils.manager.PayDialogManager;
import com.ixlanix.dollmachine.utils.manager.UserInfoManager;
import com.ixlanix.dollmachine.views.widget.ToolBarView;
import com.ixlanix.dollmachine.views.widget.dialog.RxDialogList;

import java.util.List;

public class MineDollCoinActivity extends BaseActivity<MineDollCoinPresenter> implements PresenterCallbackCollection.MineDollCoinActivity, View.OnClickListener {

    @Bind(R.id.tvCoin)
    TextView mTvCoin;
    @Bind(R.id.tvPayBtn)
    TextView mTvPay;
    @Bind(R.id.layoutEmptyView)
    LinearLayout mLayoutEmptyView;

    @Override
    public MineDollCoinPresenter getPresenter() {
        return new MineDollCoinPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_doll_coin;
    }

    @Override
    protected void handleToolBar(ToolBarView toolBar) {
        super.handleToolBar(toolBar);
        toolBar.setTitleText("娃娃币");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvPay.setOnClickListener(this);
        mTvCoin.setText(String.valueOf(UserInfoManager.getInstance().getUserInfoBean().getCoin()));
        // The empty-state layout is shown only when the balance is exactly 0; any nonzero balance
        // hides it. The balance is fetched again here rather than reused from the line above.
        mLayoutEmptyView.setVisibility(UserInfoManager.getInstance().getUserInfoBean().getCoin()==0?View.VISIBLE:View.GONE);
    }

    @Override
    public void onCoinBuySuccess(List<CoinBuyBean> beans) {
        // The presenter answers after a delay, so the user may already have left. Skipping the
        // work while finishing means no toast or dialog is raised over a closing activity.
        if(!isFinishing()){
            // A null list and an empty list are handled the same way: a short toast and no dialog.
            if(beans==null||beans.size()==0){
                Toast.makeText(this,"没有数据",Toast.LENGTH_SHORT).show();
            }else{
                doDialog(beans);
            }
        }
    }

    @Override
    public void onCoinBuyFail(String msg) {
        if(!isFinishing()){
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a fresh dialog on each call. The cancel button closes it. Picking an item passes that
     * bean to PayDialogManager first and then closes the dialog.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvPayBtn:
                // When canClick returns false the tap is dropped, and no coin-option request is
                // sent.
                if (!ViewClickUtil.canClick()) {
                    return;
                }
                mPresenter.getCoinBuy();
                break;
            default:
                break;
        }
    }
}
