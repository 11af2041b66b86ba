/*
 * Lists the user's discount coupons in a pull-to-refresh page built on BasePullRefreshActivity.
 * initPageArgs sends a coupon-list request with an empty BaseParame and this activity as callback.
 * It uses activityContext, which initPullRefreshViews sets, so the base class must call that
 * first. onSuccess passes the "cashTicketList" array to the base class's showPage, with
 * DiscountCouponModel as the item type.
 */
package com.hi.pejvv.ui.account.coupon;

import android.content.Context;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.adpter.MyCouponAdapter;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.model.account.DiscountCouponModel;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.BaseParame;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
* 我的优惠券
 */
public class MyCouponActivity extends BasePullRefreshActivity implements ResponseCallback {

    private List<DiscountCouponModel> couponList;
    private Context activityContext;

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_coupon;
    }

    @Override
    protected void initPullRefreshViews() {
        activityContext = this;
        setTitle(UIUtils.getString(R.string.my_lootery_ticekt));
    }

    @Override
    protected void initRecyclerView() {

    }

    @Override
    protected int[] getSpanCounts() {
        // An empty array; no span counts are supplied.
        return new int[0];
    }

    @Override
    protected void initPageArgs(Bundle args) {
        setTitle(getString(R.string.my_discount_coupon_title));
        ApiClient.requestCouponList(activityContext, false, new BaseParame(), this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The list is created here and shared with the adapter; onDestroy clears this same list.
        couponList = new ArrayList<>();
        return new MyCouponAdapter(couponList);
    }

    @Override
    protected int getEmptyTextId() {
        return R.string.not_empty_counpon;
    }

    @Override
    public int getPageSize() {
        return 0;
    }

    @Override
    public void onSuccess(int errorCode, boolean success, String reqUrl, String msg, JSONObject retData) {
        // A null body is dropped silently, while onError shows the message as a toast.
        if (retData != null) {
            LogManager.Logger2.log("discount", errorCode + "" + retData.toString());
            showPage(errorCode, msg, retData, DiscountCouponModel.class, "cashTicketList");
        }
    }

    @Override
    public void onError(int errorCode, boolean success, String reqUrl, String msg) {
        UIUtils.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // couponList is assigned only in getAdapter, so this call needs the base class to have
        // requested the adapter before the activity is destroyed.
        couponList.clear();
        activityContext = null;
    }
}
