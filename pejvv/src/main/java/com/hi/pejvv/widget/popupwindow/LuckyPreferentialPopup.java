/*
 * Shows a recharge-offer popup for a won lottery privilege, identified by
 * mLotteryCustomerRewardId, without a countdown. The constructor inflates a two-column offer list
 * and starts RechargeSwichClick with the reward id. RechargeSwichClick then fills the list through
 * rechargeList, and tapping an offer starts payment. The popup registers itself as its own dismiss
 * listener. After a payment result, payResule opens the recharge dialog and dismisses, which
 * releases resources and calls the optional FinishListener; LuckyDrawPopupWindow.showLuckyPre uses
 * this by chaining setOnFinish before showCenterPopWindow.
 */
package com.hi.pejvv.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.adpter.LimitedAdapter;
import com.hi.pejvv.debug.Logger;
import com.hi.pejvv.listener.FinishListener;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.recharge.help.RechargeSwichClick;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.widget.recyclerview.decoration.LimitedItemDecoration;
import com.hi.pejvv.widget.recyclerview.utils.LayoutMangerUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LuckyPreferentialPopup extends FatherPop implements PopupWindow.OnDismissListener, BaseQuickAdapter.OnItemClickListener, RechargeSwichClick.PayCallback {
    private Context mContext;

    private RecyclerView mRecyclerView;
    private List<PReChargeModel> mData;
    private LimitedAdapter mAdapter;
    private List<PReChargeModel> mRechargeList;
    private RechargeSwichClick mRechargeSwichClick;
    private String oderID;
    private View view;
    private int mViewWidth;
    private String mLotteryCustomerRewardId;
    private FinishListener onFinish;

    /**
     * Returns this so the listener can be chained before showing; it is read only in onDismiss.
     */
    public LuckyPreferentialPopup setOnFinish(FinishListener onFinish) {
        this.onFinish = onFinish;
        return this;
    }

    public LuckyPreferentialPopup(Context context, String mLotteryCustomerRewardId) {
        super(context, 1.0F);

        // Exceptions during setup are printed and swallowed, leaving the popup partly built.
        try {
            mContext = context;
            this.mLotteryCustomerRewardId = mLotteryCustomerRewardId;
            initPopWindow(createContentView(context));
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {

    }

    private View createContentView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.popup_lucky_preferential, null);
        // The measured container width is passed to LimitedAdapter so the items can be sized to
        // it.
        mViewWidth = DisplayUtil.getViewWidth(view.findViewById(R.id.limitedRecyler));
        mRecyclerView = (RecyclerView) view.findViewById(R.id.limitedRecyclerView);
        mRecyclerView.setLayoutManager(LayoutMangerUtils.setGridLayout(context, 0, 2));
        mData = new ArrayList<>();
        mAdapter = new LimitedAdapter(mContext, mData, mViewWidth);
        mRecyclerView.setAdapter(mAdapter);

        Logger.debug("LimitedTimePopup", "width:" + mViewWidth);
        mRecyclerView.addItemDecoration(new LimitedItemDecoration(0, mAdapter.getSpacing() / 2));
        mRecyclerView.setAdapter(mAdapter);

        mRechargeSwichClick = new RechargeSwichClick();
        // Unlike init, this passes the lottery reward id along with the Activity cast and the
        // callback, so the popup must be built from an Activity context.
        mRechargeSwichClick.initWithRewards((Activity) context, 2, view, 2, context.getClass().getName(), this,mLotteryCustomerRewardId);
        mAdapter.setOnItemClickListener(this);
        // Registering here makes the dismiss logic run even if a caller uses another show method
        // that keeps the listener.
        setOnDismissListener(this);
        return view;
    }

    @Override
    public void rechargeList(PReChargeOutModel model) {
        List<PReChargeModel> rechargeInfoList = model.getList();
        mAdapter.setNewData(rechargeInfoList);
    }

    @Override
    public void payResule(JSONObject outData) {
        mRechargeSwichClick.showRechargeDialog(mContext, null);
        // Dismissing right after opening the recharge dialog fires onDismiss, and with it the
        // FinishListener.
        dismiss();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Repeated taps on the same view id within 5000 ms are ignored, so one tap starts at most
        // one payment per window.
        if (!ButtonUtils.isFastDoubleClick(view.getId(), 5000)) {
            PReChargeModel model = mAdapter.getData().get(position);
            mRechargeSwichClick.setSelectedModel(model);
            mRechargeSwichClick.startPay(model.getRechargeInfoId() + "", model.getNowPrice());
        }
    }

    @Override
    public void showCenterPopWindow() {
        showCenterPopWindow(this);
    }

    @Override
    public void onDismiss() {
        // mData is nulled, so the instance cannot be shown again. The FinishListener receives the
        // inflated root view.
        mData.clear();
        mRechargeSwichClick.release();
        mData = null;
        if (onFinish != null) {
            onFinish.onFinish(view);
        }
    }
}
