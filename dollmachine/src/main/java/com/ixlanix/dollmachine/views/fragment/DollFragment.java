/*
 * Home screen that lists doll machines in a two-column grid with pull-to-refresh, automatic paged
 * load-more and an optional banner header. The presenter's callbacks fill mDollBeans, which the
 * adapter shares by reference. pageNum holds the paging state: a refresh resets it to 1 and each
 * successful page advances it. Tapping a card opens DollOperateActivity with that DollBean
 * attached as an extra, and config results are copied into ConfigManager.
 */
package com.ixlanix.dollmachine.views.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.common.Base.BaseFragment;
import com.ixlanix.dollmachine.model.entity.ConfigBean;
import com.ixlanix.dollmachine.model.entity.DollBean;
import com.ixlanix.dollmachine.presenter.DollPresenter;
import com.ixlanix.dollmachine.presenter.base.PresenterCallbackCollection;
import com.ixlanix.dollmachine.utils.CompatUtil;
import com.ixlanix.dollmachine.utils.GlideImageLoader;
import com.ixlanix.dollmachine.utils.RxRecyclerViewDividerTool;
import com.ixlanix.dollmachine.utils.ScreenUtil;
import com.ixlanix.dollmachine.utils.manager.ConfigManager;
import com.ixlanix.dollmachine.views.activity.DollOperateActivity;
import com.ixlanix.dollmachine.views.adapter.DollAdapter;
import com.ixlanix.dollmachine.views.widget.BannerLayout;
import com.ixlanix.dollmachine.views.widget.CommonHeader;
import com.ixlanix.dollmachine.views.widget.ToolBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DollFragment extends BaseFragment<DollPresenter> implements PresenterCallbackCollection.DollFragmentCallBack {
    @Bind(R.id.xRefreshView)
    XRefreshView mXRefreshView;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * The adapter holds this same list instance, so it must be changed in place with clear and
     * addAll and never replaced.
     */
    private List<DollBean> mDollBeans = new ArrayList<>();
    private DollAdapter mAdapter;
    /**
     * The number of the next page to request. Only a refresh resets it, and only a successful load
     * advances it.
     */
    private int pageNum = 1;

    @Override
    protected DollPresenter getPresenter() {
        return new DollPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void handleToolBar(ToolBarView toolBar) {
        super.handleToolBar(toolBar);
        toolBar.setTitleText(getString(R.string.app_name));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mAdapter = new DollAdapter(mDollBeans);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RxRecyclerViewDividerTool(ScreenUtil.dp2px(getActivity(), 5)));
        mRecyclerView.setAdapter(mAdapter);

        CommonHeader header = new CommonHeader(getActivity());
        header.setBackgroundColor(CompatUtil.getColor(getActivity(), R.color.cf5f5f5));
        mXRefreshView.setCustomHeaderView(header);

        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000); //刷新完成停顿1000ms
        mXRefreshView.setMoveForHorizontal(true); //处理上下拉刷新与横向滑动的冲突
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setBackgroundResource(R.color.cf5f5f5);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                // Resetting to page 1 makes the next success clear the old list and re-enable
                // load-more. The banner is fetched again as well.
                pageNum = 1;
                mPresenter.getDollList(pageNum);
                mPresenter.getBanner();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Requests the current pageNum without changing it. The success callback advances
                // it, so a failed load-more asks for the same page again.
                mPresenter.getDollList(pageNum);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Timber.d("点击item");
                // The clicked position indexes mDollBeans directly. DollBean must implement
                // Serializable, or this cast throws.
                startActivity(new Intent(getActivity(), DollOperateActivity.class)
                        .putExtra("key_dollbean", (Serializable) mDollBeans.get(position)));
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        mPresenter.getDollList(pageNum);
        mPresenter.getBanner();
    }

    private View getBanner(List<String> urls) {
        BannerLayout bannerLayout = (BannerLayout) getActivity().getLayoutInflater()
                .inflate(R.layout.view_banner, (ViewGroup) mRecyclerView.getParent(), false);
        bannerLayout.setImageLoader(new GlideImageLoader());
        bannerLayout.setViewUrls(urls);
        bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        return bannerLayout;
    }

    @Override
    public void onGetDollListSuccess(List<DollBean> dollBeanList) {
        // Both stop calls run first so that whichever indicator started the request ends. After
        // that, a null list changes nothing else.
        mXRefreshView.stopRefresh();
        mXRefreshView.stopLoadMore();
        if (dollBeanList != null) {
            if (pageNum == 1) {
                mDollBeans.clear();
                mXRefreshView.setLoadComplete(false);
            }
            mDollBeans.addAll(dollBeanList);
            mAdapter.notifyDataSetChanged();
            // Pages are taken to hold 20 items. A page of, say, 15 marks loading complete; a page
            // of exactly 20 leaves load-more open.
            if (dollBeanList.size() < 20) {
                mXRefreshView.setLoadComplete(true);
            }
            // Advances only after a non-null result. For example, once page 1 succeeds, the next
            // load-more asks for page 2.
            pageNum ++;
        }
    }

    @Override
    public void onGetDollListFail(String msg) {
        mXRefreshView.stopRefresh();
        // Loading stays marked complete until a later page-1 success calls setLoadComplete(false).
        mXRefreshView.setLoadComplete(true);
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGetBannerSuccess(List<String> urls) {
        // A null or empty URL list leaves any existing header untouched. Otherwise a newly built
        // banner is passed to setHeaderView.
        if (urls != null && urls.size() != 0) {
            mAdapter.setHeaderView(getBanner(urls));
        }
    }

    @Override
    public void onGetBannerFail(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConfigSuccess(ConfigBean bean) {
        // A null config changes nothing. Otherwise the fake-pay flag, the mall URL and the socket
        // server host are stored on the shared ConfigManager instance.
        if (bean != null) {
            ConfigManager.getInstance().setFakePay(bean.getFake_pay());
            ConfigManager.getInstance().setMallUrl(bean.getMall_url());
            ConfigManager.getInstance().setSocketServerHost(bean.getSocket_server_host());
        }
    }

    @Override
    public void onConfigFail(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
