/*
 * Shows the invite code in a dialog with two share buttons. A tap on either button closes the
 * dialog, checks that WeChat is installed, and then shares the code as text to chat or to Moments,
 * depending on which button was tapped.
 */
package com.hi.pejvv.ui.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.util.UIUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares the user's invite code as text to WeChat or WeChat Moments through Umeng.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * The activity that Umeng shares from and checks the install against. It is kept apart from
     * the context the dialog is built on.
     */
    private Activity mActivity;
    private String mInviteCode;

    public ShareDialog(Context context, Activity activity, String inviteCode) {
        super(context);
        mActivity = activity;
        mInviteCode = inviteCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        ((TextView) findViewById(R.id.share_dialog_code)).setText(mInviteCode);
        findViewById(R.id.share_dialog_wx).setOnClickListener(this);
        findViewById(R.id.share_dialog_wxc).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Without WeChat the share stops here after a toast. The dialog is already closed in both
        // cases.
        if (!UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
            UIUtils.showToast("您还未安装微信客户端");
            return;
        }
        new ShareAction(mActivity)
                .withText("我爱抓娃娃邀请码：" + mInviteCode)
                .setPlatform(v.getId() == R.id.share_dialog_wx ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE)
                .share();
    }
}
