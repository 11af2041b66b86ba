/*
 * A screen contract for building its view, picking a layout, loading and reloading data, and
 * exposing a MultipleStatusView whose retry clicks it also handles.
 */
package com.ixlanix.dollmachine.common.Base;

import android.os.Bundle;

import com.ixlanix.dollmachine.views.widget.MultipleStatusView;

public interface IBaseView extends MultipleStatusView.OnRetryClickListener {

    /**
     * 初始化view
     */
    void initView(Bundle savedInstanceState);

    boolean setUseLayoutIdCustom();

    int getLayoutId();

    void loadData();

    void reLoadData();

    MultipleStatusView getMultipleView();
}
