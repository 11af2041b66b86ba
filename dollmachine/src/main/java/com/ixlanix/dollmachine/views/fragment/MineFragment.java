/*
 * Shows the signed-in user's profile screen and sends taps on its rows to other screens. initView
 * registers the fragment as click listener for ten views and hides the two payment rows when the
 * config manager reports payment closed. It then fills the nickname, id and avatar from the user
 * info held by UserInfoManager. reLoadData refreshes the coin count from the same manager. onClick
 * maps the tapped view's id to an activity to start.
 */
package com.ixlanix.dollmachine.views.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.common.Base.BaseFragment;
import com.ixlanix.dollmachine.model.entity.UserInfoBean;
import com.ixlanix.dollmachine.presenter.MinePresenter;
import com.ixlanix.dollmachine.utils.manager.ConfigManager;
import com.ixlanix.dollmachine.utils.manager.UserInfoManager;
import com.ixlanix.dollmachine.views.activity.MineCatchRecordActivity;
import com.ixlanix.dollmachine.views.activity.MineDollCoinActivity;
import com.ixlanix.dollmachine.views.activity.MinePayRecordActivity;
import com.ixlanix.dollmachine.views.activity.SettingActivity;
import com.ixlanix.dollmachine.views.activity.WebViewActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The base fragment is expected to inflate getLayoutId, bind the fields and call initView and
 * reLoadData. Here the fragment only supplies the presenter, the layout and the view logic.
 */
public class MineFragment extends BaseFragment<MinePresenter> implements View.OnClickListener {

    @Bind(R.id.myCoinLayout)
    LinearLayout myCoinLayout;
    @Bind(R.id.payRecordLayout)
    LinearLayout payRecordLayout;
    @Bind(R.id.couponLayout)
    LinearLayout couponLayout;
    @Bind(R.id.recordLayout)
    LinearLayout recordLayout;
    @Bind(R.id.myDollLayout)
    LinearLayout myDollLayout;
    @Bind(R.id.myOrderLayout)
    LinearLayout myOrderLayout;
    @Bind(R.id.myAddressLayout)
    LinearLayout myAddressLayout;
    @Bind(R.id.inviteLayout)
    LinearLayout inviteLayout;
    @Bind(R.id.settingLayout)
    LinearLayout settingLayout;

    @Bind(R.id.avatarImage)
    CircleImageView avatarImage;
    @Bind(R.id.tvNickName)
    TextView tvNickName;
    @Bind(R.id.tvId)
    TextView tvId;
    @Bind(R.id.tvLogout)
    TextView tvLogout;
    @Bind(R.id.tvCoin)
    TextView tvCoin;

    /**
     * Holds the user info read once in initView. Later coin updates are read again from
     * UserInfoManager instead of from this copy.
     */
    private UserInfoBean mUserInfoBean;

    @Override
    protected MinePresenter getPresenter() {
        return new MinePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        myCoinLayout.setOnClickListener(this);
        payRecordLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        myDollLayout.setOnClickListener(this);
        myOrderLayout.setOnClickListener(this);
        myAddressLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);

        // Both payment rows use the same flag, so they are always hidden or shown together.
        myCoinLayout.setVisibility(ConfigManager.getInstance().getClosePay() ? View.GONE : View.VISIBLE);
        payRecordLayout.setVisibility(ConfigManager.getInstance().getClosePay() ? View.GONE : View.VISIBLE);

        mUserInfoBean = UserInfoManager.getInstance().getUserInfoBean();
        // With no user info, the nickname, id and avatar are left as the layout defines them.
        if (mUserInfoBean != null) {
            tvNickName.setText(mUserInfoBean.getNickname());
            // The numeric id is converted to a String before formatting, so the mine_id string
            // resource has to take a string placeholder such as %s. A numeric placeholder such as
            // %d would throw on a String argument.
            tvId.setText(String.format(getString(R.string.mine_id), String.valueOf(mUserInfoBean.getId())));
            // Glide loads the avatar asynchronously into the circular image view, tied to the host
            // activity's lifecycle.
            Glide.with(getActivity()).load(mUserInfoBean.getAvatar())
                    .into(avatarImage);
        }
    }

    @Override
    public void reLoadData() {
        super.reLoadData();
        // The coin value is read from UserInfoManager on every reload rather than from
        // mUserInfoBean, so a balance changed elsewhere shows up the next time this runs.
        tvCoin.setText(String.valueOf(UserInfoManager.getInstance().getUserInfoBean().getCoin()));
    }

    @Override
    public void onClick(View view) {
        // Three rows open the same WebViewActivity and differ only in the key_mine_webview_type
        // extra. The other cases start their own activities. A click from a view with no matching
        // case does nothing here.
        switch (view.getId()) {
            case R.id.myDollLayout://我的娃娃
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("key_mine_webview_type", "mine_mywawa"));
                break;
            case R.id.myCoinLayout://我的金币
                startActivity(new Intent(getActivity(), MineDollCoinActivity.class));
                break;
            case R.id.payRecordLayout://充币记录
                startActivity(new Intent(getActivity(), MinePayRecordActivity.class));
                break;
            case R.id.recordLayout://游戏记录
                startActivity(new Intent(getActivity(), MineCatchRecordActivity.class));
                break;
            case R.id.myOrderLayout://我的订单
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("key_mine_webview_type", "mine_order"));
                break;
            case R.id.myAddressLayout://我的收货地址
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("key_mine_webview_type", "mine_address"));
                break;
            case R.id.settingLayout://设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }
}
