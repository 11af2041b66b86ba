/*
 * Sets a GridView's height to the sum of its row heights, assuming four items per row, so every
 * row fits without the grid scrolling.
 */
package com.hi.pejvv.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

public class GridViewUtil {
	public static void setListViewHeightBasedOnChildren(GridView listView) {
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
			return;
		
		int    totalHeight   = 0;
	    View   listItem   = null;
	    int  length = listAdapter.getCount();
	    // 每行4个item，每行只取一个item计算高度
	    for (int i = 0; i < length; i += 4){
	    	listItem = listAdapter.getView(i,  null, listView);
	    	listItem.measure(0, 0); // 计算子项View的宽高
	    	totalHeight += listItem.getMeasuredHeight(); // 统计各行的总高度
	    }
	    
		// 获取listview的布局参数
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// 设置高度
		params.height = totalHeight;
		// 设置margin
		((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
		// 设置参数
		listView.setLayoutParams(params);
	}
}
