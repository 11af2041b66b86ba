/*
 * Turns an update decision into UI. showUpdatePrompt sends a forced update straight to
 * UpdateApkUtil with no prompt. Otherwise it shows a non-cancelable UpdateDialog whose confirm
 * button either opens the installed app markets, when appStoreType is 1, or starts DownloadService
 * on the url. showAlertUpdate offers the same choice in a plain AlertDialog, shown only when the
 * context is a live Activity.
 */
package com.hi.pejvv.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.hi.pejvv.R;
import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.util.PermissionUtils;
import com.hi.pejvv.util.SystemUtils;

class UpdateDialogHelper {
    static void showUpdatePrompt(final Context context,String title,final String url,final boolean mustUpdate,final int appStoreType) {

        LogManager.Logger2.debug("UpdateDialog", "[checkUpdate] 是否提示强制更新 " + mustUpdate);

        // Only read in the else branch, where mustUpdate is false, so that dialog is always
        // TYPE_UPDATE_CONFIRM.
        int dialogType=mustUpdate?UpdateDialog.TYPE_WATCH:UpdateDialog.TYPE_UPDATE_CONFIRM;
        if(mustUpdate){
            new UpdateApkUtil(context).startUpdateWithUrl(context,url,appStoreType,mustUpdate);
        }else {
            final UpdateDialog updateDialog=new UpdateDialog(context,dialogType);
            updateDialog.show();
            // The back key and taps outside cannot close it; only its buttons can.
            updateDialog.setCancelable(false);
            updateDialog.setCanceledOnTouchOutside(false);

            // Set after show, which still works because UpdateDialog reads its listener only when
            // a button is clicked.
            updateDialog.setUpdateListener(new UpdateDialog.OnUpdateChoiceListener() {
                @Override
                public void onConfirm(Dialog dialog, int dialogType) {
                    if(appStoreType==1){
                        SystemUtils.getInstallAppMarkets(context);
                    }else{
                        try{
                            DownloadService.startDownload(context,url);
                        }catch(Exception e){
                            // A failure to start the download is treated as a permission problem;
                            // the cast requires the context to be an Activity.
                            PermissionUtils.requestPermisstion((Activity) context);
                        }
                    }
                    dialog.dismiss();
                }

                // Nothing to do here, because UpdateDialog dismisses itself after calling this.
                @Override
                public void onCancel(Dialog dialog, int dialogType) {
                }
            });
        }

    }


    static void showAlertUpdate(final Context context, String title, final String downloadSrc, boolean mustDownloadVersionnum, final int appStoreType) {
        // 仅在Activity仍存活时弹窗
        if(isActivityAlive(context)) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.android_auto_update_dialog_title)
                    .setMessage(title)
                    .setPositiveButton(R.string.android_auto_update_dialog_btn_download,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if (appStoreType == 1) {
                                        SystemUtils.getInstallAppMarkets(context);
                                    }else{
                                        DownloadService.startDownload(context, downloadSrc);
                                    }
                                }
                            }).setNegativeButton(R.string.android_auto_update_dialog_btn_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setCancelable(false).show();
        }
    }

    private static boolean isActivityAlive(Context context) {
        // False for any context that is not an Activity, such as an application context, and for
        // an Activity that is finishing.
        return ((context instanceof Activity) && !((Activity)context).isFinishing());
    }
}
