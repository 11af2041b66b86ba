/*
 * Holds the context, view and callback a presenter works with; assigning the view through setView
 * also runs the onAttached hook, which subclasses can override.
 */
package com.ixlanix.dollmachine.presenter.base;

import android.content.Context;

import com.ixlanix.dollmachine.common.Base.IBaseView;

public  class BasePresenter<V extends IBaseView,B extends BasePresenterCallback> {
    protected Context mContext;
    protected  V mView;
    protected  B mCallback;

    public void setContext(Context context) {
        mContext = context;
    }
    public void setCallback(B callback){mCallback=callback;}

    /**
     * onAttached runs after mView is set, so an override can already use it; returning this lets
     * calls be chained.
     */
    public BasePresenter setView(V view){
        mView=view;
        onAttached();
        return this;
    }

    public void onAttached(){

    };

    public <V extends IBaseView> V getView() {
        return (V) mView;
    }
}
