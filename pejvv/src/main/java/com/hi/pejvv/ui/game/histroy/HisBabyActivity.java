/*
 * Shows one customer's claimed prizes in a paged pull-to-refresh list, headed by that customer's
 * name and avatar. initPullRefreshViews reads the id, name and avatar URL from the launching
 * intent and requests page 1. The response goes to showPage in the base class, which fills the
 * list. Tapping an item opens the room detail screen for that item's toy.
 */
package com.hi.pejvv.ui.game.histroy;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.adpter.HisBabyAdapter;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.app.GlideUtils;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.model.room.PHisBabyModel;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.HisBabyParame;
import com.hi.pejvv.volley.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HisBabyActivity extends BasePullRefreshActivity implements ResponseCallback {


    private Context mContext;
    private int customerId;
    private String babyName;
    private String handUrl;

    private ImageView handImage;
    private TextView nameView;
    private List<PHisBabyModel> babyList;


    @Override
    protected int getLayoutId() {
        return R.layout.act_his_baby_histroy;
    }

    @Override
    protected int[] getSpanCounts() {
        return new int[0];
    }

    @Override
    protected void initPullRefreshViews() {
        mContext = this;
        Bundle extras = getIntent().getExtras();
        // The intent must carry extras; a missing "id" defaults to 0, which is then sent as "0".
        customerId = extras.getInt("id", 0);
        babyName = extras.getString("name");
        // A null or empty name is stored as "", so initPageArgs always sets a non-null text.
        if (TextUtils.isEmpty(babyName)) {
            babyName = "";
        }
        handUrl = extras.getString("hand");
        handImage = findViewById(R.id.hisBabyHand);
        nameView = findViewById(R.id.hisbabyName);

        // Created here so getAdapter can hand this same list to the HisBabyAdapter.
        babyList = new ArrayList<>();
        request(1);
    }

    @Override
    protected void initRecyclerView() {
        findViewById(R.id.hisBabyClose).setOnClickListener(view -> finish());
    }


    @Override
    protected void initPageArgs(Bundle bundle) {
        // Uses the name, avatar URL and views captured in initPullRefreshViews.
        nameView.setText(babyName);
        GlideUtils.loadImageIntoView(mContext, handUrl, (View) handImage);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new HisBabyAdapter(this, babyList);
    }

    @Override
    protected int getEmptyTextId() {
        return R.string.his_baby_empty;
    }

    @Override
    public int getPageSize() {
        return 1;
    }

    @Override
    public void request(int pageNo) {
        // Calls the base class first so it can note the page being requested before the API call
        // starts; this activity receives the result in onSuccess or onError.
        super.request(pageNo);
        HisBabyParame parame = new HisBabyParame();
        parame.setPageNum(pageNo);
        parame.setCustomerId(customerId + "");
        ApiClient.requestHisBaby(mContext, false, parame, this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Repeated taps within ButtonUtils' interval on the same view id are ignored, so the
        // detail screen opens once per burst of taps.
        if (!ButtonUtils.isFastDoubleClick(view.getId())) {
            try {
                PHisBabyModel babyModel = (PHisBabyModel) getData().get(position);
                String openUrl = "http://service.clawmachine.example/mobile/toy/detail/";
                openUrl = openUrl + babyModel.getToyId();
                // The toy id is passed as a string, for example 42 becomes "42"; any exception
                // here, such as a bad position or cast, is printed and swallowed.
                ActivityNavigator.getInstance().showRoomDetail(this, babyModel.getToyId() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String msg, JSONObject jsonObject) {
        // The base class reads the items from the "list" key of the response and turns each into a
        // PHisBabyModel.
        showPage(code, tag, jsonObject, PHisBabyModel.class, "list");
    }

    @Override
    public void onError(int code, boolean success, String tag, String msg) {

    }
}
