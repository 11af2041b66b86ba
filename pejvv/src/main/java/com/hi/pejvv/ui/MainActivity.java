/*
 * Drives the app's home screen: a banner header, a horizontal category bar, a two-column paged
 * grid of rooms, and a bottom bar showing the balance, a box timer and a recharge button. The
 * first load starts when NetworkBroadCastReceiver sees a live connection while mainOutModel is
 * still null. Category, collection, refresh and load-more actions all go through requestRoomList.
 * Its responses are dropped unless they still match currentCategoryId, and are then turned into
 * list changes by handleMainData and updateRoomList according to a LoadType. Responses that arrive
 * on the activity itself as a ResponseCallback are routed by URL in onSuccess and onError to
 * handlers for notices, sign-in, praise rewards and discounts. Returning from any started activity
 * reloads every page loaded so far in a single request.
 */
package com.hi.pejvv.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.PEApplication;
import com.hi.pejvv.R;
import com.hi.pejvv.adpter.PCategoryAdapter;
import com.hi.pejvv.adpter.PRoomsAdapter;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.app.GlideUtils;
import com.hi.pejvv.app.PreferenceConfig;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.base.BaseActivity;
import com.hi.pejvv.click.OnItemClickListener;
import com.hi.pejvv.click.ThrottledClickListener;
import com.hi.pejvv.socket.SocketThreadManager;
import com.hi.pejvv.net.client.CacheUtils;
import com.hi.pejvv.net.client.LongSocketClient;
import com.hi.pejvv.net.util.ChannelHelper;
import com.hi.pejvv.debug.LogManager.Logger2;
import com.hi.pejvv.listener.ConfirmListener;
import com.hi.pejvv.listener.RechargeListener;
import com.hi.pejvv.listener.ViewConfirmListener;
import com.hi.pejvv.model.home.PAccountModel;
import com.hi.pejvv.model.home.PBannerModel;
import com.hi.pejvv.model.home.PCategoryModel;
import com.hi.pejvv.model.home.PMainOutModel;
import com.hi.pejvv.model.home.PMyBoxOpenModel;
import com.hi.pejvv.model.home.PNoticeModel;
import com.hi.pejvv.model.home.PPlayingModel;
import com.hi.pejvv.model.home.PRoomModel;
import com.hi.pejvv.model.room.PGameRoomOutModel;
import com.hi.pejvv.receiver.BGMusicBroadcastReceiver;
import com.hi.pejvv.receiver.BaseActReceiver;
import com.hi.pejvv.receiver.OtherLoginReceiver;
import com.hi.pejvv.ui.account.MyAccountActivity;
import com.hi.pejvv.ui.account.box.helper.BoxOpenHelper;
import com.hi.pejvv.ui.game.MainGameRoomActivity;
import com.hi.pejvv.ui.game.horserace.HorseRaceManager;
import com.hi.app.ui.recharge.RechargeSuccessDialog;
import com.hi.pejvv.ui.share.ShareDialog;
import com.hi.pejvv.update.UpdateCheckLauncher;
import com.hi.pejvv.util.BannerDisting;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.GlideImageLoader;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.LogOutApp;
import com.hi.pejvv.util.MediaUtils;
import com.hi.pejvv.util.MoneyUtil;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.PermissionUtils;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.SystemUtils;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.util.rom.FloatWindowManager;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.AddBalanceParams;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.bean.GameRoomParame;
import com.hi.pejvv.volley.bean.MainParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.GridSpacingItemDecoration;
import com.hi.pejvv.widget.NetworkStateView;
import com.hi.pejvv.widget.dialog.BasicsDialog;
import com.hi.pejvv.widget.dialog.guide.GuideMainDialog;
import com.hi.pejvv.widget.popupwindow.CommenBackgroundPopup;
import com.hi.pejvv.widget.popupwindow.MainNoticePopupWindow;
import com.hi.pejvv.widget.popupwindow.PraisePopup;
import com.hi.pejvv.widget.popupwindow.PraiseSuccessPopup;
import com.hi.pejvv.widget.dialog.SignInPopup;
import com.hi.pejvv.widget.dialog.SignInSuccessPopup;
import com.hi.pejvv.widget.smarRefreshlayout.PullRefreshFooter02;
import com.hi.pejvv.widget.smarRefreshlayout.PullRefreshHeader02;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Acts as the category bar's listener and as the shared callback for requests that pass this;
 * room-list requests use their own anonymous callbacks instead.
 */
public class MainActivity extends BaseActivity implements PCategoryAdapter.OnCategoryListener, ResponseCallback {
    /**
     * The values 0 and 1 are used in several roles: layout variant of AppConfig.isFirstRun,
     * enterRoom mode, box-open argument, and, for MODE_NORMAL, the collection's category id.
     */
    private static final int MODE_NORMAL = 0;
    private static final int MODE_SPECIAL = 1;
    /**
     * Used as the page size only by reloadAfterReturn, and only while the server has not yet
     * supplied one.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Marks "no category chosen yet"; the first main response replaces it with the first
     * category's id.
     */
    private static final int NO_CATEGORY = -9;
    /**
     * Passed wherever the code needs the literal false, including the boolean argument of every
     * box-open and request call in this class.
     */
    private static final boolean FLAG_DISABLED = false;
    public static final int REQUEST_MY_ACCOUNT = 11021;
    private static final String TAG = "MainActivity";
    /**
     * Static, so its value outlives any single instance; it is true only during the two seconds
     * after a first back press.
     */
    private static Boolean exitPressedOnce = false;
    NetworkStateView networkStateView;
    RecyclerView roomRecyclerView;
    RefreshLayout refreshLayout;
    private Context context;
    private List<PCategoryModel> categoryList;
    private PAccountModel account;
    private List<PBannerModel> bannerList;
    private Banner bannerView;
    private Button collectButton;
    private Button chargeButton;
    private TextView timeTextView;
    private CircleImageView avatarView;
    private TextView balanceView;
    private TextView treasureTimeView;
    private TextView collectedTitleView;
    private PCategoryAdapter categoryAdapter;
    private RecyclerView categoryRecyclerView;
    private LinearLayout gameTypeLayout;
    private LinearLayout gameTypeRightLayout;
    private LinearLayout collectedLayout;
    private ImageView boxTypeView;
    private LinearLayout gameTypeLeftLayout;
    private ImageView dryingListView;
    private PMainOutModel mainOutModel;
    private PRoomsAdapter roomsAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Cleared while the screen auto-enters a room after the initial load; enterRoom's callbacks
     * set it back to true. The update check runs only while it is true.
     */
    private boolean initialLoadDone = true;
    /**
     * True only for the response of loadMainData, so that setupCategories rebuilds the category
     * bar and banner; category-list responses clear it, so paging does not rebuild the bar.
     */
    private boolean reloadCategories = true;
    private boolean backPressedFlag = true;
    /**
     * Backing list handed to roomsAdapter in initRoomList; later changes go through the adapter's
     * own data methods.
     */
    private List<PRoomModel> roomList = new ArrayList<>();
    /**
     * Volatile because it is written from network callbacks and read by the load-more listener.
     */
    private volatile boolean hasMorePages = false;
    /**
     * Stays 0 until a main response supplies the server's page size; it is sent only when
     * requestRoomList is called with isReload set.
     */
    private int pageSize = 0;
    /**
     * Holds 0 while the collection list is showing, and otherwise the id of the selected category.
     */
    private int currentCategoryId = NO_CATEGORY;
    /**
     * One-based page counter: reset to 1 on refresh or category change, incremented by load-more,
     * and rolled back by rollbackPage when that page fails.
     */
    private int currentPageNum = 1;
    /**
     * Unfinished game reported by the initial main response; forwarded to the game room only for a
     * MODE_SPECIAL entry.
     */
    private PPlayingModel playingInfo;
    private MediaPlayer commonMediaPlayer;
    /**
     * Nothing in the class sets this to false, so playCommonMusic and stopCommonMusic always take
     * the SoundPool branch.
     */
    private boolean useSoundPool = true;
    private SoundPool soundPool;
    /**
     * Stream id of the last click sound started, kept so stopCommonMusic can stop it; -1 means
     * none has played yet.
     */
    private int soundId = -1;
    private int pendingSoundId;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private OtherLoginReceiver otherLoginReceiver = new OtherLoginReceiver();
    private BGMusicBroadcastReceiver bgMusicReceiver = new BGMusicBroadcastReceiver();
    private NetworkBroadCastReceiver networkReceiver = new NetworkBroadCastReceiver();
    private PopupWindow rechargePopup;
    private ImageView scrollTopView;
    private BoxOpenHelper boxOpenHelper;
    /**
     * Result handler for registering the push alias; only code 0, which means success, changes
     * state.
     */
    private TagAliasCallback tagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0: {
                    AppConfig.isConnected = true;
                    // Stores the push registration id in AppConfig.userToken.
                    AppConfig.userToken = JPushInterface.getRegistrationID(MainActivity.this);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };
    private MediaUtils mediaUtils;
    /**
     * Time the user accepted the praise popup; refreshOnResume measures elapsed time against it.
     */
    private long praiseStartTime;
    private int praiseType;
    /**
     * Reward text taken from the reputation-enable response and shown in both praise popups.
     */
    private String praiseReward;
    /**
     * Set when the user leaves for an app market from the praise popup; checked on the next
     * resume.
     */
    private boolean praiseWaiting;
    /**
     * Set by the sign-in popup's click and consumed by the next box-open result, which then shows
     * the sign-in success popup.
     */
    private boolean signInPending;
    /**
     * Allows exactly one automatic retry of a failed announce request; reset on a successful
     * announce response.
     */
    private boolean announceRetried;

    /**
     * First setup step. It must run before initListener, whose findView calls need the content
     * view set here.
     */
    @Override
    protected void initView() {
        // Both layout variants use the same layout; any other value of isFirstRun sets no content
        // view at all.
        if (AppConfig.isFirstRun == MODE_NORMAL) {
            setContentView(R.layout.activity_main2);
        } else if (AppConfig.isFirstRun == MODE_SPECIAL) {
            setContentView(R.layout.activity_main2);
        }
        context = this;
        StatisticsUtils.newInstance().initAnalysis(context);
        PermissionUtils.requestPermisstion(this);
        UserSession.loadAccount(context);
        PreferenceConfig.loadFlags(context);
        // The guide dialog appears only when the saved main flag is still off and
        // AppConfig.isPlaying is set. Closing the guide saves the flag, as shown in
        // showGuideDialog.
        if (!PreferenceConfig.mainEnabled && AppConfig.isPlaying) {
            showGuideDialog();
        }
        // setupPush also calls connectSockets, so together with the next line the socket start-up
        // runs twice during initView.
        setupPush();
        connectSockets();
        showFloatWindow();
    }

    public void showFloatWindow() {
        FloatWindowManager.getInstance().applyOrShowFloatWindow(context);
    }

    /**
     * Registers the current user id as the push alias; tagAliasCallback receives the outcome.
     */
    private void setupPush() {
        JPushInterface.setAliasAndTags(context, "" + UserSession.userId, null, tagAliasCallback);
        connectSockets();
    }

    /**
     * Order matters: mediaUtils must exist before registerReceivers reads its audioManager, and
     * initRoomList must create roomsAdapter before the header view is added to it.
     */
    @Override
    protected void initListener() {
        mediaUtils = new MediaUtils();
        mediaUtils.initVolume();
        refreshLayout = (RefreshLayout) findView(R.id.refreshLayout);
        roomRecyclerView = (RecyclerView) findView(R.id.recyclerView);
        dryingListView = (ImageView) findViewById(R.id.mainDryingList);
        // The banner header is inflated unattached, with the content view supplying layout params,
        // and is then added as the adapter's header below.
        View headerView = LayoutInflater.from(this).inflate(R.layout.main_banner_layout, (ViewGroup) findViewById(android.R.id.content), false);
        bannerView = (Banner) headerView.findViewById(R.id.main_banner_roll_header_view);
        gameTypeLayout = (LinearLayout) findViewById(R.id.main_game_type_layout_view);
        scrollTopView = (ImageView) findViewById(R.id.mainTop);
        registerReceivers();
        startBanner();
        initRoomList();
        roomsAdapter.addHeaderView(headerView);
        gameTypeLayout = (LinearLayout) findView(R.id.main_game_type_layout_view);
        scrollTopView = (ImageView) findView(R.id.mainTop);
        collectButton = (Button) findView(R.id.main_game_collect_but);
        chargeButton = (Button) findView(R.id.main_bottom_charge_but);
        balanceView = (TextView) findView(R.id.main_bottom_balance_show_view);
        treasureTimeView = (TextView) findView(R.id.main_bottom_treasure_time_show_view);
        avatarView = (CircleImageView) findView(R.id.main_bottom_enter_my_account_but);
        categoryRecyclerView = (RecyclerView) findView(R.id.category_recycler_view);
        boxTypeView = (ImageView) findView(R.id.main_bottom_box_type_view);
        gameTypeRightLayout = (LinearLayout) findView(R.id.main_game_type_right_layout);
        collectedLayout = (LinearLayout) headerView.findViewById(R.id.main_room_collected_layout);
        collectedTitleView = (TextView) headerView.findViewById(R.id.main_room_collected_title_view);
        treasureTimeView.setTypeface(AppConfig.typefaceBold);
        balanceView.setTypeface(AppConfig.typefaceBold);
        collectedTitleView.setTypeface(AppConfig.typefaceBold);
        chargeButton.setTypeface(AppConfig.typefaceBold);
        // The recharge button is visible only while AppConfig.isPaused is set.
        chargeButton.setVisibility(AppConfig.isPaused ? View.VISIBLE : View.INVISIBLE);
        // The helper gets the box icon, timer and balance views so it can update them after its
        // own box-open requests.
        boxOpenHelper = new BoxOpenHelper(context, boxTypeView, treasureTimeView, balanceView);
    }

    /**
     * Chooses where the banner and collection views come from. In MODE_NORMAL they come from a
     * freshly inflated header added to the adapter; in MODE_SPECIAL they are looked up in the
     * activity layout.
     */
    private void initHeaderBanner() {
        if (AppConfig.isFirstRun == MODE_NORMAL) {
            View headerView = LayoutInflater.from(this).inflate(R.layout.main_banner_layout, (ViewGroup) findViewById(android.R.id.content), false);
            bannerView = (Banner) headerView.findViewById(R.id.main_banner_roll_header_view);
            collectedLayout = (LinearLayout) headerView.findViewById(R.id.main_room_collected_layout);
            collectedTitleView = (TextView) headerView.findViewById(R.id.main_room_collected_title_view);
            roomsAdapter.addHeaderView(headerView);
        } else if (AppConfig.isFirstRun == MODE_SPECIAL) {
            bannerView = (Banner) findViewById(R.id.main_banner_roll_header_view);
            collectedLayout = (LinearLayout) findViewById(R.id.main_room_collected_layout);
            collectedTitleView = (TextView) findViewById(R.id.main_room_collected_title_view);
        }
    }

    /**
     * Clears caches on both sides of starting the socket threads; the log line only reports the
     * long socket client's current connection flag.
     */
    public void connectSockets() {
        Logger2.info(TAG, "LongTCPClient isConnected is " + LongSocketClient.getInstance().connected);
        CacheUtils.CacheCleaner.clean();
        SocketThreadManager.getInstance().startOutThreads();
        CacheUtils.clearTempCache();
    }

    private void startBanner() {
        bannerView.setBannerStyle(1);
        bannerView.setIndicatorGravity(7);
    }

    /**
     * Wires every click and refresh handler. It relies on views and objects created in
     * initListener and initRoomList, such as networkStateView, roomsAdapter and boxOpenHelper, so
     * it must run after them.
     */
    @Override
    protected void initData() {
        if(AppConfig.isLoading) {
            TextView testTextView = (TextView) findViewById(R.id.mainTest);
            testTextView.setVisibility(View.GONE);
        }
        // The scroll-to-top button ignores a second tap within one second. It jumps to position 0
        // and hides itself a second later, after the scroll listener has had its chance to run.
        scrollTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(v.getId(), 1000L)) {
                    return;
                }
                roomRecyclerView.scrollToPosition(0);
                HandlerUtil.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        scrollTopView.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });
        dryingListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.getInstance().openDryingList(context);
            }
        });
        // Pull-to-refresh closes the refresh animation at once, then reloads page 1 of the current
        // category and re-requests the box state.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout2) {
                if (isRefreshing()) {
                    refreshLayout.finishLoadMore();
                }
                // Resetting to page 1 and clearing hasMorePages keeps a load-more from firing on
                // stale paging while the fresh response is pending.
                currentPageNum = 1;
                hasMorePages = FLAG_DISABLED;
                refreshLayout.finishRefresh(true);
                boxOpenHelper.requestOpen(FLAG_DISABLED, MODE_NORMAL);
                requestRoomList(currentCategoryId, LoadType.FRESH, currentPageNum, pageSize, FLAG_DISABLED);
            }
        });
        // Load-more asks for the next page only while the last response reported more pages;
        // otherwise the footer is switched to its no-more-data state.
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout2) {
                if (isLoadingMore()) {
                    refreshLayout.finishRefresh();
                }
                Logger2.debug("tag", "haspages:" + hasMorePages);
                if (hasMorePages) {
                    // If this page's request fails, rollbackPage returns currentPageNum to the
                    // previous value so the same page is asked for again.
                    currentPageNum += 1;
                    requestRoomList(currentCategoryId, LoadType.LOAD_MORE, currentPageNum, pageSize, FLAG_DISABLED);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    refreshLayout.finishLoadMore();
                }
            }
        });
        // Retry from the empty or error view. With no main data yet it repeats the full first
        // load; otherwise it reloads page 1 of the current category.
        networkStateView.setOnRefreshListener(new NetworkStateView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mainOutModel == null) {
                    loadMainData();
                    boxOpenHelper.requestOpen(FLAG_DISABLED, MODE_NORMAL);
                } else {
                    requestRoomList(currentCategoryId, LoadType.INIT, 1, pageSize, FLAG_DISABLED);
                }
            }
        });
        // A failing lookup or room entry is caught and shown as a toast asking the user to
        // refresh.
        roomsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                try {
                    PRoomModel roomModel = roomsAdapter.getData().get(position);
                    enterRoom(MODE_NORMAL, roomModel.getRoomId());
                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.showToast("进入房间错误，请刷新重试");
                }
            }
        });
        // A banner tap is dispatched by BannerDisting to one of three callbacks: open recharge,
        // enter a room, or select a category by id.
        bannerView.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                PBannerModel bannerModel = bannerList.get(position);
                new BannerDisting().distingClick(context, bannerModel, TAG, new BannerDisting.OnBannerClick() {
                    @Override
                    public void onRecharge() {
                        openRecharge();
                    }

                    @Override
                    public void onRoom(int roomId) {
                        enterRoom(MODE_NORMAL, roomId);
                    }

                    @Override
                    public void onCategory(int categoryId) {
                        selectCategoryById(categoryId);
                    }
                });
            }
        });
        // Switches the list to the collection view, which is requested as category id 0 at page 1.
        collectButton.setOnClickListener(new ThrottledClickListener(100L) {
            @Override
            public void onThrottledClick(View v) {
                try {
                    if (isLoadingMore()) {
                        refreshLayout.finishRefresh();
                    }
                    if (isRefreshing()) {
                        refreshLayout.finishLoadMore();
                    }
                    playCommonMusic();
                    refreshLayout.finishRefresh(true);
                    // The empty view's text is changed so an empty collection shows the
                    // no-collected-rooms message rather than the no-room one.
                    networkStateView.setmEmptyText(getString(R.string.no_collect_room));
                    // Passes -1 to the category adapter's selectCategory, so no category appears
                    // chosen while the collection view shows.
                    setCollectSelected(-1);
                    // Setting 0 here makes the response tag check in requestRoomList accept the
                    // collection response and drop any response still pending for another
                    // category.
                    currentCategoryId = MODE_NORMAL;
                    currentPageNum = 1;
                    collectButton.setBackgroundResource(R.mipmap.m_top_collect_press);
                    collectedLayout.setVisibility(View.VISIBLE);
                    requestRoomList(MODE_NORMAL, LoadType.INIT, currentPageNum, pageSize, FLAG_DISABLED);
                    StatisticsUtils.newInstance().collectionRoomClick(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The recharge button, the timer and the box icon use a one-second click throttle; the
        // collect button uses 100 ms.
        chargeButton.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick(View v) {
                openRecharge();
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(v.getId(), 1000L)) {
                    return;
                }
                openActivityForResult(REQUEST_MY_ACCOUNT, MyAccountActivity.class);
            }
        });
        // The timer view and box icon disable themselves until the box request ends. onError turns
        // both back on when that request fails.
        treasureTimeView.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick(View v) {
                treasureTimeView.setEnabled(FLAG_DISABLED);
                boxOpenHelper.requestOpen(FLAG_DISABLED, MODE_SPECIAL);
            }
        });
        boxTypeView.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick(View v) {
                boxTypeView.setEnabled(FLAG_DISABLED);
                boxOpenHelper.requestOpen(FLAG_DISABLED, MODE_SPECIAL);
            }
        });
        // After a box opens, the sign-in success popup is shown only if the user has just tapped
        // sign-in.
        boxOpenHelper.setOpenListener(new BoxOpenHelper.OpenListener() {
            @Override
            public void onBoxOpened(PMyBoxOpenModel model) {
                if(signInPending) {
                    signInPending = false;
                    new SignInSuccessPopup(context, model.getGradeStatus()).showCenterPopWindow();
                }
            }
        });
        // The right-hand arrow moves to the next category, and is ignored while a refresh or
        // load-more is running.
        gameTypeRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRefreshing() || isLoadingMore()) {
                    return;
                }
                playCommonMusic();
                PCategoryAdapter adapter = (PCategoryAdapter) categoryRecyclerView.getAdapter();
                if (adapter != null && adapter.getData() != null && adapter.getData().size() >= 1) {
                    int selectedIndex = adapter.getSelectedPosition();
                    // Coming from the collection view (id 0), the arrow leaves it and selects the
                    // first category instead of advancing.
                    if (currentCategoryId == 0) {
                        collectedLayout.setVisibility(View.GONE);
                        collectButton.setBackgroundResource(R.mipmap.m_top_collect_normal);
                        selectedIndex = 0;
                    } else {
                        // Clamped at the last index. With 4 categories and index 3 selected, the
                        // index stays 3 and that category is simply reloaded.
                        if (selectedIndex < categoryList.size() - 1) {
                            selectedIndex++;
                        }
                    }
                    categoryRecyclerView.smoothScrollToPosition(selectedIndex);
                    categoryAdapter.setSelectedPosition(selectedIndex);
                    onCategorySelected(selectedIndex);
                }
            }
        });
    }

    /**
     * Finds every category whose id matches and selects it, which scrolls the bar and reloads the
     * rooms. An id that matches nothing only plays the click sound and leaves the collection view.
     */
    public void selectCategoryById(int categoryId) {
        playCommonMusic();
        // MODE_NORMAL (0) here is the collection's category id, so this clears the collection
        // styling before switching.
        if (currentCategoryId == MODE_NORMAL) {
            collectButton.setBackgroundResource(R.mipmap.m_top_collect_normal);
            collectedLayout.setVisibility(View.GONE);
        }
        int count = categoryList.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                if (categoryId == categoryList.get(i).getCategoryId()) {
                    categoryRecyclerView.smoothScrollToPosition(i);
                    categoryAdapter.setSelectedPosition(i);
                    onCategorySelected(i);
                }
            }
        }
    }

    /**
     * Replaces any recharge popup already showing, so taps never stack two popups.
     */
    public void openRecharge() {
        if (rechargePopup != null && rechargePopup.isShowing() && !isFinishing()) {
            rechargePopup.dismiss();
            rechargePopup = null;
        }
        rechargePopup = ActivityNavigator.getInstance().showRechargePopup(this, new RechargeListener() {
            @Override
            public void onRecharge(long gst, String price, String productId) {
                // The balance is stored only for a positive amount, but the label is redrawn from
                // UserSession.balance either way.
                if (gst > 0) {
                    UserSession.setBalance(context, gst);
                }
                balanceView.setText("" + MoneyUtil.turnToMoney(UserSession.balance));
            }
        });
    }

    public void setCollectSelected(int position) {
        if (categoryAdapter != null) {
            categoryAdapter.selectCategory(position);
        }
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    /**
     * Registers three receivers: one for the long-socket reconnect action, one for
     * background-music and ringer-mode changes, and networkReceiver for connectivity plus the
     * app's own home-screen actions.
     */
    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.hi.pejvv.other.long.socket.reconnect.action");
        BroadCastUtils.registerReceiver(this, otherLoginReceiver, intentFilter);
        // bgMusicReceiver needs the AudioManager from mediaUtils, which initListener creates
        // before calling this method.
        bgMusicReceiver.setAudioManager(mediaUtils.audioManager);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(BGMusicBroadcastReceiver.OPEN_ACTION);
        filter2.addAction(BGMusicBroadcastReceiver.CLOSE_ACTION);
        filter2.addAction(BGMusicBroadcastReceiver.PAUSE_ACTION);
        filter2.addAction(BGMusicBroadcastReceiver.RESUME_ACTION);
        filter2.addAction("android.media.RINGER_MODE_CHANGED");
        BroadCastUtils.registerReceiver(this, bgMusicReceiver, filter2);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter2.addAction("updateBox");
        intentFilter2.addAction("goPraise");
        intentFilter2.addAction("updateBlance");
        intentFilter2.addAction("mainRoomType");
        intentFilter2.addAction("finishActivityMain");
        BroadCastUtils.registerReceiver(this, networkReceiver, intentFilter2);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Redraws the balance on return, since another screen may have changed
        // UserSession.balance.
        balanceView.setText("" + MoneyUtil.turnToMoney(UserSession.balance));
    }

    /**
     * Runs the praise-reward check and user-info refresh first, then reapplies the saved volume,
     * then registers this activity with the game helper in state 1. onPause sets that state back
     * to 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshOnResume();
        onResumeHook();
        if (mediaUtils != null) {
            mediaUtils.setMediaVolume(context, UserSession.volumeNumber, -1);
        }
        PEApplication.getInstance().getGameHelper().setCurrentActivity(this);
        PEApplication.getInstance().getGameHelper().setState(1);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseHook();
        PEApplication.getInstance().getGameHelper().setState(0);
    }

    /**
     * 房间列表相关
     */
    public void initRoomList() {
        // Builds the room grid: the pull header and footer, a two-column GridLayoutManager,
        // spacing decoration chosen by layout variant, a scroll listener for the top button, and a
        // NetworkStateView used as the adapter's empty view below the header.
        int spaceDecoration = 0;
        int itemViewId = R.layout.main_room_list_xitem;
        refreshLayout.setRefreshHeader(new PullRefreshHeader02(this));
        refreshLayout.setRefreshFooter(new PullRefreshFooter02(this));
        if (AppConfig.isFirstRun == MODE_NORMAL) {
            int screenWidth = DisplayUtil.getMobileWidth(this);
            int itemWidth = DisplayUtil.dip2px(this, 166);
            int leftRightMargin = 10;
            // Gap left per column. For example, a 1080 px screen with a 166 dp item at 3x density
            // gives 540 − 498 − 20 = 22 px.
            spaceDecoration = screenWidth / 2 - itemWidth - leftRightMargin * 2;
            GridSpacingItemDecoration mItemDividerSpaceDecoration = new GridSpacingItemDecoration(AppConfig.isFirstRun, spaceDecoration, leftRightMargin * 2);
            roomRecyclerView.addItemDecoration(mItemDividerSpaceDecoration);
        } else if (AppConfig.isFirstRun == MODE_SPECIAL) {
            spaceDecoration = DisplayUtil.dip2px(this, 10);
            GridSpacingItemDecoration mItemDividerSpaceDecoration = new GridSpacingItemDecoration(AppConfig.isFirstRun, spaceDecoration, spaceDecoration);
            roomRecyclerView.addItemDecoration(mItemDividerSpaceDecoration);
        } else {
            // Any other layout variant gives the adapter item layout id 0.
            itemViewId = 0;
        }
        roomsAdapter = new PRoomsAdapter(itemViewId, roomList);
        gridLayoutManager = new GridLayoutManager(this, 2);
        roomRecyclerView.setLayoutManager(gridLayoutManager);
        roomRecyclerView.setAdapter(roomsAdapter);
        roomRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
                // The scroll-to-top button shows once the first visible position is past 6, and is
                // checked only when the scroll state changes.
                if (firstVisiblePosition > 6) {
                    scrollTopView.setVisibility(View.VISIBLE);
                } else {
                    scrollTopView.setVisibility(View.GONE);
                }
            }
        });
        networkStateView = new NetworkStateView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);

        networkStateView.setLayoutParams(layoutParams);
        // Container height fixed at the value_60dp dimension, so the status view stays small under
        // the header.
        networkStateView.setmContainerHeight(getResources().getDimensionPixelSize(R.dimen.value_60dp));
        networkStateView.setmEmptyText(getResources().getString(R.string.no_room));
        roomsAdapter.setEmptyView(networkStateView);
        // Keeps the header visible while the empty view is showing.
        roomsAdapter.setHeaderAndEmpty(true);
    }

    /**
     * 主页数据处理
     */
    private void handleMainData(PMainOutModel mData, int categoryId, LoadType loadType) {
        // Requires that the mainOutModel field already holds this response, since both callers
        // assign it first. With null data it only stops the refresh and load-more animations.
        if (mData != null) {
            hasMorePages = mData.isHaspages();
            pageSize = mData.getPageSize();
            // Only the first successful response fills in the category. For example, categories
            // with ids 3 and 5 turn currentCategoryId from -9 into 3.
            if (currentCategoryId == NO_CATEGORY && mData != null
                    && mData.getCategory() != null && mData.getCategory().size() > 0) {
                currentCategoryId = mData.getCategory().get(0).getCategoryId();
            }
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            return;
        }
        // A response for the category still on screen is applied by load type. Any other id takes
        // the else branch; handleMainResponse always passes -1000 to reach it, which rebuilds
        // categories and replaces the list.
        if (currentCategoryId == categoryId) {
            switch (loadType) {
                case INIT:
                    setupCategories(mData);
                    updateRoomList(mData.getRoomList(), LoadType.INIT);
                    break;
                case FRESH:
                    updateRoomList(mData.getRoomList(), LoadType.FRESH);
                    break;
                case LOAD_MORE:
                    updateRoomList(mData.getRoomList(), LoadType.LOAD_MORE);
                    break;
                case BACK_FROM_OTHRE:
                    updateRoomList(mData.getRoomList(), LoadType.BACK_FROM_OTHRE);
                    break;
            }
        } else {
            if(mData != null) {
                mainOutModel = mData;
                setupCategories(mData);
                updateRoomList(mData.getRoomList(), LoadType.INIT);
            }
        }
        // The account is read from mainOutModel, saved, then reloaded so UserSession fields such
        // as balance reflect it before the avatar and balance are drawn.
        account = mainOutModel.getAccount();
        UserSession.saveAccount(context, account);
        UserSession.loadAccount(context);
        Log.e("main", "id:" + account.toString());
        GlideUtils.loadImageWithFallback(context, account.getPortrait(), avatarView, R.mipmap.me_account_face_default_icon);
        balanceView.setText("" + MoneyUtil.turnToMoney(UserSession.balance));
        ChannelHelper.initChannel(context);
        // Only initial loads try to resume a game: first one the server reports as still playing,
        // then one whose saved start flag is set while its result flag is still 0.
        if (loadType.equals(LoadType.INIT)) {
            playingInfo = mainOutModel.getPlaying();
            if (playingInfo != null) {
                initialLoadDone = FLAG_DISABLED;
                enterRoom(MODE_SPECIAL, playingInfo.getRoomId());
            } else {
                int gameStartFlag = PreTemp.getInt(context, "GameStart", 0);
                int gameResultFlag = PreTemp.getInt(context, "GameResult", 0);
                Logger2.info(TAG, "gameStartFlag is " + gameStartFlag + "==gameResultFlag is " + gameResultFlag);
                // GameStart set and GameResult still 0 means a game started but no result was
                // recorded. The saved RoomId is then entered in mode 2, and a RoomId of -1 is
                // skipped.
                if (gameStartFlag != 0 && gameResultFlag == 0) {
                    initialLoadDone = FLAG_DISABLED;
                    int roomId = PreTemp.getInt(context, "RoomId", -1);
                    if (roomId != -1) {
                        enterRoom(2, roomId);
                    }
                }
            }
            // Update check runs only when no room is being auto-entered. Clearing isVibrateEnabled
            // makes it run once until that flag is set again.
            if(initialLoadDone && AppConfig.isVibrateEnabled && AppConfig.isAutoPlay) {
                AppConfig.isVibrateEnabled = FLAG_DISABLED;
                new UpdateCheckLauncher();
                UpdateCheckLauncher.checkUpdateWithDialog(this);
            }
        }
    }

    /**
     * Rebuilds the category bar and banner only when reloadCategories is set. The first category
     * is marked selected, and the banner is hidden when the response has no banner items.
     */
    private void setupCategories(PMainOutModel mData) {
        if (reloadCategories) {
            categoryList = mData.getCategory();
            if (categoryList != null && categoryList.size() > 0) {
                categoryList.get(0).setSelected("1");
            }
            categoryAdapter = new PCategoryAdapter(categoryList);
            categoryAdapter.setListener(this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            categoryRecyclerView.setLayoutManager(linearLayoutManager);
            categoryAdapter.bindToRecyclerView(categoryRecyclerView);
            bannerList = mData.getBanner();
            if(bannerList != null && bannerList.size()>0) {
                bannerView.setImageLoader(new GlideImageLoader());
                bannerView.setImages(bannerList);
                bannerView.start();
            } else {
                bannerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies a page of rooms to the adapter. LOAD_MORE appends, FRESH and INIT replace, and the
     * return reload replaces in place. Empty results show the empty view, except in LOAD_MORE.
     */
    private void updateRoomList(List<PRoomModel> roomList, LoadType loadType) {
        // A load-more that returns no rooms leaves the list as it is; the page flag from the
        // response decides whether loading continues.
        if (LoadType.LOAD_MORE == loadType) {
            updatePageFlags();
            refreshLayout.finishLoadMore();
            if (roomList != null && roomList.size() > 0) {
                roomsAdapter.addData(roomList);
            }
        } else if (LoadType.FRESH == loadType) {
            // An empty refresh result clears the list explicitly, so rooms from before the refresh
            // do not stay on screen.
            refreshLayout.finishRefresh();
            if (roomList != null && roomList.size() > 0) {
                roomsAdapter.setNewData(roomList);
            } else {
                roomsAdapter.replaceData(new ArrayList<PRoomModel>());
                networkStateView.showEmpty();
            }
        } else if (LoadType.INIT == loadType) {
            // setNewData is given the list even when it is null; the empty view is then shown
            // explicitly.
            roomsAdapter.setNewData(roomList);
            updatePageFlags();
            if(roomList == null || roomList.size()<1) {
                networkStateView.showEmpty();
            }
        } else {
            // Return-from-other reload: the list is replaced with the combined pages from
            // reloadAfterReturn, or cleared if none came back.
            if(roomList == null || roomList.size()<1) {
                roomsAdapter.replaceData(new ArrayList<PRoomModel>());
                networkStateView.showEmpty();
            } else {
                roomsAdapter.replaceData(roomList);
                updatePageFlags();
            }
        }
    }

    /**
     * Copies the has-more flag from mainOutModel, so the field must hold the response being
     * applied.
     */
    private void updatePageFlags() {
        hasMorePages = mainOutModel.isHaspages();
        if (hasMorePages) {
        }
    }

    /**
     * Fetches room details, then opens the game room if the room is not OFFLINE. Mode 0 is a
     * normal entry, 1 resumes the game from playingInfo, and 2 passes gameResult=2 for a game left
     * without a result.
     */
    public void enterRoom(final int mode, int roomId) {
        GameRoomParame gameRoomParame = new GameRoomParame();
        gameRoomParame.setRoomId(roomId + "");
        gameRoomParame.setTimeStamp(DateUtil.getCurrentTimeMillis());
        ApiClient.requestGameRoom(context, gameRoomParame, true, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String url, String msg, JSONObject data) {
                if (1 == code) {
                    PGameRoomOutModel mPGameRoomModel = PGameRoomOutModel.parserJson(data);
                    // For an OFFLINE room the user gets a toast and the list is reloaded, so the
                    // room's new status shows.
                    if (!mPGameRoomModel.getRoomStatus().equals("OFFLINE")) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("gameInfoModel", mPGameRoomModel);
                        if (mode == MODE_SPECIAL && playingInfo != null) {
                            bundle.putSerializable("playingModel", playingInfo);
                        }
                        if (mode == 2) {
                            bundle.putInt("gameResult", mode);
                        }
                        // The share info comes from mainOutModel, so a main response must have
                        // arrived before any room entry.
                        bundle.putSerializable("pFShareModel", mainOutModel.getShareInfo());
                        // onActivityResult reloads the list for any request code, including this
                        // one.
                        startActivityForResultWithBundle(16001, MainGameRoomActivity.class, bundle);
                    } else {
                        showToast("还在维护中，稍后再来哦~");
                        reloadAfterReturn();
                    }
                } else {
                    showToast(msg);
                }
                // Runs on both success and failure, so an auto-entry no longer blocks the update
                // check.
                initialLoadDone = true;
            }

            @Override
            public void onError(int code, boolean success, String url, String msg) {
                // A failed entry clears the saved game-start and game-result flags, so the next
                // initial load does not try this room again.
                PreTemp.putInt(context, "GameStart", 0);
                PreTemp.putInt(context, "GameResult", 0);
                initialLoadDone = true;
            }
        });
    }


    /**
     * Reloads every page seen so far as page 1 with a larger page size. For example, page 3 at
     * size 10 becomes one request for 30 rooms, which keeps the user's scroll depth.
     */
    private void reloadAfterReturn() {
        if (pageSize == 0) {
            pageSize = DEFAULT_PAGE_SIZE;
        }
        int _pageSize = currentPageNum * pageSize;
        requestRoomList(currentCategoryId, LoadType.BACK_FROM_OTHRE, 1, _pageSize, true);
    }

    private void requestAnnounce() {
        ApiClient.requestAnnounce(context, FLAG_DISABLED, new BaseParame(), this);
    }

    private void requestBoxStatus() {
        // Box status request via CommonRequest, with the literal false and mode 1.
        CommonRequest.getInstance().requestGrandPrix(context, FLAG_DISABLED, MODE_SPECIAL);
    }

    /**
     * Questionnaire, balance and discount-info requests. The discount-info response is handled by
     * handleCheapenShow through this activity's onSuccess.
     */
    private void requestBalanceAndPay() {
        CommonRequest.getInstance().requestQuestionnaire(context,FLAG_DISABLED, MODE_NORMAL);
        ApiClient.requestBalance(context, new BaseParame(), this);
        ApiClient.requestDiscountInfo(context, FLAG_DISABLED, new BaseParame(), this);
    }

    /**
     * 网络请求相关
     */
    protected void loadMainData() {
        // Without a connection it only shows a network-error toast. Otherwise it requests the home
        // page for currentPageNum with an empty category id, and the response returns to this
        // activity's onSuccess as the "Main,0" case.
        if(!NetworkUtil.isConnected(context)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(getResources().getString(R.string.network_error));
                }
            });
        } else {
            MainParame mainParame = new MainParame();
            mainParame.setTimeStamp(DateUtil.getCurrentTimeMillis());
            mainParame.setPageNum("" + currentPageNum);
            mainParame.setCategoryId("");
            ApiClient.requestMain(this, mainParame, FLAG_DISABLED, MODE_NORMAL, this);
        }
    }

    /**
     * Undoes a load-more increment only for a failed LOAD_MORE whose page is still the current
     * one. For example, page 4 failing with currentPageNum 4 sets it back to 3.
     */
    private void rollbackPage(LoadType loadType, int page) {
        if (loadType == LoadType.LOAD_MORE && page == currentPageNum) {
            currentPageNum = page - 1;
        }
    }

    /**
     * Synchronized on the activity. The page size is sent only for the return reload, so other
     * requests use the server's default. The callback parses the response and passes it to
     * handleMainData.
     */
    private synchronized void requestRoomList(int categoryId, LoadType loadType, int pageNum, int pageSize, boolean isReload) {
        MainParame mainParame = new MainParame();
        mainParame.setCategoryId(categoryId + "");
        if (isReload) {
            mainParame.setPageSize(pageSize + "");
        }
        if (pageNum != 0) {
            mainParame.setPageNum(pageNum + "");
        } else {
            mainParame.setPageNum("0");
        }
        mainParame.setTimeStamp(DateUtil.getCurrentTimeMillis());
        ApiClient.requestMain(this, mainParame, FLAG_DISABLED, currentCategoryId, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String url, String msg, JSONObject data) {
                // url carries a comma-separated tag. The response is kept only if the tag has
                // exactly two parts and the second equals currentCategoryId at the time the
                // response arrives; for example, "Main,5" is dropped if the user has switched to
                // category 7.
                String[] urlTag = url.split(",");
                if (1 == code) {
//                  切换到其他类型不需要再刷新了
                    if (!(urlTag.length == 2 && Integer.valueOf(urlTag[1]) == currentCategoryId)) {
                        rollbackPage(loadType, pageNum);
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        return;
                    }
                    // Category-list responses must not rebuild the category bar, so
                    // reloadCategories is cleared before handleMainData runs.
                    reloadCategories = FLAG_DISABLED;
                    mainOutModel = FaseJsonUtils.toJSONBean(data.toString(), PMainOutModel.class);
                    handleMainData(mainOutModel, categoryId, loadType);
                } else {
                    rollbackPage(loadType, pageNum);
                    // Code 5 shows the no-network state; the other failure codes only roll back
                    // the page and stop the animations.
                    if (5 == code) {
                        networkStateView.showNoNetwork();
                    }
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
                // Runs for every response; codes 10 and 404 show the logged-out dialog.
                handleErrorCode(code, url);
            }

            @Override
            public void onError(int code, boolean success, String url, String msg) {
                rollbackPage(loadType, pageNum);
                handleErrorCode(code, url);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (5 == code) {
                    networkStateView.showNoNetwork();
                } else {
                    networkStateView.showError();
                }
            }
        });
    }

    /**
     * Back triggers the double-press exit logic. Only the volume keys return true, after adjusting
     * media volume through mediaUtils; every other key, including back, returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            backPressedFlag = true;
            handleBackPress();
        }
        if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
            mediaUtils.addMediaVolume(context, mediaUtils.getMediaVolume(context));
        } else if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
            mediaUtils.cutMediaVolume(context, mediaUtils.getMediaVolume(context));
        } else {
            result = false;
        }
        return result;
    }

    /**
     * The first press shows a toast and arms a two-second window using a Timer thread. A second
     * press inside that window opens the exit confirmation popup instead of exiting at once.
     */
    public void handleBackPress() {
        if (!exitPressedOnce) {
            exitPressedOnce = true;
            showToast("再按一次退出程序");
            Timer exitTimer = new Timer();
            exitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPressedOnce = false;
                }
            }, 2 * 1000);
        } else {
            new CommenBackgroundPopup(context, getString(R.string.exit_popup)).setType(2)
                    .setOk(getString(R.string.in_the_play_while)).setCancel(getString(R.string.see_you_tomorrow))
                    .setText(getString(R.string.would_like_reset) + "\n" + getString(R.string.recur_open_box)).setOnSwitchTypeClick(new ConfirmListener() {
                @Override
                public void onOk(String str, View view) {

                }

                // Cancel exits: the box countdown is stopped before finish, and analytics is told
                // the process is ending, with any exception from that call ignored.
                @Override
                public void onCancel(String str, View view) {
                    boxOpenHelper.cancelCountDown();
                    finish();
                    try {
                        MobclickAgent.onKillProcess(context);
                    } catch (Exception e) {

                    }
                }
            }).showView().showCenterPopWindow();
        }
    }

    public void releaseGameSound() {
        CacheUtils.clearCache();
    }

    /**
     * Any returning activity, whatever the request code or result, triggers a full reload of the
     * pages already shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        reloadAfterReturn();
    }

    public void showRechargeDialog() {
        RechargeSuccessDialog dialog = new RechargeSuccessDialog(context);
        dialog.show();
        // Back cannot dismiss this dialog, but a touch outside it can.
        dialog.setCancelable(FLAG_DISABLED);//false点击后退按钮不能取消dialog
        dialog.setCanceledOnTouchOutside(true);//设置点击dialog外的部分，是否dialog消失
        dialog.setOnSuccessListener(new RechargeSuccessDialog.OnSuccessCloseListener() {
            @Override
            public void onSuccessClose() {

            }
        });
    }

    /**
     * Clears the grid, restores the no-room empty text and sets currentCategoryId before
     * requesting. The tag check therefore accepts only this category's response, and a pending
     * response from a previous selection is dropped.
     */
    @Override
    public void onCategorySelected(int position) {
        playCommonMusic();
        refreshLayout.finishRefresh(true);
        roomsAdapter.replaceData(new ArrayList<PRoomModel>());
        networkStateView.setmEmptyText(getResources().getString(R.string.no_room));
        networkStateView.showSuccess();
        currentCategoryId = categoryList.get(position).getCategoryId();
        currentPageNum = 1;
        hasMorePages = FLAG_DISABLED;
        requestRoomList(categoryList.get(position).getCategoryId(), LoadType.INIT, currentPageNum, pageSize, FLAG_DISABLED);
    }

    @Override
    public void onPendingSelection() {
        collectButton.setBackgroundResource(R.mipmap.m_top_collect_normal);
        collectedLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean isRefreshing() {
        return refreshLayout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.Refreshing;
    }
    @Override
    public boolean isLoadingMore() {
        return refreshLayout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.Loading;
    }

    /**
     * Called when a category is tapped, to end a pull refresh or load-more already in progress.
     */
    @Override
    public void onCategoryClick() {
        if(isLoadingMore()) {
            refreshLayout.finishRefresh();
        }
        if(isRefreshing()) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Routes shared-callback responses by exact URL. The home response arrives as the tag
     * "Main,0"; each other branch matches one endpoint. Several branches skip their handler when
     * data is null.
     */
    @Override
    public void onSuccess(int code, boolean success, String url, String msg, JSONObject data) {
        if (url.equals("Main,0")) {
            handleMainResponse(code, url, msg, data);
        } else if (url.equals("http://api.example/mobile/reputation/enable")) {
            if (data != null) {
                handleReputationEnable(data);
            }
        } else if (url.equals("http://api.example/mobile/reputation/balance")) {
            handlePraiseReward(code, data);
        } else if (url.equals("http://api.example/mobile/push/announce")) {
            if (data != null) {
                handleAnnounce(data);
            }
        } else if (url.equals("http://api.example/mobile/sign/enable")) {
            if (data != null) {
                handleSignEnable(code, data);
            }
        } else if (url.equals("http://api.example/mobile/recharge/cheapenIsShow")) {
            if (data != null) {
                handleCheapenShow(code, data);
            }
        } else if (url.equals("http://api.example/mobile/waistcoat/enable")) {
            if(TextUtils.isEmpty(data.optString("downloadUrl"))) {
            }
        } else if (url.equals("http://api.example/mobile/comment/enable")) {
            updatePraiseEnable(data);
        }
    }

    /**
     * Failure routing. A failed home request shows the error view; a failed box open re-enables
     * both box controls; a failed announce is retried once. Any exception here is swallowed.
     */
    @Override
    public void onError(int code, boolean success, String url, String msg) {
        try {
            if (url.equals("Main,0")) {
                handleErrorCode(code, url);
                networkStateView.showError();
            } else if (url.equals("http://api.example/mobile/box/user/open")) {
                treasureTimeView.setEnabled(true);
                boxTypeView.setEnabled(true);
            } else if (url.equals("http://api.example/mobile/push/announce")) {
                if (!announceRetried) {
                    announceRetried = true;
                    requestAnnounce();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The drying-list entry is shown only when the response's enable flag is true.
     */
    private void updatePraiseEnable(JSONObject data) {
        boolean bool = data.optBoolean("enable");
        dryingListView.setVisibility(bool? View.VISIBLE: View.GONE);
    }

    /**
     * When the discount is to be shown, the remaining time to endTime is stored as discountTime
     * and a discount broadcast with value 1 is sent.
     */
    private void handleCheapenShow(int code, JSONObject data) {
        if(code == 1) {
            if(data.optBoolean("show")) {
                AppConfig.isWaitingPay = true;
                long timeCount = TimeUtils.timeCurrentReduce(data.optLong("endTime"));
                PreTemp.putLong(context, "discountTime", timeCount);
                BaseActReceiver.sendDiscountBroadcast(context, 1);
            }
        }
    }

    /**
     * The sign-in popup appears only when the nested signVo says show and AppConfig.isGameOver is
     * still false. Setting that flag afterwards limits it to one display until the flag is
     * cleared.
     */
    private void handleSignEnable(int code, JSONObject data) {
        JSONObject result = data.optJSONObject("signVo");
        if(code == 1 && result != null) {
            if (result.optBoolean("show")) {
                if(!AppConfig.isGameOver) {
                    new SignInPopup(context, result, new SignInPopup.OnSignClick() {
                        @Override
                        public void onClick() {
                            signInPending = true;
                        }
                    }).showCenterPopWindow();
                    AppConfig.isGameOver = true;
                }
            }
        }
    }

    /**
     * 公告回调接口
     */
    private void handleAnnounce(JSONObject data) {
        // A size of exactly 1 means one notice to show. Dismissing it requests the next one, so
        // queued notices appear one after another until a response has a size other than 1.
        announceRetried = false;
        boolean hasMsg = data.optInt("size")==1;
        if(hasMsg) {
            // Setting this flag stops refreshOnResume from requesting user info on later resumes.
            AppConfig.isVideoReady = true;
            PNoticeModel result = FaseJsonUtils.toJSONBean(data.optJSONObject("announceData").toString(), PNoticeModel.class);
            MainNoticePopupWindow mnp = new MainNoticePopupWindow(context, result);
            mnp.showCenterPopWindow(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    requestAnnounce();
                }
            });
        }
    }

    /**
     * Handles the initial home response. reloadCategories is set so the category bar and banner
     * are built, and -1000, which matches no real category, forces handleMainData down its
     * full-rebuild path.
     */
    private void handleMainResponse(int code, String url, String msg, JSONObject data) {
        handleErrorCode(code, url);
        if (1 == code) {
            mainOutModel = FaseJsonUtils.toJSONBean(data.toString(), PMainOutModel.class);
            reloadCategories = true;
            handleMainData(mainOutModel, -1000, LoadType.INIT);
        } else if (5 == code) {
            networkStateView.showNoNetwork();
        }
    }

    /**
     * The waiting flag is cleared whatever the result. When the server reports the reward as
     * given, the new balance is stored and shown with a success popup.
     */
    private void handlePraiseReward(int code, JSONObject data) {
        praiseWaiting = FLAG_DISABLED;
        if (code == 1 && data != null) {
            boolean isRewarded = data.optBoolean("whether");
            if(isRewarded) {
                new PraiseSuccessPopup(context, "" + praiseReward).showCenterPopWindow();
                UserSession.setBalance(context, data.optLong("balance"));
                balanceView.setText("" + MoneyUtil.turnToMoney(UserSession.balance));
                StatisticsUtils.newInstance().highOpinionReceiveSuccess(context, praiseReward, praiseType);
            }
        }
    }

    /**
     * The reward is read as an int first; if that throws, the raw string value is used, so the
     * popup text is set either way.
     */
    private void handleReputationEnable(JSONObject mData) {
        try {
            praiseReward = "" + mData.getInt("reward");
        } catch (Exception e) {
            praiseReward = mData.optString("reward");
        }
        boolean isShow = mData.optBoolean("show");
        showPraisePopup(praiseReward, isShow);
    }

    /**
     * A praise reward is claimed only if the user returns between 15 seconds and 3 minutes after
     * leaving. For example, 40 s requests it, while 5 s or 5 min just clears the waiting flag.
     */
    private void refreshOnResume() {
        if (praiseWaiting) {
            long interval = System.currentTimeMillis() - praiseStartTime;
            if (interval > 1000 * 15 && interval < 1000 * 60 * 3) {
                addBalance(MODE_SPECIAL);
            } else {
                praiseWaiting = FLAG_DISABLED;
            }
        }
        if(!AppConfig.isVideoReady) {
            ApiClient.requestUserInfo(context, FLAG_DISABLED, this);
        }
    }

    private void showPraisePopup(String praiseValue, boolean isShow) {
        if (isShow) {
            new PraisePopup(context, "" + praiseValue, new ViewConfirmListener() {
                @Override
                public void onOk(View view) {
                    // Records when the user left, so that refreshOnResume can judge the elapsed
                    // time when they come back.
                    praiseWaiting = true;
                    praiseStartTime = System.currentTimeMillis();
                    SystemUtils.getInstallAppMarkets(context);
                    StatisticsUtils.newInstance().highOpinionClick(context, praiseType, praiseReward);
                }

                @Override
                public void onCancel(View view) {

                }
            }).showCenterPopWindow();
            StatisticsUtils.newInstance().highOpinionShow(context, praiseType, praiseReward);
        }
    }

    private void onResumeHook() {

    }

    private void onPauseHook() {

    }

    /**
     * Praise type 3 never triggers the bonus request.
     */
    public void showPraiseIfNeeded() {
        if (praiseType != 3) {
            requestBonus();
        }
    }

    /**
     * The guide starts at step 14 and changes to background 15 on "next". Closing it saves the
     * main flag and asks for the box, so the guide is not shown again once that flag is set.
     */
    public void showGuideDialog() {
        int guideState = 14;
        final GuideMainDialog guideDialog = new GuideMainDialog(this, guideState);
        guideDialog.setCancelable(false);//false点击后退按钮不能取消dialog
        guideDialog.setCanceledOnTouchOutside(FLAG_DISABLED);//设置点击dialog外的部分，是否dialog消失
        guideDialog.show();
        guideDialog.setGuideMainNextCallBack(new GuideMainDialog.GuideMainNextCallBack() {
            @Override
            public void onGuideMainNext(int position) {
                if(!isFinishing()) {
                    switch (position) {
                        case 14:
                            guideDialog.changeGuideBG(15);
                            break;
                    }
                }
            }

            @Override
            public void onClose(int position) {
                Logger2.info(TAG, "onClose " + position);
                PreferenceConfig.saveFlag(context, true, 1);
                if(boxOpenHelper != null) {
                    boxOpenHelper.requestOpen(FLAG_DISABLED, MODE_SPECIAL);
                }
            }
        });
    }

    /**
     * Click sound for category and collection actions. Any exception is printed and ignored, so a
     * failed sound never blocks the action.
     */
    protected void playCommonMusic() {
        try {
            if (!useSoundPool) {
                stopCommonMusic();
                Logger2.info(TAG, "openCommonMusic====");
                commonMediaPlayer = MediaPlayer.create(context, R.raw.common_music);
                commonMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopCommonMusic();
                    }
                });
                commonMediaPlayer.start();
            } else {
                Logger2.info(TAG, "openCommonMusic====" + useSoundPool);
                // One SoundPool with up to 5 streams on the music stream is created lazily and
                // reused until onDestroy releases it.
                if (soundPool == null) {
                    soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
                }

                // The sample is loaded again on every call and played from the load-complete
                // listener. The returned stream id replaces soundId, so stopCommonMusic stops the
                // newest sound.
                soundPool.load(context, R.raw.common_music, 0);
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        soundId = soundPool.play(sampleId, leftVolume, rightVolume, 0, 0, 1);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The MediaPlayer is stopped and released only while it is still playing; in SoundPool mode
     * the stream is stopped only if one has played.
     */
    protected void stopCommonMusic() {
        if (!useSoundPool) {
            if (commonMediaPlayer != null) {
                if (commonMediaPlayer.isPlaying()) {
                    commonMediaPlayer.stop();
                    commonMediaPlayer.release();
                    commonMediaPlayer = null;
                }
            }
        } else {
            if (soundPool != null && soundId != -1) {
                Logger2.info(TAG, "stopSoundPool currentSourceId " + soundId);
                soundPool.stop(soundId);
            }
        }
    }

    /**
     * Requires account, which is set only by handleMainData, so this must not run before the first
     * home response.
     */
    public void showShareDialog() {
        ShareDialog dialog = new ShareDialog(this, this, account.getInviteCode());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);//设置点击dialog外的部分，是否dialog消失
        dialog.show();
    }

    public void requestBonus() {
        Logger2.debug(TAG, "点击请求加钻");
        ApiClient.requestBonus(context, new BaseParame(), this);
    }

    /**
     * Sends the add-balance request with the given type as its whether value; refreshOnResume
     * passes 1.
     */
    public void addBalance(int type) {
        AddBalanceParams params = new AddBalanceParams();
        params.setWhether(type);
        ApiClient.requestAddBalance(context, params, this);
    }

    /**
     * Codes 10 and 404 show a logged-out dialog that cannot be dismissed from outside. Its OK
     * button clears the session through LogOutApp with mode 1; other codes are ignored.
     */
    private void handleErrorCode(int code, String url) {
        if(context != null) {
            switch (code) {
                case 10:
                case 404:
                    try {
                        if (!UIUtils.isFinish(context)) {
                            new BasicsDialog().init(context, UIUtils.getString(R.string.app_tip), UIUtils.getString(R.string.logout_time), false, false)
                                    .show().setOnBasicsClick(new BasicsDialog.OnBasicsClick() {
                                @Override
                                public void onOk(AlertDialog alertDialog, View view) {
                                    new LogOutApp().clear(context,1);
                                }

                                @Override
                                public void onCancel(AlertDialog alertDialog,View view) {

                                }
                            });
                        }
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    }

    /**
     * Releases sounds, drops the audio manager, unregisters the three receivers, releases the box
     * helper and stops the horse-race manager. A throw at any step skips the remaining steps.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            releaseGameSound();
            if (soundPool != null) {
                soundPool.release();
                soundPool = null;
            }
            if(mediaUtils != null) {
                mediaUtils.audioManager = null;
                mediaUtils = null;
            }
            if(networkReceiver != null) {
                unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
            if(bgMusicReceiver != null) {
                unregisterReceiver(bgMusicReceiver);
                bgMusicReceiver = null;
            }
            if(otherLoginReceiver != null) {
                unregisterReceiver(otherLoginReceiver);
                otherLoginReceiver = null;
            }
            boxOpenHelper.release();
            HorseRaceManager.getInstance().stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * INIT is a new category or first load, FRESH is pull-to-refresh, LOAD_MORE appends a page,
     * and BACK_FROM_OTHRE reloads all shown pages after returning from another screen.
     */
    enum LoadType {INIT, FRESH, LOAD_MORE, BACK_FROM_OTHRE};

    /**
     * Inner receiver for connectivity and the home screen's own actions. Being non-static, it
     * reads and changes the activity's fields directly.
     */
    public class NetworkBroadCastReceiver extends BroadcastReceiver {

        private ConnectivityManager cm;
        private NetworkInfo activeNetwork;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The connectivity manager is looked up again on every broadcast; if that throws, the
            // last stored activeNetwork is used.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                try {
                    cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    activeNetwork = cm.getActiveNetworkInfo();
                } catch (Exception e) {
                }
                if (activeNetwork != null && activeNetwork.isAvailable()) {
                    Logger2.info(TAG, "net name " + activeNetwork.getTypeName() + "=type=" + activeNetwork.getTypeName());
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() != ConnectivityManager.TYPE_MOBILE) {

                    }
                    // The first usable connection with no home data starts the full initial load:
                    // home data, recharge visibility, box open and status, balance, questionnaire
                    // and discount.
                    if (mainOutModel == null) {
                        Logger2.info(TAG, "net name _mainInfoModel is null");
                        loadMainData();
                        CommonRequest.getInstance().updateVisibility(MainActivity.this, FLAG_DISABLED, chargeButton);
                        boxOpenHelper.requestOpen(FLAG_DISABLED, MODE_NORMAL);
                        requestBoxStatus();
                        requestBalanceAndPay();
                    } else {
                        Logger2.info(TAG, "net name _mainInfoModel is not null");
                    }
                } else {
                    // Losing the network before any data shows the no-network view. After data
                    // exists it shows a toast and broadcasts PullRefreshFinish instead.
                    if (mainOutModel == null) {
                        if(networkStateView != null) {
                            networkStateView.showNoNetwork();
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(getResources().getString(R.string.network_error));
                            }
                        });
                        BroadCastUtils.sendBoradCast(context, "PullRefreshFinish");
                    }
                }
            } else if(action.equals("updateBox")) {
                // The updateBox action re-requests the box state, and updateBlance redraws the
                // balance from UserSession.
                boxOpenHelper.requestOpen(FLAG_DISABLED, MODE_NORMAL);
            } else if(action.equals("goPraise")) {
                // The praise type comes from the broadcast, defaulting to 0, and is checked in
                // showPraiseIfNeeded and reported to analytics.
                praiseType = intent.getIntExtra("type", MODE_NORMAL);
                showPraiseIfNeeded();
            } else if(action.equals("updateBlance")) {
                balanceView.setText("" + MoneyUtil.turnToMoney(UserSession.balance));
            } else if(action.equals("mainRoomType")) {
                // -1000 marks a broadcast without a category. A valid one is selected just as a
                // banner tap would select it, and an open recharge popup is closed while
                // AppConfig.isUpdating is set.
                int categoryId = intent.getIntExtra("mainRoomType", -1000);
                if(categoryId != -1000) {
                    selectCategoryById(categoryId);
                }
                if(rechargePopup != null && rechargePopup.isShowing() && AppConfig.isUpdating && !isFinishing()) {
                    Logger2.debug(TAG, "广播 isshowing:" + rechargePopup.isShowing() + "\tfinishing:" + isFinishing());
                    rechargePopup.dismiss();
                    rechargePopup = null;
                }
            } else if(action.equals("finishActivityMain")) {
                // Sends the integral broadcast, clears the session with mode 0, then after 200 ms
                // finishes this screen and opens the invite-code screen with argument 4.
                BaseActReceiver.sendIntegralBroadcast(MainActivity.this, MODE_NORMAL);
                new LogOutApp().clear(MainActivity.this, MODE_NORMAL);

                HandlerUtil.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        ActivityNavigator.getInstance().openInviteCode(context, 4);
                    }
                }, 200);
            }
        }
    }
}
