/*
 * A list dialog built from the dialog_list layout, with a title, a close icon and a RecyclerView
 * of CoinBuyBean rows. The rows come from one list, mCoinBuyBeans, which both this class and
 * CoinBuyAdapter read. setData refills that list in place and notifies the adapter. Item clicks
 * are turned back into beans and passed to the caller's OnClickListener. Every constructor runs
 * initView, so the views and the adapter exist before any setter is called.
 */
package com.ixlanix.dollmachine.views.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.model.entity.CoinBuyBean;
import com.ixlanix.dollmachine.views.adapter.CoinBuyAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class RxDialogList extends RxDialog {
    private ImageView imageClose;
    private TextView mTvTitle;
    private RecyclerView recyclerView;

    private CoinBuyAdapter mAdapter;

    /**
     * The same instance is handed to CoinBuyAdapter, so it has to be changed in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    private List<CoinBuyBean> mCoinBuyBeans = new ArrayList<>();

    public RxDialogList(Activity context) {
        super(context);
        initView(context);
    }
    public RxDialogList(Context context) {
        super(context);
        initView(context);
    }

    public RxDialogList(Context context, float dimAmount, int scaleType) {
        super(context, dimAmount, scaleType);
        initView(context);
    }

    public RxDialogList(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    public RxDialogList(Context context, boolean isOutSideCanceled, DialogInterface.OnCancelListener cancelListener) {
        super(context, isOutSideCanceled, cancelListener);
        initView(context);
    }

    /**
     * An overload of Dialog.setTitle for String arguments that writes to the layout's title text
     * view rather than the window title.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public TextView getTitleView(){
        return mTvTitle;
    }

    public void setCancelListener(View.OnClickListener listener){
        imageClose.setOnClickListener(listener);
    }

    /**
     * Replaces the whole contents rather than appending; passing null throws from addAll after the
     * old rows have already been cleared.
     */
    public void setData(List<CoinBuyBean> datas){
        mCoinBuyBeans.clear();
        mCoinBuyBeans.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each call replaces the adapter's earlier item listener. The clicked position is used
     * directly as an index into mCoinBuyBeans, so it relies on the adapter rows matching that
     * list.
     */
    public void setOnListItemClick(final OnClickListener onClickListener){
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops clicks that arrive while the list is empty, for example after setData was
                // given an empty list.
                if(mCoinBuyBeans == null || mCoinBuyBeans.size() == 0){
                    return;
                }
                onClickListener.OnListItemClick(mCoinBuyBeans.get(position));
            }
        });
    }

    private void initView(Context context) {
        // Inflated with no parent; the view only gets attached when setContentView installs it
        // below.
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_list, null);
        mTvTitle = ((TextView) customView.findViewById(R.id.tv_title));
        recyclerView = ((RecyclerView) customView.findViewById(R.id.recyclerView));
        imageClose = ((ImageView) customView.findViewById(R.id.imageClose));

        // The adapter is created once over the shared list; later data changes reach it only
        // through notifyDataSetChanged.
        mAdapter = new CoinBuyAdapter(mCoinBuyBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);

        setContentView(customView);
    }

    public interface OnClickListener{
        void OnListItemClick(CoinBuyBean data);
    }

}
