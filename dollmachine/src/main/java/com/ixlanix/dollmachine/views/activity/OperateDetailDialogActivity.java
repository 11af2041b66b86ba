/*
 * A two-tab screen for one machine: a detail page and a catch-record page, shown in a ViewPager
 * that is linked to a TabLayout. handleIntent stores the machine id and the detail image from the
 * intent, and initView passes them to the two fragments as arguments. loadData then reshapes the
 * tab views through reflection on TabLayout internals. The screen has no presenter and hides the
 * toolbar. The close button and the back key both end it with the same result code.
 */
package com.ixlanix.dollmachine.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.common.Base.BaseActivity;
import com.ixlanix.dollmachine.presenter.base.BasePresenter;
import com.ixlanix.dollmachine.views.adapter.OperateDetailPageAdapter;
import com.ixlanix.dollmachine.views.fragment.OperateCatchRecordFragment;
import com.ixlanix.dollmachine.views.fragment.OperateDetailFragment;
import com.ixlanix.dollmachine.views.widget.ToolBarView;
import com.ixlanix.dollmachine.views.widget.refreshlayout.util.DensityUtil;

import java.lang.reflect.Field;

import timber.log.Timber;

public class OperateDetailDialogActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Passed to setResult as the result code; it is not used as a request code anywhere in this
     * class.
     */
    private int mRequestCode = 100;
    private OperateDetailFragment mOperateDetailFragment;
    private OperateCatchRecordFragment mOperateCatchRecordFragment;
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.imageClose)
    ImageView imageClose;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    private int machineId;
    private String machineDetailImage;

    @Override
    public BasePresenter getPresenter() {
        // Returning null means this screen has no presenter, and nothing in this class uses one.
        return null;
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // A missing id defaults to 0. A missing image string leaves the field null, and that null
        // is forwarded to the detail fragment.
        machineId = getIntent().getIntExtra("key_machine_id",0);
        machineDetailImage = getIntent().getStringExtra("key_machine_detail_image");
        Timber.d("machineId:"+machineId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_detail;
    }

    @Override
    protected void handleToolBar(ToolBarView toolBar) {
        super.handleToolBar(toolBar);
        toolBar.setVisibility(View.GONE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        imageClose.setOnClickListener(this);
        // Keep this order in step with the fragment array built below, since both arrays go to the
        // adapter together.
        String[] titles = new String[]{getString(R.string.operate_detail), getString(R.string.operate_catch_record)};
        mOperateDetailFragment = new OperateDetailFragment();
        Bundle detailArgs = new Bundle();
        detailArgs.putString("key_machine_detail_image",machineDetailImage);
        mOperateDetailFragment.setArguments(detailArgs);
        mOperateCatchRecordFragment = new OperateCatchRecordFragment();
        Bundle recordArgs = new Bundle();
        recordArgs.putInt("key_machine_id",machineId);
        mOperateCatchRecordFragment.setArguments(recordArgs);
        Fragment[] fragments = {mOperateDetailFragment,mOperateCatchRecordFragment};
        OperateDetailPageAdapter adapter= new OperateDetailPageAdapter(getSupportFragmentManager(),fragments,titles);
        mViewPager.setAdapter(adapter);
        // A limit equal to the tab count, 2, keeps both fragments alive while switching between
        // tabs.
        mViewPager.setOffscreenPageLimit(titles.length);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Tabs are created from the pager's adapter here. setTabLayout needs these tab views to
        // exist when it runs.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Tab reshaping runs after initView has linked the tabs to the pager, so the tab strip
        // already has its children.
        setTabLayout();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imageClose:
                // Routed through onBackPressed, so the close button and the back key end the
                // screen the same way.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Does not call super. The caller receives result code 100 whether the screen was closed by
     * the button or by the back key.
     */
    @Override
    public void onBackPressed() {
        setResult(mRequestCode);
        finish();
    }

    public void setTabLayout(){
        // Posting defers the work until after the tab bar has been laid out, so the text views
        // usually report real widths.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                Field mTabStripField = null;
                try {
                    // Reads TabLayout's private mTabStrip field. If that field is absent, the
                    // exception is caught and printed, the tabs keep their default size, and
                    // setTabDivider is skipped.
                    mTabStripField = mTabLayout.getClass().getDeclaredField("mTabStrip");

                    mTabStripField.setAccessible(true);
                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(mTabLayout);

                    // Ten dp converted to pixels, used as each tab's left and right margin.
                    int dp10 = DensityUtil.dp2px(10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //通过反射拿到mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Clearing the padding lets the tab's width equal its text width exactly.
                        tabView.setPadding(0, 0, 0, 0);

                        //获取mTextView的文字宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // A spec of 0 is MeasureSpec.UNSPECIFIED, so the measurement gives the
                            // text's natural width when layout has not sized it yet.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // For example, text 120 px wide with dp10 at 30 px gives a 120 px tab plus
                        // 30 px on each side, 180 px of strip in all.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }
                    setTabDivider();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Assumes the TabLayout's first child is a LinearLayout, since it is cast directly.
     * SHOW_DIVIDER_MIDDLE draws dividers only between tabs, so two tabs get one divider.
     */
    private void setTabDivider() {
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);    //设置分割线的模式
        linearLayout.setDividerPadding(DensityUtil.dp2px(5));           //设置分割线两边预留的空间
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.divider_vertical));  //设置分割线模样
    }

}
