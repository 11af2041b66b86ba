/*
 * Abstract base screen without receivers or a game controller. onCreate runs the same subclass
 * hook order as BaseActivity and then initializes the Umeng game agent. Umeng page tracking starts
 * in onResume and ends in onStop, while JAnalytics page tracking starts in onResume and ends in
 * onPause. It also offers window helpers for translucent bars, fullscreen and no title, activity
 * starters, toasts shown for the long duration, the current time and default resources. onDestroy
 * releases StatusBarUtils.
 */
package com.hi.pejvv.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.StatusBarUtils;
import com.hi.pejvv.widget.toast.ToastCustom;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("InlinedApi")
public abstract class BaseNormalActivity extends AppCompatActivity {
    /**
     * Set in onCreate and used for the Umeng calls in onCreate and onResume.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        StatusBarUtils.newInstance().setStatubarColor(this);
        // Views first, then listeners, data and finally the saved-state arguments.
        initView();
        initListener();
        initData();
        initArgs(savedInstanceState);
        // Runs after every subclass hook has finished.
        UMGameAgent.init(context);

    }


    /**
     * initialize view of activity
     */
    protected abstract void initView();


    /**
     * initialize listener of view
     */
    protected abstract void initListener();

    /**
     * initialize data
     */
    protected abstract void initData();


    /**
     * initialize arguments
     */
    protected abstract void initArgs(Bundle savedInstanceState);

    protected <VT extends View> VT findView(@IdRes int viewId) {
        return findViewById(viewId);
    }

    /**
     * 透明状态栏
     */
    public void setTranslucentStatus() {
        // Both translucent flags exist only from API 19, so older devices skip them.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    /**
     * 全屏
     */
    public void setFullScreen() {
        // The same value and mask turn on only the fullscreen bit and leave the other window flags
        // as they are.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 去除标题
     */
    public void requestNoTitle() {
        // Android accepts this only before the content view is set, so a subclass must call it in
        // initView ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 跳转到某个Activity，但不传递参数
     *
     * @param cls 目标Activity
     */
    public void openActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * 跳转到某个Activity并传递参数
     *
     * @param cls    目标Activity
     * @param bundle 传递的参数
     */
    public void startActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 有返回结果的Activity跳转管理器
     *
     * @param requestCode 请求的id
     * @param cls         目标Activity
     */
    public void startActivityForResult3(int requestCode, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 有返回结果的Activity管理器
     *
     * @param requestCode 请求的id
     * @param cls         目标Activity
     * @param bundle      传递的数据
     */
    public void startActivityForResultWithBundle(int requestCode, Class<?> cls,
                                                 Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }


    public void showToast(String msg) {
        // Same codes as BaseActivity but with other texts: "404" gives could not connect to the
        // server, check your network, and "6" gives network connection timed out, check your
        // network. Any other text is shown unchanged.
        if (String.valueOf(500).equals(msg)) {
            msg = "服务器内部错误";
        } else if (String.valueOf(400).equals(msg)) {
            msg = "错误请求";
        } else if (String.valueOf(404).equals(msg)) {
            msg = "连接服务器失败，请检查您的网络";
        } else if (String.valueOf(6).equals(msg)) {
            msg = "网络连接超时，请检查您的网络";
        }
        final String message = msg;
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the long duration and no finishing check before showing.
                ToastCustom.makeText(BaseNormalActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Shows the text as given, with no status-code mapping.
     */
    public void showToastDirect(final String message) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastCustom.makeText(BaseNormalActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * 获取当前系统时间
     */
    @SuppressLint("SimpleDateFormat")
    public String getCurrentTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss "); // 设置日期格式
        return df.format(new Date(System.currentTimeMillis()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the StatusBarUtils instance used in onCreate.
        StatusBarUtils.newInstance().release();
    }

    /**
     * 使用默认配置，使字体大小不随系统设置变化
     */
    @Override
    public Resources getResources() {
        // Unlike BaseActivity, there is no try here, so an exception from updateConfiguration
        // reaches the caller.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the Umeng page end in onStop, not onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(context);
        // JAnalytics gets the canonical name while Umeng gets the simple name; for a class
        // a.b.FooActivity that is "a.b.FooActivity" against "FooActivity".
        JAnalyticsInterface.onPageStart(this, getClass().getCanonicalName());    //调用resume统计内容
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes the JAnalytics page opened in onResume.
        JAnalyticsInterface.onPageEnd(this, getClass().getCanonicalName()); //调用pause统计内容
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Umeng page end and pause happen on stop, so a screen that is paused but still visible
        // counts as open.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);

    }


}
