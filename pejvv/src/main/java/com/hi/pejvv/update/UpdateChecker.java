/*
 * Fetches the server's version data, compares it with the installed version name, and then
 * prompts, downloads or does nothing. start registers a receiver for the "CheckUpdateTask" action
 * and only then asks UpdateInfoRequester for data, so the receiver is in place before sendResult
 * broadcasts anything. The receiver accepts only intents that carry this instance's resultToken,
 * unregisters itself and passes the text to onCheckResult, which parses the first entry of
 * "appVersions". The outcome is written to the shared AppConfig.isMuted flag and, if an update is
 * due, routed by updateMode to a background ApkDownloadTask or to UpdateDialogHelper.
 */
package com.hi.pejvv.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.model.update.PUpdateModel;
import com.hi.pejvv.util.ManifestUtil;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.util.BroadCastUtils;
import com.huawei.android.hms.agent.HMSAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

class UpdateChecker {

    /**
     * 1 shows the update prompt and 2 downloads in the background; any other value at most sets
     * AppConfig.isMuted.
     */
    private int updateMode;//更新模式
    private Context context;
    private ProgressDialog progressDialog;
    private boolean showProgress;
    /**
     * Serves as the broadcast action and as the extra key for the result, with "Token" appended
     * for the token extra.
     */
    private String taskTag = "CheckUpdateTask";
    private String currentVersion;
    private int state;
    /**
     * Random for each instance, so when several checkers run at once, each receiver accepts only
     * the broadcast its own sendResult produced, even though they all share one action.
     */
    private final String resultToken = UUID.randomUUID().toString();

    UpdateChecker(Context context, int updateMode, boolean showProgress) {
        this.context = context;
        this.updateMode = updateMode;
        this.showProgress = showProgress;
    }

    protected void showCheckingDialog() {
        if (showProgress) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.android_auto_update_dialog_checking));
            progressDialog.show();
        }
    }

    /**
     * Dismisses the checking dialog first, so it closes even when the result turns out empty.
     */
    protected void onCheckResult(String result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        LogManager.Logger2.debug(taskTag, "onPostExecute:" + result);
        // Null or empty text, which the error path of UpdateInfoRequester sends, ends here and
        // leaves AppConfig.isMuted unchanged.
        if (TextUtils.isEmpty(result)) {
            return;
        }

        handleVersionJson(result);

    }

    /**
     * 处理json
     *
     * @param versionsCode 服务端返回的版本数据
     */
    private void handleVersionJson(String versionsCode) {
        try {
            currentVersion = getCurrentVersionName();
            JSONObject returnObj = new JSONObject(versionsCode);
            // A missing "appVersions", an empty array or a null first entry returns without
            // touching AppConfig.isMuted; malformed JSON lands in the catch below.
            if (returnObj == null || (!returnObj.has("appVersions"))) {
                return;
            }

            JSONArray jsonArray = returnObj.getJSONArray("appVersions");

            if (jsonArray == null || jsonArray.length() <= 0)
                return;

            // Only the first entry of the array is used.
            JSONObject json = jsonArray.getJSONObject(0);
            if (json == null) {
                return;
            }
            PUpdateModel updateModel = FaseJsonUtils.toJSONBean(json.toString(), PUpdateModel.class);
            String downloadSrc = updateModel.getDownloadSrc();
            int appStoreType = updateModel.getIsAppStore();

            LogManager.Logger2.debug(taskTag, "更新数据:" + updateModel.toString());

            // Both values go through formatVersion, so a missing one becomes "" and a leading "V"
            // or "S" is stripped, matching the form getCurrentVersionName returns.
            String mayLoadVersionNum = formatVersion(updateModel.getMayVersion());
            String mustLoadVersionNum = formatVersion(updateModel.getMustVersion());

            // Proceeds only if at least one of the two values has a dot; with both empty, nothing
            // is decided.
            if(mayLoadVersionNum.contains(".")||mustLoadVersionNum.contains(".")){//数据中是否有可用版本号或者必须版本号

                //取可用版本号和必须版本号中较大的一个
                String latestVersionNum = mayLoadVersionNum.compareTo(mustLoadVersionNum)<0?mustLoadVersionNum:mayLoadVersionNum;

                // Versions are compared as text, character by character. For "11.10.01" against a
                // latest of "11.11.01", the first difference is '0' against '1' at index 4, so the
                // result is negative and an update is due. An empty may-version sorts before any
                // must-version, so the must-version becomes the latest.
                int currentAndLatest = currentVersion.compareTo(latestVersionNum);

                if (currentAndLatest < 0) {
                    // An update is due but there is no link, so the flag is cleared and nothing is
                    // shown.
                    if (TextUtils.isEmpty(downloadSrc)) {
                        AppConfig.isMuted = false;
                        return;
                    }
                    // Only a link starting with "http" or "HTTP" leads anywhere; any other value
                    // does nothing and leaves the flag as it was.
                    if (downloadSrc.startsWith("http") || downloadSrc.startsWith("HTTP")) {

                        AppConfig.isMuted = true;
                        int currentAndMust = currentVersion.compareTo(mustLoadVersionNum);

                        LogManager.Logger2.debug("UpdateDialog", " " + currentAndMust + "\t" + currentAndLatest + "\t" + currentVersion + "\t" + mustLoadVersionNum);

                        // Forced when the installed version is not past the must-version. For
                        // example, installed "11.10.01" and must "11.10.01" gives 0, so the flag
                        // is true.
                        boolean needShowForce = currentAndMust <= 0;

                        // Mode 2 ignores needShowForce and starts the download without asking.
                        if (updateMode == 2) {//	后台更新
                            new ApkDownloadTask(context).start("小爱正在努力更新", downloadSrc);
                        } else if (updateMode == 1) {//	弹提示框更新
                            showUpdateDialog(context, "小爱正在努力更新", downloadSrc, needShowForce, appStoreType);
                        }
                    }

                } else {//不用更新
                    // The installed version equals or is past the latest one, so the flag is
                    // cleared.
                    AppConfig.isMuted = false;
                }
            }

        } catch (JSONException e) {
            Log.e("UpdateChecker", "parse json error");
        }

    }


    /**
     * 统一格式化版本号,比如返回数据11.10.01的数字版本，
     * 为了和本地版本相同格式
     * 默认返回“”
     */
    private String formatVersion(String version) {

        // Null becomes "", which has no dot and so counts as no version in handleVersionJson.
        if (version == null) {
            version = "";
            return version;
        }
        // Removes one leading "V", then one leading "S". So "V11.10.01", "S11.10.01" and
        // "VS11.10.01" all give "11.10.01".
        if (version.startsWith("V")) {
            version = version.substring(version.indexOf("V") + 1);
        }
        if (version.startsWith("S")) {
            version = version.substring(version.indexOf("S") + 1);
        }
        LogManager.Logger2.verbose(taskTag, "getVersionNameFormat is " + version);
        return version;
    }


    /**
     * Gets current version name.
     *
     * @return the current version name
     */
    public String getCurrentVersionName() {
        String versionName = null;
        PackageManager manager = context.getPackageManager();

        try {
            // The installed versionName is stripped of a leading "V", then "S", as in
            // formatVersion, so both sides compare in the same form.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            //versionName=版本名称  含有字符 V 或 S ，即V11.11.01或S11.11.01，截取为数字版本。
            if (versionName.startsWith("V")) {
                versionName = versionName.substring(versionName.indexOf("V") + 1);
            }
            if (versionName.startsWith("S")) {
                versionName = versionName.substring(versionName.indexOf("S") + 1);
            }
            LogManager.Logger2.verbose(taskTag, "versionName is " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }

        // If the package lookup fails, "" is returned, which sorts before any non-empty latest
        // version.
        return versionName == null ? "" : versionName;
    }

    /**
     * In UpdateDialogHelper, mustLoadVersionnum decides whether the prompt is skipped and the
     * update starts directly.
     */
    private void showUpdateDialog(Context context, String title, String downloadSrc, boolean mustLoadVersionnum, int appStroe) {
        UpdateDialogHelper.showUpdatePrompt(context, title, downloadSrc, mustLoadVersionnum, appStroe);

    }


    protected void start() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(taskTag);
        BroadCastUtils.registerReceiver(context, updateReceiver, filter);
        new UpdateInfoRequester().requestUpdateInfo(context, this);
    }

    //接收更新检测结果的广播
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both the action and this instance's token must match; otherwise the intent is
            // ignored and the receiver stays registered.
            if (action.equals(taskTag) && resultToken.equals(intent.getStringExtra(taskTag + "Token"))) {
                // Unregistered on the first matching result, so each checker handles only one
                // result.
                UpdateChecker.this.context.unregisterReceiver(this);
                String result = intent.getStringExtra(taskTag);
                UpdateChecker.this.onCheckResult(result);
            }
        }
    };

    public void sendResult(String result) {
        Intent intent = new Intent();
        intent.setAction(taskTag);
        intent.putExtra(taskTag, result);
        intent.putExtra(taskTag + "Token", resultToken);
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 华为版本更新
     */
    public boolean checkHuaweiUpdate(Activity activity){

        boolean isHuaweiApp=false;
        // Reads the "UMENG_CHANNEL" meta-data. Only the channel "huaweiLY" starts the HMS update
        // check, whose result code is not used, and the return value tells the caller whether that
        // check was started.
        String channel=ManifestUtil.getAppMetaDataChannelName(activity , "UMENG_CHANNEL");
        if(!TextUtils.isEmpty(channel)&&channel.equals("huaweiLY")){
            HMSAgent.checkUpdate(activity, new com.huawei.android.hms.agent.common.handler.CheckUpdateHandler() {
                @Override
                public void onResult(int i) {

                }
            });
            isHuaweiApp=true;
        }

        return isHuaweiApp;
    }
}
