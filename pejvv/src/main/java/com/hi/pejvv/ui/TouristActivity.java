/*
 * Shows a home screen with a banner header, a horizontal category strip and a paged two-column
 * room grid that supports pull-to-refresh and load-more. requestMainData fetches the index with
 * this activity as callback, and that response builds the categories and banner and fills the
 * first room page. Later pages go through requestRooms. Its own callback drops responses whose
 * category tag no longer matches categoryId and rolls pageNum back when a load-more fails.
 * pageNum, pageSize, hasMorePages, categoryId and mainModel are shared by all these paths. Room,
 * collect, charge, account, treasure and box taps all go to openRechargeDialog, and back must be
 * pressed twice within two seconds to reach an exit popup.
 */
package com.hi.pejvv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.adpter.PCategoryAdapter;
import com.hi.pejvv.adpter.PRoomsAdapter;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.base.BaseNormalActivity;
import com.hi.pejvv.click.OnItemClickListener;
import com.hi.pejvv.click.ThrottledClickListener;
import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.listener.ConfirmListener;
import com.hi.pejvv.model.home.PBannerModel;
import com.hi.pejvv.model.home.PCategoryModel;
import com.hi.pejvv.model.home.PMainOutModel;
import com.hi.pejvv.model.home.PRoomModel;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.GlideImageLoader;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.MainParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.GridSpacingItemDecoration;
import com.hi.pejvv.widget.NetworkStateView;
import com.hi.pejvv.widget.popupwindow.CommenBackgroundPopup;
import com.hi.pejvv.widget.smarRefreshlayout.PullRefreshFooter02;
import com.hi.pejvv.widget.smarRefreshlayout.PullRefreshHeader02;
import com.hi.pejvv.util.BroadCastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class TouristActivity extends BaseNormalActivity implements PCategoryAdapter.OnCategoryListener, ResponseCallback {
    private static final int LAYOUT_TYPE_GRID = 0;
    private static final int LAYOUT_TYPE_LIST = 1;
    private static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Sentinel for no chosen category; handleMainData replaces it with the first category's id, so
     * a response whose first category has id 3 turns -9 into 3.
     */
    private static final int NO_CATEGORY_ID = -9;
    private static final boolean ENABLE_DEBUG = false;
    public static final int REQUEST_CODE = 11021;
    private static final String TAG = "MainActivity";

    private PCategoryAdapter categoryAdapter;
    private Context context;
    private Button collectButton;
    private Button chargeButton;
    private TextView collectedTitleView;
    private TextView treasureTimeView;
    private TextView balanceView;
    private TextView bottomTextView;
    private ImageView boxTypeView;

    private RecyclerView categoryRecycler;
    private List<PCategoryModel> categories;

    private LinearLayout gameTypeRightLayout;

    private LinearLayout collectedLayout;
    /**
     * Static, so the two-second back-press window is shared by every instance; the Timer in
     * confirmExit resets it from a background thread.
     */
    private static Boolean exitArmed = false;

    private boolean initialized = true;
    private boolean backPressed = true;
    private List<PRoomModel> rooms = new ArrayList<>();

    /**
     * Volatile; set from each applied response and read by the load-more listener to choose
     * between requesting pageNum + 1 and ending the list.
     */
    private volatile boolean hasMorePages = false;
    /**
     * Stays 0 until a response supplies the server's page size; it is sent to the server only when
     * requestRooms gets isInit true.
     */
    private int pageSize = 0;
    private int categoryId = NO_CATEGORY_ID;
    /**
     * One-based page of the current category; refresh and category changes reset it to 1,
     * load-more increments it and rollbackPage undoes a failed increment.
     */
    private int pageNum = 1;
    /**
     * While true, setupCategories rebuilds the category strip and banner; the index response sets
     * it and the first accepted room page clears it.
     */
    private boolean firstLoad = true;
    private PRoomsAdapter roomsAdapter;
    private GridLayoutManager gridLayoutManager;

    RecyclerView roomRecycler;

    RefreshLayout refreshLayout;

    private CircleImageView accountButton;
    private LinearLayout gameTypeLayout;
    private ImageView topButton;
    NetworkStateView stateView;

    private Banner bannerView;

    private LinearLayout bottomLayout;
    private ImageView dryingListView;
    private PMainOutModel mainModel;

    private List<PBannerModel> banners;

    /**
     * Chooses how updateRooms merges a page into the adapter; handleMainData maps each LoadType
     * case to the constant with the same name.
     */
    enum LoadMode {
        INIT,
        FRESH,
        LOAD_MORE,
        BACK_FROM_OTHRE,
    }

    @Override
    protected void initView() {
        // A content view is set only when AppConfig.retryTimes is 0 or 1; both values use the same
        // layout, and setupRoomList branches on the same two values for item spacing.
        if (AppConfig.retryTimes == 0) {
            setContentView(R.layout.activity_main2);
        } else if (AppConfig.retryTimes == 1) {
            setContentView(R.layout.activity_main2);
        }
        context = this;
    }

    @Override
    protected void initListener() {
        refreshLayout = (RefreshLayout) findView(R.id.refreshLayout);
        roomRecycler = (RecyclerView) findView(R.id.recyclerView);
        dryingListView = (ImageView) findViewById(R.id.mainDryingList);
        // The banner header is inflated without attaching it to the content view, because it is
        // added to the room adapter as a header further down.
        View header = LayoutInflater.from(this).inflate(R.layout.main_banner_layout, (ViewGroup)
        findViewById(android.R.id.content), false);
        bannerView = (Banner) header.findViewById(R.id.main_banner_roll_header_view);
        gameTypeLayout = (LinearLayout) findViewById(R.id.main_game_type_layout_view);
        topButton = (ImageView) findViewById(R.id.mainTop);
        // configureBanner and setupRoomList use the views found above, and addHeaderView must
        // follow setupRoomList because that method creates roomsAdapter and stateView.
        configureBanner();
        setupRoomList();
        registerLogoutReceiver();
        roomsAdapter.addHeaderView(header);
        gameTypeLayout = (LinearLayout) findViewById(R.id.main_game_type_layout_view);
        topButton = (ImageView) findViewById(R.id.mainTop);
        collectButton = (Button) findViewById(R.id.main_game_collect_but);
        chargeButton = (Button) findViewById(R.id.main_bottom_charge_but);
        balanceView = (TextView) findViewById(R.id.main_bottom_balance_show_view);
        treasureTimeView = (TextView) findViewById(R.id.main_bottom_treasure_time_show_view);
        accountButton = (CircleImageView) findViewById(R.id.main_bottom_enter_my_account_but);
        categoryRecycler = (RecyclerView) findViewById(R.id.category_recycler_view);
        boxTypeView = (ImageView) findViewById(R.id.main_bottom_box_type_view);
        gameTypeRightLayout = (LinearLayout) findViewById(R.id.main_game_type_right_layout);
        collectedLayout = (LinearLayout) header.findViewById(R.id.main_room_collected_layout);
        collectedTitleView = (TextView) header.findViewById(R.id.main_room_collected_title_view);
        treasureTimeView.setTypeface(AppConfig.typefaceBold);
        balanceView.setTypeface(AppConfig.typefaceBold);
        collectedTitleView.setTypeface(AppConfig.typefaceBold);
        chargeButton.setTypeface(AppConfig.typefaceBold);
        // INVISIBLE rather than GONE keeps the button's layout space when it is hidden.
        chargeButton.setVisibility(AppConfig.isPaused ? View.VISIBLE : View.INVISIBLE);
    }

    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with this action closes the activity; it is registered in initListener
            // and unregistered in onDestroy.
            if ("finishActivitylogin".equals(intent.getAction())) {
                finish();
            }
        }
    };

    private void registerLogoutReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("finishActivitylogin");
        BroadCastUtils.registerReceiver(this, logoutReceiver, filter);
    }

    @Override
    protected void initData() {
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 1000 ms of the previous one on the same view id are ignored; the
                // button is hidden one second after the jump rather than at once.
                if (!ButtonUtils.isFastDoubleClick(v.getId(), 1000L)) {
                    roomRecycler.scrollToPosition(0);
                    HandlerUtil.runOnUiThreadDelay(new Runnable() {
                        public void run() {
                            topButton.setVisibility(View.GONE);
                        }
                    }, 1000L);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A running load-more is closed first so footer and header are not active
                // together.
                if (isRefreshing()) {
                    refreshLayout.finishLoadMore();
                }

                // Restarting at page 1 with hasMorePages false makes a load-more before this
                // response arrives end the list instead of asking for page 2.
                pageNum = 1;
                hasMorePages = false;
                // The header closes at once; the room list changes only when the response comes
                // back.
                refreshLayout.finishRefresh(true);
                requestRooms(categoryId, MainActivity.LoadType.FRESH, pageNum, pageSize, false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (isLoadingMore()) {
                    refreshLayout.finishRefresh();
                }
                LogManager.log("tag", "haspages:" + hasMorePages);
                // hasMorePages comes from the last applied response; with pageNum 2 and
                // hasMorePages true this requests page 3, otherwise the footer switches to its
                // no-more-data state.
                if (hasMorePages) {
                    pageNum = pageNum + 1;
                    requestRooms(categoryId, MainActivity.LoadType.LOAD_MORE, pageNum, pageSize, false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    refreshLayout.finishLoadMore();
                }
            }
        });

        stateView.setOnRefreshListener(new NetworkStateView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no index response there are no categories yet, so the whole index is
                // requested again; otherwise only page 1 of the current category is reloaded as
                // INIT.
                if (mainModel == null) {
                    requestMainData();
                } else {
                    requestRooms(categoryId, MainActivity.LoadType.INIT, 1, pageSize, false);
                }
            }
        });

        roomsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                openRechargeDialog();
            }
        });

        collectButton.setOnClickListener(new ThrottledClickListener(100L) {
            @Override
            public void onThrottledClick(View v) {
                openRechargeDialog();
            }
        });

        chargeButton.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick(View v) {
                openRechargeDialog();
            }
        });

        accountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRechargeDialog();
            }
        });

        treasureTimeView.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick(View v) {
                openRechargeDialog();
            }
        });

        boxTypeView.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick(View v) {
                openRechargeDialog();
            }
        });

        gameTypeRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while a refresh or load-more runs, and when the strip has no adapter or
                // no items.
                if (isRefreshing() || isLoadingMore()) return;
                final PCategoryAdapter adapter = (PCategoryAdapter) categoryRecycler.getAdapter();
                if (adapter == null || adapter.getData() == null || adapter.getData().size()
                        < 1) return;
                int selectedPosition = adapter.getSelectedPosition();
                int nextPosition = selectedPosition;
                // With categoryId 0 the strip jumps to position 0 and the collected section is
                // hidden; otherwise it moves one step right and stays on the last item, so with
                // four categories and position 3 selected, position 3 is reloaded.
                if (categoryId == 0) {
                    nextPosition = 0;
                    collectedLayout.setVisibility(View.GONE);
                    collectButton.setBackgroundResource(R.mipmap.m_top_collect_normal);
                } else if (selectedPosition < categories.size() - 1) {
                    nextPosition = selectedPosition + 1;
                }

                categoryRecycler.smoothScrollToPosition(nextPosition);
                categoryAdapter.setSelectedPosition(nextPosition);
                onCategorySelected(nextPosition);
            }
        });
    }

    private void openRechargeDialog() {
        ActivityNavigator.getInstance().openInviteCode(context, 5);
    }

    /**
     * Undoes the load-more increment so the next load-more asks for the same page again, so a
     * failed page 3 leaves pageNum at 2. Because of the page == pageNum check, a late failure for
     * an older page does not move pageNum back.
     */
    private void rollbackPage(MainActivity.LoadType loadType, int page) {
        if (loadType == MainActivity.LoadType.LOAD_MORE && page == pageNum) {
            pageNum = page - 1;
        }
    }

    @Override
    protected void initArgs(Bundle bundle) {
        requestMainData();
    }

    protected void requestMainData() {
        if (!NetworkUtil.isConnected(context)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(getResources().getString(R.string.network_error));
                }
            });
        } else {
            // The category is sent empty along with the current pageNum; this activity is the
            // callback, so the response reaches onSuccess, which accepts only the index url.
            MainParame parame = new MainParame();
            parame.setTimeStamp(DateUtil.getCurrentTimeMillis());
            parame.setPageNum("" + pageNum);
            parame.setCategoryId("");
            ApiClient.request(this, false, parame, 0, this);
        }
    }

    /**
     * Requests one page of rooms for category and hands an accepted body to handleMainData with
     * loadType; on any failure it rolls back pageNum and closes both header and footer. Every call
     * in this class passes isInit false, so pageSize is never sent from here.
     */
    private void requestRooms(final int category, final MainActivity.LoadType loadType, final int page, final
    int size, boolean isInit) {
        MainParame parame = new MainParame();
        parame.setCategoryId("" + category);
        if (isInit) {
            parame.setPageSize("" + size);
        }
        if (page != 0) {
            parame.setPageNum("" + page);
        } else {
            parame.setPageNum("0");
        }
        parame.setTimeStamp(DateUtil.getCurrentTimeMillis());
        // The request tag is categoryId, not the category argument, and the callback compares the
        // part of url after the comma with the current categoryId.
        ApiClient.request(this, false, parame, categoryId, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String url, String msg, JSONObject
                    jBodyT) {
                // A url ending in ",3" is accepted only while categoryId is still 3, so a page for
                // a category the user has since left is dropped.
                String[] params = url.split(",");
                if (1 == code) {
                    // Ignore responses that belong to a category that is no longer selected
                    if (params.length != 2 || Integer.valueOf(params[1]) != categoryId) {
                        rollbackPage(loadType, page);
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        return;
                    }
                    // Clearing firstLoad stops setupCategories from rebuilding the strip and
                    // banner for later room pages.
                    firstLoad = false;
                    mainModel = FaseJsonUtils.toJSONBean(jBodyT.toString(),
                            PMainOutModel.class);
                    handleMainData(mainModel, category, loadType);
                } else if (5 == code) {
                    // Code 5 shows the no-network state in the empty view; other codes only close
                    // the header and footer.
                    rollbackPage(loadType, page);
                    stateView.showNoNetwork();
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                } else {
                    rollbackPage(loadType, page);
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onError(int code, boolean success, String url, String msg) {
                // Failures roll back the page and show the no-network state for code 5 or a
                // generic error otherwise.
                rollbackPage(loadType, page);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (5 == code) {
                    stateView.showNoNetwork();
                } else {
                    stateView.showError();
                }
            }
        });
    }

    /**
     * Records paging from the response, then merges its rooms by loadType when category still
     * equals categoryId. A non-matching, non-null response is stored and applied as a full INIT
     * with a new category strip.
     */
    private void handleMainData(PMainOutModel mainData, int category, MainActivity.LoadType loadType) {
        if (mainData != null) {
            hasMorePages = mainData.isHaspages();
            pageSize = mainData.getPageSize();
            // Only a response that arrives while categoryId is still the sentinel fixes it;
            // categories with ids 3, 7 and 9 make it 3.
            if (categoryId == NO_CATEGORY_ID && mainData.getCategory() != null && mainData
                    .getCategory().size() > 0) {
                categoryId = mainData.getCategory().get(0).getCategoryId();
            }
        }

        if (categoryId == category) {
            switch (loadType) {
                case INIT:
                    setupCategories(mainData);
                    updateRooms(mainData.getRoomList(), LoadMode.INIT);
                    break;

                case FRESH:
                    updateRooms(mainData.getRoomList(), LoadMode.FRESH);
                    break;

                case LOAD_MORE:
                    updateRooms(mainData.getRoomList(), LoadMode.LOAD_MORE);
                    break;

                case BACK_FROM_OTHRE:
                    updateRooms(mainData.getRoomList(), LoadMode.BACK_FROM_OTHRE);
                    break;
            }
        } else if (null != mainData) {
            this.mainModel = mainData;
            setupCategories(mainData);
            updateRooms(mainData.getRoomList(), LoadMode.INIT);
        }
        // Balance, treasure label and box image are set to fixed values on every response,
        // whatever it contains.
        balanceView.setText("1000");
        treasureTimeView.setText("打开宝箱x2");
        boxTypeView.setImageResource(R.mipmap.c_box_2);
    }

    private void setupCategories(PMainOutModel mainData) {
        // firstLoad is true only between the index response and the first accepted room page, so
        // the strip, its listener and the banner are built once per index load.
        if (firstLoad) {
            categories = mainData.getCategory();
            // The first category is marked selected only when there are at least two.
            if ((categories != null && categories.size() > 1)) {
                categories.get(0).setSelected("1");
            }

            categoryAdapter = new PCategoryAdapter(categories);
            categoryAdapter.setListener(this);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            categoryRecycler.setLayoutManager(llm);
            categoryAdapter.bindToRecyclerView(categoryRecycler);
            banners = mainData.getBanner();
            // With no banner items the banner is hidden instead of started empty.
            if (banners != null && banners.size() > 0) {
                bannerView.setImageLoader(new GlideImageLoader());
                bannerView.setImages(banners);
                bannerView.start();
            } else {
                bannerView.setVisibility(View.GONE);
            }
        }
    }

    private void updateRooms(List<PRoomModel> rooms, LoadMode mode) {
        // LOAD_MORE appends non-empty pages. FRESH replaces the list only with a non-empty page,
        // so an empty refresh keeps the old rooms. INIT always replaces, even with null, and shows
        // the empty state when nothing came. The remaining mode replaces with an empty list or the
        // new rooms.
        if (mode == LoadMode.LOAD_MORE) {
            syncHasPages();
            refreshLayout.finishLoadMore();
            if (rooms != null && rooms.size() > 0) {
                roomsAdapter.addData(rooms);
            }
        } else if (mode == LoadMode.FRESH) {
            refreshLayout.finishRefresh();
            if (rooms != null && rooms.size() > 0) {
                roomsAdapter.setNewData(rooms);
            }
        } else if (mode == LoadMode.INIT) {
            roomsAdapter.setNewData(rooms);
            syncHasPages();
            if (rooms == null || rooms.size() < 1) {
                stateView.showEmpty();
            }
        } else {
            if (rooms == null || rooms.size() < 1) {
                roomsAdapter.replaceData(new ArrayList<PRoomModel>());
                stateView.showEmpty();
            } else {
                roomsAdapter.replaceData(rooms);
                syncHasPages();
            }
        }
    }

    /**
     * Reads mainModel, which both callbacks assign before handleMainData runs, so it reflects the
     * response being applied.
     */
    private void syncHasPages() {
        hasMorePages = mainModel.isHaspages();
        if (hasMorePages) {
        }
    }

    private void configureBanner() {
        bannerView.setBannerStyle(1);
        bannerView.setIndicatorGravity(7);
    }

    public void setupRoomList() {
        int layoutId = 0;
        refreshLayout.setRefreshHeader(new PullRefreshHeader02(this));
        refreshLayout.setRefreshFooter(new PullRefreshFooter02(this));
        if (AppConfig.retryTimes == 0) {
            layoutId = R.layout.main_room_list_xitem;
            // Half the screen width minus 166 dp in pixels minus 20; a 1080 px wide screen at
            // density 3 gives 540 - 498 - 20 = 22 px.
            int spacing = DisplayUtil.getMobileWidth(context) / 2 - DisplayUtil.dip2px
                    (context, 83 * 2) - 20;
            roomRecycler.addItemDecoration(new GridSpacingItemDecoration(AppConfig.retryTimes,
                    spacing, 20));
        } else if (AppConfig.retryTimes == 1) {
            layoutId = R.layout.main_room_list_xitem;
            int spacing = DisplayUtil.dip2px(context, 10);
            roomRecycler.addItemDecoration(new GridSpacingItemDecoration(AppConfig.retryTimes,
                    spacing, spacing));
        }

        roomsAdapter = new PRoomsAdapter(layoutId, rooms);
        // Two columns whatever AppConfig.retryTimes is; the banner header added in initListener
        // becomes adapter position 0.
        gridLayoutManager = new GridLayoutManager(this, 2);
        roomRecycler.setLayoutManager(gridLayoutManager);
        roomRecycler.setAdapter(roomsAdapter);
        roomRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when the scroll state changes; from position 7 on, counting the
                // header, the back-to-top button shows.
                if (gridLayoutManager.findFirstVisibleItemPosition() > 6) {
                    topButton.setVisibility(View.VISIBLE);
                } else {
                    topButton.setVisibility(View.GONE);
                }
            }
        });

        // The state view is the adapter's empty view and, through setHeaderAndEmpty(true), shows
        // below the header; the callbacks switch it between empty, error, no-network and success
        // states.
        stateView = new NetworkStateView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        stateView.setLayoutParams(layoutParams);
        stateView.setmContainerHeight(getResources().getDimensionPixelSize(R.dimen.value_60dp));
        stateView.setmEmptyText(getResources().getString(R.string.no_room));
        roomsAdapter.setEmptyView(stateView);
        roomsAdapter.setHeaderAndEmpty(true);
    }

    /**
     * Clears the grid, resets paging and sets categoryId before requesting page 1, so responses
     * still in flight for the previous category fail the tag check in requestRooms and are
     * dropped.
     */
    @Override
    public void onCategorySelected(int position) {
        refreshLayout.finishRefresh(true);
        roomsAdapter.replaceData(new ArrayList<PRoomModel>());
        stateView.setmEmptyText(getResources().getString(R.string.no_room));
        stateView.showSuccess();
        categoryId = categories.get(position).getCategoryId();
        pageNum = 1;
        hasMorePages = false;
        requestRooms(categories.get(position).getCategoryId(), MainActivity.LoadType.INIT, pageNum, pageSize, false);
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
     * While loading more it finishes the refresh, and while refreshing it finishes the load-more,
     * the same cross-closing the listeners in initData do.
     */
    @Override
    public void onCategoryClick() {
        if (isLoadingMore()) {
            refreshLayout.finishRefresh();
        }

        if (isRefreshing()) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Every key press returns false without calling super; only back reaches confirmExit.
     */
    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent evt) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true;
            confirmExit();
        }
        return false;
    }

    public void confirmExit() {
        // The first press arms the flag and shows a toast; a Timer disarms it after 2000 ms, so
        // only a second press within that window opens the exit popup.
        if (!exitArmed) {
            exitArmed = true;
            showToast("再按一次退出程序");
            new java.util.Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    exitArmed = false;
                }
            }, 2000);
        } else {
            new CommenBackgroundPopup(context, getString(R.string.exit_popup))
                    .setType(2)
                    .setOk(getString(R.string.in_the_play_while))
                    .setCancel(getString(R.string.see_you_tomorrow))
                    .setText(getString(R.string.would_like_reset) + "\n" + getString(R.string
                            .recur_open_box))
                    .setOnSwitchTypeClick(new ConfirmListener() {
                        @Override
                        public void onOk(String tag, View v) {

                        }

                        // Finishes the activity and reports the process kill to the analytics
                        // agent, swallowing any exception from that call.
                        @Override
                        public void onCancel(String tag, View v) {
                            TouristActivity.this.finish();
                            try {
                                MobclickAgent.onKillProcess(context);
                            } catch (Exception e) {
                            }
                        }
                    })
                    .showView()
                    .showCenterPopWindow();
        }
    }

    @Override
    public void onSuccess(int code, boolean success, String url, String msg, JSONObject jBodyT) {
        // Only the tourist index response is handled here; any other url is ignored by this
        // callback.
        if (url.equals("http://service.app.example/mobile/index/touristIndex,0")) {
            handleTouristIndex(code, url, msg, jBodyT);
        }
    }

    @Override
    public void onError(int code, boolean success, String url, String msg) {
        // Failures for the index url show the no-network state for code 5 and a generic error
        // otherwise; other urls are ignored.
        if (url.equals("http://service.app.example/mobile/index/touristIndex,0")) {
            if (5 == code) {
                stateView.showNoNetwork();
            } else {
                stateView.showError();
            }
        }
    }

    /**
     * A successful index response sets firstLoad so setupCategories rebuilds the strip and banner;
     * codes other than 1 and 5 leave the screen unchanged.
     */
    private void handleTouristIndex(int code, String url, String msg, JSONObject jBodyT) {
        if (1 == code) {
            mainModel = FaseJsonUtils.toJSONBean(jBodyT.toString(), PMainOutModel.class);
            firstLoad = true;
            handleMainData(mainModel, -1000, MainActivity.LoadType.INIT);
        } else if (5 == code) {
            stateView.showNoNetwork();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in registerLogoutReceiver.
        unregisterReceiver(logoutReceiver);
    }

}
