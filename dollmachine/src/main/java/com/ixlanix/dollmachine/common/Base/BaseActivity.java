/*
 * Builds a screen's view once in onCreate, then wires its presenter and runs the subclass hooks.
 * The view is either the subclass layout alone or that layout placed inside a shared frame holding
 * a tool bar and a status view. Each activity registers with ActivityManager on create and
 * unregisters on destroy. A retry on the status view leads back to reLoadData, the same hook that
 * runs on every resume.
 */
package com.ixlanix.dollmachine.common.Base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.presenter.base.BasePresenter;
import com.ixlanix.dollmachine.presenter.base.BasePresenterCallback;
import com.ixlanix.dollmachine.utils.manager.ActivityManager;
import com.ixlanix.dollmachine.views.widget.MultipleStatusView;
import com.ixlanix.dollmachine.views.widget.ToolBarView;
import com.ixlanix.dollmachine.views.widget.dialog.DialogMaker;
import com.ixlanix.dollmachine.views.widget.dialog.LoadingDialog;

import butterknife.ButterKnife;

/**
 * A screen: a tool bar above the subclass's layout, bound with ButterKnife, and its presenter.
 * Order: handleIntent, layout, bind, presenter, handleToolBar, initView, loadData; reLoadData on
 * every resume.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IBaseView {
    protected P mPresenter;
    /**
     * Set only when the shared frame is used, so getMultipleView answers null for screens that use
     * their own layout.
     */
    private MultipleStatusView mMultipleStatusView;
    private LoadingDialog mProgressDialog;

    /**
     * May answer null for a screen without a presenter.
     */
    public abstract P getPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so ActivityManager tracks this screen only
        // while it lives.
        ActivityManager.getAppManager().addActivity(this);
        // Runs before the layout is chosen, so a subclass can read extras that decide getLayoutId
        // or setUseLayoutIdCustom.
        handleIntent(getIntent());
        ToolBarView toolBar = null;
        if (setUseLayoutIdCustom()) {
            setContentView(getLayoutId());
        } else {
            View root = getLayoutInflater().inflate(R.layout.layout_base, null);
            toolBar = (ToolBarView) root.findViewById(R.id.toolBarView);
            mMultipleStatusView = (MultipleStatusView) root.findViewById(R.id.multipleStatusView);
            // attachToRoot true puts the subclass layout inside the status view, below the tool
            // bar of the shared frame.
            getLayoutInflater().inflate(getLayoutId(), mMultipleStatusView, true);
            setContentView(root);
        }
        // Must follow setContentView: ButterKnife looks the annotated views up in the content
        // view, so binding earlier finds nothing.
        ButterKnife.bind(this);
        // A fresh presenter each create; context, view and callback are set before initView and
        // loadData, so both hooks can already call it.
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.setContext(this);
            mPresenter.setView(this);
            if (this instanceof BasePresenterCallback) {
                mPresenter.setCallback((BasePresenterCallback) this);
            }
        }
        // toolBar stays null for custom layouts, so handleToolBar runs only with the shared frame.
        if (toolBar != null) {
            handleToolBar(toolBar);
        }
        initView(savedInstanceState);
        loadData();
    }

    protected void handleIntent(Intent intent) {
    }

    protected void handleToolBar(ToolBarView toolBar) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first show, right after loadData in onCreate, so a subclass that
        // overrides both loads twice on open.
        reLoadData();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes, since a dialog still showing at destroy leaks its
        // window.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        ButterKnife.unbind(this);
        ActivityManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * True when getLayoutId is the whole screen, without the tool bar.
     */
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

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void startProgressDialog(String msg) {
        // Made on first use and reused; later calls only change the message and show it again.
        if (mProgressDialog == null) {
            mProgressDialog = DialogMaker.loadingDialog(this);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }
}
