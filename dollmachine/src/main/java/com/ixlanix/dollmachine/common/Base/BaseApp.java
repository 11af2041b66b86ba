/*
 * Sets up process-wide services when the Android application starts: multidex, Timber debug
 * logging, a shared OkHttp client, the WeChat API handle, SharedPre storage and Bugly crash
 * reporting. onCreate stores the instance in a static field, so getInstance and the static mWxApi
 * can be reached from anywhere once startup has run.
 */
package com.ixlanix.dollmachine.common.Base;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.ixlanix.dollmachine.common.constant.Constant;
import com.ixlanix.dollmachine.utils.SharedPre;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import timber.log.Timber;

public class BaseApp extends MultiDexApplication {
    private static BaseApp mApp;
    public static IWXAPI mWxApi;

    /**
     * Throws instead of returning null when called before onCreate has set mApp, so a too-early
     * call fails where the instance is asked for.
     */
    public static BaseApp getInstance() {

        if (mApp != null) {
            return mApp;
        }

        throw new RuntimeException("NullPointException caught at com.ixlanix.dollmachine.common.Base.BaseApp");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls, so any of them, or code they trigger, can already use
        // getInstance.
        mApp = this;
        initTimber();
        initOkHttp();
        registToWX();
        initSharePre();
        initBugly();

    }

    private void initOkHttp() {


        // Both connect and read time out after 10,000 ms (10 s), and no response cache is attached
        // to the client.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10_000L, TimeUnit.MILLISECONDS)
                .readTimeout(10_000L, TimeUnit.MILLISECONDS)
                .cache(null)
                .build();
        // Installs this client as the one OkHttpUtils uses for requests made through it.
        OkHttpUtils.initClient(okHttpClient);
    }


    private void initTimber() {
        Timber.plant(new Timber.DebugTree());
    }

    /**
     * 注册微信登录
     */
    private void registToWX() {
        mWxApi = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, true);
        mWxApi.registerApp(Constant.WX_APP_ID);
    }

    private void initSharePre() {
        SharedPre.init(this, getPackageName());

    }


    private void initBugly() {
        CrashReport.initCrashReport(getApplicationContext(), Constant.BUGLY_ID, true);
    }


}
