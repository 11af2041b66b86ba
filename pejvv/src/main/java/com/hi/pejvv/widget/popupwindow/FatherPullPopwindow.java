/*
 * An abstract base for popups that show a pull-to-refresh list. A subclass supplies the adapter,
 * the empty-text resource, the load flag and the recycler settings through abstract methods.
 * getView inflates the layout, collects its refresh layout, list and three status views, and hands
 * them to one PullRefreshUtils. This object registers as that helper's listener, so refresh, load,
 * request and item events come back here. setAdapter02 and addItemDecoration only forward to that
 * helper.
 */
package com.hi.pejvv.widget.popupwindow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.listener.FinishListener;
import com.hi.pejvv.widget.recyclerview.utils.PullRefreshUtils;
import com.hi.pejvv.widget.recyclerview.utils.PullResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 类描述:下拉刷新和上拉加载的popuwindow
 */
public abstract class FatherPullPopwindow<T> extends FatherPop implements PullRefreshUtils.OnPullRefreshLisne {

    /**
     * The public view and helper fields stay null until getView assigns them; subclasses read them
     * directly.
     */
    public PullRefreshUtils mPullRefresh;
    public RecyclerView mRecycler;
    public RefreshLayout mRefresh;
    /**
     * A separate copy is kept because FatherPop's context field is private.
     */
    private Context mContext;
    public BaseQuickAdapter mAdapter;
    public TextView mTextEmpty;
    public TextView mTextNotWork;
    public TextView mTextOvertime;
    public PullResponse mPullResponse;

    /**
     * Both constructors pass the dim alpha to FatherPop; the one-argument form uses FatherPop's
     * default of 0.7.
     */
    public FatherPullPopwindow(Context context) {
        super(context);
        mContext = context;
    }

    public FatherPullPopwindow(Context context, float alpha) {
        super(context, alpha);
        mContext = context;
    }

    /**
     * root must contain the common title bar ids. Dismiss runs before onFinish.
     */
    public void setFinish(View root, String topTitle, final FinishListener onFinish){
        // A null onFinish is allowed, in which case the back button only dismisses the popup.
        View goback = root.findViewById(R.id.common_title_go_back_layout);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onFinish != null)
                    onFinish.onFinish(v);
            }
        });
        TextView title = (TextView) root.findViewById(R.id.common_title_view);
        title.setText(topTitle);
    }

    /**
     * The layout must provide all five ids used below; a missing one is passed on as null.
     */
    public View getView(int viewId) {
        View view = LayoutInflater.from(mContext).inflate(viewId, null);
        mRefresh = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecycler = (RecyclerView) view.findViewById(R.id.recyclerView);
        mTextEmpty = (TextView) view.findViewById(R.id.textEmpty);
        mTextNotWork = (TextView) view.findViewById(R.id.textNotWork);
        mTextOvertime = (TextView) view.findViewById(R.id.textOvertime);
        // getAdapter, getIsLoad, initRecyclerView and getEmptyText are called here, so subclass
        // state they read must be set before getView runs.
        mAdapter = getAdapter();

        // mAdapter must be assigned first because the same adapter instance is passed into the
        // helper's constructor.
        mPullRefresh = new PullRefreshUtils(mContext, mRefresh, mRecycler, mTextEmpty, mTextNotWork, mTextOvertime, mAdapter, getIsLoad());
        mPullRefresh.initRecyclerView(initRecyclerView());
        mPullRefresh.setmTextEmpty(getEmptyText());
        // Registering this as the listener is what routes refresh and load events to the subclass
        // overrides below.
        mPullRefresh.setOnPullRefreshLisne(this);

        // PullResponse is built last, around the helper that is already fully configured.
        mPullResponse = new PullResponse(mContext, mPullRefresh);
        return view;
    }

    /**
     * mPullRefresh is created in getView, so this method and addItemDecoration throw
     * NullPointerException if called earlier.
     */
    public void setAdapter02(List adapter02) {
        mPullRefresh.setAdapter(adapter02);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration){
        mPullRefresh.addItemDecoration(itemDecoration);
    }

    /**
     * Called once per getView call, and the result replaces mAdapter.
     */
    public abstract BaseQuickAdapter getAdapter();

    protected abstract int getEmptyText();

    protected abstract int getIsLoad();

    public abstract int[] initRecyclerView();

    /**
     * No-op defaults; subclasses override only the callbacks they need.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View v, int position) {
        return false;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void onLoad(RefreshLayout refreshlayout) {

    }

    /**
     * Receives the page number to fetch; this default does nothing, so no data is loaded unless a
     * subclass overrides it.
     */
    @Override
    public void request(int page) {

    }
}
