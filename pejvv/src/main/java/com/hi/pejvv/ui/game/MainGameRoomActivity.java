/*
 * Runs one claw-machine room: it shows the machine's live video, either in the PLVideoTextureView
 * player or, when the A URL's first seven characters lack "rtmp", in a WebView, and lets the user
 * queue for, steer and drop the claw. Socket packets arrive as local broadcasts that
 * socketReceiver hands to LongConnectionHandler (current player, counts, machine online state) or
 * JoinGameHandler (queue, start, result), and these move gameState, which showGameStatus turns
 * into visible controls. Commands go out through ChannelHelper and SocketSendModel, tagged with
 * the player id, room id and the round's gameUniqueCode. Three timers shape a round: the game
 * countdown sends CATCH itself if the user doesn't, an 18 s timer after CATCH asks the server for
 * the result over HTTP if no RESULT came, and a 5 s timer re-enables the join button. PreTemp
 * keeps the round's start and result flags and unique code so a later entry can fetch the last
 * result.
 */
package com.hi.pejvv.ui.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.adpter.LogAdapter;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.app.GlideUtils;
import com.hi.pejvv.app.PreferenceConfig;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.base.BaseActivity;
import com.hi.pejvv.listener.ConfirmListener;
import com.hi.pejvv.listener.RechargeListener;
import com.hi.pejvv.model.home.PAccountModel;
import com.hi.pejvv.model.home.PPlayingModel;
import com.hi.pejvv.model.home.PShareModel;
import com.hi.pejvv.model.room.PGameRoomOutModel;
import com.hi.pejvv.model.room.SocketLongResultModel;
import com.hi.pejvv.model.room.SocketResultModel;
import com.hi.pejvv.model.room.SocketSendModel;
import com.hi.pejvv.net.ConnectionEvents;
import com.hi.pejvv.net.ServerConfig;
import com.hi.pejvv.socket.SocketPacket;
import com.hi.pejvv.socket.SocketThreadManager;
import com.hi.pejvv.net.util.ChannelHelper;
import com.hi.pejvv.debug.Logger;
import com.hi.pejvv.ui.account.box.helper.BoxOpenHelper;
import com.hi.pejvv.ui.game.help.GameController;
import com.hi.pejvv.ui.game.help.GameRoomHandler;
import com.hi.pejvv.ui.game.help.GameWebViewCallback;
import com.hi.pejvv.ui.game.help.GameWebViewUtils;
import com.hi.pejvv.ui.game.listener.ClawStatusListener;
import com.hi.pejvv.ui.game.listener.GameStatusListener;
import com.hi.pejvv.ui.game.widget.ConfirmWatchDialogNew;
import com.hi.pejvv.ui.game.widget.RoomGiftShowDialog;
import com.hi.pejvv.ui.game.widget.RoomHistroyPopwindow;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.MediaUtils;
import com.hi.pejvv.util.MoneyUtil;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.GameResultParame;
import com.hi.pejvv.volley.bean.GameRoomCollectionParame;
import com.hi.pejvv.volley.bean.PlayGameParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.util.ApiConstants;
import com.hi.pejvv.widget.opendanmaku.BarrageView;
import com.hi.pejvv.widget.popupwindow.CommenBackgroundPopup;
import com.hi.pejvv.widget.toast.ToastCustom;
import com.hi.pejvv.widget.toast.ToastCustomGameStatus;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Implements ResponseCallback itself for the collection and game-result HTTP calls, whose answers
 * come back to onSuccess and onError by action name, and GameWebViewCallback for the web player's
 * page-load events.
 */
public class MainGameRoomActivity extends BaseActivity implements View.OnClickListener, GameWebViewCallback, ResponseCallback {

    private static final String TAG = "MainGameRoomActivity";

    /**
     * Values held in gameState. showGameStatus reacts to IDLE, COUNT_DOWN_CONN, PLAYING,
     * COUNT_DOWN, PREPARE, HOLD and HOLD_COUNT_DOWN; RESULT and CLOSED have no branch there.
     * gameState starts at -1, which matches none of them, so nothing changes until the first state
     * is set.
     */
    public static final int STATE_IDLE = 1;//可开始游戏
    public static final int STATE_COUNT_DOWN_CONN = 2;//排队中
    public static final int STATE_PREPARE = 3;
    public static final int STATE_PLAYING = 4;//游戏中
    public static final int STATE_COUNT_DOWN = 5;//游戏中倒计时
    public static final int STATE_HOLD = 6;//霸机
    public static final int STATE_HOLD_COUNT_DOWN = 7;//霸机倒计时
    public static final int STATE_RESULT = 8;
    public static final int STATE_CLOSED = 9;
    /**
     * Values of the socketType broadcast extra: 0 routes a packet to LongConnectionHandler and 1
     * to JoinGameHandler.
     */
    public static final int SOCKET_TYPE_LONG = 0;
    public static final int SOCKET_TYPE_JOIN = 1;

    /**
     * Sound types for playGameMusic, each mapped to a raw resource there; its completion listener
     * chains some of them, so PRESS_CLAW is followed by WAIT_CLAW_RESULT and CLAW_SUCCESS by
     * CLAW_SUCCESS_SOUND.
     */
    private static final int CODE_JOIN_QUEUE = 101;
    private static final int CODE_WAIT_CLAW_RESULT = 103;
    private static final int CODE_PRESS_CLAW = 104;
    private static final int CODE_SWITCH_VIDEO = 105;
    private static final int CODE_COMMON = 106;
    private static final int CODE_CLAW_FAILED = 107;
    private static final int CODE_SLOT = 109;
    private static final int CODE_CLAW_SUCCESS = 108;
    private static final int CODE_CLAW_TO_SUCCESS = 126;
    //音乐type
    private static final int CODE_BGM_GAME = 1001;
    /**
     * CODE_BGM_GAME and CODE_BGM_ROOM are handed to MediaUtils.controlGameBGMusic to pick game or
     * room background music; CODE_COUNT_DOWN is also used by playSwitchSound for the start popup's
     * cue.
     */
    private static final int CODE_BGM_ROOM = 1002;
    private static final int CODE_COUNT_DOWN = 115;
    private static final int CODE_CLAW_SUCCESS_SOUND = 124;
    private static final int CODE_CLAW_FAILED_SOUND = 125;

    private TextView waitNumContentView;
    private TextView waitNumUnitView;
    private TextView currentGamerNameView;
    private TextView currentGamerHeadView;
    private ImageView liveVideoImage;
    private ImageView boxTypeView;
    private ImageView maintainImage;
    private ImageView giftDefaultImage;
    private ImageView currentGamerIcon;
    //七牛播放器
    private PLVideoTextureView liveVideoView;
    private TextView roomIdView;
    private TextView consumeDiamondView;
    private WebView webView;
    private SurfaceView surfaceView;
    private SurfaceView surfaceView02;
    private LinearLayout liveLoadingView;
    private LinearLayout goBackLayout;
    private LinearLayout currentGamerLayout;
    private LinearLayout titleLayout;
    private LinearLayout operateShowLayout;
    private LinearLayout waitLayout;
    private FrameLayout operateLayout;
    private TextView waitNumShowView;
    private TextView roomNameView;
    private Button joinButton;
    private Button giftButton;
    private CountDownTimer gameCountDownTimer;
    /**
     * Game countdown built by startOperateCountDown; when it reaches zero before the user presses
     * the claw it sends CATCH itself.
     */
    private CountDownTimer operateCountDownTimer;
    //音乐播放器
    private MediaPlayer effectPlayer;
    /**
     * moveMusicPlayer and switchMusicPlayer, like effectPlayer, are created per sound and set back
     * to null by their stop helpers after release.
     */
    private MediaPlayer moveMusicPlayer;
    private MediaPlayer switchMusicPlayer;
    private String coverPicUrl;
    private SoundPool soundPool;
    private SignalListener signalListener;
    private TelephonyManager telephonyManager;
    /**
     * Single-thread scheduler that repeats a direction command while a button is held; created
     * lazily by startControlRepeat and shut down and nulled by stopControlRepeat.
     */
    private ScheduledExecutorService scheduledExecutor;
    /**
     * Read from the "gameInfoModel" extra; the room id, price, control address, video URLs and
     * game duration all come from it.
     */
    private PGameRoomOutModel roomInfo;//房间详情信息
    private PAccountModel myAccount; //我的信息
    private PShareModel shareInfo;
    private PShareModel inviteShareInfo;
    private List<String> pictures;
    private Button switchButton;
    private Button collectButton;
    private Button switchButton2;
    private Button chargeButton;
    //左右上下按键与中间按钮
    private Button upButton;
    private Button downButton;
    private Button leftButton;
    private Button rightButton;
    private Button centerButton;
    private LinearLayout clawLayout;
    private LinearLayout directionLayout;
    private ImageView soonClawImage;
    private ImageView timeOutWatchImage;
    private ImageView timeOutWatchTextImage;
    private ImageView singleIconView;
    private Button historyButton;
    private ImageView aimImage;
    private FrameLayout videoRootView;
    private RelativeLayout bottomView;
    private RelativeLayout surfaceRootView;
    /**
     * When true the countdown label shows empty text instead of seconds; finishStartGame resets it
     * to false at each game start.
     */
    private boolean hideCountdownText;
    /**
     * Set once CATCH has gone out for the round, so the countdown's onFinish does not send a
     * second one and the 5 s hints stay hidden; resetGameState clears it.
     */
    private boolean clawFinished;
    private boolean collected;
    private ConfirmWatchDialogNew confirmDialog;
    /**
     * Identifies the current round: set by READY, SLOT or a resumed playingModel, sent with every
     * control command, and compared with RESULT's code before a win dialog is shown.
     */
    private String gameUniqueCode;
    private PPlayingModel playingModel;
    private int unusedCount;
    private ListView logListView;
    private GameController gameUiHelper;//游戏UI处理控制
    //声音 获取、控制
    private MediaUtils mediaUtils;
    //游戏队列信息
    private int queuePlayerId;
    private String queuePlayerNickname;
    private String queuePlayerPortrait;
    private BarrageView barrageView;
    private RoomHistroyPopwindow historyPopWindow;
    //两个handler处理不同的socket的返回
    private JoinGameHandler joinGameHandler;
    private LongConnectionHandler longConnectionHandler;
    private GameRoomHandler helpHandler;
    private BoxOpenHelper boxHelper;
    //直播类型 0:七牛 1:网页
    private int videoType;
    /**
     * Set when RESULT arrives with neither a catch success nor showResult; the next recharge
     * outcome then shows the loss dialog once and clears it.
     */
    private boolean resultPending;
    private long gameDuration;
    /**
     * The start or hold popup returned by showGameRoomStatus; onGameStartError builds a new one
     * only when this is null or not showing.
     */
    private PopupWindow popupWindow;
    private SoundPool secondSoundPool;
    private int secondSoundId;
    //获取游戏结果倒计时
    CountDownTimer resultCountDownTimer;
    private Context context;
    private MainGameRoomActivity activity;
    //视频资源
    private String videoAUrl;
    private String videoBUrl;
    private TextView remainGoldView;
    private TextView boxTimeView;
    private TextView liveTimeView;
    private TextView watchNumView;
    private TextView watchNumContentView;
    private TextView watchNumUnitView;
    private TextView waitNumView;
    private boolean webPaused = false;
    private boolean exiting = false;
    /**
     * True while video A is current; onSwitchVideo flips it and the aim overlay is shown only
     * while it is false.
     */
    private boolean mainVideoPlaying = true;
    /**
     * True between SLOT and the next RESULT or hold failure; the countdown then uses
     * HOLD_COUNT_DOWN instead of COUNT_DOWN.
     */
    private boolean holdGame = false;
    /**
     * Set when the second switch button starts a switch, so onVideoReady re-enables that button
     * too.
     */
    private boolean switchPending = false;
    private boolean videoReady = true;
    //游戏按钮是否可操作
    private boolean operable = true;
    /**
     * Marks the control link as closed on purpose; while it is true the reconnect broadcast
     * neither logs nor resends REGISTER. startConnectSocket clears it.
     */
    private boolean controlSocketClosed = false;
    private int gameState = -1;
    private int videoRotation = 0;
    /**
     * Chooses SoundPool over MediaPlayer for effects and the move sound; it starts false and
     * nothing in this class assigns it.
     */
    private boolean useSoundPool = false;
    private int soundId = -1;
    //音量
    private float leftVolume = 1.0F;
    private float rightVolume = 1.0F;
    private String currentVideoUrl = "";
    //游戏结果
    private int gameResult = -1;
    //日志
    private LogAdapter logAdapter = null;
    private boolean logVisible = false;
    private boolean machineOffline = false;//机器下线状态 true:下线 false:上线
    /**
     * True from the start or hold popup opening until the user starts, fails or closes it; onPause
     * mutes the stream while it is set.
     */
    private boolean gameStarting = false;
    private boolean startClicked = false;
    /**
     * True while a result dialog is up; showClawResultDialog returns early so a second RESULT or
     * HTTP answer does not stack another dialog.
     */
    private boolean resultShowing = false;
    /**
     * One-shot flags for startOperateCountDown: countDownEnded marks the switch into COUNT_DOWN or
     * HOLD_COUNT_DOWN and countDownWarned the switch into PREPARE, so each showGameStatus runs
     * once per crossing of the threshold.
     */
    private boolean countDownEnded = false;
    private boolean countDownWarned = false;
    /**
     * 5 s timer started by joinQueue that re-enables the join button if nothing else has; the
     * popup's doClose cancels and nulls it.
     */
    public CountDownTimer reconnectTimer = null;
    /**
     * Time of the last direction command actually sent, used by sendControlCommand's 200 ms
     * throttle.
     */
    private long lastControlSendTime = 0L;
    //判断当前声音是否打开
    private boolean musicOpen = true;
    private boolean maintainShown = false;
    /**
     * Bridges socket events into this screen. A packet broadcast is handed to one of the two
     * handlers by calling handleMessage directly, so it runs on the receiver's thread instead of
     * being queued. A connect broadcast with isConnected true resends REGISTER unless the control
     * link was closed on purpose, so the server reports the queue state again after a reconnect.
     */
    private BroadcastReceiver socketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            try {
                if ("com.ttook.pejvv.game.room.socket.action".equals(action)) {
                    int socketType = intent.getIntExtra("socketType", -1);
                    SocketPacket socketMessage = (SocketPacket) intent.getSerializableExtra("socketMsg");
                    // A plain Message carries the packet in obj; what stays 0 and neither handler
                    // reads it.
                    Message msg = new Message();
                    msg.obj = socketMessage;
                    Logger.debug(TAG, " 游戏socket 广播 socket message socketType is " + socketType);
                    if (socketType == SOCKET_TYPE_JOIN) {
                        joinGameHandler.handleMessage(msg);
                    } else if (socketType == SOCKET_TYPE_LONG) {
                        longConnectionHandler.handleMessage(msg);
                    }
                } else if ("com.ttook.pejvv.game.room.socket.connect.action".equals(action)) {
                    int socketType = intent.getIntExtra("socketType", -1);
                    boolean isConnected = intent.getBooleanExtra("isConnected", false);
                    Logger.debug(TAG, "handler重连初始化房间信息socketType  " + socketType + " isConnect is " + isConnected);

                    if (isConnected && !controlSocketClosed) {
                        appendLog("[控制链接断开后重连]，并发送 注册 指令 " + socketType, "");
                    }

                    if (isConnected && !controlSocketClosed) {
                        sendRegisterCommand();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    /**
     * Portrait URL last loaded for the current player; NOTIFY reloads the icon only when the URL
     * changes, and a NOTIFY without a nickname resets it.
     */
    private String lastQueuePortrait = "";
    /**
     * Screen off pauses the live video and the user-present event after unlock restores the saved
     * volume; video playback resumes in onResume, not here.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                Logger.debug(TAG, "开屏");
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                Logger.debug(TAG, "锁屏");
                pauseLive();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                Logger.debug(TAG, "解锁");
                restoreVolume();
            }
        }
    };
    /**
     * Registered only when the device has no usable SIM. Each Wi-Fi broadcast reads the current
     * RSSI and uses its absolute value: -55 dBm gives 55, at most 70, so the high icon (1); -80
     * dBm gives 80 and the low icon (0).
     */
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int rssi = Math.abs(((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                    .getConnectionInfo().getRssi());
            if (rssi <= 70) {
                setSignalIcon(1);
            }
            if (rssi > 70) {
                setSignalIcon(0);
            }
        }
    };
    //按住方向键时重复发送的控制指令
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread for each tick of the repeat scheduler: what holds the button
            // id and obj the direction string, and every tick still passes through
            // sendControlCommand's 200 ms throttle.
            int flag = msg.what;
            String action = (String) msg.obj;
            sendControlCommand(action);
            switch (flag) {
                default:
                    return;
            }
        }
    };

    /**
     * Reads the room and any in-progress game from the intent, picks the video type and wires the
     * socket, screen and signal listeners. videoType set here is read later by initListener,
     * initArgs and the playback methods. A "gameResult" extra of 2 makes enterRoom ask the server
     * for the previous round's result.
     */
    @Override
    protected void initView() {
        try {
            // Keeps the screen on for the whole room; exitRoom clears the flag. Failures to set
            // the window flags are ignored.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
        } catch (Exception ex) {
        }
        setContentView(R.layout.activity_main_game_room_new);
        this.context = this;
        activity = this;
        gameUiHelper = new GameController(context);

        AppConfig.isInBackground = true;
        // The handlers must exist before registerSocketReceiver, because socketReceiver calls them
        // directly.
        joinGameHandler = new JoinGameHandler(this);
        longConnectionHandler = new LongConnectionHandler(this);
        helpHandler = new GameRoomHandler(this);

        roomInfo = (PGameRoomOutModel) getIntent().getSerializableExtra("gameInfoModel");
        playingModel = (PPlayingModel) getIntent().getSerializableExtra("playingModel");
        gameResult = getIntent().getIntExtra("gameResult", -1);
        // Video setup only happens with a non-empty A URL; otherwise videoType stays 0 and
        // currentVideoUrl stays empty until initVideoPlayer falls back to the A URL.
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getVideoAUrl())) {
            gameDuration = roomInfo.getGameDuration();
            roomInfo.setVideoAUrl(roomInfo.getVideoAUrl());
            if (!roomInfo.getVideoAUrl().substring(0, 7).contains("rtmp")) {
                videoType = 1;
            } else {
                videoType = 0;
            }

            if (!TextUtils.isEmpty(roomInfo.getVideoAUrl())) {//添加播放地址
                currentVideoUrl = roomInfo.getVideoAUrl();
            }
            // AppConfig.lastErrorCode holds the room id while inside; history and statistics read
            // it, and exitRoom sets it to -1.
            AppConfig.lastErrorCode = roomInfo.getRoomId();
        }

        mediaUtils = new MediaUtils();
        mediaUtils.initVolume();
        sendRegisterCommand();
        // initReceivers points ServerConfig at this room's control address; startConnectSocket,
        // called later on join or reconnect, depends on it.
        initReceivers();
        registerSocketReceiver();
        registerScreenReceiver();
        registerSignalListener();
    }

    @Override
    protected void initListener() {
        // Binds views, applies fonts and prepares the surface for the chosen videoType; the
        // direction and claw controls start disabled until a game begins. For the web type
        // GameController lays out the WebView and receives the A and B URLs. boxHelper is created
        // at the end and initArgs uses it.
        singleIconView = (ImageView) findView(R.id.main_game_room_new_single_icon);
        roomNameView = (TextView) findView(R.id.main_game_room_name_view);
        goBackLayout = (LinearLayout) findView(R.id.game_room_go_back_layout);
        remainGoldView = (TextView) findView(R.id.game_room_title_remain_gold);
        chargeButton = (Button) findView(R.id.game_room_title_charge_but);
        boxTimeView = (TextView) findView(R.id.game_room_title_box_time);
        boxTypeView = (ImageView) findView(R.id.game_room_title_box_type_view);
        chargeButton.setVisibility(AppConfig.isPaused ? View.VISIBLE : View.INVISIBLE);
        videoRootView = (FrameLayout) findViewById(R.id.main_game_room_video_root_view);
        logListView = (ListView) findView(R.id.main_game_room_new_live_log_list_view);
        titleLayout = (LinearLayout) findView(R.id.main_game_room_title_layout);
        watchNumView = (TextView) findView(R.id.main_game_room_new_watch_num);
        watchNumContentView = (TextView) findView(R.id.main_game_room_new_watch_content);
        watchNumUnitView = (TextView) findView(R.id.main_game_room_new_watch_content_unit);
        waitNumContentView = (TextView) findView(R.id.main_game_room_new_wait_num_content);
        waitNumUnitView = (TextView) findView(R.id.main_game_room_new_wait_num_content_unit);
        waitNumView = (TextView) findView(R.id.main_game_room_new_wait_num);
        currentGamerNameView = (TextView) findView(R.id.main_game_room_new_current_gamer);
        currentGamerHeadView = (TextView) findView(R.id.main_game_room_new_current_gamer_head);
        currentGamerIcon = (ImageView) findView(R.id.main_game_room_new_current_gamer_icon);
        currentGamerLayout = (LinearLayout) findView(R.id.main_game_room_new_current_gamer_layout);
        liveVideoImage = (ImageView) findView(R.id.main_game_room_live_video_image);
        maintainImage = (ImageView) findView(R.id.main_game_room_maintain_image);
        liveLoadingView = (LinearLayout) findView(R.id.main_game_room_new_live_loadingView);
        liveTimeView = (TextView) findView(R.id.main_game_room_new_live_time);
        roomIdView = (TextView) findViewById(R.id.main_game_room_id_view);
        consumeDiamondView = (TextView) findViewById(R.id.main_game_room_consume_diamond_view);
        surfaceRootView = (RelativeLayout) findViewById(R.id.game_room_surfaceViewrootview);
        // Created in code on the application context rather than taken from the layout; for the
        // web type layoutWebView places it into videoRootView.
        webView = new WebView(getApplication());
        bottomView = (RelativeLayout) findViewById(R.id.main_game_room_bottom_view);
        liveVideoView = (PLVideoTextureView) findView(R.id.main_game_room_new_live_video_view);
        timeOutWatchImage = (ImageView) findView(R.id.main_game_room_time_out_watch_image);
        timeOutWatchTextImage = (ImageView) findView(R.id.main_game_room_time_out_watch_image_text);
        giftDefaultImage = (ImageView) findView(R.id.main_game_room_gift_image_default);
        upButton = (Button) findView(R.id.main_game_room_operate_new_up_but);
        downButton = (Button) findView(R.id.main_game_room_operate_new_down_but);
        rightButton = (Button) findView(R.id.main_game_room_operate_new_right_but);
        leftButton = (Button) findView(R.id.main_game_room_operate_new_left_but);
        centerButton = (Button) findView(R.id.main_game_room_operate_new_center_but);
        directionLayout = (LinearLayout) findView(R.id.main_game_room_operate_new_layout);
        operateShowLayout = (LinearLayout) findView(R.id.game_room_operate_new_show_layout);
        operateLayout = (FrameLayout) findView(R.id.game_room_operate_new_operate_layout);
        joinButton = (Button) findView(R.id.game_room_operate_new_join_but);
        waitLayout = (LinearLayout) findView(R.id.game_room_operate_new_wait_layout);
        waitNumShowView = (TextView) findView(R.id.game_room_operate_new_wait_num_show);
        giftButton = (Button) findView(R.id.game_room_operate_new_gift_but);
        switchButton = (Button) findView(R.id.game_room_operate_new_switch_but);
        collectButton = (Button) findView(R.id.game_room_operate_new_collect_but);
        clawLayout = (LinearLayout) findView(R.id.game_room_operate_new_claw_but);
        soonClawImage = (ImageView) findView(R.id.game_room_operate_new_soon_claw_but);
        switchButton2 = (Button) findView(R.id.game_room_operate_new_switch_but2);
        historyButton = (Button) findView(R.id.game_room_histroy);
        barrageView = (BarrageView) findView(R.id.main_game_room_danmaku02);
        aimImage = (ImageView) findView(R.id.main_game_room_aim);
        surfaceView = (SurfaceView) findViewById(R.id.game_room_surfaceView);
        surfaceView02 = (SurfaceView) findViewById(R.id.game_room_surfaceView02);
        currentGamerHeadView.setTypeface(AppConfig.textTypeface);
        waitNumContentView.setTypeface(AppConfig.textTypeface);
        waitNumUnitView.setTypeface(AppConfig.textTypeface);
        watchNumContentView.setTypeface(AppConfig.textTypeface);
        watchNumUnitView.setTypeface(AppConfig.textTypeface);
        chargeButton.setTypeface(AppConfig.textTypeface);
        joinButton.setTypeface(AppConfig.textTypeface);
        waitNumView.setTypeface(AppConfig.textTypeface);
        watchNumView.setTypeface(AppConfig.textTypeface);
        currentGamerNameView.setTypeface(AppConfig.textTypeface);
        liveTimeView.setTypeface(AppConfig.timeTypeface);
        remainGoldView.setTypeface(AppConfig.textTypeface);
        boxTimeView.setTypeface(AppConfig.textTypeface);
        setOperateEnabled(false);
        if (videoType == 1) {//网页播放
            liveVideoImage.setVisibility(View.GONE);
            liveLoadingView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            surfaceView.setVisibility(View.INVISIBLE);
            liveVideoView.setVisibility(View.GONE);
            if (gameUiHelper != null) {
                gameUiHelper.layoutWebView(this, webView, videoRootView, bottomView, titleLayout);
                gameUiHelper.setWebRoomListener(this);
                if (roomInfo != null) {
                    gameUiHelper.setWebUrl(roomInfo.getVideoAUrl(), roomInfo.getVideoBUrl(), 0);
                }
            }
        } else {//七牛播放
            liveVideoImage.setVisibility(View.VISIBLE);
            liveLoadingView.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            liveVideoView.setVisibility(View.VISIBLE);
        }
        // Clears the current-player icon until a NOTIFY names a player.
        setQueuePortrait("");
        if (!logVisible) {
            logListView.setVisibility(View.GONE);
        }
        boxHelper = new BoxOpenHelper(context, boxTypeView, boxTimeView, remainGoldView);
    }

    private void onGoBackClick() {
        // While queued (COUNT_DOWN_CONN) leaving asks for confirmation through the type 1 dialog;
        // in other operable states it exits at once. While a game runs (operable false) only a
        // toast is shown.
        if (operable) {
            if (gameState == STATE_COUNT_DOWN_CONN) {
                showConfirmWatchDialog(1);
            } else {
                exitRoom("goback");
                finish();
            }
        } else {
            String text = (String) getResources().getText(R.string.custom_toast_content);
            ToastCustom.makeTopText(context, text, 0).show();
        }
    }

    private void onGamerIconClick(View view) {
        // 1000 ms double-click guard; a queuePlayerId of 0 means no current player is known.
        if (!ButtonUtils.isFastDoubleClick(view.getId(), 1000L) && queuePlayerId != 0) {
            ActivityNavigator.getInstance().openHisBaby(context, queuePlayerId, queuePlayerNickname, queuePlayerPortrait);
        }
    }

    private void onHistoryClick(View view) {
        if (!ButtonUtils.isFastDoubleClick(view.getId(), 1000L)) {
            // The room key passed to the history popup and statistics is AppConfig.lastErrorCode,
            // which initView set to the room id.
            historyPopWindow = new RoomHistroyPopwindow(context, AppConfig.lastErrorCode, "" + roomInfo.getToyId());
            historyPopWindow.showBottomPopWindow();
            StatisticsUtils.newInstance().clickRoomHistroy(context, AppConfig.lastErrorCode);
        }
    }

    private void onCollectClick(View view) {
        if (!ButtonUtils.isFastDoubleClick(view.getId(), 1000L)) {
            playGameMusic(CODE_COMMON);
            // The flag flips before the request returns; the button image follows only in
            // onSuccess.
            if (!collected) {
                collected = true;
                requestCollection("1");
            } else {
                collected = false;
                requestCollection("0");
            }
        }
    }

    private void onGiftClick(View view) {
        if (!ButtonUtils.isFastDoubleClick(view.getId(), 1000L)) {
            playGameMusic(CODE_COMMON);
            showGiftDialog();
            StatisticsUtils.newInstance().clickRoomDetaile(context, AppConfig.lastErrorCode);
        }
    }

    private void onChargeClick() {
        // Same operable gate as back and the box: while a game runs, recharge is refused with a
        // toast.
        if (operable) {
            showRecharge(0);
        } else {
            String text = (String) getResources().getText(R.string.custom_toast_content);
            ToastCustom.makeTopText(context, text, 0).show();
        }
    }

    private void onJoinClick(View view) {
        // Asks the server through requestPlayGame before queueing. Only HTTP code 1 with the
        // success key true goes on to joinQueue, which still checks the local balance; a false
        // success or any other code shows the recharge notice with the server's text, and onError
        // only re-enables the join button.
        Logger.debug(TAG, "点击我要玩");
        playGameMusic(CODE_JOIN_QUEUE);
        if (gameUiHelper != null) {
            // The join button is disabled before the double-click check. It is re-enabled by the
            // start popup, the dialogs, a refusal, or the 5 s reconnectTimer.
            gameUiHelper.setButtonEnabled(joinButton, false);
        }
        if (!ButtonUtils.isFastDoubleClick(view.getId())) {
            PlayGameParame parame = new PlayGameParame();
            parame.setRoomId(roomInfo.getRoomId());
            ApiClient.requestPlayGame(context, false, parame, new ResponseCallback() {
                @Override
                public void onSuccess(int code, boolean success, String action, String result, JSONObject json) {
                    if (code == 1) {
                        if (json.optBoolean(ApiConstants.SUCCESS_KEY)) {
                            playGameMusic(CODE_JOIN_QUEUE);
                            if (gameUiHelper != null) {
                                gameUiHelper.setButtonEnabled(joinButton, false);
                            }
                            joinQueue();
                            // Cleared for the new round so a deferred result from an earlier round
                            // is not shown after a later recharge.
                            resultPending = false;
                        } else {
                            showRechargeNotice(json.optString(ApiConstants.MESSAGE_KEY));
                        }
                    } else {
                        showRechargeNotice(result);
                    }
                }

                @Override
                public void onError(int code, boolean success, String action, String error) {
                    if (gameUiHelper != null) {
                        gameUiHelper.setButtonEnabled(joinButton, true);
                    }
                }
            });
        }
    }

    private void showRechargeNotice(String message) {
        // Type 4 popup: OK opens the recharge popup and cancel only closes it; the join button is
        // re-enabled before it opens.
        if (gameUiHelper != null) {
            gameUiHelper.setButtonEnabled(joinButton, true);
        }
        new CommenBackgroundPopup(context, getString(R.string.my_play_rechange_notifaction)).setType(4)
                .setOk(getString(R.string.go_rechange))
                .setCancel(getString(R.string.look_again)).setText(message)
                .setOnSwitchTypeClick(new ConfirmListener() {
            @Override
            public void onOk(String text, View view) {
                showRecharge(0);
            }

            @Override
            public void onCancel(String text, View view) {
            }
        }).showView().showCenterPopWindow();
    }

    private void onClawClick() {
        // Drops the claw before the timer does: clawFinished stops the countdown's onFinish from
        // sending a second CATCH, and cancelling the timer stops the 5 s hints. CATCH skips the
        // throttle and starts the 18 s result countdown; command 3 returns to video A if B is
        // showing.
        clawLayout.setEnabled(false);
        clawFinished = true;
        soonClawImage.setVisibility(View.GONE);
        timeOutWatchImage.setVisibility(View.GONE);
        timeOutWatchTextImage.setVisibility(View.GONE);
        if (operateCountDownTimer != null) {
            operateCountDownTimer.cancel();
        }
        liveTimeView.setText("");
        setOperateEnabled(false);
        playGameMusic(CODE_PRESS_CLAW);
        Logger.debug(TAG, "倒计时尚未结束，用户点击发送下抓指令");
        sendControlCommand("CATCH");
        onVideoSwitchCommand(3);
    }

    private void onBoxClick(View view) {
        // initArgs calls requestOpen(false, 0) on entry; a tap uses (true, 1). The tapped view
        // stays disabled until a box-open error in onError re-enables both box views.
        if (!ButtonUtils.isFastDoubleClick(view.getId(), 1000L)) {
            if (operable) {
                view.setEnabled(false);
                boxHelper.requestOpen(true, 1);
                BroadCastUtils.sendBoradCast(context, "updateBox");
            } else {
                String text = (String) getResources().getText(R.string.custom_toast_content);
                ToastCustom.makeTopText(context, text, 0).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Single dispatcher for the click listeners set in initData; both box views share
        // onBoxClick. The second switch button sets switchPending first so onVideoReady re-enables
        // it as well.
        switch (view.getId()) {
            case R.id.main_game_room_new_current_gamer_icon:
                onGamerIconClick(view);
                break;
            case R.id.game_room_operate_new_join_but:
                onJoinClick(view);
                break;
            case R.id.game_room_operate_new_gift_but:
                onGiftClick(view);
                break;
            case R.id.game_room_operate_new_switch_but:
                onSwitchVideo(switchButton);
                break;
            case R.id.game_room_operate_new_collect_but:
                onCollectClick(view);
                break;
            case R.id.game_room_histroy:
                onHistoryClick(view);
                break;
            case R.id.game_room_operate_new_claw_but:
                onClawClick();
                break;
            case R.id.game_room_operate_new_switch_but2:
                switchPending = true;
                onSwitchVideo(switchButton2);
                break;
            case R.id.game_room_go_back_layout:
                onGoBackClick();
                break;
            case R.id.game_room_title_box_type_view:
                onBoxClick(view);
                break;
            case R.id.game_room_title_box_time:
                onBoxClick(view);
                break;
            case R.id.game_room_title_charge_but:
                onChargeClick();
                break;
            default:
                break;
        }
    }

    /**
     * Click listeners go through onClick; the four direction buttons use touch listeners instead,
     * starting a repeating command on press and stopping it on release or cancel. The position
     * passed to setDirectionState is 0 released, 1 up, 2 down, 3 left, 4 right. Each touch
     * listener returns false, so the event is not consumed.
     */
    @Override
    protected void initData() {
        // 返回键
        goBackLayout.setOnClickListener(this);
        // 当前玩家头像
        currentGamerIcon.setOnClickListener(this);
        // 历史记录
        this.historyButton.setOnClickListener(this);
        // 切换视频
        this.switchButton.setOnClickListener(this);
        this.switchButton2.setOnClickListener(this);
        // 收藏
        this.collectButton.setOnClickListener(this);
        // 礼物详情
        this.giftButton.setOnClickListener(this);
        // 充值
        this.chargeButton.setOnClickListener(this);
        // 加入游戏队列
        this.joinButton.setOnClickListener(this);
        // 下抓
        this.clawLayout.setOnClickListener(this);
        // 宝箱
        this.boxTimeView.setOnClickListener(this);
        this.boxTypeView.setOnClickListener(this);
        // 向上
        this.upButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // CANCEL is handled like UP so a gesture taken over by a parent view still stops
                // the repeat and resets the pad image.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    Logger.debug("onTounch", "up 上离");
                    stopControlRepeat();
                    setDirectionState(0);
                }

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {// 点下
                    Logger.debug("onTounch", "down 按上");
                    startControlRepeat(view.getId(), "UP");
                    setDirectionState(1);
                }
                return false;
            }
        });
        //向下
        this.downButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    Logger.debug("onTounch", "up 下离");
                    stopControlRepeat();
                    setDirectionState(0);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {// 点下
                    Logger.debug("onTounch", "down 按下");
                    startControlRepeat(view.getId(), "DOWN");
                    setDirectionState(2);
                }
                return false;
            }

        });
        //向右
        this.rightButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    Logger.debug("onTounch", "down 右离");
                    stopControlRepeat();
                    setDirectionState(0);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {// 点下
                    Logger.debug("onTounch", "down 按右");
                    startControlRepeat(view.getId(), "RIGHT");
                    setDirectionState(4);
                }
                return false;
            }
        });
        //向左
        this.leftButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    Logger.debug("onTounch", "down 左离");
                    stopControlRepeat();
                    setDirectionState(0);
                }

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {// 点下
                    Logger.debug("onTounch", "down 按左");
                    startControlRepeat(view.getId(), "LEFT");
                    setDirectionState(3);
                }
                return false;
            }
        });
    }

    /**
     * Runs room entry: box state query, enterRoom, room music and the guide. For the player type
     * the rotation goes from 0 to (0 + 90) % 360 = 90 degrees before display. An exception is
     * printed and the remaining steps are skipped.
     */
    @Override
    protected void initArgs(Bundle bundle) {
        try {
            boxHelper.requestOpen(false, 0);
            enterRoom();
            if (mediaUtils != null) {
                mediaUtils.controlGameBGMusic(context, CODE_BGM_ROOM, 1);
            }
            if (!PreferenceConfig.gameEnabled && AppConfig.isPlaying) {
                setBarrageState(302);
            }
            if (videoType == 0) {
                videoRotation = (videoRotation + 90) % 360; //旋转视频角度
                liveVideoView.setDisplayOrientation(videoRotation);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 设置按下或者抬起状态
    public void setDirectionState(int position) {
        if (gameUiHelper != null) {
            gameUiHelper.setOperateBackground(directionLayout, position);
        }
    }

    public void initReceivers() {
        // Points the socket layer at this room: host and port come from roomInfo, and
        // ConnectionEvents.Config.apply runs after both are set.
        try {
            ServerConfig.host = roomInfo.getControlIp();
            ServerConfig.port = roomInfo.getControlPort();
            ConnectionEvents.Config.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //开始Socket链接
    public void startConnectSocket(int type) {
        // type 0 is a first connect and 1 a reconnect; only the log text differs. The threads are
        // stopped first, and controlSocketClosed is cleared so reconnect broadcasts resend
        // REGISTER again.
        controlSocketClosed = false;
        // Stopped before starting, so the threads that start() enables stay enabled.
        SocketThreadManager.getInstance().stopThreads();
        ConnectionEvents.start();
        String comment;
        if (type == 0) {
            comment = "正常建立连接";
        } else {
            comment = "重新建立连接";
        }
        Logger.debug(TAG, "startConnectSocket " + comment);
        appendLog(comment, "");
    }

    //关闭控制链接
    public void closeControlSocket() {
        // Setting the flag marks the close as intended, so connect broadcasts stay silent until
        // startConnectSocket clears it.
        controlSocketClosed = true;
        ConnectionEvents.stop();
        appendLog("关闭控制Socket", "");
    }

    //进入房间
    public void enterRoom() {
        // Fills the screen from roomInfo, sends ENTER ROOM and records the room id in PreTemp.
        // Then it either resumes a game handed over in playingModel, reconnecting in PREPARE with
        // controls on, or, when gameResult is 2, asks the server for the last round's result.
        appendLog("=======欢迎进入游戏=======", "");
        if (roomInfo != null) {
            myAccount = roomInfo.getMyInfo();
            shareInfo = roomInfo.getShareInfo();
            videoAUrl = roomInfo.getVideoAUrl();//视频地址
            videoBUrl = roomInfo.getVideoBUrl();//视频地址
            pictures = roomInfo.getPics();//图片地址
            try {
                AppConfig.currentServerHost = roomInfo.getControlIp();
                AppConfig.currentServerPort = roomInfo.getControlPort();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            coverPicUrl = roomInfo.getCoverPic();
            inviteShareInfo = roomInfo.getInviteShareInfo();
            // Preloads the cover at 100x100; coverPicUrl is the picture every result dialog in
            // this class shows.
            Glide.with(getApplicationContext()).load(coverPicUrl).preload(100, 100);
            appendLog("玩家id " + myAccount.getId(), "");
            initVideoPlayer(0);

            roomNameView.setText(roomInfo.getMachineName());
            roomIdView.setText(roomInfo.getRoomId() + " - " + roomInfo.getToyId());

            consumeDiamondView.setText("" + roomInfo.getPrice());
            // The account balance from roomInfo is pushed into UserSession before the title label
            // reads UserSession.balance.
            UserSession.updateBalance(context, myAccount.getBalance(), UserSession.couponCodeTotal);
            remainGoldView.setText(MoneyUtil.turnToMoney(UserSession.balance));
            operable = true;
            currentGamerHeadView.setText("");
            currentGamerNameView.setText("当前娃娃机空闲");
            liveTimeView.setText("");
            sendEnterRoomCommand();
            if (roomInfo.isCollected()) {
                collected = true;
                collectButton.setBackgroundResource(R.mipmap.r_bottom_collect_press_but);
            } else {
                collected = false;
                collectButton.setBackgroundResource(R.mipmap.r_bottom_collect_normal_but);
            }
            saveRoomId(roomInfo.getRoomId());
        }

        if (playingModel != null) {
            Logger.debug(TAG, "直接进入房间 " + playingModel.toString());
            // REGISTER and a reconnect (type 1) run after 100 ms on the main looper;
            // gameUniqueCode and the PREPARE state are set synchronously below, before the
            // runnable runs, so later commands carry this round's code.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.debug(TAG, "initRoomGameInfo初始化房间信息");
                    sendRegisterCommand();
                    startConnectSocket(1);
                }
            }, 100L);
            gameUniqueCode = playingModel.getGameUniqueCode();
            gameState = STATE_PREPARE;
            showGameStatus(gameState);
            setOperateEnabled(true);
        } else {
            Logger.debug(TAG, "直接进入房间 " + gameResult);
            if (gameResult == 2) {//进入房间获取上次抓取结果
                requestGameResult();
            }
        }
    }

    /**
     * 切换游戏状态界面
     */
    public void showGameStatus(int gameState) {
        // Only switches views and flags and never sends commands. IDLE resets the current-player
        // header and, if the machine went offline during a game, shows the maintenance cover now.
        // COUNT_DOWN_CONN shows the wait layout in place of the join button; PLAYING, COUNT_DOWN,
        // PREPARE and HOLD_COUNT_DOWN show the operate layout and countdown text. PLAYING and HOLD
        // also enable the controls; other values, including -1, change nothing.
        Logger.debug(TAG, "切换游戏状态 showGameStatus is " + gameState + " _gameIsOFFLineFlag is" + machineOffline);
        if (gameState == STATE_IDLE) {//可开始游戏状态
            operable = true;
            switchButton.setEnabled(true);
            if (gameUiHelper != null) {
                gameUiHelper.setButtonEnabled(joinButton, true);
            }
            if (machineOffline) {
                setMaintainState(true);
            }
            liveTimeView.setVisibility(View.GONE);
            operateLayout.setVisibility(View.GONE);
            waitLayout.setVisibility(View.GONE);
            joinButton.setVisibility(View.VISIBLE);//加入游戏按钮显示
            operateShowLayout.setVisibility(View.VISIBLE);
            currentGamerHeadView.setText("");
            currentGamerNameView.setText("当前娃娃机空闲");
            setQueuePortrait("");
        } else if (gameState == STATE_COUNT_DOWN_CONN) {//排队等待
            operable = true;
            liveTimeView.setVisibility(View.GONE);
            operateLayout.setVisibility(View.GONE);//隐藏方向键盘+抓娃娃按钮
            joinButton.setVisibility(View.GONE); //隐藏加入游戏按钮
            operateShowLayout.setVisibility(View.VISIBLE);
            waitLayout.setVisibility(View.VISIBLE);
        } else if (gameState == STATE_PLAYING) {//开始游戏
            liveTimeView.setVisibility(View.VISIBLE);
            operateShowLayout.setVisibility(View.GONE);
            setOperateEnabled(true);
            operateLayout.setVisibility(View.VISIBLE);
        } else if (gameState == STATE_COUNT_DOWN) {
            liveTimeView.setVisibility(View.VISIBLE);
            operateShowLayout.setVisibility(View.GONE);
            operateLayout.setVisibility(View.VISIBLE);
        } else if (gameState == STATE_PREPARE) {
            liveTimeView.setVisibility(View.VISIBLE);
            operateShowLayout.setVisibility(View.GONE);
            operateLayout.setVisibility(View.VISIBLE);
        } else if (gameState == STATE_HOLD) {
            setOperateEnabled(true);
        } else if (gameState == STATE_HOLD_COUNT_DOWN) {
            liveTimeView.setVisibility(View.VISIBLE);
            operateShowLayout.setVisibility(View.GONE);
            operateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始游戏或者霸机后的操作界面
     *
     * @param state
     */
    public void finishStartGame(int state) {
        // Called on SUCCESS with the current gameState: PLAYING plays start animation 1 and
        // records a "Gold" payment, HOLD animation 2 and "HoldGold". Either way the countdown
        // starts for the room's game duration with state changes shown, and operable goes false so
        // back, recharge and box are refused until IDLE.
        Logger.debug(TAG, "点击开始游戏或者霸机 startOrHoldGameOperateUI is " + state);
        operable = false;
        hideCountdownText = false;

        if (state == STATE_PLAYING) {
            if (gameUiHelper != null) {
                gameUiHelper.showGameStartAnim(1);//游戏开始动画
            }
            StatisticsUtils.newInstance().useGamePay(context, "Gold", roomInfo.getPrice());
        } else if (state == STATE_HOLD) {
            if (gameUiHelper != null) {
                gameUiHelper.showGameStartAnim(2);//霸机动画
            }
            StatisticsUtils.newInstance().useGamePay(context, "HoldGold", roomInfo.getPrice());
        }

        long gameDuration = roomInfo.getGameDuration();//游戏倒计时
        startOperateCountDown(liveTimeView, gameDuration, true);
    }

    //游戏状态初始化
    public void resetGameState() {
        // Called from finishStartGameReady when the user starts or holds: restores volume, clears
        // the per-round flags and sends CONFIRM, which logs by the gameState the popup callback
        // already set.
        restoreVolume();
        clawFinished = false;
        exiting = false;
        sendConfirmCommand();
    }

    /**
     * 弹出开始游戏或者霸机的倒计时界面
     *
     * @param status
     * @param content
     */
    public void onGameStartError(int status, String content) {
        // Opens the start or hold popup: READY passes status 11001 and SLOT 11003, each with the
        // price as content. A showing confirm dialog is dismissed and popupWindow cleared, so the
        // new popup can replace it. The listener below moves gameState by the user's choice, a
        // failure status or the popup's own timeout.
        try {
            if (!isFinishing()) {
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                    popupWindow = null;
                }

                if (gameUiHelper != null) {
                    // Both statuses play the countdown cue and mark gameStarting; with music off
                    // (activity paused) the stream is muted at once, as onPause does.
                    if (status == 11003 || status == 11001) {
                        playSwitchSound(CODE_COUNT_DOWN);
                        gameStarting = true;
                        if (!musicOpen) {
                            setVolumeMute(0);
                        }
                    }
                    if (popupWindow == null || !popupWindow.isShowing()) {
                        // startClicked is reset for the new popup; doStartGame and doHoldGame set
                        // it again through finishStartGameReady.
                        startClicked = false;
                        popupWindow = gameUiHelper.showGameRoomStatus(status, content, musicOpen, new GameStatusListener() {
                            @Override
                            public void doStartGame() {
                                Logger.debug(TAG, "doStartGame==开始游戏");
                                // The state is set before finishStartGameReady, because that shows
                                // it and sends CONFIRM logged by it.
                                gameState = STATE_PLAYING;//开始游戏状态
                                finishStartGameReady();

                                if (gameUiHelper != null && joinButton != null) {
                                    gameUiHelper.setButtonEnabled(joinButton, true);
                                }

                                if (mediaUtils != null) {
                                    mediaUtils.controlGameBGMusic(context, CODE_BGM_GAME, 1);//游戏背景音乐
                                }
                                setOperateEnabled(true);
                            }

                            @Override
                            public void doHoldGame() {
                                Logger.debug(TAG, "doHoldGame==开始霸机");
                                gameState = STATE_HOLD;
                                finishStartGameReady();
                                if (gameUiHelper != null && joinButton != null) {
                                    gameUiHelper.setButtonEnabled(joinButton, true);
                                }
                                if (mediaUtils != null) {
                                    mediaUtils.controlGameBGMusic(context, CODE_BGM_GAME, 1);
                                }
                                setOperateEnabled(true);
                            }

                            @Override
                            public void doStartGameFailure(int status) {
                                Logger.debug(TAG, "doStartGameFailure==开始游戏超时或者失败:" + status);
                                gameStarting = false;
                                stopSwitchMusic();
                                // Status 12002 sends PASS to give up the turn and returns to IDLE;
                                // other statuses redraw the current state. controlSocketClosed set
                                // below keeps reconnect broadcasts from registering again.
                                if (status == 12002) {
                                    sendPassCommand();//发送取消游戏消息
                                    gameState = STATE_IDLE;
                                }
                                showGameStatus(gameState);
                                if (popupWindow != null && popupWindow.isShowing() && !isFinishing()) {
                                    popupWindow.dismiss();
                                }
                                controlSocketClosed = true;
                                saveGameStart(0);
                                saveGameResult(0);
                                appendLog("开始游戏超时或者取消游戏", "");
                            }

                            @Override
                            public void doHoldGameFailure(int status) {
                                Logger.debug(TAG, "doHoldGameFailure==霸机超时或者失败");
                                holdGame = false;
                                gameStarting = false;
                                stopSwitchMusic();
                                if (status == 12002) {
                                    sendPassCommand();//发送取消游戏消息
                                    gameState = STATE_IDLE;
                                }
                                showGameStatus(gameState);
                                if (musicOpen) {
                                    playGameMusic(CODE_CLAW_FAILED_SOUND);
                                }
                                // A hold failure ends the round, so the loss dialog shows;
                                // startClicked was cleared when the popup opened, so it is not
                                // blocked.
                                showClawResultDialog(0, coverPicUrl);
                                saveGameStart(0);
                                saveGameResult(0);
                                appendLog("霸机超时或者取消", "");
                            }

                            @Override
                            public void doCountDownFinish() {
                                Logger.debug(TAG, "倒计时结束，自动关闭");
                                resultPending = false;
                                gameState = STATE_IDLE;
                                showGameStatus(gameState);
                                setOperateEnabled(false);
                                if (mediaUtils != null) {
                                    mediaUtils.controlGameBGMusic(context, CODE_BGM_ROOM, 1);
                                }
                                resultShowing = false;
                                startClicked = false;
                            }

                            @Override
                            public void doClose() {
                                // Closing the popup re-enables the join button directly, so the 5
                                // s fallback timer from joinQueue is cancelled.
                                Logger.debug(TAG, "开始或者霸机倒计时界面 - doClose - 方法:");
                                if (gameUiHelper != null && joinButton != null) {
                                    gameUiHelper.setButtonEnabled(joinButton, true);
                                }
                                Logger.debug(TAG, "开始或者霸机倒计时界面 - doClose - 方法:");
                                if (reconnectTimer != null) {
                                    Logger.debug(TAG, "开始或者霸机倒计时界面 - doClose - 方法2222:");
                                    reconnectTimer.cancel();
                                    reconnectTimer = null;
                                }
                                gameStarting = false;
                            }
                        });
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            gameStarting = false;
        }
    }

    private void finishStartGameReady() {
        // Shared tail of doStartGame and doHoldGame: show the new state, send CONFIRM through
        // resetGameState, stop the countdown cue and drop GameController's receiver.
        showGameStatus(gameState);
        gameStarting = false;
        // startClicked stays true until RESULT (or the result query's answer) arrives or the result
        // dialog closes, and it blocks showClawResultDialog meanwhile.
        startClicked = true;
        resetGameState();
        stopSwitchMusic();

        if (gameUiHelper != null) {
            gameUiHelper.unregisterActReceiver();
        }
    }

    public void showClawResultDialog(int isWin, String gameGiftPic) {
        // Shows the win (1) or loss (0) dialog with gameGiftPic as its picture, at most once while
        // resultShowing or startClicked is set. Otherwise it closes the control link and cancels
        // the result timer before posting the dialog to the UI thread. Dismissing the dialog
        // returns to IDLE with the room music and clears both guard flags.
        Logger.debug(TAG, "clawStatusDialog=弹出 share gameGiftPic==" + gameGiftPic + "\tGameResultDialog is " + resultShowing + "\tisClickStartGameOper:" + startClicked);
        if (resultShowing || startClicked) return;
        closeControlSocket();//关闭Socket链接
        Logger.debug(TAG, "1....clawStatusDialog=弹出 share gameGiftPic==");
        if (resultCountDownTimer != null) {//关闭倒计时
            resultCountDownTimer.cancel();
            resultCountDownTimer = null;
        }
        Logger.debug(TAG, "2222....clawStatusDialog=弹出 share gameGiftPic==");
        if (!isFinishing()) {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Logger.debug(TAG, "333333....clawStatusDialog=弹出 share gameGiftPic==");
                    resultShowing = true;

                    if (gameUiHelper != null) {
                        Logger.debug(TAG, "444444....clawStatusDialog=弹出 share gameGiftPic==");
                        gameUiHelper.showClawStatus(isWin, 0, gameGiftPic, new ClawStatusListener() {
                            @Override
                            public void doGameOneMoreTime(String position) {

                            }

                            @Override
                            public void doShareWX(String isGiftSend) {
                                Logger.debug(TAG, "clawStatusDialog==分享微信" + isGiftSend);
                                shareWeChat(shareInfo);//分享微信
                            }

                            @Override
                            public void doEnterRecharge() {
                                Logger.debug(TAG, "clawStatusDialog==去充值");
                                showRecharge(0);
                            }

                            @Override
                            public void doCallFriend(String position) {
                                Logger.debug(TAG, "clawStatusDialog==召唤外援");
                                shareWeChat(inviteShareInfo);
                            }

                            @Override
                            public void doUpdateUI(Object object) {
                                Logger.debug(TAG, "clawStatusDialog==刷新界面");
                                updateBalance(UserSession.balance);
                            }

                            @Override
                            public void doClose() {

                            }

                            @Override
                            public void doDisimiss() {//关闭结果弹窗
                                resultPending = false;
                                gameState = STATE_IDLE;
                                showGameStatus(gameState);
                                setOperateEnabled(false);
                                if (mediaUtils != null) {
                                    mediaUtils.controlGameBGMusic(context, CODE_BGM_ROOM, 1);
                                }
                                resultShowing = false;
                                startClicked = false;
                            }

                        });
                    }
                }
            });
        }
    }

    //游戏倒计时
    public void startOperateCountDown(final TextView timeTextView, final long time4, final boolean show) {
        // Counts down time4 ms with 1 s ticks, showing whole seconds. The threshold is time4 in
        // seconds minus 3: for 30000 ms it is 27, so the tick at 29 s moves to COUNT_DOWN (or
        // HOLD_COUNT_DOWN) once and the first tick at 27 s or below moves to PREPARE once. show
        // false, used by RECONNECT, skips drawing the first switch. At 5 s the hurry hints appear
        // unless the claw already dropped.
        if (operateCountDownTimer != null) {
            operateCountDownTimer.cancel();
            operateCountDownTimer = null;
        }

        // A number of seconds despite the name: 30000 ms gives 30 - 3 = 27.
        final long millisInFuture = time4 / 1000L - 3L;
        operateCountDownTimer = new CountDownTimer(time4, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!activity.isFinishing()) {
                    final long currentSecond = millisUntilFinished / 1000L;
                    //隐藏倒计时
                    if (!hideCountdownText) {
                        timeTextView.setText(String.format("%ss", currentSecond));
                    } else {
                        timeTextView.setText("");
                    }
                    if (time4 >= millisInFuture && currentSecond > millisInFuture && !countDownEnded) {
                        countDownEnded = true;
                        if (!holdGame) {
                            gameState = STATE_COUNT_DOWN;
                        } else {
                            gameState = STATE_HOLD_COUNT_DOWN;
                        }
                        if (show) {
                            showGameStatus(gameState);
                        }
                    }
                    // Below the threshold countDownEnded is cleared and PREPARE is shown once,
                    // guarded by countDownWarned, which resets only on a tick above the threshold
                    // or in onFinish.
                    if (currentSecond <= millisInFuture) {
                        countDownEnded = false;
                        if (!countDownWarned) {
                            gameState = STATE_PREPARE;
                            showGameStatus(gameState);
                            countDownWarned = true;
                        }
                    } else {
                        countDownWarned = false;
                    }

                    if (currentSecond == 5L && !clawFinished) {
                        //显示倒计时提示
                        timeOutWatchImage.setVisibility(View.VISIBLE);
                        timeOutWatchTextImage.setVisibility(View.VISIBLE);
                        soonClawImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Runs once at zero; if the user already pressed the claw, only the text and hints
                // are cleared, otherwise it switches to video A and sends CATCH itself.
                if (!activity.isFinishing()) {
                    timeTextView.setText("");
                    countDownWarned = false;
                    //隐藏抓取提示
                    soonClawImage.setVisibility(View.GONE);
                    timeOutWatchImage.setVisibility(View.GONE);
                    timeOutWatchTextImage.setVisibility(View.GONE);
                    //用户没有下抓时自动下抓
                    if (!clawFinished) {
                        clawFinished = true;
                        onVideoSwitchCommand(3);//切换主屏幕
                        setOperateEnabled(false);
                        Logger.debug(TAG, "倒计时结束，主动发送下抓指令");
                        sendControlCommand("CATCH");
                    }
                }
            }
        };
        operateCountDownTimer.start();
    }

    protected void sendRegisterCommand() {
        // Thin wrappers over ChannelHelper for the register, join, enter-room and leave-room
        // messages.
        ChannelHelper.register(context);
    }

    protected void sendJoinCommand() {
        ChannelHelper.join(context);
    }

    protected void sendEnterRoomCommand() {
        ChannelHelper.enterRoom(context);
    }

    protected void sendLeaveRoomCommand() {
        ChannelHelper.leaveRoom(context);
    }

    protected void joinQueue() {
        // The local balance is checked against the room price first. When it passes, the connect
        // and JOIN are queued and a 5 s timer re-enables the join button unless doClose cancels
        // it; when it fails, the type 0 path opens recharge and the button is re-enabled.
        if (hasEnoughBalance()) {
            startJoinQueue();
            reconnectTimer = new CountDownTimer(5000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (gameUiHelper != null && joinButton != null) {
                        gameUiHelper.setButtonEnabled(joinButton, true);
                    }
                    reconnectTimer = null;
                }
            };
            reconnectTimer.start();
        } else {
            showConfirmWatchDialog(0);
            if (gameUiHelper != null) {
                gameUiHelper.setButtonEnabled(joinButton, true);
            }
            appendLog("账户余额不足", "");
        }
    }

    //加入游戏队列
    private void startJoinQueue() {
        // Both runnables are posted from the same moment on the main looper, so the connect at 50
        // ms runs before REGISTER and JOIN at 100 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startConnectSocket(0);
            }
        }, 50L);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendRegisterCommand();
                sendJoinCommand();
                appendLog("----------------------------", "");
                appendLog("发送加入队列指令JOIN", "");
            }
        }, 100L);
    }

    // 发送控制指令，方向指令200毫秒内只发送一次
    protected void sendControlCommand(String action) {
        // Direction commands are throttled: one sent at t = 1000 ms blocks another at 1150 ms (150
        // < 200), and the next goes out at 1210 ms or later. CATCH bypasses the throttle and
        // starts an 18 s timer that asks for the result over HTTP unless something cancels it
        // first.
        if (!action.equals("CATCH")) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastControlSendTime < 200L) {
                Logger.debug(TAG, "sendControlGameRequest" + (currentTimeMillis - lastControlSendTime));
            } else {
                lastControlSendTime = currentTimeMillis;
                Logger.debug(TAG, "---" + lastControlSendTime);
                sendSocketCommand(action);
                appendLog("发送 [" + action + "] 指令", "");
            }
        } else {
            sendSocketCommand(action);
            appendLog("发送 [" + action + "] 指令", "");
            startResultCountDown(18000L);
        }
    }

    //发送开始游戏指令
    protected void sendConfirmCommand() {
        // CONFIRM goes out with the current gameUniqueCode, which is also stored as GameUnCode so
        // requestGameResult can find this round later.
        sendSocketCommand("CONFIRM");
        appendLog("------------" + (gameState == STATE_PLAYING ? "开始游戏" : "霸机游戏") + "----------------", "");
        appendLog("发送开始游戏指令CONFIRM", "");
        saveGameUniqueCode(gameUniqueCode);
    }

    //发送取消游戏指令
    protected void sendPassCommand() {
        sendSocketCommand("PASS");
        Logger.debug(TAG, "取消游戏开始请求");
        appendLog("发送游戏PASS指令", "");
    }

    protected void sendSocketCommand(String action) {
        // Every control command carries the player id, room id and gameUniqueCode, so it needs
        // myAccount, which enterRoom sets.
        SocketSendModel.sendCommandSocketCommand(myAccount.getId(), roomInfo.getRoomId(), action, gameUniqueCode);
    }

    protected void requestCollection(String type) {
        // type "1" adds the room to the collection and any other value removes it; the answer
        // returns to this activity's onSuccess or onError by action name.
        GameRoomCollectionParame parame = new GameRoomCollectionParame();
        parame.setToyId("" + roomInfo.getToyId());
        parame.setRoomId(roomInfo.getRoomId());
        if ("1".equals(type)) {
            ApiClient.addCollection(context, parame, false, this);
        } else {
            ApiClient.deleteCollection(context, parame, false, this);
        }
    }

    protected void saveGameStart(int start) {
        // PreTemp round flags: GameStart becomes 1 on SUCCESS and GameResult 1 on RESULT; both go
        // back to 0 on FAILED, SLOT, BALANCE_LOW, a start failure or a result query.
        PreTemp.putInt(context, "GameStart", start);
    }

    protected void saveGameResult(int start) {
        PreTemp.putInt(context, "GameResult", start);
    }

    protected void saveGameUniqueCode(String code) {
        PreTemp.putString(context, "GameUnCode", code);
    }

    protected void saveRoomId(int start) {
        PreTemp.putInt(context, "RoomId", start);
    }

    protected void requestGameResult() {//获取游戏结果
        // Uses the stored GameUnCode rather than the field, so it works after re-entering the
        // room; RESULT clears the stored code.
        GameResultParame parame = new GameResultParame();
        String string = PreTemp.getString(context, "GameUnCode", "");
        Logger.debug(TAG, "获取游戏结果 sendGameResultRequestToServer gameUniqueCode is " + string);
        parame.setGameUniqueCode(string);
        parame.setTimeStamp(DateUtil.getCurrentTimeMillis());
        ApiClient.requestGameResult(context, parame, false, this);
    }

    //请求回调
    @Override
    public void onSuccess(int code, boolean success, String action, String result, JSONObject json) {
        // Collection answers only swap the button image; gameResult goes to handleGameResult with
        // the HTTP code.
        if ("collectionRoomAdd".equals(action)) {
            collectButton.setBackgroundResource(R.mipmap.r_bottom_collect_press_but);
        } else if ("collectionRoomDel".equals(action)) {
            collectButton.setBackgroundResource(R.mipmap.r_bottom_collect_normal_but);
        } else if ("gameResult".equals(action)) {
            handleGameResult(code, json);
        }
    }

    @Override
    public void onError(int code, boolean success, String action, String error) {
        // A box-open failure re-enables both box views that onBoxClick disabled; a gameResult
        // failure clears the stored flags and returns the screen to IDLE.
        if ("collectionRoomAdd".equals(action)) {
            showToast("收藏失败");
        } else if ("collectionRoomDel".equals(action)) {
            showToast("取消收藏失败");
        } else if (action.equals("http://api.example/mobile/box/user/open")) {
            boxTimeView.setEnabled(true);
            boxTypeView.setEnabled(true);
            showToast("开启宝箱失败，请稍后再试");
        } else if ("gameResult".equals(action)) {
            Logger.debug(TAG, "游戏结果请i去失败gameResult is " + error);
            saveGameStart(0);
            saveGameResult(0);
            onGameResultError("获取游戏结果异常", 0);
        }
    }

    private void handleGameResult(int method, JSONObject json) {
        // A code other than 1 returns to IDLE. With code 1 the result field decides: PLAYING
        // leaves everything as it is, CATCH_SUCCESS and CATCH_FAILED show the matching dialog with
        // its sound, and CATCH_UNKNOWN or a missing field does nothing more. Parse exceptions are
        // swallowed.
        Logger.debug(TAG, "游戏结果处理 roomResult code is " + method);
        saveGameStart(0);
        saveGameResult(0);
        // The answer stands in for RESULT, which also clears startClicked so that its dialog shows.
        startClicked = false;
        if (method != 1) {
            onGameResultError("获取游戏结果异常", 1);
        } else {
            try {
                String result = "";
                if (json.has("result")) {
                    result = json.getString("result");
                }
                Logger.debug(TAG, "roomResult gameResult is " + result);
                if ("PLAYING".equals(result)) return;
                if ("CATCH_SUCCESS".equals(result)) {
                    onClawSuccess();
                } else if ("CATCH_FAILED".equals(result)) {
                    onClawFailed();
                } else if ("CATCH_UNKNOWN".equals(result)) {

                }
            } catch (Exception ex) {

            }
        }
    }

    private void onClawFailed() {
        // When this effect completes, playGameMusic's chain plays CLAW_FAILED_SOUND next.
        playGameMusic(CODE_CLAW_FAILED);
        showClawResultDialog(0, coverPicUrl);
    }

    private void onClawSuccess() {
        playGameMusic(CODE_CLAW_SUCCESS);
        showClawResultDialog(1, coverPicUrl);
    }

    //HTTP请求获取游戏结果失败
    public void onGameResultError(String json, int result) {
        // Neither argument changes the outcome; the message is only logged and the screen returns
        // to IDLE with the controls disabled.
        gameState = STATE_IDLE;
        showGameStatus(gameState);
        setOperateEnabled(false);
        Logger.debug(TAG, "游戏结果:" + json);
    }

    public void initVideoPlayer(int time) {
        // Only for the player type: sets timeout, decoder, cache and live-stream options, installs
        // listeners and sets the path, falling back to video A when currentVideoUrl is empty. The
        // time argument is not read. Every error and onPrepared call onVideoReady to re-enable the
        // switch button; codes -3 and -2 also rebuild the player through retryVideoPlay.
        if (videoType == 0) {//七牛视频
            try {
                AVOptions options = new AVOptions();
                options.setInteger("timeout", 10000);
                options.setInteger("mediacodec", 1);
                options.setInteger("cache-buffer-duration", 100);
                options.setInteger("max-cache-buffer-duration", 100);
                options.setInteger("live-streaming", 1);
                options.setInteger("log-level", 0);
                liveVideoView.setAVOptions(options);
                liveVideoView.setDisplayAspectRatio(2);
                liveVideoView.setOnCompletionListener(new PLOnCompletionListener() {
                    @Override
                    public void onCompletion() {
                        Logger.debug(TAG, "七牛播放 onCompletion video===Play Completed !");
                    }
                });
                liveVideoView.setOnErrorListener(new PLOnErrorListener() {
                    @Override
                    public boolean onError(int errorCode) {
                        onVideoReady();
                        switch (errorCode) {
                            case -3:
                                Logger.debug(TAG, "七牛错误监听video===IO Error :" + currentVideoUrl);
                                retryVideoPlay();
                                break;
                            case -2:
                                Logger.debug(TAG, "七牛错误监听video===failed to open player :" + currentVideoUrl);
                                retryVideoPlay();
                                break;
                            default:
                                Logger.debug(TAG, "七牛错误监听video===unknown error :" + currentVideoUrl);
                                break;
                        }
                        HandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                liveLoadingView.setVisibility(View.GONE);
                            }
                        });
                        return true;
                    }
                });
                liveVideoView.setOnBufferingUpdateListener(new PLOnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(int percent) {
                    }
                });
                liveVideoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(int width, int height) {
                    }
                });
                liveVideoView.setOnInfoListener(new PLOnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {
                        switch (what) {
                            case 3://首帧渲染
                                Logger.error(TAG, "七牛 开始播放video===First video render time: " + extra + "ms");
                                HandlerUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        liveVideoImage.setVisibility(View.GONE);
                                        liveLoadingView.setVisibility(View.GONE);
                                        liveVideoView.setVisibility(View.VISIBLE);
                                        // The aim overlay shows only while video B is current.
                                        if (mainVideoPlaying) {
                                            aimImage.setVisibility(View.GONE);
                                        } else {
                                            aimImage.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                });
                if (TextUtils.isEmpty(currentVideoUrl)) {
                    currentVideoUrl = roomInfo.getVideoAUrl();
                }

                liveVideoView.setVideoPath(currentVideoUrl);
                liveVideoView.setOnPreparedListener(new PLOnPreparedListener() {
                    @Override
                    public void onPrepared(int preparedTime) {
                        Logger.debug(TAG, "七牛播放 onPrepared video===Play OnPrepared !");
                        onVideoReady();//视频播放准备就绪
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger.debug(TAG, "七牛 初始化视频异常==" + ex.toString());
            }
        }
    }

    public void retryVideoPlay() {
        // Skipped while finishing or when the network is unavailable, so error retries stop
        // offline; otherwise the full player setup runs again on the UI thread.
        if (!isFinishing() && NetworkUtil.isAvailable(context)) {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(currentVideoUrl)) {
                        currentVideoUrl = roomInfo.getVideoAUrl();
                    }
                    initVideoPlayer(0);
                }
            });
        }
    }

    public void onVideoReady() {
        // switchButton always comes back; switchButton2 only when the switch came from it
        // (switchPending).
        switchButton.setEnabled(true);
        if (switchPending) {
            switchButton2.setEnabled(true);
            switchPending = false;
        }
    }

    public void pauseLive() {
        // The web player is paused through a JavaScript call at most once, tracked by webPaused;
        // resumeLive undoes it.
        if (videoType == 1 && webView != null) {
            try {
                if (!webPaused) {
                    GameWebViewUtils.setResumeOrPause(webView, "onPause");
                    webPaused = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (videoType == 0 && liveVideoView != null) {
            Logger.debug(TAG, "七牛暂停播放pauseLive() ");
            liveVideoView.pause();
        }
    }

    public void resumeLive() {
        // Mirror of pauseLive; the native player is started only when its state is not PLAYING.
        if (videoType == 1 && webView != null) {
            try {
                if (webPaused) {
                    GameWebViewUtils.setResumeOrPause(webView, "onResume");
                    webPaused = false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (videoType == 0 && liveVideoView.getPlayerState() != PlayerState.PLAYING && liveVideoView != null) {
            Logger.debug(TAG, "七牛继续播放restartLive() " + liveVideoView.getPlayerState());
            liveVideoView.start();
        }
    }

    @Override
    protected void onStop() {
        // Calls the page's stop() on the WebView for either video type, since the view is always
        // created in initListener.
        super.onStop();
        if (webView != null) {
            webView.loadUrl("javascript:stop()");
        }
    }

    @Override
    protected void onPause() {
        // musicOpen false makes new effects pause right after starting; the background music gets
        // mode 2, and a showing start popup also mutes the stream.
        super.onPause();
        pauseLive();
        musicOpen = false;
        if (mediaUtils != null) {
            mediaUtils.controlGameBGMusic(context, -1, 2);
        }
        if (gameStarting) {
            setVolumeMute(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            resumeLive();
            musicOpen = true;
            restoreVolume();//恢复默认声音
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tears down in this order: popups, players, timers, volume restore, receivers, the repeat
     * scheduler and signal listener, LEAVE ROOM, the video player and GameController, then
     * exitRoom, which closes the control link. The stream volume is set back to
     * UserSession.volumeNumber before mediaUtils is dropped.
     */
    @Override
    protected void onDestroy() {
        // 关闭popupWindow
        if (historyPopWindow != null && historyPopWindow.isShowing()) {
            historyPopWindow.dismiss();
        }
        // 释放音乐资源
        if (effectPlayer != null) {
            effectPlayer.stop();
            effectPlayer.release();
            effectPlayer = null;
        }
        if (switchMusicPlayer != null) {
            switchMusicPlayer.stop();
            switchMusicPlayer.release();
            switchMusicPlayer = null;
        }
        if (moveMusicPlayer != null) {
            moveMusicPlayer.stop();
            moveMusicPlayer.release();
            moveMusicPlayer = null;
        }
        // 释放定时器资源
        if (operateCountDownTimer != null) {
            operateCountDownTimer.cancel();
            operateCountDownTimer = null;
        }
        if (mediaUtils != null) {
            if (mediaUtils.audioManager != null) {
                mediaUtils.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, UserSession.volumeNumber, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
            mediaUtils = null;
        }
        // 释放跑马灯资源
        if (barrageView != null) {
            barrageView = null;
        }
        // 释放获取游戏结果的倒计时
        if (resultCountDownTimer != null) {
            resultCountDownTimer.cancel();
            resultCountDownTimer = null;
        }
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
        //释放宝箱资源
        if (boxHelper != null) {
            boxHelper.release();
        }
        unregisterReceivers();  //注销广播接收者
        stopControlRepeat();    //停止重复发送控制指令
        unregisterSignalListener(); //注销信号监听
        sendLeaveRoomCommand();
        currentVideoUrl = null;
        signalListener = null;
        activity = null;
        if (helpHandler != null) {
            helpHandler.removeCallbacks(null);
            helpHandler = null;
        }
        liveTimeView.setText("");
        liveVideoView.setVisibility(View.GONE);
        liveVideoImage.setVisibility(View.VISIBLE);
        if (liveVideoView != null) {
            liveVideoView.stopPlayback();
        }
        if (gameUiHelper != null) {
            gameUiHelper.release();
            gameUiHelper = null;
        }
        playingModel = null;
        exitRoom("onDestroy()");
        super.onDestroy();
        System.gc();
    }

    //清除资源
    private void clearViews() {
        aimImage = null;
        operateShowLayout = null;
        operateLayout = null;
        joinButton = null;
        directionLayout = null;
        clawLayout = null;
        waitLayout = null;
        timeOutWatchImage = null;
        giftButton = null;
        historyButton = null;
        collectButton = null;
        context = null;
        goBackLayout = null;
        liveLoadingView = null;
        singleIconView = null;
        chargeButton = null;
        switchButton2 = null;
        switchButton = null;
        webView = null;
        downButton = null;
        leftButton = null;
        rightButton = null;
        upButton = null;
        centerButton = null;
        logListView = null;
        activity = null;
        boxTimeView = null;
        waitNumView = null;
        waitNumUnitView = null;
        waitNumContentView = null;
        watchNumUnitView = null;
        boxTypeView = null;
        liveVideoView = null;
        roomNameView = null;
        waitNumView = null;
        waitNumContentView = null;
        liveTimeView = null;
        currentGamerNameView = null;
        currentGamerHeadView = null;
        waitNumShowView = null;
        bottomView = null;
        videoRootView = null;
        titleLayout = null;
        giftDefaultImage = null;
        timeOutWatchTextImage = null;
        soonClawImage = null;
        maintainImage = null;
        liveVideoImage = null;
        shareInfo = null;
        inviteShareInfo = null;
        videoAUrl = null;
        videoBUrl = null;
        pictures = null;
    }

    /**
     * 点击返回键退出游戏、调节音量
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is forwarded to the superclass only while operable and outside COUNT_DOWN_CONN and
        // PREPARE; in PREPARE, and whenever a game runs, it returns unhandled without reaching it.
        // While queued, back opens the leave confirmation and falls through to the volume checks,
        // returning false. Volume keys step the media volume through MediaUtils and are always
        // consumed.
        boolean handled = false;
        Logger.debug(TAG, "返回时,disble:" + operable);
        if (operable && keyCode == KeyEvent.KEYCODE_BACK) {
            if (gameState != STATE_COUNT_DOWN_CONN) {
                if (gameState != STATE_PREPARE) {
                    handled = super.onKeyDown(keyCode, event);
                }
                return handled;
            }
            showConfirmWatchDialog(1);
        }
        // 调节声音
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (mediaUtils != null) {
                mediaUtils.addMediaVolume(context, mediaUtils.getMediaVolume(context));
            }
            handled = true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (mediaUtils != null) {
                mediaUtils.cutMediaVolume(context, mediaUtils.getMediaVolume(context));
            }
            handled = true;
        }
        return handled;
    }

    /**
     * 退出房间，释放资源
     */
    public void exitRoom(String msg) {
        try {
            AppConfig.lastErrorCode = -1;
            AppConfig.isInBackground = false;
            // Closing also runs when a failed start has only marked the socket closed. The rest is
            // guarded by exiting and runs once; resetGameState sets exiting back to false at each
            // new game.
            closeControlSocket();//关闭控制链接
            if (!exiting) {
                exiting = true;
                // 释放计时器
                if (gameCountDownTimer != null) {
                    gameCountDownTimer.cancel();
                }
                if (operateCountDownTimer != null) {
                    operateCountDownTimer.cancel();
                }
                // 回收音频资源
                if (soundPool != null) {
                    soundPool.release();
                    soundPool = null;
                }
                // 回收图片资源
                releaseImage(liveVideoImage);
                releaseImage(maintainImage);
                releaseImage(currentGamerIcon);
                releaseImage(giftDefaultImage);
                releaseImage(soonClawImage);
                releaseImage(timeOutWatchTextImage);
                releaseImage(boxTypeView);
                // 释放Media资源
                if (effectPlayer != null) {
                    effectPlayer.stop();
                    effectPlayer.reset();
                    effectPlayer.release();
                    effectPlayer = null;
                }
                if (switchMusicPlayer != null) {
                    switchMusicPlayer.stop();
                    switchMusicPlayer.reset();
                    switchMusicPlayer.release();
                    switchMusicPlayer = null;
                }
                if (moveMusicPlayer != null) {
                    moveMusicPlayer.stop();
                    moveMusicPlayer.reset();
                    moveMusicPlayer.release();
                    moveMusicPlayer = null;
                }
                stopEffectMusic();
                if (mediaUtils != null) {
                    //停止播放BGM
                    mediaUtils.controlGameBGMusic(context, -1, 0);
                }
            }
            if (!isFinishing()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //释放图片资源
    private void releaseImage(ImageView imageView) {
        // The drawable's callback is detached before the view lets go of it, so the drawable no
        // longer refers back to the view.
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            drawable.setCallback(null);
        }
        imageView.setImageDrawable(null);
        imageView.setBackgroundDrawable(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 14029, a result of 14022 carries the new balance in "remainGold"; 0 leaves
        // the stored balance. Then, for any result, a deferred round (resultPending) is shown as a
        // loss and cleared. Request 17012 with 17011 only shows a toast.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 14029) {//充值支付结果
            if (resultCode == 14022) {
                long balance = data.getLongExtra("remainGold", 0L);
                data.getStringExtra("payType");
                if (balance != 0L) {
                    UserSession.updateBalance(context, balance, UserSession.couponCodeTotal);
                }
                remainGoldView.setText(MoneyUtil.turnToMoney(UserSession.balance));
            }
            if (resultPending) {
                showClawResultDialog(0, coverPicUrl);
                resultPending = false;
            }
            Logger.debug(TAG, "充值返回" + gameState + "\t" + resultPending);
        } else if (requestCode == 17012 && resultCode == 17011) {
            showToast("分享成功,继续抓娃娃吧~");
        }
    }

    /**
     * 设置主界面的维护状态
     **/
    public void setMaintainState(boolean show) {
        // show covers the video and disables join and switch. Hiding acts only if this method
        // showed the cover, so an ONLINE during a game, when OFFLINE held the cover back, does not
        // re-enable the join button.
        if (show) {
            maintainShown = true;
            maintainImage.setVisibility(View.VISIBLE);
            if (gameUiHelper != null) {
                gameUiHelper.setButtonEnabled(joinButton, false);
            }
            switchButton.setEnabled(false);
        } else {
            if (maintainShown) {
                maintainImage.setVisibility(View.GONE);
                if (gameUiHelper != null) {
                    gameUiHelper.setButtonEnabled(joinButton, true);
                }
                switchButton.setEnabled(true);
                maintainShown = false;
            }
        }
    }

    public void setOperateEnabled(boolean enabled) {
        // centerButton ends disabled in both branches, so only the four directions and the claw
        // layout follow the argument.
        if (!enabled) {
            upButton.setEnabled(false);
            downButton.setEnabled(false);
            leftButton.setEnabled(false);
            rightButton.setEnabled(false);
            clawLayout.setEnabled(false);
            centerButton.setEnabled(false);
        } else {
            upButton.setEnabled(true);
            downButton.setEnabled(true);
            leftButton.setEnabled(true);
            rightButton.setEnabled(true);
            clawLayout.setEnabled(true);
            centerButton.setEnabled(false);
        }
    }

    @Override
    public void onPageLoadStart(int progress) {
        Logger.debug(TAG, "web播放成功");
        liveVideoImage.setVisibility(View.GONE);
        liveLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onPageLoadEnd(int progress) {

    }

    /**
     * 下抓后等待游戏结果的倒计时，结束时主动请求结果
     */
    public void startResultCountDown(long allTime) {
        // One result timer at a time: a new call cancels the old one. After allTime (18 s from
        // CATCH) it asks the server for the result unless the state is now HOLD. RESULT without a
        // shown result, SLOT and showClawResultDialog cancel it earlier.
        if (resultCountDownTimer != null) {
            resultCountDownTimer.cancel();
            resultCountDownTimer = null;
        }

        resultCountDownTimer = new CountDownTimer(allTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.debug(TAG, "等待结果倒计时 " + millisUntilFinished / 1000L);
            }

            @Override
            public void onFinish() {
                if (gameState != STATE_HOLD) {//不在霸机状态
                    appendLog("主动请求抓取结果", "");
                    Logger.debug(TAG, "主动请求抓取结果");
                    requestGameResult();
                    if (resultCountDownTimer != null) {
                        resultCountDownTimer.cancel();
                    }
                } else {
                    Logger.debug(TAG, "已经开始霸机倒计时，放弃主动请求抓取结果");
                    if (resultCountDownTimer != null) {
                        resultCountDownTimer.cancel();
                        resultCountDownTimer = null;
                    }
                }
            }
        };
        resultCountDownTimer.start();
    }

    private void updateBalance(long balance) {
        // Keeps myAccount, UserSession and the title label in step; SUCCESS, BALANCE_LOW and the
        // result dialog's refresh use it.
        this.myAccount.setBalance(balance);
        UserSession.updateBalance(context, balance, UserSession.couponCodeTotal);
        remainGoldView.setText(MoneyUtil.turnToMoney(UserSession.balance));
    }

    private boolean hasEnoughBalance() {
        // Compares the room price with UserSession.balance: price 20 with balance 20 passes, 19
        // fails; any exception counts as not enough.
        boolean flag = false;
        try {
            long balance = UserSession.balance;
            if (roomInfo.getPrice() <= balance) {
                flag = true;
            }
        } catch (Exception ex) {

        }
        return flag;
    }

    /**
     * 注册socket广播接收者
     */
    private void registerSocketReceiver() {
        // Both actions are sent by the socket layer; the receiver calls the handlers created in
        // initView.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.ttook.pejvv.game.room.socket.connect.action");
        mFilter.addAction("com.ttook.pejvv.game.room.socket.action");
        // Not exported, so these actions come only from within this app.
        BroadCastUtils.registerReceiver(this, socketReceiver, mFilter);
    }

    /**
     * 注销广播接收者
     */
    public void unregisterReceivers() {
        // The Wi-Fi receiver is not handled here; unregisterSignalListener removes it.
        try {
            if (socketReceiver != null) {
                this.unregisterReceiver(socketReceiver);
            }
            if (screenReceiver != null) {//屏幕变化广播接收者
                this.unregisterReceiver(screenReceiver);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 注册屏幕广播接收者
     */
    private void registerScreenReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_SCREEN_ON);
        mFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mFilter.addAction(Intent.ACTION_USER_PRESENT);
        this.registerReceiver(screenReceiver, mFilter);
    }

    // 设置静音
    public void setVolumeMute(int mute) {
        // Asks AudioManager for a music-stream volume of -100. A non-zero mute first saves the
        // current volume; every caller here passes 0, so UserSession.volumeNumber keeps the value
        // restoreVolume brings back.
        if (mediaUtils != null) {
            if (mute != 0) {
                UserSession.volumeNumber = mediaUtils.getMediaVolume(context);
            }
            if (mediaUtils.audioManager != null) {
                mediaUtils.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, -100, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
        }
    }

    // 恢复默认声音
    public void restoreVolume() {
        // Applies UserSession.volumeNumber through MediaUtils and again directly on the music
        // stream, and passes mode 3 to the background music; runs on resume, on unlock and at each
        // new round.
        if (mediaUtils != null) {
            //恢复之前音量
            mediaUtils.setMediaVolume(context, UserSession.volumeNumber, -1);
            mediaUtils.controlGameBGMusic(context, -1, 3);
            if (mediaUtils.audioManager != null) {
                Logger.debug(TAG, "音量openMusicVolume:" + UserSession.volumeNumber);
                mediaUtils.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, UserSession.volumeNumber, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
        }
    }

    public void registerSignalListener() {
        // Without a SIM (absent or unknown state) it listens to Wi-Fi broadcasts through
        // wifiReceiver; otherwise SignalListener watches signal strength and checks Wi-Fi itself
        // when that is the active network.
        telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        Logger.debug(TAG, "single simState " + simState);
        if (simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN) {//无SIM卡时监听Wi-Fi
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            this.registerReceiver(wifiReceiver, intentFilter);
        } else {
            signalListener = new SignalListener();
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    public void unregisterSignalListener() {
        // Re-reads the SIM state to decide whether wifiReceiver was registered, then stops the
        // phone listener and drops the TelephonyManager reference.
        if (telephonyManager != null) {
            int simState = telephonyManager.getSimState();
            if ((wifiReceiver != null) && (simState == TelephonyManager.SIM_STATE_UNKNOWN || simState == TelephonyManager.SIM_STATE_ABSENT)) {
                this.unregisterReceiver(wifiReceiver);
            }
        }
        if (signalListener != null) {
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
            signalListener = null;
        }
        if (telephonyManager != null) {
            telephonyManager = null;
        }
    }

    public void setSignalIcon(final int type) {
        HandlerUtil.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // 1 shows the high icon and 0 the low one; the change is posted to the UI thread.
                if (type == 1) {
                    singleIconView.setBackgroundResource(R.mipmap.single_high_icon);
                }
                if (type == 0) {
                    singleIconView.setBackgroundResource(R.mipmap.single_low_icon);
                }
            }
        });
    }

    /**
     * ==========================控制指令===========================//
     */

    private void startControlRepeat(final int btnId, final String action) {
        // On API levels above 21 a press starts the move sound. The scheduler sends the first
        // message at once and each next one 200 ms after the previous run ends, about five
        // commands a second, each still passing the 200 ms throttle.
        if (Build.VERSION.SDK_INT > 21) {
            if (!useSoundPool) playMoveMusic();
            if (useSoundPool) startLoopMusic();//循环播放音乐
        }
        if (scheduledExecutor == null) {
            scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = btnId;
                msg.obj = action;
                uiHandler.sendMessage(msg);
            }
        }, 0L, 200L, TimeUnit.MILLISECONDS);
    }

    private void stopControlRepeat() {
        if (Build.VERSION.SDK_INT > 21) {
        }
        // shutdownNow cancels every repeating task at once; the next press creates a new
        // scheduler.
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
    }

    /**
     * 切换视频源
     */
    public void onSwitchVideo(Button button) {
        // Toggles between video A and B: if A is current, B becomes current, and back. The click
        // guard uses a 2000 ms window, and for the player type the button stays disabled until
        // onVideoReady.
        if (ButtonUtils.isFastDoubleClick(button.getId(), 2000L, 4)) {
            return;
        }
        if (videoType == 0) {
            button.setEnabled(false);
        }
        playSwitchSound(CODE_SWITCH_VIDEO);//切换视频音乐
        Logger.debug(TAG, "1.更新的地址 changeSwitchVideoUI:" + mainVideoPlaying);
        if (!mainVideoPlaying) {
            currentVideoUrl = videoAUrl;
            mainVideoPlaying = true;
        } else {
            currentVideoUrl = videoBUrl;
            mainVideoPlaying = false;
        }
        switchVideoSource();
    }

    //切换源
    public void onVideoSwitchCommand(int command) {
        // Every command ends on video A. Command 1 reloads each time and switches only when B is
        // current; command 2 reloads each time and switches whenever the URL is not A; command 3,
        // used on CATCH, reloads only when B is current.
        if (command == 1) {
            if (currentVideoUrl.equals(videoBUrl)) {
                currentVideoUrl = videoAUrl;
                mainVideoPlaying = true;
            }
            switchVideoSource();
        } else if (command == 2) {
            if (!currentVideoUrl.equals(videoAUrl)) {
                currentVideoUrl = videoAUrl;
                mainVideoPlaying = true;
            }
            switchVideoSource();
        } else if (command == 3) {//下抓时切回主视频
            if (currentVideoUrl.equals(videoBUrl)) {
                currentVideoUrl = videoAUrl;
                mainVideoPlaying = true;
                switchVideoSource();
            }
        }
    }

    private void switchVideoSource() {
        // The web type passes type 1 for video B and shows the aim overlay itself; the player type
        // only loads the new path, and its first-frame callback sets the overlay.
        int type = 0;
        if (videoType == 1) { //网页视频源
            if (mainVideoPlaying) {
                aimImage.setVisibility(View.GONE);
            } else {
                aimImage.setVisibility(View.VISIBLE);
                type = 1;
            }
            gameUiHelper.setWebUrlWithType(currentVideoUrl, type);
        } else {//切换七牛视频源
            liveVideoView.setVideoPath(currentVideoUrl);
        }
    }

    public void setBarrageState(int type) {
        gameUiHelper.showGuideRoom(type);
    }

    public void showGiftDialog() {
        RoomGiftShowDialog mRoomPopup = new RoomGiftShowDialog(context, roomInfo.getToyId());
        mRoomPopup.show();
        mRoomPopup.setCancelable(true);
        mRoomPopup.setCanceledOnTouchOutside(true);
    }

    public void shareWeChat(PShareModel shareModel) {
        ActivityNavigator.getInstance().showShare(context, shareModel);
    }

    public void showRecharge(int type) {
        // The type argument is not read. After a recharge a balance of 0 keeps the stored value,
        // and a deferred round is shown as a loss, as in onActivityResult.
        ActivityNavigator.getInstance().showRechargePopup(context, new RechargeListener() {
            @Override
            public void onRecharge(long balance, String errorCode, String msg) {
                Logger.debug(TAG, "支付返回钻石:" + balance);
                if (balance != 0L) {
                    UserSession.updateBalance(context, balance, UserSession.couponCodeTotal);
                }
                remainGoldView.setText(MoneyUtil.turnToMoney(UserSession.balance));
                if (resultPending) {
                    showClawResultDialog(0, coverPicUrl);
                    resultPending = false;
                }
            }
        });
    }

    public void showConfirmWatchDialog(final int type) {
        // Type 0 (balance too low) goes straight to the recharge popup; type 1 shows a
        // non-cancellable leave confirmation whose confirm exits the room and finishes.
        // sendPraise(2) runs for both types unless the activity was finishing.
        if (type == 0) {
            showRecharge(0);
        } else {
            if (isFinishing()) return;
            confirmDialog = new ConfirmWatchDialogNew(context, type);
            confirmDialog.show();
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setOnClickWatchListener(new ConfirmWatchDialogNew.OnClickCloseOrWatchListener() {
                @Override
                public void doRecharge(int type) {
                    if (type == 0) {//余额不足去充值
                        gameUiHelper.setButtonEnabled(joinButton, true);
                        showRecharge(0);
                    }
                }

                @Override
                public void doConfirm(int type) {//确认离开
                    if (type == 1) {
                        exitRoom("OutType");
                        finish();
                    }
                }

                @Override
                public void doClose(int type) {
                    if (type == 0) {
                        gameUiHelper.setButtonEnabled(joinButton, true);
                    }
                }
            });
        }
        gameUiHelper.sendPraise(2);
    }

    protected void playGameMusic(int type) {
        // Maps the type to a raw sound and plays it on a fresh MediaPlayer, or on SoundPool when
        // useSoundPool is set. On completion PRESS_CLAW leads to WAIT_CLAW_RESULT, CLAW_SUCCESS to
        // CLAW_SUCCESS_SOUND and CLAW_FAILED to CLAW_FAILED_SOUND; WAIT_CLAW_RESULT ends the chain
        // and other types release the player. Exceptions are only logged.
        try {
            int musicId = R.raw.claw_to_failuer_music;
            // The previous effect is released first, so one effect plays at a time.
            if (!useSoundPool) stopEffectMusic();//停止播放音乐
            if (type == CODE_JOIN_QUEUE) {//加入队列
                musicId = R.raw.join_queue_music;
            } else if (type == CODE_WAIT_CLAW_RESULT) {//等待抓取结果
                musicId = R.raw.wait_claw_result_music;
            } else if (type == CODE_PRESS_CLAW) {//抓取
                musicId = R.raw.press_claw_music;
            } else if (type == CODE_COMMON) {//通用
                musicId = R.raw.common_music;
            } else if (type == CODE_CLAW_FAILED || type == CODE_SLOT) {//抓取失败、霸机
                musicId = R.raw.claw_to_failuer_music;
            } else if (type == CODE_CLAW_TO_SUCCESS) {
                musicId = R.raw.claw_to_success_music;
            } else if (type == CODE_CLAW_SUCCESS) {//抓取成功
                musicId = R.raw.claw_to_success_music;
            } else if (type == CODE_COUNT_DOWN) {
                musicId = R.raw.count_down_music;
            } else if (type == CODE_CLAW_SUCCESS_SOUND) {
                musicId = R.raw.claw_success_music;
            } else if (type == CODE_CLAW_FAILED_SOUND) {
                musicId = R.raw.claw_failuer_music;
            } else {
                musicId = 0;
            }

            Logger.debug(TAG, "openGameStatusMusic====" + type + " musicIsOpen is " + musicOpen);
            if (!useSoundPool) {//使用MediaPlayer播放
                effectPlayer = MediaPlayer.create(context, musicId);
                if (effectPlayer.isPlaying()) {
                    effectPlayer.stop();
                    effectPlayer.release();
                    effectPlayer = MediaPlayer.create(context, musicId);
                }
                effectPlayer.start();
                effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        //播放下一段提示音
                        if (type != CODE_WAIT_CLAW_RESULT) {
                            if (type == CODE_PRESS_CLAW) {
                                playGameMusic(CODE_WAIT_CLAW_RESULT);
                            } else {
                                if (type == CODE_CLAW_SUCCESS) {
                                    playGameMusic(CODE_CLAW_SUCCESS_SOUND);
                                } else if (type == CODE_CLAW_FAILED) {
                                    playGameMusic(CODE_CLAW_FAILED_SOUND);
                                } else {
                                    stopEffectMusic();
                                }
                            }
                        }
                    }
                });
                // With sound off, the effect is still created and started, then paused, or
                // released for the result sounds.
                if (!musicOpen) {
                    if (type == CODE_CLAW_SUCCESS_SOUND || type == CODE_CLAW_FAILED_SOUND) {
                        releasePlayer(effectPlayer);
                        effectPlayer = null;
                    } else {//暂停音乐播放
                        effectPlayer.pause();
                    }
                }
            } else {
                if (soundPool == null) {
                    // The pool is shared with startLoopMusic; whichever creates it first sets its
                    // stream count.
                    soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 5);
                }
                soundId = soundPool.load(context, musicId, 0);
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                        pool.play(soundId, leftVolume, rightVolume, 0, 0, 1.0F);
                    }
                });
            }
        } catch (Exception ex) {
            Logger.debug(TAG, "" + ex.getMessage());
        }
    }

    public void playSwitchSound(int type) {
        // A separate channel from effects: the video-switch or countdown cue replaces only the
        // previous switch sound and releases itself on completion.
        try {
            stopSwitchMusic();//停止切换音乐
            int res = 0;
            if (type == CODE_SWITCH_VIDEO) {
                res = R.raw.switch_music;//切换视频
            } else if (type == CODE_COUNT_DOWN) {
                res = R.raw.count_down_music;
            }
            switchMusicPlayer = MediaPlayer.create(context, res);
            if (switchMusicPlayer.isPlaying()) {
                switchMusicPlayer.stop();
                switchMusicPlayer.release();
                switchMusicPlayer = MediaPlayer.create(context, res);
            }
            switchMusicPlayer.start();
            switchMusicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stopSwitchMusic();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void playMoveMusic() {
        // stopMoveMusic runs first, so with MediaPlayer the null check passes and the move sound
        // restarts on each press; it releases itself when done.
        try {
            stopMoveMusic();
            if (moveMusicPlayer == null) {
                moveMusicPlayer = MediaPlayer.create(context, R.raw.move_music_new);
                if (moveMusicPlayer.isPlaying()) {
                    moveMusicPlayer.stop();
                    moveMusicPlayer.release();
                    moveMusicPlayer = MediaPlayer.create(context, R.raw.move_music_new);
                }
                moveMusicPlayer.start();
                moveMusicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopMoveMusic();
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void startLoopMusic() {
        if (soundPool == null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
        }
        soundId = soundPool.load(context, R.raw.move_music, 0);//移动音乐
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                pool.play(soundId, leftVolume, rightVolume, 0, 0, 1.0F);
            }
        });
        soundPool.setLoop(soundId, 5);
    }

    //停止声音播放
    protected void stopSoundPoolSound() {
        if (soundPool != null && soundId != -1) {
            soundPool.stop(soundId);
            soundPool.release();
        }
    }

    //停止游戏音乐
    protected void stopEffectMusic() {
        if (!useSoundPool) {
            if (effectPlayer != null) {
                releasePlayer(effectPlayer);
                effectPlayer = null;
            }
        } else {
            stopSoundPoolSound();
        }
    }

    protected void stopSwitchMusic() {
        if (switchMusicPlayer != null) {
            releasePlayer(switchMusicPlayer);
            switchMusicPlayer = null;
        }
    }

    protected void stopMoveMusic() {
        if (!useSoundPool) {
            if (moveMusicPlayer != null) {
                releasePlayer(moveMusicPlayer);
                moveMusicPlayer = null;
            }
        } else {
            stopSoundPoolSound();
        }
    }

    public void releasePlayer(MediaPlayer player) {
        // Stops, resets and releases the player in that order; callers set their own field to null
        // afterwards.
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
        }
    }

    /*******
     * 调试用的socket日志列表
     ********/

    public void appendLog(String message, String timeStamp) {
        // Acts only while logVisible is set. The message "clear" drops the adapter so a fresh list
        // starts with it; a non-empty timeStamp is appended as the server's send time. A long
        // press on any row clears the list.
        if (logVisible) {
            if ("clear".equals(message)) {
                logAdapter = null;
            }
            if (logAdapter == null) {
                logAdapter = new LogAdapter(this);
                logListView.setAdapter(logAdapter);
            }
            String timeS = TextUtils.isEmpty(timeStamp) ? "" : ("\t ===服务器发送指令时间：" + timeStamp);
            logAdapter.addLog(message + timeS);
            logListView.setSelection(logAdapter.getCount());
            logListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (logAdapter != null) {
                                logAdapter.clearLogs();
                            }
                        }
                    });
                    return false;
                }
            });
        }
    }

    /**
     * 更新玩家头像
     * @param gamePortrait
     */
    public void setQueuePortrait(String gamePortrait) {
        // Skipped while finishing so no image load starts for a closing activity.
        if (!isFinishing()) {
            GlideUtils.loadImageIntoView(context, gamePortrait, (View) currentGamerIcon);
        }
    }

    /**
     * Sets the signal icon from the active network: none or unavailable gives low; mobile reads
     * the tenth space-separated field of the strength's string form, where an absolute value of at
     * most 105 gives high, and leaves the icon unchanged if that field is missing or not a number;
     * Wi-Fi uses the same 70 threshold as wifiReceiver.
     */
    private class SignalListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            ConnectivityManager connectivity = (ConnectivityManager) MainGameRoomActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                setSignalIcon(0);
            } else {
                int type = info.getType();
                switch (type) {
                    case ConnectivityManager.TYPE_MOBILE: {
                        String[] parts = signalStrength.toString().split(" ");
                        int cellSignal;
                        try {
                            cellSignal = Math.abs(Integer.valueOf(parts[9]));
                        } catch (RuntimeException ex) {
                            break;
                        }
                        if (cellSignal <= 105) {
                            setSignalIcon(1);
                        }
                        if (cellSignal > 105) {
                            setSignalIcon(0);
                        }
                        break;
                    }
                    case ConnectivityManager.TYPE_WIFI: {
                        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        int wifiRssi = Math.abs(wifiManager.getConnectionInfo().getRssi());
                        if (wifiRssi <= 70) {
                            setSignalIcon(1);
                        }
                        if (wifiRssi > 70) {
                            setSignalIcon(0);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /***
     * 控制链接（加入游戏队列）的返回
     */
    private class JoinGameHandler extends Handler {
        /**
         * Handles control-link packets, called directly by socketReceiver; the weak reference only
         * gates handling, and the body works on the outer activity's fields. The payload is parsed
         * into SocketResultModel and its command drives gameState: QUEUE and REG_STATE track the
         * queue, READY and SLOT open the start or hold popup, SUCCESS and FAILED answer CONFIRM,
         * RESULT ends the round and BALANCE_LOW refuses it. Any exception is printed and the
         * packet dropped.
         */
        private WeakReference<MainGameRoomActivity> activityRef;

        public JoinGameHandler(MainGameRoomActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() != null) {
                try {
                    SocketPacket entity = (SocketPacket) msg.obj;
                    String eventMsg = new String(entity.getPayload());
                    SocketResultModel resultModel = SocketResultModel.parseJson(eventMsg);
                    String command = resultModel.getCommand();
                    Logger.debug(TAG, "socket JoinGameHandler :Code " + (int) entity.getType() + " \tvalue: " + eventMsg + "\tcommand:" + command);
                    //更新排队信息
                    if ("QUEUE".equals(command)) {
                        // A queue index of 0 means not queued and returns to IDLE; an index of 3
                        // shows the wait layout with 3.
                        appendLog("接收 [控制链接排队指令QUEUE] 排队人数 " + resultModel.getQueueIndex(), resultModel.getTimeStamp());
                        if (resultModel.getQueueIndex() != 0) {
                            gameState = STATE_COUNT_DOWN_CONN;
                            showGameStatus(gameState);
                            waitNumShowView.setText(String.valueOf(resultModel.getQueueIndex()));
                        } else {
                            gameState = STATE_IDLE;
                            showGameStatus(gameState);
                        }
                    } else if ("REG_STATE".equals(command)) {//注册指令返回的队列状态
                        appendLog("接收 [REG_STATE] 用户是否在队列 " + resultModel.isInQueue(), resultModel.getTimeStamp());
                        // Registration answer: in the queue with a non-zero index shows waiting;
                        // otherwise IDLE, unless a resumed game is in PREPARE, which keeps its
                        // controls.
                        if (resultModel.isInQueue() && resultModel.getQueueIndex() != 0) {
                            gameState = STATE_COUNT_DOWN_CONN;
                            showGameStatus(gameState);
                            waitNumShowView.setText(String.valueOf(resultModel.getQueueIndex()));
                        } else if (gameState != STATE_PREPARE) {
                            gameState = STATE_IDLE;
                            showGameStatus(gameState);
                        }
                    } else if ("RECONNECT".equals(command)) { //游戏中重连
                        // Restarts the countdown from the time left. Only positive values are
                        // used; values below 1000 are taken as seconds, so 25 becomes 25000 ms
                        // while 25000 stays. show false keeps the first state switch from
                        // redrawing the screen.
                        long allTime = resultModel.getLeftTime();
                        appendLog("接收 [游戏重连] 指令RECONNECT,游戏剩余时间 " + allTime, resultModel.getTimeStamp());
                        Logger.debug(TAG, "游戏重连 初始化倒计时 allTime is " + allTime);
                        if (allTime >= 0L && allTime != 0L) {
                            if (allTime < 1000L) {
                                allTime = allTime * 1000L;
                            }
                            if (operateCountDownTimer != null) {
                                operateCountDownTimer.cancel();
                            }
                            startOperateCountDown(liveTimeView, allTime, false);
                        }
                    } else if ("READY".equals(command)) { //开始游戏倒计时
                        // Ignored while the machine is offline; otherwise the round's unique code
                        // is stored before the popup, so CONFIRM or PASS carry it.
                        if (machineOffline) return;
                        appendLog("接收 [开始游戏倒计时] 指令READY", resultModel.getTimeStamp());
                        if (!machineOffline) {
                            gameUiHelper.setButtonEnabled(joinButton, true);
                        }
                        gameUniqueCode = resultModel.getGameUniqueCode();
                        gameState = STATE_PLAYING;//开始游戏状态
                        showGameStatus(gameState);
                        onGameStartError(11001, "" + roomInfo.getPrice());
                    } else if ("SUCCESS".equals(command)) {
                        // The start was accepted: the new balance is shown and finishStartGame
                        // runs with the state the popup set, PLAYING or HOLD.
                        saveGameStart(1);
                        saveGameResult(0);
                        Logger.debug(TAG, "更新钻石 开始游戏成功 000 command:" + command + "\t" + resultModel.getNowBalance());
                        updateBalance(resultModel.getNowBalance());
                        finishStartGame(gameState);
                        appendLog("接收Confirm指令-[开始游戏成功]指令", resultModel.getTimeStamp());
                    } else if ("FAILED".equals(command)) {
                        // CONFIRM was refused: the popup closes, the screen returns to IDLE, the
                        // countdown stops and the server's message is shown.
                        saveGameStart(0);
                        saveGameResult(0);
                        if (!isFinishing() && popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        if (gameState != STATE_IDLE) {
                            gameState = STATE_IDLE;
                            showGameStatus(gameState);
                        }
                        liveTimeView.setText("");
                        if (operateCountDownTimer != null) {
                            operateCountDownTimer.cancel();
                        }
                        if (!isFinishing()) {
                            ToastCustomGameStatus.makeCenterText(context, resultModel.getMessage(), 0).show();
                        }
                        appendLog("接收Confirm指令-[开始游戏失败] 指令", resultModel.getTimeStamp());
                    } else if ("RESULT".equals(command)) {
                        // The round ended: the claw layout is enabled again, the stored unique
                        // code is cleared and startClicked released so a dialog can show. A
                        // held-back maintenance cover appears now, and requestMyInfo runs after
                        // any of the three branches.
                        clawLayout.setEnabled(true);
                        saveGameResult(1);
                        saveGameUniqueCode("");
                        startClicked = false;
                        if (operateCountDownTimer != null) {
                            operateCountDownTimer.cancel();
                        }
                        if (machineOffline) {
                            setMaintainState(true);
                        }
                        // The win dialog shows only when RESULT's unique code matches this
                        // round's; a win for another code only resets the screen.
                        if (resultModel.isCatchSuccess()) {//抓取成功
                            holdGame = false;
                            playGameMusic(CODE_CLAW_SUCCESS);
                            setOperateEnabled(false);
                            gameState = STATE_IDLE;
                            showGameStatus(gameState);
                            if (resultModel.getGameUniqueCode().equals(gameUniqueCode)) {
                                showClawResultDialog(1, coverPicUrl);
                            }
                            if (gameUiHelper != null) {
                                gameUiHelper.sendPraise(1);
                            }
                            appendLog("接收抓取 [成功] 结果指令RESULT", resultModel.getTimeStamp());
                        } else if (resultModel.isShowResult()) {//抓取失败
                            playGameMusic(CODE_CLAW_FAILED);
                            holdGame = false;
                            resultPending = false;
                            setOperateEnabled(false);
                            gameState = STATE_IDLE;
                            showGameStatus(gameState);
                            showClawResultDialog(0, coverPicUrl);
                            appendLog("接收抓取 [失败] 结果指令RESULT", resultModel.getTimeStamp());
                        } else {//暂不展示结果
                            resultPending = true;
                            if (resultCountDownTimer != null) {
                                Logger.debug(TAG, "接收到游戏结果指令且不展示游戏结果，关闭主动获取结果的定时器");
                                resultCountDownTimer.cancel();
                                resultCountDownTimer = null;
                            }
                        }
                        if (gameUiHelper != null) {
                            gameUiHelper.requestMyInfo();
                        }
                    } else if ("SLOT".equals(command)) {
                        // The server offers to hold the machine: the new unique code is stored,
                        // holdGame set and the result timer stopped, then the hold popup opens
                        // with status 11003.
                        appendLog("接收 [霸机倒计时] 指令SLOT", resultModel.getTimeStamp());
                        saveGameStart(0);
                        saveGameResult(0);
                        gameUniqueCode = resultModel.getGameUniqueCode();
                        playGameMusic(CODE_SLOT);
                        holdGame = true;
                        if (resultCountDownTimer != null) {
                            Logger.debug(TAG, "接收到霸机指令，关闭主动获取结果的定时器");
                            resultCountDownTimer.cancel();
                            resultCountDownTimer = null;
                        }
                        gameState = STATE_HOLD;
                        showGameStatus(gameState);
                        onGameStartError(11003, "" + roomInfo.getPrice());
                    } else if ("BALANCE_LOW".equals(command)) { // 余额不足
                        // The server found the balance too low: any popup closes, the server's
                        // balance is shown, the screen returns to IDLE and recharge opens;
                        // sendPraise(2) runs here and again inside showConfirmWatchDialog.
                        saveGameStart(0);
                        saveGameResult(0);
                        if (!isFinishing() && popupWindow != null && popupWindow.isShowing()) {
                            gameStarting = false;
                            popupWindow.dismiss();
                        }
                        updateBalance(resultModel.getNowBalance());
                        gameState = STATE_IDLE;
                        showGameStatus(gameState);
                        showConfirmWatchDialog(0);
                        gameUiHelper.sendPraise(2);
                        appendLog("接收 [余额不足] 指令BALANCE_LOW", resultModel.getTimeStamp());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /***
     * 长链接的返回
     */
    private class LongConnectionHandler extends Handler {
        /**
         * Handles long-link packets: NOTIFY updates the current player, queue and watcher counts
         * and the barrage, QUEUE only the counts, and ONLINE or OFFLINE the maintenance cover.
         * Parsing happens before the try, so a payload that fails to parse throws out of
         * handleMessage into socketReceiver's catch.
         */
        private WeakReference<MainGameRoomActivity> activityRef;

        public LongConnectionHandler(MainGameRoomActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() != null) {
                SocketPacket entity = (SocketPacket) msg.obj;
                SocketLongResultModel resultModel = SocketLongResultModel.parseJson(new String(entity.getPayload()));
                try {
                    if ("NOTIFY".equals(resultModel.getCommand())) {
                        queuePlayerId = resultModel.getPlayerId();
                        queuePlayerNickname = resultModel.getPlayerNickname();
                        queuePlayerPortrait = resultModel.getPlayerPortrait();
                        waitNumView.setText(String.valueOf(resultModel.getQueueSize()));
                        watchNumView.setText(String.valueOf(resultModel.getCircuseeCount()));
                        appendLog("接收长链接 NOTIFY 排队人数：" + resultModel.getQueueSize() + " 围观人数：" + resultModel.getCircuseeCount(), resultModel.getTimeStamp());
                        // A non-empty nickname means someone is playing; the portrait reloads only
                        // when its URL differs from lastQueuePortrait, so repeated NOTIFYs for the
                        // same player leave the icon alone.
                        if (!TextUtils.isEmpty(resultModel.getPlayerNickname())) {
                            currentGamerHeadView.setText("当前玩家:");
                            currentGamerNameView.setText(resultModel.getPlayerNickname());
                            appendLog("接收长链接 NOTIFY 当前玩家：" + resultModel.getPlayerNickname(), resultModel.getTimeStamp());
                            if (!lastQueuePortrait.equals(resultModel.getPlayerPortrait())) {
                                lastQueuePortrait = resultModel.getPlayerPortrait();
                                setQueuePortrait(lastQueuePortrait);
                            } else {
                                Logger.debug(TAG, "socket message long 当前玩家没有发生变化");
                            }
                        } else {
                            appendLog("接收长链接 NOTIFY 当前娃娃机空闲", resultModel.getTimeStamp());
                            lastQueuePortrait = "";
                            currentGamerHeadView.setText("");
                            currentGamerNameView.setText("当前娃娃机空闲");
                            setQueuePortrait("");
                        }
                        String message = resultModel.getMessage();
                        // Any non-empty message scrolls across the video as a barrage item.
                        if (!isFinishing() && !TextUtils.isEmpty(message)) {
                            barrageView.addBarrageItemView(context, message, 0, R.color.main_room_text_color);
                        }
                    } else if ("QUEUE".equals(resultModel.getCommand())) {
                        appendLog("接收长链接 QUEUE指令 排队人数：" + resultModel.getQueueSize() + " 围观人数：" + resultModel.getCircuseeCount(), resultModel.getTimeStamp());
                        waitNumView.setText("" + resultModel.getQueueSize());
                        watchNumView.setText("" + resultModel.getCircuseeCount());
                    } else if ("ONLINE".equals(resultModel.getCommand())) {
                        appendLog("接收长链接 机器在线指令 ONLINE", resultModel.getTimeStamp());
                        machineOffline = false;//机器在线
                        setMaintainState(false);
                    } else if ("OFFLINE".equals(resultModel.getCommand()) && roomInfo.getRoomId() == resultModel.getRoomId()) {
                        appendLog("接收长链接 机器在线指令 OFFLINE " + gameState, resultModel.getTimeStamp());
                        machineOffline = true;
                        Logger.debug(TAG, "机器掉线 is " + gameState);
                        if (gameState != STATE_PLAYING && gameState != STATE_PREPARE && gameState != STATE_COUNT_DOWN) {
                            setMaintainState(true);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
