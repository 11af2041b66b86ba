/*
 * A RecyclerView that decides whether a surrounding pull-to-refresh layout may take its touches.
 * On a down touch it asks shouldIntercept, built from type and size, whether to block parent
 * interception and disable refresh; on cancel it lets the parent intercept again. In type 1, each
 * scroll recomputes the approximate vertical offset and turns refresh on only near the top.
 * bindListener supplies the refresh layout and type, and setSizeInfo supplies size, before any of
 * this takes effect.
 */
package com.hi.pejvv.ui.aPennyLucky.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RecyclerTopView extends RecyclerView {

    public int parentHeight;
    private RefreshLayout listener;
    private int type;

    public RecyclerTopView(Context context) {
        this(context,null);
    }

    public RecyclerTopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RecyclerTopView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()){
            case MotionEvent.ACTION_CANCEL:
                if (!shouldIntercept()){
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // When the list should keep the gesture, refresh is switched off and the parent is
                // told not to intercept this touch stream.
                if (!shouldIntercept()){
                    if (listener != null)
                        listener.setEnableRefresh(false);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
        }

        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (type == 1){
            int distance = getScollYDistance();

            if (listener != null){
                // Three pixels of slack count as the top, so refresh reopens only when the list is
                // scrolled back almost fully.
                if (distance<=3){
                    listener.setEnableRefresh(true);
                }else {
                    listener.setEnableRefresh(false);
                }
            }
        }
    }

    /**
     * Type 0 always reports true, which leaves the parent free to intercept; other types hand the
     * gesture to the list only when size is above 2.
     */
    private boolean shouldIntercept(){
        if (type == 0){
            return true;
        }else {
            return size<=2;
        }
    }

    public int size;
    public int allHeight;
    /**
     * Estimates scroll offset by assuming every row is as tall as the first visible one: position
     * 2, height 100 and top -30 give 2*100+30 = 230. Needs a LinearLayoutManager and returns 0
     * when no row is laid out.
     */
    public int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        if (firstVisiableChildView == null){
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * The first argument is stored in size, which shouldIntercept tests, and the second in
     * allHeight.
     */
    public void setSizeInfo(int tab,int size){
        this.size = tab;
        this.allHeight = size;

        Log.e("RecyclerTopView", "size:"+tab+"\tallHeight:"+allHeight);
    }

    public void setParentHeight(int parentHeight){
        this.parentHeight = parentHeight;
    }

    public void setType(int type){
        this.type = type;
    }

    public void bindListener(RefreshLayout listener,int type){
        this.listener = listener;
        setType(type);
    }
}
