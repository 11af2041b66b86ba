/*
 * A settings screen with two toggles, three rows and a logout control. initView registers this
 * activity as the listener on all six views. Only a tap on the logout text reaches the presenter,
 * through doLogout. Taps on the rows and changes to either switch fall into default branches and
 * do nothing here.
 */
package com.ixlanix.dollmachine.views.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.common.Base.BaseActivity;
import com.ixlanix.dollmachine.presenter.SettingPresenter;
import com.ixlanix.dollmachine.views.widget.SwitchButton;
import com.ixlanix.dollmachine.views.widget.ToolBarView;

public class SettingActivity extends BaseActivity<SettingPresenter> implements View.OnClickListener,SwitchButton.OnCheckedChangeListener{

    @Bind(R.id.bgmSwitchBtn)
    SwitchButton bgmSwitchBtn;
    @Bind(R.id.soundEffectSwitchBtn)
    SwitchButton soundEffectSwitchBtn;
    @Bind(R.id.onlineServiceLayout)
    LinearLayout onlineServiceLayout;
    @Bind(R.id.reportProblemLayout)
    LinearLayout reportProblemLayout;
    @Bind(R.id.aboutUsLayout)
    LinearLayout aboutUsLayout;
    @Bind(R.id.tvLogout)
    TextView tvLogout;

    @Override
    public SettingPresenter getPresenter() {
        return new SettingPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void handleToolBar(ToolBarView toolBar) {
        super.handleToolBar(toolBar);
        toolBar.setTitleText("设置");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        onlineServiceLayout.setOnClickListener(this);
        reportProblemLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        bgmSwitchBtn.setOnCheckedChangeListener(this);
        soundEffectSwitchBtn.setOnCheckedChangeListener(this);
        tvLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the logout id has a case. The three rows registered in initView land in default and
        // are ignored.
        switch (v.getId()){
            case R.id.tvLogout:
                mPresenter.doLogout();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        switch (view.getId()){
            default:
                break;
        }
    }
}
