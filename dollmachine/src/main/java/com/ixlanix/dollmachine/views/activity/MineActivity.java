/*
 * Shows the signed-in user's profile header and a set of menu rows that open other screens.
 * initView registers the activity itself as the click listener on the rows and the logout text,
 * then fills the header from the user info manager. onClick routes each tap by view id: it opens a
 * native screen, opens a web view with a type extra, or starts logout through the presenter.
 */
package com.ixlanix.dollmachine.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.common.Base.BaseActivity;
import com.ixlanix.dollmachine.model.entity.UserInfoBean;
import com.ixlanix.dollmachine.presenter.MinePresenter;
import com.ixlanix.dollmachine.utils.manager.UserInfoManager;
import com.ixlanix.dollmachine.views.widget.ToolBarView;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineActivity extends BaseActivity<MinePresenter> implements View.OnClickListener {


    @Bind(R.id.myCoinLayout)
    LinearLayout myCoinLayout;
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
    @Bind(R.id.avatarImage)
    CircleImageView avatarImage;
    @Bind(R.id.tvNickName)
    TextView tvNickName;
    @Bind(R.id.tvId)
    TextView tvId;
    @Bind(R.id.tvLogout)
    TextView tvLogout;
    /**
     * Snapshot of the user info taken once in initView; nothing in this class refreshes it later.
     */
    private UserInfoBean mUserInfoBean;

    @Override
    public MinePresenter getPresenter() {
        return new MinePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void handleToolBar(ToolBarView toolBar) {
        super.handleToolBar(toolBar);
        toolBar.setTitleText("我的");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        myCoinLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        myDollLayout.setOnClickListener(this);
        myOrderLayout.setOnClickListener(this);
        myAddressLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        tvLogout.setOnClickListener(this);

        mUserInfoBean = UserInfoManager.getInstance().getUserInfoBean();
        // With no stored user, the nickname, id and avatar keep whatever the layout sets.
        if(mUserInfoBean!=null){
            tvNickName.setText(mUserInfoBean.getNickname());
            // The id number is turned into a string and placed into the mine_id format resource.
            tvId.setText(String.format(getString(R.string.mine_id),String.valueOf(mUserInfoBean.getId())));
            // Glide ties the image request to this activity's lifecycle and loads the avatar
            // address into the round image view.
            Glide.with(this).load(mUserInfoBean.getAvatar()).into(avatarImage);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.myDollLayout:
                // The web view rows share one activity, and the key_mine_webview_type extra
                // selects which page it shows.
                startActivity(new Intent(this, WebViewActivity.class).putExtra("key_mine_webview_type", "mine_mywawa"));
                break;
            case R.id.myCoinLayout:
                startActivity(new Intent(this, MineDollCoinActivity.class));
                break;
            case R.id.recordLayout:
                startActivity(new Intent(this, MineCatchRecordActivity.class));
                break;
            case R.id.myOrderLayout:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("key_mine_webview_type", "mine_order"));
                break;
            case R.id.myAddressLayout:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("key_mine_webview_type", "mine_address"));
                break;
            case R.id.tvLogout:
                // The progress dialog is shown before the logout request starts, so the user sees
                // feedback while it runs.
                startProgressDialog("正在退出...");
                mPresenter.doLogout();
                break;
            default:
                break;
        }
    }
}
