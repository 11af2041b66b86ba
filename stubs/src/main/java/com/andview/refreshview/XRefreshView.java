/*
 * Stand-in for XRefreshView (com.andview.refreshview), which no registry serves: a layout around
 * a list that refreshes when pulled down from the top, showing the custom header meanwhile, and
 * loads more when the list is scrolled down to its last row, until the load is marked complete.
 */
package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {
    private View mHeaderView;
    private View mContentView;
    private XRefreshViewListener mListener;
    private boolean mAutoLoadMore;
    private boolean mPullLoadEnable;
    private boolean mLoadComplete;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private int mPinnedTime;
    private float mDownY;
    private float mPullDistance;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only a RecyclerView child ever loads more here; the library also handles ListView,
        // ScrollView and other content views.
        mContentView = getChildAt(0);
        if (mContentView instanceof RecyclerView) {
            ((RecyclerView) mContentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    loadMoreIfAtEnd(recyclerView);
                }
            });
        }
    }

    /**
     * This stub shows no header until one is set here, whereas the library draws its own default
     * header.
     */
    public void setCustomHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    /** How long the header stays after a refresh ends, in ms. */
    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = pinnedTime;
    }

    /** Only vertical pulls are taken here, so horizontal moves always reach the children. */
    public void setMoveForHorizontal(boolean isForHorizontalMove) {
    }

    public void setLoadComplete(boolean hasComplete) {
        mLoadComplete = hasComplete;
        mLoadingMore = false;
    }

    public void stopRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            // A refresh starts the list anew, so it may load more again.
            mLoadComplete = false;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mRefreshing && mHeaderView != null) {
                        mHeaderView.setVisibility(GONE);
                    }
                }
            }, mPinnedTime);
        }
    }

    public void stopLoadMore() {
        mLoadingMore = false;
    }

    private boolean atTop() {
        return mContentView == null || !mContentView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mRefreshing && atTop()
                && ev.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mPullDistance = ev.getY() - mDownY;
                if (mHeaderView != null && mPullDistance > 0) {
                    // The header just appears at full size here; in the library it slides down
                    // with the finger.
                    mHeaderView.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                mPullDistance = ev.getY() - mDownY;
                int threshold = mHeaderView != null && mHeaderView.getHeight() > 0
                        ? mHeaderView.getHeight() : ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4;
                if (!mRefreshing && mPullDistance >= threshold) {
                    mRefreshing = true;
                    if (mListener != null) {
                        mListener.onRefresh(true);
                    }
                } else if (!mRefreshing && mHeaderView != null) {
                    mHeaderView.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Loading more starts only from scrolling, and no footer is drawn; the library also loads on a
     * pull-up when auto load is off.
     */
    private void loadMoreIfAtEnd(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!mAutoLoadMore || !mPullLoadEnable || mLoadComplete || mLoadingMore || mRefreshing
                || adapter == null || !recyclerView.canScrollVertically(-1) || recyclerView.canScrollVertically(1)) {
            return;
        }
        View last = recyclerView.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1);
        if (last != null && mListener != null) {
            mLoadingMore = true;
            mListener.onLoadMore(false);
        }
    }
}
