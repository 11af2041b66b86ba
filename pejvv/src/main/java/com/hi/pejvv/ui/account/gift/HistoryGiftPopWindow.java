/*
 * Shows a pull-to-refresh popup that lists the user's earlier rewards one page at a time. The
 * constructor inflates the layout, makes both close views dismiss the window and loads page 1
 * straight away. request asks the server for a page and passes a successful reply to the inherited
 * pull handler, which fills the adapter built in getAdapter. Tapping a row looks up that row's
 * gift in the adapter and opens the detail screen for its toy.
 */
package com.hi.pejvv.ui.account.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.adpter.MyGiftAdapter;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.model.gift.PMyGiftModel;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.bean.PageParame;
import com.hi.pejvv.widget.popupwindow.FatherPullPopwindow;
import com.hi.pejvv.widget.toast.ToastCustom;
import com.hi.pejvv.debug.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HistoryGiftPopWindow extends FatherPullPopwindow {

    private ImageView closeButton;
    private MyGiftAdapter historyAdapter;
    private Context popContext;
    private LinearLayout closeLayout;
    private TextView titleView;
    private int currentPage = 1;
    private List<PMyGiftModel> gifts;


    @SuppressLint("InflateParams")
    public HistoryGiftPopWindow(Context context) {
        super(context);

        this.popContext = context;

        View view = getView(R.layout.my_history_gift_popwindow_view);

        closeButton = (ImageView) view.findViewById(R.id.my_history_gift_listview_close);
        closeLayout = (LinearLayout) view.findViewById(R.id.my_history_gift_listview_close_layout);
        titleView = (TextView) view.findViewById(R.id.my_history_gift_listview_close_title);
        titleView.setTypeface(AppConfig.typefaceBold);
        initPopWindow(view);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Loads the first page while the window is being built, so it only has to be shown to fill
        // itself.
        request(1);
    }

    @Override
    public void request(int page) {
        super.request(page);

        PageParame pageParame = new PageParame();
        pageParame.setPageNum(page);

        ApiClient.getRewardHistory(popContext, false, pageParame, new ResponseCallback() {

            @Override
            public void onSuccess(int code, boolean state, String route, String msg, JSONObject t) {
                // Only code 1 reaches the list; other codes and onError change nothing, so the
                // previous rows stay on screen.
                if (code == 1) {
                    // Passes the model class and the key "list" so the inherited handler can turn
                    // that part of the reply into PMyGiftModel rows.
                    mPullResponse.success(code, msg, t, PMyGiftModel.class, "list");
                }
            }

            @Override
            public void onError(int code, boolean state, String route, String msg) {

            }
        });
    }

    public void showToast(String msg) {
        ToastCustom.makeText(popContext, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a fixed toast only when there is no connection; when online it does nothing.
     */
    protected void checkNetwork(String msg) {
        if (!NetworkUtil.isConnected(popContext)) {
            showToast("网络连接有误");
        }
    }

    @Override
    protected int getEmptyText() {
        // String resource for the message shown when the history has no rows.
        return R.string.no_history_gift;
    }


    @Override
    public int[] initRecyclerView() {
        return new int[0];
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        super.onItemClick(baseQuickAdapter, view, position);

        LogUtils.log("MyGiftActivity", "position:" + position);
        // The catch covers a position outside the adapter's data or a row without a toy, so a bad
        // tap is only logged.
        try {
            PMyGiftModel myGiftModel = historyAdapter.getData().get(position);

            LogUtils.log("MyGiftActivity", "id:" + myGiftModel.getRewordId());
            ActivityNavigator.getInstance().showRoomDetail(popContext, myGiftModel.getToyId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getIsLoad() {
        return 1;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Each call builds a new empty list and adapter, and onItemClick reads rows from the
        // adapter stored here.
        gifts = new ArrayList<>();
        historyAdapter = new MyGiftAdapter(popContext, gifts, 2, 1);
        return historyAdapter;
    }

}
