/*
 * A settings screen. Two check boxes show UserSession.isVolume and isMessageNotification and write
 * changes back through UserSession's setters. Taps on the back button, account details, clear
 * cache and logout arrive in onClickNew. Clear cache and logout first open a ConfirmWatchDialogNew
 * of that type. The dialog's confirm comes back to doConfirm with the same type, and only then is
 * the work done.
 */
package com.hi.pejvv.ui.account.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hi.pejvv.R;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.base.BaseActivity;
import com.hi.pejvv.ui.game.widget.ConfirmWatchDialogNew;
import com.hi.pejvv.util.LogOutApp;
import com.hi.pejvv.util.UIUtils;

import java.io.File;

/**
 * 设置: live sound and notifications (kept in UserSession), the account records, clearing the
 * cache and logging out, the last two after a ConfirmWatchDialogNew confirmation.
 */
public class MySettingActivity extends BaseActivity implements ConfirmWatchDialogNew.OnClickCloseOrWatchListener {

    private CheckBox volumeBox;
    private CheckBox notificationBox;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_setting);
    }

    @Override
    protected void initListener() {
        ((TextView) findView(R.id.common_title_view)).setText(R.string.my_setting_title);
        volumeBox = findView(R.id.my_setting_volume);
        notificationBox = findView(R.id.my_setting_notification);
        // All four views share this activity as their click listener and are told apart by id in
        // onClickNew.
        findView(R.id.common_title_go_back_layout).setOnClickListener(this);
        findView(R.id.my_setting_account_detail).setOnClickListener(this);
        findView(R.id.my_setting_clear_cache).setOnClickListener(this);
        findView(R.id.my_setting_logout).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The stored states are set before the listeners are attached, so these setChecked calls
        // do not write the same values back to UserSession.
        volumeBox.setChecked(UserSession.isVolume);
        notificationBox.setChecked(UserSession.isMessageNotification);
        volumeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserSession.setVolumeEnabled(MySettingActivity.this, isChecked);
            }
        });
        notificationBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserSession.setMessageNotification(MySettingActivity.this, isChecked);
            }
        });
    }

    @Override
    protected void initArgs(Bundle savedInstanceState) {
    }

    @Override
    public void onClickNew(View view) {
        switch (view.getId()) {
            case R.id.common_title_go_back_layout:
                finish();
                break;
            case R.id.my_setting_account_detail:
                ActivityNavigator.getInstance().openAccountDetail(this, 0);
                break;
            case R.id.my_setting_clear_cache:
                confirm(ConfirmWatchDialogNew.ClearCahce);
                break;
            case R.id.my_setting_logout:
                confirm(ConfirmWatchDialogNew.Logout);
                break;
        }
    }

    /**
     * The type goes into the dialog and comes back unchanged in doConfirm, which is how one dialog
     * class serves both actions.
     */
    private void confirm(int type) {
        ConfirmWatchDialogNew dialog = new ConfirmWatchDialogNew(this, type);
        dialog.setOnClickWatchListener(this);
        dialog.show();
    }

    @Override
    public void doConfirm(int type) {
        if (type == ConfirmWatchDialogNew.Logout) {
            // Logout is handed to LogOutApp with the dialog type.
            new LogOutApp().clear(this, type);
        } else if (type == ConfirmWatchDialogNew.ClearCahce) {
            // Clears Glide's memory cache, then empties the app cache directory on disk. The
            // directory itself stays, because deleteContents removes only what is inside it.
            Glide.get(this).clearMemory();
            deleteContents(getCacheDir());
            UIUtils.showToast(getString(R.string.my_setting_cache_cleared));
        }
    }

    /**
     * Works recursively. Each child is emptied first and then deleted; for a plain file, listFiles
     * returns null and only the delete runs. For example, cache/a/b.txt deletes b.txt, then a. The
     * delete results are not checked, so files that cannot be removed stay without any message.
     */
    private void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteContents(file);
                file.delete();
            }
        }
    }

    /** For these dialog types the recharge button is the cancel button. */
    @Override
    public void doRecharge(int type) {
    }

    /**
     * Closing the confirmation dialog does nothing here.
     */
    @Override
    public void doClose(int type) {
    }
}
