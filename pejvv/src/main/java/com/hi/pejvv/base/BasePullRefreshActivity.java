/*
 * Pull-to-refresh list screen built on BaseActivity's hook order. initView sets the subclass
 * layout, and initListener builds PullRefreshUtils from fixed view ids plus the subclass adapter,
 * page size and span counts. It wraps that in a PullResponse, lets the subclass add to the views,
 * and registers a receiver that finishes all loading when a "PullRefreshFinish" broadcast arrives.
 * initData and initArgs forward to initRecyclerView and initPageArgs. Subclasses pass server
 * results through showPage and showPageError and override the empty item and refresh callbacks.
 */
package com.hi.pejvv.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.listener.FinishListener;
import com.hi.pejvv.widget.recyclerview.utils.PullRefreshUtils;
import com.hi.pejvv.widget.recyclerview.utils.PullResponse;
import com.hi.pejvv.util.BroadCastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.json.JSONObject;

/**
 * Supplies empty or false defaults for the PullRefreshUtils callbacks, so a subclass overrides
 * only the ones it needs.
 */
public abstract class BasePullRefreshActivity extends BaseActivity implements PullRefreshUtils.OnPullRefreshLisne {
    /***
     * 刷新工具集
     **/
    private PullRefreshUtils pullRefreshUtils;
    /***
     * 分页处理类
     ***/
    private PullResponse pullResponse;

    @Override
    protected void initView() {
        // The layout must contain refreshLayout, recyclerView, textEmpty, textNotWork and
        // textOvertime, because initListener looks them up right after this.
        setContentView(getLayoutId());
    }


    @Override
    protected void initListener() {
        // Built here because the views exist only after setContentView in initView. getAdapter,
        // getPageSize and getSpanCounts are called at this point, before initData and initPageArgs.
        pullRefreshUtils = new PullRefreshUtils(getBaseContext(),
                (RefreshLayout) findView(R.id.refreshLayout),
                (RecyclerView) findView(R.id.recyclerView),
                (TextView) findView(R.id.textEmpty),
                (TextView) findView(R.id.textNotWork),
                (TextView) findView(R.id.textOvertime),
                getAdapter(), getPageSize());
        // The span counts come from the subclass as an array.
        pullRefreshUtils.initRecyclerView(getSpanCounts());
        // Takes a string resource id for the empty-list text.
        pullRefreshUtils.setmTextEmpty(getEmptyTextId());
        // This activity receives the item, refresh, load and request callbacks.
        pullRefreshUtils.setOnPullRefreshLisne(this);
        // 初始化分页操作
        pullResponse = new PullResponse(getBaseContext(), pullRefreshUtils);
        // Called once both helpers exist, so a subclass can use setAdapter, addItemDecoration or
        // getRecyclerView here.
        initPullRefreshViews();
        onBoxRefresh();
    }

    private void onBoxRefresh() {
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with exactly this action reach refreshReceiver.
        intentFilter.addAction("PullRefreshFinish");
        BroadCastUtils.registerReceiver(this, refreshReceiver, intentFilter);
    }

    /**
     * Read by initListener when PullRefreshUtils is built.
     */
    public abstract int getPageSize();

    @Override
    protected void initData() {
        // The subclass sets up its list here, after the helpers from initListener exist.
        initRecyclerView();
    }

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        initPageArgs(savedInstanceState);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void onLoad(RefreshLayout refreshlayout) {

    }

    @Override
    public void request(int state) {

    }


    // 处理响应成功时响应分页刷新的数据
    public void showPage(int code, String msg, JSONObject jsonObject, Class clazz, String dataKey) {
        // Forwards the response code, message, JSON and the class and key arguments unchanged to
        // PullResponse.success.
        pullResponse.success(code, msg, jsonObject, clazz, dataKey);
    }

    public void showPageError(int error, String msg, JSONObject extraData) {
        // Forwards the error code, message and extra data to PullResponse.error.
        pullResponse.error(error, msg, extraData);
    }

    public List getData() {
        // Returns the list held by PullRefreshUtils, not a copy made here.
        return pullRefreshUtils.getData();
    }

    public void setPage(int page) {
        pullRefreshUtils.setPage(page);
    }

    /**
     * A String argument selects this overload over Activity.setTitle(CharSequence); the back
     * button then only finishes the activity.
     */
    public void setTitle(String title) {

        setTitleBar(title, null);
    }

    public void setTitleBar(String title, final FinishListener finishListener) {
        findViewById(R.id.common_title_go_back_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finish() is requested first, then the optional listener gets the clicked
                        // view.
                        finish();
                        if (finishListener != null) finishListener.onFinish(v);
                    }
                });

        ((TextView) findViewById(R.id.common_title_view)).setText(title);
    }


    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action, so the check repeats it.
            if (intent.getAction().equals("PullRefreshFinish")) {
                // The guard covers a broadcast arriving before initListener has built the helper.
                if (pullRefreshUtils != null) {
                    pullRefreshUtils.finishAllLoad();
                }
            }
        }
    };

    public void setAdapter(List data) {
        pullRefreshUtils.setAdapter(data);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecorations) {
        pullRefreshUtils.addItemDecoration(itemDecorations);
    }

    public void attachToRecyclerView(int code) {
        pullRefreshUtils.attachToRecyclerView(code);
    }

    protected RecyclerView getRecyclerView() {
        return pullRefreshUtils.getRecyclerView();
    }

    @Override
    protected void onDestroy() {
        // The helper is closed before the base class unregisters BaseActReceiver, and the refresh
        // receiver is unregistered last.
        pullRefreshUtils.close();
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }


    /***
     * 初始化传递过来的参数
     **/
    protected abstract void initPageArgs(Bundle savedInstanceState);

    /**
     * Called from initData, after the helpers are built.
     */
    protected abstract void initRecyclerView();

    /***
     * 获取列数
     **/
    protected abstract int[] getSpanCounts();

    /***
     * 获取列表适配器
     **/
    protected abstract BaseQuickAdapter getAdapter();

    /***
     * 获取空数据时显示的文本
     **/
    protected abstract int getEmptyTextId();

    /**
     * Read in initView by setContentView; see the view ids required there.
     */
    protected abstract int getLayoutId();

    /**
     * Called at the end of initListener, after PullResponse exists.
     */
    protected abstract void initPullRefreshViews();
}
