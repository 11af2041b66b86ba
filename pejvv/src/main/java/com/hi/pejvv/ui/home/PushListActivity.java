/*
 * Lists push messages page by page on top of BasePullRefreshActivity. When the base class asks for
 * its views, this activity sets its context and an empty list and then requests page 1. Each
 * request sends only the page number through ApiClient.requestPushList. A reply is passed to
 * showPage, which reads the "list" array as PushListModel items. The close view finishes the
 * activity.
 */
package com.hi.pejvv.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.adpter.PushListAdapter;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.model.home.PushListModel;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.BaseSizeParame;
import com.hi.pejvv.volley.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PushListActivity extends BasePullRefreshActivity implements ResponseCallback
{
    private Context context;
    private int pageIndex;
    private List<PushListModel> pushList;

    @Override
    protected int getLayoutId() {
        return R.layout.act_push_list;
    }

    @Override
    protected void initPageArgs(Bundle bundle) {

    }

    @Override
    protected void initPullRefreshViews() {
        // request and getAdapter both use context, so it is set before request(1) is called.
        context = this;
        pushList = new ArrayList<>();
        request(1);
    }

    @Override
    protected void initRecyclerView() {
        // The close control uses the same view id as the room history popup's close button, so the
        // layout must contain that id.
        findViewById(R.id.roomHistroyClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int[] getSpanCounts() {
        // No span counts are given here; the list layout is left to the base class.
        return new int[0];
    }

    @Override
    public void request(int pageIndex) {
        super.request(pageIndex);
        BaseSizeParame parame = new BaseSizeParame();
        parame.setPageNum(pageIndex);
        // Only the page number is set; no size or filter is added to the parameters.
        ApiClient.requestPushList(context,false, parame, this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new PushListAdapter(context, pushList);
    }

    @Override
    protected int getEmptyTextId() {
        // An id of 0 is passed to the base class as the empty text id.
        return 0;
    }

    @Override
    public int getPageSize() {
        // A page size of 1 is reported to the base class.
        return 1;
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String msg, JSONObject responseObj) {
        // The code, message and JSON all go to showPage. onError does nothing, so a failed request
        // leaves the list as it was.
        showPage(code, msg, responseObj, PushListModel.class, "list");
    }

    @Override
    public void onError(int code, boolean success, String tag, String msg) {

    }
}
