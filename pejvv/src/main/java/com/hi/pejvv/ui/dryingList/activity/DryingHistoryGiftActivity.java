/*
 * Lets the user pick one of their gifts and hands the choice back to the screen that started this
 * activity. initPageArgs loads page 1 through request. Its callback parses the "list" array, drops
 * gifts with reward status 2 and puts the rest on the adapter. getAdapter reads the "type" and
 * "modelBean" extras and registers this activity as the adapter's gift listener, so onGiftChecked
 * keeps the current pick. Tapping the bottom bar returns that pick with result code 10. context is
 * set in getLayoutId and bottomLayout in initPullRefreshViews, so both must have run before the
 * callback or the click handler uses them.
 */
package com.hi.pejvv.ui.dryingList.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.adpter.MyGiftAdapter;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.listener.FinishListener;
import com.hi.pejvv.model.gift.PMyGiftModel;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.PageParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.widget.recyclerview.RecyclerCustomView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择礼物界面
 */
public class DryingHistoryGiftActivity extends BasePullRefreshActivity implements MyGiftAdapter.OnGiftActionListener {
    /**
     * Assigned in getLayoutId and used as the Context for the adapter and the gift-list request.
     */
    private Context context;
    private MyGiftAdapter adapter;
    private int giftType;
    private LinearLayout bottomLayout;
    /**
     * Starts as the "modelBean" extra, is replaced by each onGiftChecked call, and is what the
     * bottom bar returns.
     */
    private PMyGiftModel selectedGift;


    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.act_drying_history;
    }

    @Override
    protected void initPullRefreshViews() {
        setTitleBar(UIUtils.getString(R.string.drying_list), new FinishListener() {
            @Override
            public void onFinish(View view) {
            }
        });

        bottomLayout = (LinearLayout) findViewById(R.id.my_gift_bottom_layout_checkout);

    }

    @Override
    public void request(int pageNum) {
        super.request(pageNum);
        final PageParame parame = new PageParame();
        parame.setPageNum(pageNum);
        ApiClient.requestGiftList(context, false, parame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean isOk, String tag, String msg, JSONObject data) {
                // Only code 1 fills the list; any other code, or an error, only hides the bottom
                // bar and leaves the adapter's current rows as they are.
                if (code == 1) {
                    JSONArray array = data.optJSONArray("list");
                    final List<PMyGiftModel> list = JSON.parseArray(array.toString(), PMyGiftModel.class);
                    showGifts(list);
                } else {
                    onBoxRefresh();
                }
            }

            @Override
            public void onError(int code, boolean isOk, String tag, String msg) {
                onBoxRefresh();
            }
        });

    }

    /**
     * Keeps every gift whose reward status is not 2; for example, statuses 0, 2, 1 leave two rows.
     * A null or empty list hides the bottom bar instead.
     */
    private void showGifts(List<PMyGiftModel> list) {
        List<PMyGiftModel> showList = new ArrayList<>();
        if (list == null || list.size() <= 0) {
            onBoxRefresh();
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                PMyGiftModel model = list.get(i);
                if (model.getRewardStatus() != 2) {
                    showList.add(list.get(i));
                }
            }
        }

        // Runs on both branches, so an empty result replaces the rows with an empty list and the
        // adapter shows its empty view.
        adapter.setNewData(showList);
    }

    private void onBoxRefresh() {
        bottomLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // getExtras() is dereferenced directly, so the starting Intent must carry extras; a
        // missing "type" falls back to 1.
        giftType = getIntent().getExtras().getInt("type", 1);
        selectedGift = getIntent().getExtras().getParcelable("modelBean");
        adapter = new MyGiftAdapter(context, new ArrayList<PMyGiftModel>(), 1, giftType);
        adapter.setListener(this);
        adapter.setEmptyView(new RecyclerCustomView().getEmpty(this, UIUtils.getString(R.string.not_empty_drying_list_gift)));
        return adapter;
    }

    @Override
    protected void initRecyclerView() {

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing picked, the user only sees a toast and the screen stays open.
                if(selectedGift == null) {
                    UIUtils.showToast("您还没有选择奖品哦~");
                    return ;
                }
                // The double-click guard, keyed on the view id, keeps a quick second tap from
                // setting the result and finishing twice.
                if (!ButtonUtils.isFastDoubleClick(view.getId())) {
                    Intent intent = new Intent();
                    intent.putExtra("updateGift",selectedGift);
                    setResult(10,intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected int[] getSpanCounts() {
        return new int[0];
    }

    @Override
    protected void initPageArgs(Bundle savedInstanceState) {
        request(1);
    }

    @Override
    protected int getEmptyTextId() {
        return R.string.not_empty_drying_list_gift;
    }

    @Override
    public int getPageSize() {
        return 0;
    }

    @Override
    public void onRecycle(String content, int type) {
    }

    /**
     * The adapter calls this on each check, so the last gift checked is the one returned.
     */
    @Override
    public void onGiftChecked(PMyGiftModel gift) {
        //选择礼物
        selectedGift = gift;
    }
}
