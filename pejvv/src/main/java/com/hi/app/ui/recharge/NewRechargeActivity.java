/*
 * Shows a pull-to-refresh list of recharge packages with an image banner above it, and wires both
 * to the payment flow. The activity passes itself to switchClick.init as its PayCallback, and
 * package data and payment results come back through rechargeList and payResule. rechargeList
 * replaces the adapter's data and rebuilds the banner. Tapping a package hands it to switchClick
 * to start payment, and banner taps are routed through BannerDisting. Fields created during setup
 * are used by these later callbacks, and onDestroy releases them and sets them to null.
 */
package com.hi.app.ui.recharge;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.adpter.RechargeNewAdapter;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.listener.FinishListener;
import com.hi.pejvv.model.home.PBannerModel;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.recharge.help.RechargeSwichClick;
import com.hi.pejvv.util.BannerDisting;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.GlideImageLoader;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.recyclerview.decoration.RechargeNewItemDecoration;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 充值界面
 */
public class NewRechargeActivity extends BasePullRefreshActivity implements RechargeSwichClick.PayCallback {


    private Context activityContext;
    /**
     * Handed to the adapter when it is built, but rechargeList replaces the adapter's data with
     * setNewData and does not fill this list.
     */
    private List<PReChargeModel> rechargeModels;
    /**
     * Created in initPullRefreshViews, so a rechargeList call that arrives before that point has
     * no list to fill.
     */
    private List<PBannerModel> bannerModels;
    private Banner banner;
    private RechargeNewAdapter adapter ;
    private RechargeSwichClick switchClick;

    @Override
    protected int getLayoutId() {
        return R.layout.act_recharge;
    }

    @Override
    protected void initPullRefreshViews() {
        setTitleBar("超值充钻", new FinishListener() {
            @Override
            public void onFinish(View view) {

            }
        });

        // getExtras() returns null when the starting intent carries no extras, so this activity
        // must be started with an extras bundle; formClass itself may be absent and is passed on
        // as null.
        String formClass = getIntent().getExtras().getString("formClass");
        switchClick = new RechargeSwichClick();
        // Relies on getAdapter having already run, because only getAdapter sets activityContext
        // and adapter, and the next lines use both.
        switchClick.init(this, 0, UIUtils.getRootView(activityContext), 1, formClass, this);
        bannerModels = new ArrayList<>();


        banner = (Banner) findView(R.id.rechargeBanner);

        // The second spacing value is half the adapter's item spacing; for example, a spacing of
        // 20 gives 20 and 10, with integer division.
        addItemDecoration(new RechargeNewItemDecoration(adapter.getItemSpacing(),adapter.getItemSpacing()/2));
    }

    /**
     * Uses banner, so it needs initPullRefreshViews to have found that view first.
     */
    @Override
    protected void initRecyclerView() {
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(7);
        banner.setImageLoader(new GlideImageLoader());
        banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // position indexes bannerModels, so this list must hold exactly what was last
                // passed to banner.setImages().
                PBannerModel pBannerModel = bannerModels.get(position);
                // "MainActivity" is passed as the source, and all three route callbacks are empty,
                // so any action happens inside distingClick itself.
                new BannerDisting().distingClick(activityContext, pBannerModel, "MainActivity", new BannerDisting.OnBannerClick() {
                    @Override
                    public void onRecharge() {

                    }

                    @Override
                    public void onRoom(int roomId) {

                    }

                    @Override
                    public void onCategory(int id) {

                    }
                });

            }
        });

    }

    @Override
    protected int[] getSpanCounts() {
        return new int[]{1, 0, 2};
    }

    @Override
    protected void initPageArgs(Bundle bundle) {

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Besides building the adapter, this sets activityContext and rechargeModels, which the
        // other setup code depends on.
        activityContext =this;
        rechargeModels = new ArrayList<>();
        adapter = new RechargeNewAdapter(activityContext, rechargeModels);
        return adapter;
    }

    @Override
    protected int getEmptyTextId() {
        return 0;
    }

    @Override
    public int getPageSize() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An exception thrown by any teardown step is caught and discarded, and the steps after it
        // do not run.
        try {
            bannerModels.clear();
            activityContext = null;
            if (this.banner != null) {
                banner.stopAutoPlay();
                banner.releaseBanner();
            }
            if (switchClick != null) {
                switchClick.release();
                switchClick = null;
            }
            if (adapter != null) {
                adapter.releaseContext();
                adapter.removeAllHeaderView();
                adapter.removeAllFooterView();
                adapter = null;
            }
            rechargeModels.clear();
            if (adapter != null) {
                adapter.releaseContext();
            }
            bannerModels.clear();
            if (switchClick != null) {
                switchClick.release();
            }
            adapter = null;
            bannerModels = null;
            switchClick = null;
            rechargeModels = null;
            this.banner = null;

        } catch (Exception e) {
        }
    }

    @Override
    public void rechargeList(PReChargeOutModel pReChargeOutModel) {
        // A null board hides the banner. An empty, non-null board still shows the banner, but with
        // no images.
        List<PReChargeModel> models = pReChargeOutModel.getList();
        adapter.setNewData(models);
        bannerModels.clear();
        List<PBannerModel> board = pReChargeOutModel.getBoard();
        if (board != null) {
            banner.setVisibility(View.VISIBLE);
            bannerModels.addAll(board);
            banner.setImages(bannerModels);
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }

    }

    @Override
    public void payResule(JSONObject resule) {
        // The JSON result is not read; every result reopens the recharge dialog with a null second
        // argument.
        switchClick.showRechargeDialog(activityContext,null);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // A tap is dropped when isFastDoubleClick, given this view's id and 5000, returns true,
        // and then no payment is started.
        if (ButtonUtils.isFastDoubleClick(view.getId(), 5000)) {
            return;
        }
        // this.adapter is needed because the parameter shadows the field. The id is sent as a
        // string, so 12 becomes "12".
        PReChargeModel pReChargeModel = this.adapter.getData().get(position);
        switchClick.setSelectedModel(pReChargeModel);
        switchClick.startPay("" +pReChargeModel.getRechargeInfoId(), pReChargeModel.getNowPrice());

    }
}
