/*
 * Lays out tabs built by the caller as equal-width children of a horizontal row, and keeps their
 * list for select. A tab click calls select with its index. select gives that tab the pressed look
 * and every other tab the normal look, then reports the index to the listener. select can also be
 * called directly to set the starting tab, but it reads the stored list, so setTabItemViews must
 * run first. TabItemView builds its own icon and title and swaps their resources by status.
 */
package com.ixlanix.dollmachine.views.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlanix.dollmachine.utils.ScreenUtil;

import java.util.List;

/**
 * A row of tabs along the bottom; choosing one marks it and tells the listener its position.
 */
public class BottomTabView extends LinearLayout {
    private List<TabItemView> mTabItemViews;
    private OnTabItemSelectListener mListener;

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public interface OnTabItemSelectListener {
        void onTabItemSelect(int position);
    }

    public void setOnTabItemSelectListener(OnTabItemSelectListener listener) {
        mListener = listener;
    }

    public void setTabItemViews(List<TabItemView> tabItemViews) {
        // Old tabs are removed first, so a second call replaces the row instead of appending to
        // it.
        mTabItemViews = tabItemViews;
        removeAllViews();
        for (int i = 0; i < tabItemViews.size(); i++) {
            // The index is copied into a final local so that each click listener captures its own
            // index rather than the loop variable.
            final int position = i;
            TabItemView tab = tabItemViews.get(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            // A width of 0 with weight 1 splits the row evenly; with four tabs, each one takes a
            // quarter of the width.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void select(int position) {
        for (int i = 0; i < mTabItemViews.size(); i++) {
            // Exactly one tab ends up pressed when the position is in range. An out-of-range
            // position leaves all tabs normal, yet it is still passed to the listener.
            mTabItemViews.get(i).setStatus(i == position);
        }
        // The listener is called on every select, including a repeat tap on the tab that is
        // already pressed.
        if (mListener != null) {
            mListener.onTabItemSelect(position);
        }
    }

    /**
     * A tab: its icon above its title, each in the normal or the pressed look; a big tab's icon
     * is twice the size.
     */
    public static class TabItemView extends LinearLayout {
        private final TextView mTvTitle;
        private final ImageView mIcon;
        private final int mColorNormal, mColorPress, mIconNormal, mIconPress;

        public TabItemView(Context context, String title, int colorNormal, int colorPress,
                           int iconNormal, int iconPress, boolean isBig) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            mColorNormal = colorNormal;
            mColorPress = colorPress;
            mIconNormal = iconNormal;
            mIconPress = iconPress;
            // The icon side is 24 dp, doubled to 48 dp for a big tab, and ScreenUtil.dp2px turns
            // it into pixels.
            int size = ScreenUtil.dp2px(context, isBig ? 48 : 24);
            mIcon = new ImageView(context);
            addView(mIcon, new LayoutParams(size, size));
            mTvTitle = new TextView(context);
            mTvTitle.setText(title);
            addView(mTvTitle);
            // The tab starts in the normal look, so its icon shows before any select.
            setStatus(false);
        }

        public void setStatus(boolean isPress) {
            // The four fields are resource ids: drawable ids for the icons and colour resource ids
            // resolved through ContextCompat.
            mIcon.setImageResource(isPress ? mIconPress : mIconNormal);
            mTvTitle.setTextColor(ContextCompat.getColor(getContext(), isPress ? mColorPress : mColorNormal));
        }
    }
}
