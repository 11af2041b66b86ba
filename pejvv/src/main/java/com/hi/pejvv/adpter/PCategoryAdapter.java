/*
 * Shows a horizontal category strip in which exactly one item is marked selected by a string flag
 * "1", with the rest "0". The adapter keeps the selected index in a field and updates it from
 * binding, taps and outside calls. A negative external selection clears every item and sets a
 * pending flag, so the next tap first calls onPendingSelection before the normal selection
 * callbacks.
 */
package com.hi.pejvv.adpter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.model.home.PCategoryModel;

import java.util.List;

/**
 * 首页分类数据的适配器
 */

public class PCategoryAdapter extends BaseQuickAdapter<PCategoryModel, BaseViewHolder> {
    /**
     * Taps are ignored entirely while this is null.
     */
    private OnCategoryListener listener;
    /**
     * 记录一下当前选择的位置
     */
    private int selectedPosition;

    /**
     * 标记 下次点击时需要先通知监听者处理
     */
    private boolean pendingSelection = false;

    public boolean isPendingSelection() {
        return pendingSelection;
    }

    public void setPendingSelection(boolean pendingSelection) {
        this.pendingSelection = pendingSelection;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Clears the old item, then clamps the new index to the last item: with 5 items, a request for
     * 7 selects index 4.
     */
    public void setSelectedPosition(int selectedPosition) {
        getData().get(this.selectedPosition).setSelected("0");
        if (selectedPosition >= getData().size()) {
            selectedPosition = getData().size() - 1;
        }
        getData().get(selectedPosition).setSelected("1");
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public PCategoryAdapter(List data) {
        super(R.layout.main_content_room_type_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PCategoryModel item) {
        bindCategory(helper, item);
    }

    protected void bindCategory(final BaseViewHolder holder, final PCategoryModel model) {
        //设置用显示的字体
        holder.setText(R.id.main_room_type_item_name, model.getCategoryName());
        ((TextView) holder.getView(R.id.main_room_type_item_name)).setTypeface(AppConfig.typefaceBold);
        // Binding a selected item also re-syncs selectedPosition to its row.
        if ("1".equals(model.getSelected())) {
            holder.setBackgroundRes(R.id.main_room_type_item_name_layout, R.mipmap.common_but_bg);
            selectedPosition = holder.getLayoutPosition();

        } else {
            holder.setBackgroundColor(R.id.main_room_type_item_name_layout, Color.parseColor("#00ffffff"));
        }
        holder.setOnClickListener(R.id.main_room_type_item_name_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callback order: onCategoryClick, onPendingSelection (only once per pending
                // flag), then onCategorySelected with the new index, and finally a smooth scroll
                // to it.
                if (listener != null) {
                    listener.onCategoryClick();
                    //如果标记为true 就去处理
                    if (pendingSelection) {
                        //先选中然后清除标记
                        listener.onPendingSelection();
                        //清除标记
                        pendingSelection = false;
                    }
                    //恢复之前的为非选中
                    getData().get(selectedPosition).setSelected("0");
                    //设置选中
                    model.setSelected("1");
                    holder.setBackgroundRes(R.id.main_room_type_item_name_layout, R.mipmap.m_top_selected_bg);
                    selectedPosition = holder.getLayoutPosition();
                    notifyDataSetChanged();
                    listener.onCategorySelected(selectedPosition);
                    //滚动到某个位置
                    getRecyclerView().smoothScrollToPosition(selectedPosition);
                }
            }
        });
    }

    /**
     * Example: -1 leaves the field unchanged, sets pendingSelection, and the loop below, finding
     * no matching index, marks every item "0".
     */
    public void selectCategory(int selectedPosition) {
        //特殊情况 设置成未选中的状态
        if (selectedPosition < 0) {
            //恢复之前的为非选中
            getData().get(this.selectedPosition).setSelected("0");
            //设置标记
            pendingSelection = true;
        } else {
            //点击的不是当前选中的那个
            if (selectedPosition != this.selectedPosition) {
                //设置默认值
                pendingSelection = false;
                //恢复之前的为非选中
                getData().get(this.selectedPosition).setSelected("0");
                //设置选中
                this.selectedPosition = selectedPosition;
                getData().get(this.selectedPosition).setSelected("1");
            }
        }

        // The loop compares against the parameter, not the field, so after a valid call only that
        // index stays "1".
        List<PCategoryModel> categories = getData();
        //只有指定位置为选中，其余恢复为非选中的状态
        for (int i = 0; i < getData().size(); i++) {
            if (selectedPosition == i) {
                categories.get(i).setSelected("1");
            } else {
                categories.get(i).setSelected("0");
            }
        }
        notifyDataSetChanged();
    }

    /**
     * isRefreshing and isLoadingMore are part of the contract but are not called in this adapter.
     */
    public interface OnCategoryListener {
        public void onCategorySelected(int position);

        public void onPendingSelection();

        public boolean isRefreshing();

        public boolean isLoadingMore();

        //每次点击分类时回调
        public void onCategoryClick();

    }

    public OnCategoryListener getListener() {
        return listener;
    }

    public void setListener(OnCategoryListener listener) {
        this.listener = listener;
    }
}
