/*
 * Shows the user's boxes in a pull-to-refresh list loaded by ApiClient.requestBoxList, and the
 * base class's showPage fills the adapter from the reply's "list" array. The intent's KEY_TYPE
 * extra picks the adapter: 0 or absent gives MyBoxNewMainAdapter, any other value gives
 * MyBoxNewAdapter. Both adapters report taps back through BoxActionCallback. Opening a box sends
 * CommonRequest.requestBox, saves the new balance when diamonds came, shows OpenBoxDialog and
 * reloads the list once that dialog's OK is tapped. The adapters' timers are cancelled in
 * onDestroy.
 */
package com.hi.pejvv.ui.account.box;

import android.content.Intent;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.adpter.MyBoxNewAdapter;
import com.hi.pejvv.adpter.MyBoxNewMainAdapter;
import com.hi.pejvv.app.Constants;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.model.home.PBoxBonusModel;
import com.hi.pejvv.model.home.PMyBoxOpenModel;
import com.hi.pejvv.ui.account.box.listener.BoxActionCallback;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的宝箱：宝箱列表，点击可开启的宝箱开箱
 */
public class MyBoxNewActivity extends BasePullRefreshActivity implements ResponseCallback, BoxActionCallback {

    /**
     * One list instance, created in getAdapter and handed to whichever adapter is built, so both
     * the adapter and showPage work on the same rows.
     */
    private List<PMyBoxOpenModel> boxList;
    private MyBoxNewMainAdapter mainAdapter;
    private MyBoxNewAdapter boxAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_box;
    }

    @Override
    protected void initPullRefreshViews() {
        setTitle(getString(R.string.my_box_title));
    }

    @Override
    protected void initRecyclerView() {

    }

    @Override
    protected int[] getSpanCounts() {
        return new int[0];
    }

    @Override
    protected void initPageArgs(Bundle args) {
        requestBoxList();
    }

    /**
     * The same request serves the first load, the reload after an opened box and onBoxRefresh, so
     * all three end in onSuccess or onError below.
     */
    private void requestBoxList() {
        ApiClient.requestBoxList(this, false, new BaseParame(), this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Only one of the two adapter fields is ever set here and the other stays null, which is
        // why onDestroy checks each for null before cancelling its timers.
        boxList = new ArrayList<>();
        // 0：我的页面进入
        if (getIntent().getIntExtra(Constants.KEY_TYPE, 0) == 0) {
            mainAdapter = new MyBoxNewMainAdapter(this, boxList);
            mainAdapter.setBoxClickListener(this);
            return mainAdapter;
        }
        boxAdapter = new MyBoxNewAdapter(this, boxList);
        boxAdapter.setBoxClickListener(this);
        return boxAdapter;
    }

    @Override
    protected void onDestroy() {
        if (mainAdapter != null) {
            mainAdapter.cancelAllTimers();
        }
        if (boxAdapter != null) {
            boxAdapter.cancelAllTimers();
        }
        super.onDestroy();
    }

    @Override
    protected int getEmptyTextId() {
        return R.string.my_box_empty;
    }

    /**
     * Returns 0, where AccountDetaileActivity returns 1 and asks for its rows by page number; this
     * screen loads its list with one request that carries no page.
     */
    @Override
    public int getPageSize() {
        return 0;
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String msg, JSONObject data) {
        // A null data object shows nothing at all, neither a page nor the error view.
        if (data != null) {
            showPage(code, msg, data, PMyBoxOpenModel.class, "list");
        }
    }

    @Override
    public void onError(int code, boolean success, String tag, String msg) {
        showPageError(code, msg, null);
    }

    @Override
    public void onBoxUpdated(int location, int boxType, int action) {
        // Each check below returns quietly: no data, no "userBox" string, or a rewardJson that
        // does not parse means no balance update, no result set and no dialog.
        CommonRequest.getInstance().requestBox(this, true, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String msg, JSONObject data) {
                if (data == null) {
                    return;
                }
                PMyBoxOpenModel box = FaseJsonUtils.toJSONBean(data.optString("userBox"), PMyBoxOpenModel.class);
                if (box == null) {
                    return;
                }
                PBoxBonusModel bonus = FaseJsonUtils.toJSONBean(box.getRewardJson(), PBoxBonusModel.class);
                if (bonus == null) {
                    return;
                }
                // The balance is saved only when diamonds were won, so a coupon-only reward leaves
                // the stored balance as it was.
                if (bonus.getDiamonds() > 0) {
                    UserSession.setBalance(MyBoxNewActivity.this, bonus.getBalance());
                }
                // 1011：余额已变
                setResult(1011, new Intent());
                // The result is set before the dialog shows, so the calling screen gets 1011 even
                // if the user leaves without tapping OK.
                OpenBoxDialog dialog = new OpenBoxDialog(MyBoxNewActivity.this, "", box, bonus);
                dialog.setOnFinishListener(new OpenBoxDialog.OnFinishListener() {
                    @Override
                    public void onFinished() {
                        // OpenBoxDialog calls this only from its OK button, so closing the dialog
                        // another way does not reload the list.
                        requestBoxList();
                    }
                });
                dialog.show();
            }

            @Override
            public void onError(int code, boolean success, String tag, String msg) {
                // On failure the server's message is shown and nothing else changes.
                UIUtils.showToast(msg);
            }
        });
    }

    @Override
    public void onBoxLevelChanged(int boxType) {
        UIUtils.showToast(getString(R.string.custom_toast_content_box));
    }

    @Override
    public void onBoxRefresh() {
        requestBoxList();
    }
}
