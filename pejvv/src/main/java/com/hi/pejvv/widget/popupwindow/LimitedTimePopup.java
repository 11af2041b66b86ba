/*
 * Shows a centred recharge-offer popup with a live countdown, and closes it when the time runs
 * out. The constructor inflates the layout and builds a RecyclerView that starts empty. It hands
 * itself to RechargeSwichClick as the PayCallback, so the offer list arrives later through
 * rechargeList and payment results arrive through payResule. It also starts a CountDownTimer that
 * dismisses the popup on expiry. Callers construct the popup and then call showLimitedPopupwindow,
 * whose dismiss listener stops the timer, releases RechargeSwichClick and clears
 * AppConfig.isPopupShowing, which the constructor set to true.
 */
package com.hi.pejvv.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.adpter.LimitedAdapter;
import com.hi.pejvv.debug.Logger;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.recharge.help.RechargeSwichClick;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.CustomViewUtils;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.widget.recyclerview.decoration.LimitedItemDecoration;
import com.hi.pejvv.widget.recyclerview.utils.LayoutMangerUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 限时特权
 */

public class LimitedTimePopup extends FatherPop implements BaseQuickAdapter.OnItemClickListener, RechargeSwichClick.PayCallback {
    private Context mContext;
    private CountDownTimer mTime;
    private RecyclerView mRecyclerView;
    private List<PReChargeModel> mData;
    private LimitedAdapter mAdapter;
    private TextView mTextTime;
    private List<PReChargeModel> mRechargeList;
    private RechargeSwichClick mRechargeSwichClick;
    private String oderID;
    private TextView textRebate;
    private View view;
    private int mViewWidth;

    public LimitedTimePopup(Context context, long mTimeStample) {
        super(context, 1.0F);

        // Any exception from layout setup or the Activity cast is printed and swallowed, so the
        // constructor can return without a started timer.
        try {
            mContext = context;
            // This flag is set to true here and set back to false only in the dismiss listener
            // installed by showLimitedPopupwindow.
            AppConfig.isPopupShowing = true;
            initPopWindow(createContentView(context));
            initData();
            // Ticks once per 1000 ms over mTimeStample milliseconds; for example, 90000 gives
            // about 90 ticks, each writing the remaining milliseconds through
            // TimeUtils.timeStampToMinute.
            mTime = new CountDownTimer(mTimeStample, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mTextTime.setText(TimeUtils.timeStampToMinute(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    mTime.cancel();
                    // Expiry closes the popup, which runs the dismiss listener if
                    // showLimitedPopupwindow installed one.
                    dismiss();
                }
            };
            mTime.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {

    }

    private View createContentView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.popup_limited_time, null);
        // The measured width of the limitedRecyler container is passed to LimitedAdapter so it can
        // size the items to that width.
        mViewWidth = DisplayUtil.getViewWidth(view.findViewById(R.id.limitedRecyler));
        textRebate = (TextView) view.findViewById(R.id.limiteRebate);
        RelativeLayout relative = (RelativeLayout) view.findViewById(R.id.limiteText02);
        int popupWidth = DisplayUtil.getViewWidth(relative);
        int popupHeight = DisplayUtil.getViewHeight(relative);

        RelativeLayout.LayoutParams layoutParams = CustomViewUtils.setLayoutParams();
        int textHeight = DisplayUtil.getViewHeight(textRebate);
        int textWidth = DisplayUtil.getViewWidth(textRebate);
        // Places the rebate label relative to the limiteText02 block. The left margin is
        // (popupWidth - textWidth) / 1.31 and the negative top margin pulls the label upward. For
        // example, widths 600 and 100 give a left margin of 381, and a height of 236 gives a top
        // margin of -20.
        layoutParams.setMargins((int) ((popupWidth - textWidth) / 1.31), (int) (-popupHeight / 11.8), 0, 0);
        textRebate.setLayoutParams(layoutParams);


        mRecyclerView = (RecyclerView) view.findViewById(R.id.limitedRecyclerView);
        mTextTime = (TextView) view.findViewById(R.id.limitedText);
        mRecyclerView.setLayoutManager(LayoutMangerUtils.setGridLayout(context, 0, 2));
        // The list starts empty and is replaced wholesale by setNewData in rechargeList.
        mData = new ArrayList<>();
        mAdapter = new LimitedAdapter(mContext, mData, mViewWidth);
        mRecyclerView.setAdapter(mAdapter);

        Logger.debug("LimitedTimePopup", "width:" + mViewWidth);
        // The spacing is read after the adapter is built with mViewWidth, and half of it goes to
        // the decoration.
        mRecyclerView.addItemDecoration(new LimitedItemDecoration(0, mAdapter.getSpacing() / 2));
        mRecyclerView.setAdapter(mAdapter);

        mRechargeSwichClick = new RechargeSwichClick();
        // The Activity cast means the popup must be built from an Activity context. Passing this
        // as the callback routes rechargeList and payResule back to this popup.
        mRechargeSwichClick.init((Activity) context, 1, view, 2, context.getClass().getName(), this);
        mAdapter.setOnItemClickListener(this);
        return view;
    }

    public void showLimitedPopupwindow() {
        showCenterPopWindow(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Nulling mTime and mData here leaves the instance unusable after dismissal, so a
                // new popup is needed for each showing.
                mTime.cancel();
                mData.clear();
                mRechargeSwichClick.release();
                mData = null;
                mTime = null;
                AppConfig.isPopupShowing = false;
            }
        });
    }

    @Override
    public void rechargeList(PReChargeOutModel model) {
        List<PReChargeModel> rechargeInfoList = model.getList();
        mAdapter.setNewData(rechargeInfoList);
        // The discount text from the same response fills the rebate label positioned in
        // createContentView.
        textRebate.setText(model.getTempDiscount());
    }

    @Override
    public void payResule(JSONObject outData) {
        mRechargeSwichClick.showRechargeDialog(mContext, null);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Repeated taps on the same view id within 5000 ms are ignored, so one tap starts at most
        // one payment per window.
        if (!ButtonUtils.isFastDoubleClick(view.getId(), 5000)) {
            PReChargeModel model = mAdapter.getData().get(position);
            mRechargeSwichClick.setSelectedModel(model);
            mRechargeSwichClick.startPay(model.getRechargeInfoId() + "", model.getNowPrice());
        }
    }
}
