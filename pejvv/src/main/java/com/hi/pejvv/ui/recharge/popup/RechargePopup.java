/*
 * Shows recharge packages in a bottom pull popup, with a banner carousel above the list, and hands
 * payment to a RechargeSwichClick02 helper that reports back through PayResultListener. The helper
 * sends the package list and banner boards to onRechargeListLoaded. Tapping a package selects it
 * and starts payment; onPayCompleted then either reports to the caller and closes, for
 * mail-confirm sources, or lets the helper show its dialog. Dismissing reports a balance, then
 * releases the banner, helper and adapter.
 */
package com.hi.pejvv.ui.recharge.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.adpter.RechargeNewAdapter;
import com.hi.pejvv.listener.FinishListener;
import com.hi.pejvv.listener.RechargeListener;
import com.hi.pejvv.debug.LogManager.Logger2;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.model.home.PBannerModel;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.recharge.help.RechargeSwichClick02;
import com.hi.pejvv.util.BannerDisting;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.GlideImageLoader;
import com.hi.pejvv.widget.popupwindow.FatherPullPopwindow;
import com.hi.pejvv.widget.recyclerview.decoration.RechargeNewItemDecoration;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RechargePopup extends FatherPullPopwindow implements RechargeSwichClick02.PayResultListener {
    private Context context;
    private String fromClass; // 来自那个页面
    private RechargeNewAdapter adapter;
    private List<PReChargeModel> rechargeList;
    /**
     * Set to 1 by checkSource only when fromClass is "MailConfirmActivity"; any other source
     * leaves it 0, which sends onPayCompleted to the helper's dialog.
     */
    private int fromMailConfirm; // 邮件里面直接跳过来的充值
    private RechargeSwichClick02 clickHelper;
    private RechargeListener callback;
    private Banner banner;
    /**
     * Holds the same list passed to banner.setImages, so a banner click position indexes straight
     * into it.
     */
    private List<PBannerModel> bannerList;

    public RechargePopup(Context context, String fromClass, RechargeListener callback) {
        super(context, 1.0F);
        this.context = context;
        this.fromClass = fromClass;
        this.callback = callback;
        Logger2.log("NewRecharge", "fromClass:" + fromClass);
        initPopWindow(buildView(context), R.style.take_dialog_anim);
        // Runs after buildView, so fromMailConfirm is still 0 while the view and helper are set
        // up; it is read only later, in onPayCompleted.
        checkSource();
    }

    private void checkSource() {
        if (fromClass.equals("MailConfirmActivity")) {
            fromMailConfirm = 1;
        }
    }

    private View buildView(Context context) {
        View view = getView(R.layout.act_recharge);
        clickHelper = new RechargeSwichClick02();
        // Passes this popup as the PayResultListener, so list loads and payment results come back
        // to onRechargeListLoaded and onPayCompleted.
        clickHelper.initView(this.context, 0, view, 1, fromClass, this);
        bannerList = new ArrayList<>();
        banner = view.findViewById(R.id.rechargeBanner);
        // Reads the adapter field, so getAdapter must already have run; the spacing and half of it
        // are passed, e.g. 20 gives 20 and 10.
        RechargeNewItemDecoration itemDecoration = new RechargeNewItemDecoration(adapter.getItemSpacing(), adapter.getItemSpacing() / 2);
        addItemDecoration(itemDecoration);
        setFinish(view, "超值充钻", new FinishListener() {
            @Override
            public void onFinish(View layout) {

            }
        });
        initBanner();
        return view;
    }

    /**
     * 轮播图
     */

    private void initBanner() {
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(7);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                PBannerModel model = bannerList.get(position);
                // The room, recharge and category hooks are empty, so only what distingClick
                // itself does happens.
                new BannerDisting().distingClick(context, model, "MainActivity", new BannerDisting.OnBannerClick() {
                    @Override
                    public void onRoom(int roomIdex) {

                    }

                    @Override
                    public void onRecharge() {

                    }

                    @Override
                    public void onCategory(int category) {

                    }
                });
            }
        });
    }


    @Override
    protected int getEmptyText() {
        return 0;
    }

    @Override
    public int[] initRecyclerView() {
        return new int[]{1, 0, 2};
    }

    @Override
    protected int getIsLoad() {
        return 0;
    }


    @Override
    public BaseQuickAdapter getAdapter() {
        // Creates a fresh empty list and adapter on each call; buildView and onItemClick later
        // read this adapter field.
        rechargeList = new ArrayList<>();
        adapter = new RechargeNewAdapter(context, rechargeList);
        return adapter;
    }

    public void showBottomPopup() {
        showBottomPopWindow(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reports the cached UserSession.balance on every dismiss, whether or not a payment
                // happened.
                callback.onRecharge(UserSession.balance, "", "");
                // Runs after the callback, so the report still happens; afterwards the banner,
                // helper and adapter fields are null.
                release();
            }
        });
    }


    private void release() {
        bannerList.clear();
        if (banner != null) {
            banner.stopAutoPlay();
            banner.releaseBanner();
            banner = null;
        }
        bannerList = null;
        if (clickHelper != null) {
            clickHelper.release();
            clickHelper = null;
        }
        if (adapter != null) {
            adapter.releaseContext();
            adapter.removeAllHeaderView();
            adapter.removeAllFooterView();
            adapter = null;
        }
    }

    @Override
    public void onRechargeListLoaded(PReChargeOutModel model) {
        List<PReChargeModel> list = model.getList();
        adapter.setNewData(list);
        // Cleared before refilling so repeated loads do not stack boards; when board is null the
        // list stays empty and the banner is not restarted.
        bannerList.clear();
        List<PBannerModel> board = model.getBoard();
        if (board != null) {
            bannerList.addAll(board);
            banner.setImages(bannerList);
            banner.start();
        }
    }

    @Override
    public void onPayCompleted(JSONObject object) {
        if (fromMailConfirm == 1) {
            //邮件处进来的充值，直接做本地数据更改
            try {
                if (object.has("rmb")) {
                    // These values are discarded; a value that cannot be converted throws into the
                    // catch, so neither the callback nor dismiss runs.
                    object.getDouble("rmb");
                }
                if (object.has("balance")) {
                    object.getLong("balance");
                }
                if (object.has("add")) {
                    object.getDouble("add");
                }

                if (callback != null && object.has("balance")) {
                    // Only reported when "balance" is present; otherwise dismiss() below still runs
                    // and the dismiss listener reports the cached balance.
                    long balanceFinal = object.getLong("balance");
                    callback.onRecharge(balanceFinal, "", "");
                }
                // The dismiss listener fires here too, so with a "balance" key the callback gets
                // two reports: the parsed value, then UserSession.balance.
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            clickHelper.showRechargeDialog(this, context, null, callback);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Ignores the click if the same view id was clicked within the last 5000 ms, so one
        // package cannot start two payments in quick succession.
        if (!ButtonUtils.isFastDoubleClick(view.getId(), 5000L)) {
            // Uses the adapter field, not the parameter that shadows it.
            PReChargeModel model = this.adapter.getData().get(position);
            clickHelper.setSelectedModel(model);

            // Appending "" turns the id into a string, e.g. 12 becomes "12".
            clickHelper.startPay(model.getRechargeInfoId() + "", model.getNowPrice());
        }
    }

}
