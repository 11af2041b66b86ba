/*
 * Callbacks for box count updates, level changes and refresh requests.
 */
package com.hi.pejvv.ui.account.box.listener;

/**
 * 宝箱代理接口
 */

public interface BoxActionCallback {

    void onBoxUpdated(int location,int onetime, int count);

    void onBoxLevelChanged(int lv);

    void onBoxRefresh();
}
