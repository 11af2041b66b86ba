/*
 * Builds a fragment's view the same way the base activity does, with the shared frame or the
 * subclass layout alone. The view is inflated against the container but not attached to it.
 * onCreateView binds the views to that root and wires the presenter with the host activity as
 * context. onViewCreated then runs initView and loadData. Reloading is tied both to resume and to
 * being shown again after a hide, which is how the bottom tab screen switches tabs.
 */
package com.ixlanix.dollmachine.common.Base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.presenter.base.BasePresenter;
import com.ixlanix.dollmachine.presenter.base.BasePresenterCallback;
import com.ixlanix.dollmachine.views.widget.MultipleStatusView;
import com.ixlanix.dollmachine.views.widget.ToolBarView;

import butterknife.ButterKnife;

/**
 * A tab or page: its own tool bar above the subclass's layout, bound with ButterKnife, and its
 * presenter. Order: handleArguments, layout, bind, presenter, handleToolBar, initView, loadData;
 * reLoadData on every resume and whenever it is shown again.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IBaseView {
    protected P mPresenter;
    private MultipleStatusView mMultipleStatusView;

    protected abstract P getPresenter();

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        handleArguments(getArguments());
        View root;
        ToolBarView toolBar = null;
        if (setUseLayoutIdCustom()) {
            // attachToRoot false: the fragment manager adds the returned view to the container
            // itself.
            root = inflater.inflate(getLayoutId(), container, false);
        } else {
            root = inflater.inflate(R.layout.layout_base, container, false);
            toolBar = (ToolBarView) root.findViewById(R.id.toolBarView);
            mMultipleStatusView = (MultipleStatusView) root.findViewById(R.id.multipleStatusView);
            inflater.inflate(getLayoutId(), mMultipleStatusView, true);
        }
        // The fragment has no content view of its own, so the lookup searches the root just
        // inflated.
        ButterKnife.bind(this, root);
        mPresenter = getPresenter();
        if (mPresenter != null) {
            // The host activity is the context, since the fragment is attached while onCreateView
            // runs.
            mPresenter.setContext(getActivity());
            mPresenter.setView(this);
            if (this instanceof BasePresenterCallback) {
                mPresenter.setCallback((BasePresenterCallback) this);
            }
        }
        if (toolBar != null) {
            handleToolBar(toolBar);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only after onCreateView returned, so bound views and the presenter are ready for
        // both hooks.
        initView(savedInstanceState);
        loadData();
    }

    protected void handleArguments(Bundle bundle) {
    }

    protected void handleToolBar(ToolBarView toolBar) {
    }

    @Override
    public void onResume() {
        super.onResume();
        reLoadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment stays resumed, so onResume does not fire on a tab switch. The
        // isResumed check keeps a show that comes before resume from reloading ahead of onResume.
        if (!hidden && isResumed()) {
            reLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view can be destroyed while the fragment lives on; the next onCreateView binds
        // again.
        ButterKnife.unbind(this);
    }

    @Override
    public boolean setUseLayoutIdCustom() {
        return false;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void reLoadData() {
    }

    @Override
    public MultipleStatusView getMultipleView() {
        return mMultipleStatusView;
    }

    @Override
    public void onRetryClick() {
        reLoadData();
    }
}
