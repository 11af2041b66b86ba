/*
 * Lists the user's balance records in the base class's pull-to-refresh list, using
 * AccountDetaileAdapter. Each page comes from requestAccountDetail with this activity as the
 * callback. Replies go to the base class's showPage, which reads the "list" array, and errors go
 * to showPageError.
 */
package com.hi.pejvv.ui.account.setting;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.adpter.AccountDetaileAdapter;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.model.account.PAccountDetailModel;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.PageParame;
import com.hi.pejvv.volley.callback.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 收支明细: the user's balance records, a page at a time (pull down reloads, pull up loads the
 * next page).
 */
public class AccountDetaileActivity extends BasePullRefreshActivity implements ResponseCallback {

    @Override
    protected int getLayoutId() {
        return R.layout.act_account_detaile;
    }

    @Override
    protected void initPullRefreshViews() {
        setTitle(getString(R.string.account_detail_title));
    }

    @Override
    protected void initRecyclerView() {
    }

    @Override
    protected int[] getSpanCounts() {
        return new int[0];
    }

    @Override
    protected void initPageArgs(Bundle savedInstanceState) {
        // The first load always asks for page 1, whatever state the activity was created with.
        request(1);
    }

    /**
     * Overrides the base class's page request, and every page is a separate requestAccountDetail
     * call. The page number is the only field set on PageParame.
     */
    @Override
    public void request(int page) {
        PageParame parame = new PageParame();
        parame.setPageNum(page);
        ApiClient.requestAccountDetail(this, false, parame, this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Starts with an empty list; rows come only through showPage.
        return new AccountDetaileAdapter(new ArrayList<PAccountDetailModel>());
    }

    @Override
    protected int getEmptyTextId() {
        return R.string.account_detail_empty;
    }

    @Override
    public int getPageSize() {
        return 1;
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String msg, JSONObject json) {
        // The reply goes to showPage unchecked, even when json is null, unlike MyBoxNewActivity,
        // which drops null data.
        showPage(code, msg, json, PAccountDetailModel.class, "list");
    }

    @Override
    public void onError(int code, boolean success, String tag, String msg) {
        // A failed request shows the base class's error page with the server's code and message.
        showPageError(code, msg, null);
    }
}
