/*
 * Abstract base screen that runs the subclass setup hooks in a fixed order in onCreate, then
 * initializes the Umeng game agent and registers a BaseActReceiver linked to a HorseRaceView.
 * onResume and onPause are paired. They start and end Umeng page tracking and flip the
 * HorseRaceView idle flag. They create and stop a screenshot observer, and when
 * AppConfig.isUpdating or isWaitingPay is set they pass this activity and state 1 or 0 to the
 * application's home or room helper. Shared helpers cover starting activities, toasts that map
 * status strings to messages, the current time, Unicode decoding, debounced clicks via onClickNew,
 * swallowed volume keys and default resource configuration.
 */
package com.hi.pejvv.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.PEApplication;
import com.hi.pejvv.R;
import com.hi.pejvv.receiver.BaseActReceiver;
import com.hi.pejvv.ui.game.horserace.HorseRaceView;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.ScreenshotContentObserver;
import com.hi.pejvv.util.StatusBarUtils;
import com.hi.pejvv.util.UnicodeUtils;
import com.hi.pejvv.widget.toast.ToastCustom;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("InlinedApi")
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate; onResume uses it to build the screenshot observer.
     */
    private Context context;
    /**
     * Created and registered in initReceivers, unregistered in onDestroy.
     */
    private BaseActReceiver actReceiver;
    /**
     * Handed to actReceiver and toggled by setGameRunning; it is null until initReceivers runs and
     * again after onDestroy, and setGameRunning does nothing then.
     */
    private HorseRaceView gameController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Colors the status bar before any subclass view is built.
        StatusBarUtils.newInstance().setStatubarColor(this);
        // initView comes first so the later hooks can look up views; initArgs gets the saved state
        // last.
        initView();
        initListener();
        initData();
        initArgs(savedInstanceState);
        UMGameAgent.init(this);
        // Runs after the subclass hooks, so gameController is still null during them.
        initReceivers();

    }

    /**
     * Registers the receiver with this activity and gives it a new HorseRaceView built on this
     * activity, which it then drives.
     */
    private void initReceivers() {
        actReceiver = new BaseActReceiver();
        actReceiver.register(this, actReceiver);
        gameController = new HorseRaceView(this);
        actReceiver.setGameController(gameController);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
        // Pause passes false to the idle flag and resume passes true, through setGameRunning.
        setGameRunning(false);

        // Each helper is set to state 0 here and to state 1 in onResume, but only while its
        // AppConfig flag is set.
        if (AppConfig.isUpdating) {
            PEApplication.getInstance().getHomeHelper().setState(0);
        }
        if (AppConfig.isWaitingPay) {
            PEApplication.getInstance().getRoomHelper().setState(0);
        }
        // The observer is stopped and dropped on every pause because onResume always creates a new
        // one.
        if (screenshotObserver != null) {
            screenshotObserver.stopObserve();
            screenshotObserver = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
        if (AppConfig.isWaitingPay) {
            // The helper is given the current activity before its state becomes 1.
            PEApplication.getInstance().getRoomHelper().setActivity(this);
            PEApplication.getInstance().getRoomHelper().setState(1);
        }
        setGameRunning(true);

        if (AppConfig.isUpdating) {
            PEApplication.getInstance().getHomeHelper().setActivity(this);
            PEApplication.getInstance().getHomeHelper().setState(1);
        }
        // A fresh observer is made on each resume to replace the one released in onPause.
        screenshotObserver = new ScreenshotContentObserver(context);
        screenshotObserver.startObserve();
    }

    /**
     * Passes the flag unchanged to HorseRaceView.setIdle when a controller exists.
     */
    public void setGameRunning(boolean running) {

        if (gameController != null) {
            gameController.setIdle(running);
        }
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

    /**
     * The caller picks the view type; a wrong type fails with ClassCastException at the call site,
     * and an id missing from the layout yields null.
     */
    protected <VT extends View> VT findView(@IdRes int viewId) {
        return findViewById(viewId);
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
    public void openActivityForResult(int requestCode, Class<?> cls) {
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

    public void startActivityForResultWithAnim(int requestCode, Class<?> cls) {

        startActivityForResult(new Intent(this, cls), requestCode);
        // The enter animation is applied right after starting; 0 means this activity gets no exit
        // animation.
        overridePendingTransition(R.anim.open_box_enter_anim, 0);
    }

    public void startActivityWithAnim(Class<?> clazz) {

        startActivity(new Intent(this, clazz));
        overridePendingTransition(R.anim.open_box_enter_anim, 0);
    }

    public void showToast(String msg) {
        // Maps status strings to readable text: "500" gives server internal error, "400" gives bad
        // request, "404" and "6" both give network error. Any other text, including null, is shown
        // as is.
        if (String.valueOf(500).equals(msg)) {
            msg = "服务器内部错误";
        } else if (String.valueOf(400).equals(msg)) {
            msg = "错误请求";
        } else if (String.valueOf(404).equals(msg)) {
            msg = "网络异常";
        } else if (String.valueOf(6).equals(msg)) {
            msg = "网络异常";
        }
        // A final copy is needed because the anonymous Runnable captures it.
        final String message = msg;
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 如果activity正在结束，就不再显示该Toast
                if (isFinishing()) return;

                ToastCustom.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 获取当前系统时间
     */
    @SuppressLint("SimpleDateFormat")
    public String getCurrentTime() {
        // A new formatter on each call, with year, month and day written using Chinese characters
        // and a trailing space.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss "); // 设置日期格式
        return df.format(new Date(System.currentTimeMillis()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (actReceiver != null) {
            actReceiver.unregister(this, actReceiver);
        }
        // Dropping the controller turns later setGameRunning calls into no-ops.
        gameController = null;
    }


    /**
     * Null between onPause and the next onResume.
     */
    ScreenshotContentObserver screenshotObserver;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽系统音量控制
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Returning true consumes the volume keys, so they do not change the system volume
            // while this activity has focus.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Debounced per view id, so onClickNew runs only when ButtonUtils does not report a fast
        // repeat click on that id.
        boolean isFastDoubleClick = ButtonUtils.isFastDoubleClick(v.getId());
        if (!isFastDoubleClick) {
            onClickNew(v);
        }
    }

    /**
     * Empty by default; subclasses override it to handle the clicks that pass the debounce.
     */
    public void onClickNew(View view) {
    }

    /**
     * 使用默认配置，使字体大小不随系统设置变化
     */
    @Override
    public Resources getResources() {
        // On every call the configuration is reset to defaults, including font scale, so system
        // font size does not change the layout; any exception is ignored and the resources are
        // still returned.
        Resources resources = super.getResources();
        try {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } catch (Exception e) {
        }
        return resources;
    }


    /**
     * 解码文本中的Unicode转义
     ***/
    public String decodeText(String string) {
        String text = string;
        // Decodes only text that contains a backslash-u escape; "abc" comes back unchanged, and a
        // null argument throws NullPointerException here.
        if (text.contains("\\u")) {
            text = UnicodeUtils.decodeUnicode(string);
        }
        return text;
    }
}
