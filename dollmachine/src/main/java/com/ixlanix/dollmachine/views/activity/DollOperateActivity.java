/*
 * Runs one claw machine room: it streams the machine's cameras, follows live room events over a
 * socket, and lets the user pay coins, play a round and get the result. loadData opens a socket.io
 * connection on a worker thread and subscribes to the machine's status and spectator channels. It
 * also starts the two watch streams and, once permission is held, asks the presenter for the
 * machine details. A start press goes through doStartGame and the presenter to
 * onStartDollGameSuccess, which switches to the player streams, shows a ready animation and then
 * runs a countdown. During the round, joystick directions are sent as numbered operate codes. The
 * round's result comes back as a socket status event matched against mGameRecordId. isOnLookMode,
 * isGameStart and the queue subscription flag are shared across dialogs, callbacks and socket
 * handlers.
 */
package com.ixlanix.dollmachine.views.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.ixlanix.dollmachine.R;
import com.ixlanix.dollmachine.common.Base.BaseActivity;
import com.ixlanix.dollmachine.common.constant.Constant;
import com.ixlanix.dollmachine.common.constant.ServerConstant;
import com.ixlanix.dollmachine.model.entity.CameraInfoBean;
import com.ixlanix.dollmachine.model.entity.CoinBuyBean;
import com.ixlanix.dollmachine.model.entity.DollBean;
import com.ixlanix.dollmachine.model.entity.DollDetailBean;
import com.ixlanix.dollmachine.model.entity.GameRecordBean;
import com.ixlanix.dollmachine.model.entity.NextPlayerBean;
import com.ixlanix.dollmachine.model.entity.SocketDeviceStatusBean;
import com.ixlanix.dollmachine.model.entity.SocketOnLookerBean;
import com.ixlanix.dollmachine.model.entity.UserInfoBean;
import com.ixlanix.dollmachine.presenter.DollOperatePresenter;
import com.ixlanix.dollmachine.presenter.base.PresenterCallbackCollection;
import com.ixlanix.dollmachine.utils.JSONUtils;
import com.ixlanix.dollmachine.utils.Rx2Timer;
import com.ixlanix.dollmachine.utils.ViewClickUtil;
import com.ixlanix.dollmachine.utils.manager.ConfigManager;
import com.ixlanix.dollmachine.utils.manager.MediaManager;
import com.ixlanix.dollmachine.utils.manager.PayDialogManager;
import com.ixlanix.dollmachine.utils.manager.UserInfoManager;
import com.ixlanix.dollmachine.utils.respone.GameResultRespone;
import com.ixlanix.dollmachine.views.widget.RockerView;
import com.ixlanix.dollmachine.views.widget.ToolBarView;
import com.ixlanix.dollmachine.views.widget.dialog.RxDialogList;
import com.ixlanix.dollmachine.views.widget.dialog.RxDialogNormal;
import com.ixlanix.dollmachine.views.widget.dialog.RxDialogPay;
import com.ixlanix.dollmachine.views.widget.dialog.RxDialogReadyGo;
import com.ixlanix.dollmachine.views.widget.dialog.RxDialogSureCancel;
import com.ixlanix.dollmachine.views.widget.dialog.RxDialogTurn;
import com.bumptech.glide.Glide;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

public class DollOperateActivity extends BaseActivity<DollOperatePresenter> implements View.OnClickListener, PresenterCallbackCollection.DollOperateActivityCallBack, EasyPermissions.PermissionCallbacks, RockerView.OnShakeListener, ITXLivePlayListener {

    /**
     * Each id must exist in the inflated layout, or binding fails for the whole screen.
     */
    @Bind(R.id.btnDone)
    Button mBtnDone;
    @Bind(R.id.btnSwitch)
    Button mBtnSwitch;

    @Bind(R.id.btnStart)
    TextView mBtnStart;

    @Bind(R.id.btnAppointment)
    TextView mBtnAppointment;
    @Bind(R.id.btnQueuing)
    TextView mBtnQueuing;

    @Bind(R.id.btnDetail)
    ImageView mBtnDetail;

    @Bind(R.id.imageCoin)
    ImageView mImageCoin;
    @Bind(R.id.imageSound)
    ImageView imageSound;


    /**
     * startLayout holds the start and appointment controls and operateLayout holds the in-game
     * controls. setOperateUi shows one of them and hides the other.
     */
    @Bind(R.id.startLayout)
    RelativeLayout startLayout;
    @Bind(R.id.operateLayout)
    LinearLayout operateLayout;
    @Bind(R.id.onLookerLayout)
    LinearLayout onLookerLayout;
    @Bind(R.id.addBtn)
    Button addBtn;
    @Bind(R.id.progressLayout)
    LinearLayout progressLayout;

    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.tvPeopleNum)
    TextView tvPeopleNum;

    @Bind(R.id.rockerView)
    RockerView mRockerView;

    @Bind(R.id.tvCoin)
    TextView tvCoin;
    @Bind(R.id.avatarImage)
    ImageView avatarImage;
    @Bind(R.id.avatarImage1)
    ImageView avatarImage1;
    @Bind(R.id.avatarImage2)
    ImageView avatarImage2;
    @Bind(R.id.avatarImage3)
    ImageView avatarImage3;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.avatarLayout)
    LinearLayout avatarLayout;

    /**
     * Only one of the watch and player containers is visible at a time; switchView keeps them in
     * step with isOnLookMode.
     */
    @Bind(R.id.watchLayout)
    RelativeLayout mWatchLayout;

    //主观看布局
    @Bind(R.id.watchVideoViewFont)
    TXCloudVideoView mWatchVideoViewFont;
    @Bind(R.id.watchVideoViewSide)
    TXCloudVideoView mWatchVideoViewSide;

    @Bind(R.id.playerLayout)
    RelativeLayout mPlayerLayout;

    //主操作布局
    @Bind(R.id.playerVideoViewFont)
    TXCloudVideoView mPlayerVideoViewFont;
    @Bind(R.id.playerVideoViewSide)
    TXCloudVideoView mPlayerVideoViewSide;

    /**
     * The watch pair plays each camera's rtmp_address. The player pair plays the rtmp_address_main
     * of cameras 0 and 1, but only while a round is being played.
     */
    private TXLivePlayer mWatchLivePlayerFront; //正面观看
    private TXLivePlayer mWatchLivePlayerSide; //侧面观看

    private TXLivePlayer mPlayerLivePlayerFront; //正面操作
    private TXLivePlayer mPlayerLivePlayerSide; //侧面操作

    /**
     * mDollBean comes from the launching intent and must be present, because socket setup reads
     * its id without a null check. mDollDetailBean stays null until onGetDollDetailSuccess; start,
     * detail and the coin check test it first.
     */
    private DollBean mDollBean;
    private DollDetailBean mDollDetailBean;

    private MediaManager mMediaManager;
    /**
     * Assigned on the worker thread started in loadData, but used for emits on the UI thread and
     * torn down in onDestroy.
     */
    private Socket mSocket;

    /**
     * Selects which video pair doSwitch toggles. switchView sets it to true on return to watching
     * and to false when a round starts.
     */
    private boolean isOnLookMode = true; //是否在观看模式
    private boolean isDetailDialogShow; //场景描述是否显示
    /**
     * Stops a second subscribe emit for the queue channel. Unsubscribing always emits, whatever
     * this flag holds.
     */
    private boolean hasNextGamePlayerSubscribe = false; //是否订阅排队事件
    private boolean isSoundOn = true; //是否开启声音

    /**
     * Must match the request code checked in onActivityResult, which clears isDetailDialogShow.
     */
    private int mRequestCode = 100;

    private Rx2Timer countDownTimer;

    /**
     * Starts at 0, and direction sets it to a code from 1 to 4. Because it is kept after the
     * command is sent, a return to centre knows which movement to stop; while it is still 0,
     * centre sends nothing.
     */
    private int mCurrentOperate; //当前的操作
    /**
     * Set when a round starts and compared with game_record ids in status events, so that result
     * dialogs appear only for this user's own round.
     */
    private int mGameRecordId; //游戏的记录的id
    private boolean isGameStart = false; //游戏开始，此时不能返回
    private boolean isPlayerModeSwitch = false; //操作时候，是否切换
    /**
     * Written inside synchronized(this) in onDestroy and read by the synchronized setLongConnect,
     * which locks the same monitor. A connect that has not begun by then sees true and skips the
     * setup.
     */
    private boolean mDestroyed = false; //页面是否已销毁


    @Override
    public DollOperatePresenter getPresenter() {
        return new DollOperatePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dolloperate;
    }

    /**
     * Reads the machine passed under "key_dollbean"; the toolbar, streams and socket channels all
     * depend on it.
     */
    @Override
    protected void handleIntent(Intent it) {
        super.handleIntent(it);
        mDollBean = (DollBean) getIntent().getSerializableExtra("key_dollbean");
    }

    /**
     * Creates the four players and binds each to its own video view. A single config object is
     * shared by all four.
     */
    @Override
    public void initView(Bundle savedInstanceState) {


        mMediaManager = new MediaManager();

        mBtnDone.setOnClickListener(this);
        mBtnSwitch.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        mBtnStart.setOnClickListener(this);
        mImageCoin.setOnClickListener(this);
        mBtnQueuing.setOnClickListener(this);
        mBtnDetail.setOnClickListener(this);
        mBtnAppointment.setOnClickListener(this);
        mRockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_8, this);
        imageSound.setOnClickListener(this);

        //初始化直播播放器
        mWatchLivePlayerFront = new TXLivePlayer(this);
        mWatchLivePlayerSide = new TXLivePlayer(this);

        mPlayerLivePlayerFront = new TXLivePlayer(this);
        mPlayerLivePlayerSide = new TXLivePlayer(this);

        //TXLivePlayer配置
        TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
        // With auto adjustment on and the minimum and maximum both set to 1, the cache time cannot
        // move off that single value.
        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setMinAutoAdjustCacheTime(1); //这个要取自动调整缓存的最小值
        mPlayConfig.setMaxAutoAdjustCacheTime(1);

        mWatchLivePlayerFront.setConfig(mPlayConfig);
        mWatchLivePlayerFront.setRenderMode(0);
        mWatchLivePlayerFront.setPlayerView(mWatchVideoViewFont);
        mWatchLivePlayerSide.setConfig(mPlayConfig);
        mWatchLivePlayerSide.setRenderMode(0);
        mWatchLivePlayerSide.setPlayerView(mWatchVideoViewSide);

        mPlayerLivePlayerFront.setConfig(mPlayConfig);
        mPlayerLivePlayerFront.setRenderMode(0);
        mPlayerLivePlayerFront.setPlayerView(mPlayerVideoViewFont);
        mPlayerLivePlayerSide.setConfig(mPlayConfig);
        mPlayerLivePlayerSide.setRenderMode(0);
        mPlayerLivePlayerSide.setPlayerView(mPlayerVideoViewSide);


        //设置监听
        mWatchLivePlayerFront.setPlayListener(this);
        mPlayerLivePlayerFront.setPlayListener(this);

    }

    /**
     * Uses the machine's ware name as the title, and falls back to the app name when no machine
     * was passed.
     */
    @Override
    protected void handleToolBar(ToolBarView toolBar) {
        super.handleToolBar(toolBar);
        if (mDollBean != null) {
            toolBar.setTitleText(mDollBean.getWare_name());
        } else {
            toolBar.setTitleText(getString(R.string.app_name));
        }
        toolBar.setBackPressed(this);

    }

    /**
     * The socket setup and MediaManager.start run on a new thread, off the caller's thread.
     * Permission checking, which triggers the detail request, and the watch streams start at once
     * on the caller's thread.
     */
    @Override
    public void loadData() {
        super.loadData();
        new Thread(new Runnable() {
            @Override
            public void run() {
                setLongConnect();

                if (mMediaManager != null) {
                    mMediaManager.start();
                }
            }
        }).start();
        requestPermissions();
        onLookerPlay();

    }


    /**
     * 设置长链接
     */
    private synchronized void setLongConnect() {
        if (mDestroyed) {
            return;
        }

        try {
            // The socket takes the API's scheme (https as shipped), so the token it carries is
            // encrypted like the API's requests.
            mSocket = IO.socket(Uri.parse(ServerConstant.SERVER_URL).getScheme() + "://" + ConfigManager.getInstance().getSocketServerHost());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        mSocket.on("connect", onConnect);
        mSocket.on("disconnect", onDisconnect);
        mSocket.on("connect_error", onConnectError);
        mSocket.on("connect_timeout", onConnectTimeout);

        mSocket.on("machine.status.changed", onDeviceStatusChange);
        mSocket.on("spectators.changed", onLookerChange);
        mSocket.on("game.next.turn", onNextGamePlayer);


        mSocket.connect();

        handleSubscribeOrUnsubscribe("subscribe", "machines." + mDollBean.getId());
        handleSubscribeOrUnsubscribe("subscribe", "presence-machines." + mDollBean.getId() + ".spectators");

    }

    /**
     * 订阅或者取消订阅频道
     *
     * @param type         订阅或者取消订阅
     * @param channelEvent 订阅事件
     */
    private void handleSubscribeOrUnsubscribe(String type, String channelEvent) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel", channelEvent);
            jsonObject.put("auth", getToken());
            if (mSocket != null) {
                mSocket.emit(type, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 排队订阅或者取消
     *
     * @param isSubscribe true为订阅，否则为取消订阅
     */
    private void dolNextGamePlayerEventSubscribe(boolean isSubscribe) {
        if (isSubscribe) {
            if (!hasNextGamePlayerSubscribe) {
                hasNextGamePlayerSubscribe = true;
                handleSubscribeOrUnsubscribe("subscribe", "presence-machines." + mDollBean.getId() + ".player_queue");
                Timber.d("订阅成功");
            }
        } else {
            hasNextGamePlayerSubscribe = false;
            handleSubscribeOrUnsubscribe("unsubscribe", "presence-machines." + mDollBean.getId() + ".player_queue");
            Timber.d("取消订阅成功");
        }

    }

    /**
     * 长连接时候需要的token
     *
     * @return token
     * @throws JSONException JSON异常
     */
    private JSONObject getToken() throws JSONException {
        JSONObject authorization = new JSONObject();
        JSONObject headers = new JSONObject();

        authorization.put("Authorization", UserInfoManager.getInstance().getUserInfoBean().getApi_token());
        headers.put("headers", authorization);
        return headers;
    }


    /**
     * Runs on the socket's thread whenever a connection is made and tells the server, through the
     * presenter, that this user entered the room.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Timber.d("连接成功");
            if (mDollBean != null) {
                mPresenter.enterOrExitRoom(mDollBean.getId(), "enter");
            }
        }
    };

    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Timber.d("断开连接");
        }
    };

    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Timber.d("连接失败");
        }
    };

    private Emitter.Listener onConnectTimeout = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Timber.d("连接成超时");
        }
    };

    /**
     * socket.io calls this on its own thread, so the work is posted to the UI thread before any
     * view is touched. The JSON payload is taken from the second argument.
     */
    private Emitter.Listener onDeviceStatusChange = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (args == null || args[1] == null) {
                        return;
                    }

                    Timber.d("设备状态改变" + args[1]);
                    SocketDeviceStatusBean bean = JSONUtils.jsonString2Bean(String.valueOf(args[1]), SocketDeviceStatusBean.class);

                    handleOnDeviceStatusChange(bean);
                }
            });

        }
    };
    private Emitter.Listener onLookerChange = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (args == null || args[1] == null) {
                        return;
                    }

                    Timber.d("围观者改变" + args[1]);
                    SocketOnLookerBean bean = JSONUtils.jsonString2Bean(String.valueOf(args[1]), SocketOnLookerBean.class);

                    handleOnLookerChange(bean);
                }
            });

        }
    };

    /**
     * 轮到下一位玩家的通知
     */
    private Emitter.Listener onNextGamePlayer = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            Timber.d("onNextGamePlayer：" + args[1]);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (args == null || args[1] == null) {
                        return;
                    }
                    NextPlayerBean bean = JSONUtils.jsonString2Bean(String.valueOf(args[1]), NextPlayerBean.class);

                    handleNextPlayer(bean);
                }
            });

        }
    };


    /**
     * Skips every turn notice that names another user, and skips all of them when no user is
     * logged in. Only a match opens the turn dialog and hides the queuing button.
     */
    private void handleNextPlayer(NextPlayerBean bean) {

        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfoBean();
        if (userInfoBean == null || userInfoBean.getId() != bean.getUser_id()) {
            return;
        }

        doTurnDialog();
        mBtnQueuing.setVisibility(View.GONE);
        Timber.d("轮到你了");
    }

    /**
     * 轮到你了
     */
    private void doTurnDialog() {
        final RxDialogTurn rxDialogTurn = new RxDialogTurn(this);
        rxDialogTurn.setCountDown();
        rxDialogTurn.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doStartGame();
                rxDialogTurn.cancelCountDown();
                rxDialogTurn.cancel();
            }
        });
        rxDialogTurn.setOnCountDownCompleteLister(new RxDialogSureCancel.OnCountDownCompleteLister() {
            @Override
            public void onComplete() {
                dolNextGamePlayerEventSubscribe(false);
                mBtnStart.setVisibility(View.VISIBLE);
                mBtnAppointment.setVisibility(View.GONE);
                setOperateUi(false);

                rxDialogTurn.cancelCountDown();
                rxDialogTurn.cancel();
            }
        });
        rxDialogTurn.show();
    }


    /**
     * While the machine is playing, the current player's name and avatar are shown. When it
     * becomes free, the idle controls are restored. If the record id is this user's round,
     * operate_result 1 returns to watch mode with the success dialog, and 2 returns with the fail
     * dialog. -1 is only logged, and other values do nothing. Any other status hides the avatar
     * row, and tvTime is hidden in every case.
     */
    private void handleOnDeviceStatusChange(SocketDeviceStatusBean bean) {
        if (isFinishing() || bean == null) {
            return;
        }

        if (bean.getDevice_status() == Constant.DEVICE_STATUS_PLAYING) { //正在被人操作
            if (bean.getPlayer() != null) { //显示正在操作的人

                tvUserName.setText(bean.getPlayer().getNickname());
                Glide.with(this).load(bean.getPlayer().getAvatar()).into(avatarImage);
                avatarLayout.setVisibility(View.VISIBLE);

            }
        } else if (bean.getDevice_status() == Constant.DEVICE_STATUS_FREE) { //未被人操作
            setOperateUi(false);

            if (bean.getGame_record() != null && bean.getGame_record().getId() == mGameRecordId) {

                if (-1 == bean.getGame_record().getOperate_result()) { //没有操作
                    Timber.d("没有操作");
                } else if (1 == bean.getGame_record().getOperate_result()) { //操作成功
                    Timber.d("操作成功");
                    switchView(true);
                    doSuccessDialog();
                } else if (2 == bean.getGame_record().getOperate_result()) { //操作失败
                    Timber.d("操作失败");
                    switchView(true);
                    doFailDialog();
                }
            }

        } else { //其他原因
            avatarLayout.setVisibility(View.GONE);
        }
        tvTime.setVisibility(View.GONE);
    }


    /**
     * The spectator count is always updated. Up to three avatars are shown: with five avatars,
     * only the first three load and all three views are visible, while an empty list hides them
     * all. A null list leaves the avatar views as they were.
     */
    private void handleOnLookerChange(SocketOnLookerBean bean) {
        if (isFinishing() || bean == null) {
            return;
        }
        onLookerLayout.setVisibility(View.VISIBLE);
        tvPeopleNum.setText(bean.getCount() + "人");

        List<String> avatars = bean.getAvatars();
        if (avatars == null) {
            return;
        }
        if (avatars.size() == 0) {
            avatarImage1.setVisibility(View.GONE);
            avatarImage2.setVisibility(View.GONE);
            avatarImage3.setVisibility(View.GONE);
        } else if (avatars.size() == 1) {
            Glide.with(this).load(avatars.get(0)).into(avatarImage1);
            avatarImage1.setVisibility(View.VISIBLE);
            avatarImage2.setVisibility(View.GONE);
            avatarImage3.setVisibility(View.GONE);
        } else if (avatars.size() == 2) {
            Glide.with(this).load(avatars.get(0)).into(avatarImage1);
            Glide.with(this).load(avatars.get(1)).into(avatarImage2);
            avatarImage1.setVisibility(View.VISIBLE);
            avatarImage2.setVisibility(View.VISIBLE);
            avatarImage3.setVisibility(View.GONE);
        } else {

            Glide.with(this).load(avatars.get(0)).into(avatarImage1);
            Glide.with(this).load(avatars.get(1)).into(avatarImage2);
            Glide.with(this).load(avatars.get(2)).into(avatarImage3);
            avatarImage1.setVisibility(View.VISIBLE);
            avatarImage2.setVisibility(View.VISIBLE);
            avatarImage3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes the coin label from the stored user, which may have changed while another screen
     * was on top. Sound resumes only if the user had not muted it.
     */
    @Override
    public void reLoadData() {
        super.reLoadData();

        if (UserInfoManager.getInstance().getUserInfoBean() != null) {
            tvCoin.setText(String.valueOf(UserInfoManager.getInstance().getUserInfoBean().getCoin()));
        }
        if (mMediaManager != null && isSoundOn) {
            mMediaManager.resume();
        }

    }

    /**
     * Keeps the sound playing while the detail screen launched from btnDetail is in front;
     * isDetailDialogShow is cleared again in onActivityResult.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (!isDetailDialogShow && mMediaManager != null) {
            mMediaManager.pause();
        }
    }


    /**
     * Back is blocked while isGameStart is true. The Done button and the end of the countdown
     * clear that flag.
     */
    @Override
    public void onBackPressed() {
        if (isGameStart) {
            doHintDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 游戏中，不能返回
     */
    private void doHintDialog() {
        final RxDialogNormal rxDialogTurn = new RxDialogNormal(this);
        rxDialogTurn.setTitle("提示");
        rxDialogTurn.setContent("正在游戏中，不能返回");
        rxDialogTurn.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rxDialogTurn.cancel();
            }
        });
        rxDialogTurn.show();
    }

    /**
     * btnDone clears isGameStart and disables itself before asking the server to end the round. If
     * that request fails, onOperateFail enables it again.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDone:
                if (ViewClickUtil.canClick()) {
                    isGameStart = false;
                    setOperateBtn(false);
                    mPresenter.doOperateDone(mDollBean.getId());
                }
                break;
            case R.id.btnStart: //点击开始
                if (ViewClickUtil.canClick()) {
                    // Compares the stored coin balance with the price. With a balance of 5 and a
                    // price of 10, the pay dialog opens instead of a game. If the details have not
                    // loaded, doStartGame is called but does nothing.
                    if (mDollDetailBean != null && UserInfoManager.getInstance().getUserInfoBean().getCoin() < mDollDetailBean.getCoin()) {
                        doPayDialog();
                    } else {
                        doStartGame();
                    }
                }
                break;
            // Reserving subscribes to the queue channel and swaps the appointment button for the
            // queuing button; pressing queuing undoes both.
            case R.id.btnAppointment: //点击预定
                dolNextGamePlayerEventSubscribe(true);
                mBtnAppointment.setVisibility(View.GONE);
                mBtnQueuing.setVisibility(View.VISIBLE);
                break;

            case R.id.btnQueuing: //点击排队
                dolNextGamePlayerEventSubscribe(false);
                mBtnAppointment.setVisibility(View.VISIBLE);
                mBtnQueuing.setVisibility(View.GONE);
                break;

            // Opens the coin shop only when ConfigManager reports that payment is not closed.
            case R.id.imageCoin:
                if (!ConfigManager.getInstance().getClosePay() && ViewClickUtil.canClick()) {
                    mPresenter.getCoinBuy();
                }
                break;
            case R.id.btnSwitch:
                doSwitch();
                break;
            // Pauses if the sound was on, resumes if it was off, and only then flips the flag, so
            // the icon shows the new state.
            case R.id.imageSound: //声音控制
                if (isSoundOn && mMediaManager != null) {
                    mMediaManager.pause();
                }
                if (!isSoundOn && mMediaManager != null) {
                    mMediaManager.resume();
                }
                isSoundOn = !isSoundOn;
                Glide.with(this)
                        .load(isSoundOn ? R.mipmap.btn_operate_sound_open : R.mipmap.btn_operate_sound_close)
                        .into(imageSound);
                break;
            // The flag is set before the detail screen starts, so that the onPause that follows
            // leaves the sound playing.
            case R.id.btnDetail: //场景描述
                if (ViewClickUtil.canClick() && mDollDetailBean != null) {
                    isDetailDialogShow = true;
                    startActivityForResult(new Intent(DollOperateActivity.this, OperateDetailDialogActivity.class)
                            .putExtra("key_machine_id", mDollDetailBean.getId())
                            .putExtra("key_machine_detail_image", mDollDetailBean.getDetail_image()), mRequestCode);
                }
                break;
        }
    }


    /**
     * 开始游戏
     */
    private void doStartGame() {
        if (mDollDetailBean != null) {
            startPlayerStream();
            mPresenter.startDollGame(mDollDetailBean.getId());
        }

    }


    /**
     * Moves the front view's old visibility onto the side view and toggles the front view, which
     * swaps the pair. With front visible, side becomes visible and front is hidden; run it again
     * and front returns. In player mode, the result also sets isPlayerModeSwitch, which remaps the
     * joystick.
     */
    private void doSwitch() {

        if (isOnLookMode) {
            mWatchVideoViewSide.setVisibility(mWatchVideoViewFont.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            mWatchVideoViewFont.setVisibility(mWatchVideoViewFont.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else {
            mPlayerVideoViewSide.setVisibility(mPlayerVideoViewFont.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            mPlayerVideoViewFont.setVisibility(mPlayerVideoViewFont.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

            isPlayerModeSwitch = mPlayerVideoViewSide.getVisibility() == View.VISIBLE;

        }

    }


    /**
     * Clears the flag only for the detail screen's request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == mRequestCode) {
            isDetailDialogShow = false;
        }
    }


    /**
     * The annotation makes EasyPermissions call this method again once the permission is granted,
     * so getDollDetail also runs after a later grant. Without the permission, the details are
     * never requested.
     */
    @AfterPermissionGranted(Constant.PERMISSIONS_READ_PHONE_STATE)
    private void requestPermissions() {
        String[] perms = {Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            getDollDetail();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要您的权限，否则有些功能不能使用", Constant.PERMISSIONS_READ_PHONE_STATE, perms);
        }
    }

    /**
     * 获取游戏的信息
     */
    private void getDollDetail() {
        if (mDollBean != null) {
            mPresenter.getDollDetail(mDollBean.getId());
        }
    }

    /**
     * Passes the result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied and re-runs the annotated requestPermissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == Constant.PERMISSIONS_READ_PHONE_STATE) {
            Toast.makeText(this, "需要您的权限，否则有些功能不能使用", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 观看模式设置
     */
    private void onLookerPlay() {
        mWatchLivePlayerFront.stopPlay(true);
        mWatchLivePlayerSide.stopPlay(true);
        mWatchLivePlayerFront.enableHardwareDecode(true);
        mWatchLivePlayerSide.enableHardwareDecode(true);


        mWatchLivePlayerFront.startPlay(checkStreamAddress(0) ? mDollBean.getCameras().get(0).getRtmp_address() : "", TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
        mWatchLivePlayerSide.startPlay(checkStreamAddress(1) ? mDollBean.getCameras().get(1).getRtmp_address() : "", TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
    }

    /**
     * Is true only when the camera list exists, holds the index, and has a non-empty rtmp_address
     * there. For example, index 1 with a single camera gives false.
     */
    private boolean checkStreamAddress(int index) {
        return mDollBean != null
                && mDollBean.getCameras() != null
                && mDollBean.getCameras().size() > index
                && mDollBean.getCameras().get(index) != null
                && !TextUtils.isEmpty(mDollBean.getCameras().get(index).getRtmp_address());
    }

    /**
     * Dims the Done button to 30% and makes it unclickable while a done request or countdown
     * finish is pending; at 1.0 it is clickable again.
     */
    private void setOperateBtn(boolean isEnable) {
        mBtnDone.setAlpha(isEnable ? 1.0f : 0.3f);
        mBtnDone.setClickable(isEnable);
    }


    /**
     * Sends the room exit, then sets mDestroyed under the lock shared with setLongConnect. The
     * queue unsubscribe is sent before disconnecting, and the listeners are then removed so that
     * late events cannot touch views. The timer, all four players and the video views are stopped
     * before super runs.
     */
    @Override
    public void onDestroy() {
        if (mMediaManager != null) {
            mMediaManager.release();
        }

        if (mDollBean != null) {
            mPresenter.enterOrExitRoom(mDollBean.getId(), "exit");
        }

        synchronized (this) {
            mDestroyed = true;
        }

        if (mSocket != null) {
            dolNextGamePlayerEventSubscribe(false);
            mSocket.disconnect();
            mSocket.off("connect", onConnect);
            mSocket.off("disconnect", onDisconnect);
            mSocket.off("connect_error", onConnectError);
            mSocket.off("connect_timeout", onConnectTimeout);
            mSocket.off("machine.status.changed", onDeviceStatusChange);
            mSocket.off("spectators.changed", onLookerChange);
            mSocket.off("game.next.turn", onNextGamePlayer);
        }

        if (countDownTimer != null) {
            countDownTimer.stop();
        }

        if (mWatchLivePlayerFront != null) {
            mWatchLivePlayerFront.stopPlay(true);
        }
        if (mWatchLivePlayerSide != null) {
            mWatchLivePlayerSide.stopPlay(true);
        }
        if (mPlayerLivePlayerFront != null) {
            mPlayerLivePlayerFront.stopPlay(true);
        }
        if (mPlayerLivePlayerSide != null) {
            mPlayerLivePlayerSide.stopPlay(true);
        }

        mWatchVideoViewFont.onDestroy();
        mWatchVideoViewSide.onDestroy();
        mPlayerVideoViewFont.onDestroy();
        mPlayerVideoViewSide.onDestroy();


        super.onDestroy();
    }

    /**
     * Writes the per-play price into both buttons. The appointment button is hidden only when the
     * machine is free and its queue is empty: free with queue 0 gives GONE, while free with queue
     * 2, or playing, gives VISIBLE.
     */
    @Override
    public void onGetDollDetailSuccess(DollDetailBean dollDetailBean) {
        if (isFinishing() || dollDetailBean == null) {
            return;
        }
        mDollDetailBean = dollDetailBean;

        mBtnStart.setText(String.format(getString(R.string.operate_coin_every_time), String.valueOf(dollDetailBean.getCoin())));
        mBtnAppointment.setText(String.format(getString(R.string.operate_coin_every_time), String.valueOf(dollDetailBean.getCoin())));
        if (dollDetailBean.getDevice_status() == Constant.DEVICE_STATUS_PLAYING) { //正在被操作
            if (dollDetailBean.getPlayer() != null) {
                tvUserName.setText(dollDetailBean.getPlayer().getNickname());
                Glide.with(this).load(dollDetailBean.getPlayer().getAvatar()).into(avatarImage);
                avatarLayout.setVisibility(View.VISIBLE);
            }
        }

        mBtnAppointment.setVisibility(dollDetailBean.getDevice_status() == Constant.DEVICE_STATUS_FREE && dollDetailBean.getQueue_length() == 0 ? View.GONE : View.VISIBLE);


    }

    @Override
    public void onGetDollDetailFail(String msg) {
        Timber.d(msg);
    }

    /**
     * Code 1001 only shows the server's message. Code 1002 puts the user in the queue and shows
     * the queuing button. Any other code with data starts the round.
     */
    @Override
    public void onStartDollGameSuccess(GameResultRespone gameResultRespone) {
        if (isFinishing() || gameResultRespone == null) {
            return;
        }
        if (gameResultRespone.getCode() == 1001) {
            showToast(gameResultRespone.getMessage());
        } else if (gameResultRespone.getCode() == 1002) { //排队
            dolNextGamePlayerEventSubscribe(true);
            mBtnQueuing.setVisibility(View.VISIBLE);
        } else {
            final GameRecordBean bean = gameResultRespone.getData();
            if (bean != null) {
                // only a game that starts takes the coins
                UserInfoManager.getInstance().getUserInfoBean().setCoin(UserInfoManager.getInstance().getUserInfoBean().getCoin() - mDollDetailBean.getCoin());
                tvCoin.setText(String.valueOf(UserInfoManager.getInstance().getUserInfoBean().getCoin()));
                // isGameStart blocks back from here on. Subscribing to the queue lets a later turn
                // notice reach this user, and the record id lets the result event be matched.
                isGameStart = true;
                dolNextGamePlayerEventSubscribe(true);
                mGameRecordId = bean.getId();

                switchView(false);
                doReadyDialog(bean.getAssign_info().getTime());
            }
        }
    }

    /**
     * 视图的转换. 观众模式与操作模式之间切换
     *
     * @param isOnLook 是否为观众模式
     */
    private void switchView(boolean isOnLook) {
        mPlayerLayout.setVisibility(isOnLook ? View.GONE : View.VISIBLE);
        mWatchLayout.setVisibility(isOnLook ? View.VISIBLE : View.GONE);
        isOnLookMode = isOnLook;

        if (isOnLook) {
            stopPlayerStream();
        }
    }

    /**
     * 开始操作模式的流
     */
    private void startPlayerStream() {

        mPlayerLivePlayerFront.stopPlay(true);
        mPlayerLivePlayerSide.stopPlay(true);
        mPlayerLivePlayerFront.enableHardwareDecode(true);
        mPlayerLivePlayerSide.enableHardwareDecode(true);

        //打开直播
        mPlayerLivePlayerFront.startPlay(mDollBean.getCameras().get(0).getRtmp_address_main(), TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
        mPlayerLivePlayerSide.startPlay(mDollBean.getCameras().get(1).getRtmp_address_main(), TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
    }

    /**
     * 停止直播流
     */
    private void stopPlayerStream() {
        mPlayerLivePlayerFront.stopPlay(true);
        mPlayerLivePlayerSide.stopPlay(true);
    }

    /**
     * 显示动画
     *
     * @param time 游戏时间
     */
    private void doReadyDialog(final int time) {
        final RxDialogReadyGo rxDialogReadyGo = new RxDialogReadyGo(this);
        rxDialogReadyGo.setOnAnimCompleteLister(new RxDialogReadyGo.OnAnimCompleteLister() {
            @Override
            public void onComplete() {
                if (!isFinishing()) {
                    tvTime.setVisibility(View.VISIBLE);
                    mBtnQueuing.setVisibility(View.GONE);
                    setOperateUi(true);
                    setCountdown(time);
                    setOperateBtn(true);
                    rxDialogReadyGo.cancel();
                }
            }
        });
        rxDialogReadyGo.show();
    }

    /**
     * 设置UI
     *
     * @param isPlay 是否操作
     */
    private void setOperateUi(boolean isPlay) {
        startLayout.setVisibility(isPlay ? View.GONE : View.VISIBLE);
        operateLayout.setVisibility(isPlay ? View.VISIBLE : View.GONE);
        avatarLayout.setVisibility(isPlay ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts back the idle controls and shows the server's message.
     */
    @Override
    public void onStartDollGameFail(String msg) {
        startLayout.setVisibility(View.VISIBLE);
        operateLayout.setVisibility(View.GONE);
        showToast(msg);
    }

    /**
     * An empty or null list only shows a toast; a non-empty list opens the package dialog.
     */
    @Override
    public void onCoinBuySuccess(List<CoinBuyBean> coinBuyBean) {
        if (!isFinishing()) {
            if (coinBuyBean == null || coinBuyBean.size() == 0) {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
            if (coinBuyBean != null && coinBuyBean.size() != 0) {
                doDialog(coinBuyBean);
            }
        }
    }

    @Override
    public void onCoinBuyFail(String msg) {
        if (!isFinishing()) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Choosing a package passes it to PayDialogManager and closes the list. The coin label is
     * refreshed later in reLoadData.
     */
    private void doDialog(List<CoinBuyBean> coinBuyBean) {
        final RxDialogList rxDialogList = new RxDialogList(this);
        rxDialogList.getTitleView().setText("充娃娃币");
        rxDialogList.setData(coinBuyBean);
        rxDialogList.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rxDialogList.cancel();
            }
        });

        rxDialogList.setOnListItemClick(new RxDialogList.OnClickListener() {
            @Override
            public void OnListItemClick(CoinBuyBean coinBuyBean) {
                PayDialogManager.getInstance().getPay(coinBuyBean);
                rxDialogList.cancel();
            }
        });

        rxDialogList.show();
    }

    /**
     * Only the done action stops the countdown, so a done sent by hand and the timer's own finish
     * cannot both end the round. Movement replies are only logged.
     */
    @Override
    public void onOperateSuccess(int action) {
        Timber.d("操作返回成功");
        if (!isFinishing() && action == Constant.ACTION_DONE) {
            if (countDownTimer != null) {
                countDownTimer.stop();
            }
            setOperateBtn(false);
        }
    }

    /**
     * A failed done request enables the Done button again so that the user can retry; failed
     * movements change nothing.
     */
    @Override
    public void onOperateFail(String msg, int action) {
        if (action == Constant.ACTION_DONE) {
            setOperateBtn(true);
        }
    }

    /**
     * 失败通知
     */
    private void doFailDialog() {
        final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
        rxDialogSureCancel.setRxDialogResult(RxDialogSureCancel.RxDialogResult.FAIL);
        rxDialogSureCancel.setCancel("休息一下");
        rxDialogSureCancel.setSure("再抓一次");
        rxDialogSureCancel.setCountDown();

        rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doStartGame();
                rxDialogSureCancel.cancelCountDown();
                rxDialogSureCancel.cancel();
            }
        });

        rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dolNextGamePlayerEventSubscribe(false);
                rxDialogSureCancel.cancelCountDown();
                rxDialogSureCancel.cancel();
            }
        });

        rxDialogSureCancel.setOnCountDownCompleteLister(new RxDialogSureCancel.OnCountDownCompleteLister() {
            @Override
            public void onComplete() {
                dolNextGamePlayerEventSubscribe(false);
                rxDialogSureCancel.cancelCountDown();
                rxDialogSureCancel.cancel();
            }
        });
        rxDialogSureCancel.show();
    }

    /**
     * 成功通知
     */
    private void doSuccessDialog() {
        final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
        rxDialogSureCancel.setRxDialogResult(RxDialogSureCancel.RxDialogResult.SUCCESS);
        rxDialogSureCancel.setCancel("继续抓");
        rxDialogSureCancel.setSure("去领取");
        rxDialogSureCancel.setCountDown();

        rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dolNextGamePlayerEventSubscribe(false);
                startActivity(new Intent(DollOperateActivity.this, WebViewActivity.class)
                        .putExtra("key_mine_webview_type", "mine_mywawa"));
                rxDialogSureCancel.cancelCountDown();
                rxDialogSureCancel.cancel();
            }
        });

        rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doStartGame();
                rxDialogSureCancel.cancelCountDown();
                rxDialogSureCancel.cancel();
            }
        });

        rxDialogSureCancel.setOnCountDownCompleteLister(new RxDialogSureCancel.OnCountDownCompleteLister() {
            @Override
            public void onComplete() {
                dolNextGamePlayerEventSubscribe(false);
                rxDialogSureCancel.cancelCountDown();

                rxDialogSureCancel.cancel();
            }
        });
        rxDialogSureCancel.show();
    }

    /**
     * Confirming fetches the coin packages, which arrive in onCoinBuySuccess and open the list
     * dialog.
     */
    private void doPayDialog() {
        final RxDialogPay rxDialogPay = new RxDialogPay(this);
        rxDialogPay.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mPresenter.getCoinBuy();
                rxDialogPay.cancel();
            }
        });
        rxDialogPay.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rxDialogPay.cancel();
            }
        });
        rxDialogPay.show();
    }

    /**
     * 根据游戏时间，进行倒计时
     *
     * @param time 倒计时的时间
     */
    private void setCountdown(int time) {
        if (time == 0) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
        countDownTimer = Rx2Timer.builder()
                .initialDelay(0)
                .period(1)
                .take(time)
                .unit(TimeUnit.SECONDS)
                .onEmit(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tvTime.setText(aLong + "s");
                    }
                }).onError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        tvTime.setText("0s");
                    }
                }).onComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        isGameStart = false;
                        tvTime.setText("0s");
                        setOperateBtn(false);
                        mPresenter.doOperateDone(mDollBean.getId());
                    }
                }).build();
        countDownTimer.start();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The code sent depends on the visible camera. Front view: up 2, down 1, left 3, right 4. Side
     * view: up 3, down 4, left 1, right 2. Centre stops the last code sent.
     */
    @Override
    public void direction(RockerView.Direction direction) {
        switch (direction) {
            case DIRECTION_CENTER: //回到中心

                doStopOperate();

                break;
            case DIRECTION_UP: //向上
                mCurrentOperate = isPlayerModeSwitch ? 3 : 2;
                mPresenter.doOperateToServer(mDollBean.getId(), mCurrentOperate);

                break;
            case DIRECTION_DOWN: //向下
                mCurrentOperate = isPlayerModeSwitch ? 4 : 1;
                mPresenter.doOperateToServer(mDollBean.getId(), mCurrentOperate);

                break;
            case DIRECTION_LEFT: //向左
                mCurrentOperate = isPlayerModeSwitch ? 1 : 3;
                mPresenter.doOperateToServer(mDollBean.getId(), mCurrentOperate);

                break;
            case DIRECTION_RIGHT: //向右
                mCurrentOperate = isPlayerModeSwitch ? 2 : 4;
                mPresenter.doOperateToServer(mDollBean.getId(), mCurrentOperate);

                break;
        }
    }

    @Override
    public void onFinish() {
    }

    /**
     * 暂停操作
     */
    private void doStopOperate() {
        if (mCurrentOperate == 1) {
            mPresenter.stopOperateForward(mDollBean.getId()); //向前
        } else if (mCurrentOperate == 2) {
            mPresenter.stopOperateBack(mDollBean.getId()); //向后
        } else if (mCurrentOperate == 3) {
            mPresenter.stopOperateLeft(mDollBean.getId()); //向左
        } else if (mCurrentOperate == 4) {
            mPresenter.stopOperateRight(mDollBean.getId()); //向右

        }

    }

    /**
     * Shows the progress overlay while a front stream is loading and hides it when playback
     * begins. The null checks allow for a callback that arrives after unbind has cleared the view.
     */
    @Override
    public void onPlayEvent(int status, Bundle bundle) {
        if (status == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            Timber.d("PlayListener BEGIN");
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
        } else if (status == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            Timber.d("PlayListener PROGRESS");
        } else if (status == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            if (progressLayout != null) {
                progressLayout.setVisibility(View.VISIBLE);
            }
            Timber.d("PlayListener LOADING");

        } else if (status == TXLiveConstants.PLAY_EVT_PLAY_END) {
            Timber.d("PlayListener END");
        }

    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

}
