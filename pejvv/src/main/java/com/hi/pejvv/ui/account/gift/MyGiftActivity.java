/*
 * Lists the user's won rewards in a pull-to-refresh screen and gets them ready to be mailed or
 * recycled. After the layout is set up, a broadcast receiver and the bottom bar are wired, and
 * initPageArgs fetches the first page of rewards. Each reward reply replaces the adapter's list.
 * groupRewards then splits the rewards into mailable ones, grouped by toy into MailConfirmBean
 * entries, and recyclable ones, and the bottom bar's count and button are refreshed. A countdown
 * shows how long the rewards are kept. A type of 102 turns the screen into a picker that returns
 * the chosen gift to the caller.
 */
package com.hi.pejvv.ui.account.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.adpter.MyGiftAdapter;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.model.gift.PMyGiftModel;
import com.hi.pejvv.ui.account.mail.help.MailConfirmBean;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.PopupWindowOper;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.PageParame;
import com.hi.pejvv.volley.bean.RecoveryParams;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.debug.LogUtils;
import com.hi.pejvv.widget.luckyDraw.RequestLuckyDraw;
import com.hi.pejvv.widget.recyclerview.RecyclerCustomView;
import com.umeng.socialize.UMShareAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyGiftActivity extends BasePullRefreshActivity implements MyGiftAdapter.OnGiftActionListener, ResponseCallback {
    //common banner
    private RelativeLayout historyLayout;
    private LinearLayout goBackLayout;
    private TextView titleView;

    //my bottom view
    private TextView giftCountView;
    private Button manageMailButton;
    private LinearLayout bottomLayout;
    private String placeholder;

    /**
     * JSON array of the reward ids whose repertoryType is 1, rebuilt by groupRewards and handed to
     * the mail confirm screen.
     */
    private String rewardIdsJson;

    /**
     * Assigned only in getAdapter, from the intent's "type" extra with 1 as the default; 102 means
     * picker mode.
     */
    private int type;
    private MyGiftAdapter giftAdapter;
    private LinearLayout checkoutLayout;
    /**
     * In picker mode, the gift returned to the caller; it starts as the intent's "modelBean" extra
     * and changes through onGiftChecked.
     */
    private PMyGiftModel selectedGift;
    private String defaultCode = "303001";
    private TextView saveTimeView;
    /**
     * Row to remove when the recycle reply arrives, stored by onRecycle.
     */
    private int removePosition;

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        super.onItemClick(baseQuickAdapter, view, position);

        LogUtils.log("MyGiftActivity", "position:" + position);
        try {
            PMyGiftModel myGiftModel = (PMyGiftModel) getData().get(position);

            LogUtils.log("MyGiftActivity", "id:" + myGiftModel.getRewordId());
            ActivityNavigator.getInstance().showRoomDetail(this, myGiftModel.getToyId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private float downX = 0, downY = 0;
    private float lastX = 0, lastY = 0;

    private Context hostContext;
    private int pageNum = 1;
    /**
     * Number of mailable rewards (repertoryType 1) in the current list, recounted in groupRewards
     * and decremented after a successful recycle.
     */
    private int giftTotal = 0;
    private WindowManager.LayoutParams windowParams;
    /**
     * Any "updateGift" broadcast reloads the list, and its int extra chooses a follow-up action in
     * refreshOnUpdate.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("updateGift")) {
                refreshOnUpdate(intent.getIntExtra("updateGift", 0));
            }
        }
    };

    /**
     * Clears the list, the grouped beans and the count before loading page 1 again, so the old
     * rows do not stay visible until the reply arrives.
     */
    private void refreshOnUpdate(int id) {
        getData().clear();
        if (mailBeans != null)
            mailBeans.clear();
        giftTotal = 0;
        setPage(1);
        request(1);
        // An id of 1 also starts a lucky draw request whose callbacks do nothing, 2 opens the
        // history popup, and any other value, such as the 0 sent after a recycle, only reloads.
        if (id == 1) {
            CommonRequest.getInstance().requestLuckyDraw(hostContext, 0, "5", false, new RequestLuckyDraw() {

                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {


                }

                @Override
                public void onDismisi(Object reason) {

                }
            });
        } else if (id == 2) {
            showBottomPopWindow(bottomLayout);
        }
    }

    @Override
    protected int getEmptyTextId() {
        return R.string.no_gift;
    }

    /**
     * Only one countdown runs at a time: startDeadlineCountdown cancels the previous one, and
     * onDestroy cancels the last.
     */
    private CountDownTimer countDownTimer = null;

    /**
     * One entry per toy among the mailable rewards, carrying how many of that toy the user has.
     */
    private List<MailConfirmBean> mailBeans;

    @Override
    protected int getLayoutId() {
        // Set here because getLayoutId is the earliest hook in this class, and listeners and
        // requests that run later rely on hostContext.
        hostContext = this;
        return R.layout.activity_my_gift;
    }

    @Override
    protected void initPullRefreshViews() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("updateGift");
        BroadCastUtils.registerReceiver(this, updateReceiver, filter);

        placeholder = "";
        mailBeans = new ArrayList<>();
        titleView = (TextView) findView(R.id.common_title_view);
        goBackLayout = (LinearLayout) findView(R.id.common_title_go_back_layout);

        historyLayout = (RelativeLayout) findView(R.id.my_gift_bottom_history_image);
        giftCountView = (TextView) findView(R.id.my_gift_bottom_gift_count_view);
        manageMailButton = (Button) findView(R.id.my_gift_bottom_manage_mail_but);

        bottomLayout = (LinearLayout) findView(R.id.my_gift_bottom_layout);
        checkoutLayout = (LinearLayout) findViewById(R.id.my_gift_bottom_layout_checkout);

        saveTimeView = (TextView) findViewById(R.id.mailSaveLastTime);

        //set typeface
        titleView.setTypeface(AppConfig.typefaceBold);

        //set string
        titleView.setText(R.string.me_gift_title);

        //check type
        if (type == 102) {
            //mail gift data

            historyLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            checkoutLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initRecyclerView() {
        goBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.my_gift_open_webview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the mailing rules page in the in-app web view.
                ActivityNavigator.getInstance().openWeb(hostContext, "邮寄规则", "http://test2.example/ftp_user1/2fornofee/index.html");
            }
        });


        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                    showBottomPopWindow(bottomLayout);
                }
            }
        });


        manageMailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                    // Refuses to continue only when there are no grouped beans and no mailable
                    // count; otherwise it passes the beans as JSON, the total and the reward ids.
                    if ((mailBeans == null || mailBeans.size() <= 0) && (giftTotal <= 0)) {
                        UIUtils.showToast("您还没有可以邮寄的物品");
                        return;
                    }
                    ActivityNavigator.getInstance().openMailConfirm(hostContext, 0, FaseJsonUtils.toJSONString(mailBeans), giftTotal, rewardIdsJson);
                }
            }
        });

        checkoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Picker mode needs a chosen gift; without one it only shows a toast.
                if (selectedGift == null) {
                    UIUtils.showToast("您还没有选择奖品哦~");
                    return;
                }

                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                    Intent intent = new Intent();
                    intent.putExtra("updateGift", selectedGift);
                    // Result code 10 returns the chosen gift to the calling screen under the
                    // "updateGift" extra.
                    MyGiftActivity.this.setResult(10, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected int[] getSpanCounts() {
        return new int[0];
    }

    @Override
    protected void initPageArgs(Bundle bundle) {
        // The permission guide appears at most once per process, because AppConfig.isShowGuide is
        // set before it is shown, and it waits 500 ms after start.
        HandlerUtil.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (!AppConfig.isShowGuide) {
                    AppConfig.isShowGuide = true;
                    new PopupWindowOper().setNotification(hostContext, UIUtils.getString(R.string.notification_open_box_permission), UIUtils.getString(R.string.go_setting), UIUtils.getString(R.string.cancel));
                }
            }
        }, 500);
        // pageNum is still 1 here, so the first fetch is page 1.
        requestRewards();

    }

    private void requestRewards() {
        PageParame pageParame = new PageParame();
        pageParame.setPageNum(pageNum);
        ApiClient.getRewards(hostContext, true, pageParame, this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // getExtras() must not be null, so this screen has to be started with extras.
        type = getIntent().getExtras().getInt("type", 1);
        selectedGift = getIntent().getExtras().getParcelable("modelBean");
        // The adapter starts empty and reports recycle and check actions back through this
        // activity.
        giftAdapter = new MyGiftAdapter(hostContext, new ArrayList<>(), 1, type);
        giftAdapter.setListener(this);
        View empty = new RecyclerCustomView().getEmpty(this, UIUtils.getString(R.string.no_gift));
        giftAdapter.setEmptyView(empty);
        return giftAdapter;
    }

    @Override
    public int getPageSize() {
        return 0;
    }


    @Override
    public void request(int page) {
        // Records the page and fetches it, and the reply is handled in onSuccess.
        super.request(page);
        this.pageNum = page;
        requestRewards();
    }

    public void onBoxRefresh() {
        if (giftTotal >= 0) {
            // The button is disabled only when the list is empty and no mailable rewards are
            // counted; a list holding only recyclable rewards still enables it and shows a count
            // of 0.
            if ((getData() == null || getData().size() <= 0) && (giftTotal <= 0)) {
                giftCountView.setText("0");
                manageMailButton.setBackgroundResource(R.drawable.address_button_normal);
                manageMailButton.setTextColor(getResources().getColor(R.color.text_black));
                manageMailButton.setEnabled(false);
            } else {
                //set data
                giftCountView.setText("" + giftTotal);
                manageMailButton.setTextColor(getResources().getColor(R.color.white));
                manageMailButton.setBackgroundResource(R.mipmap.common_but_bg);
                manageMailButton.setEnabled(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Reloads from page 1 when the screen opened with request code 13011 comes back with
        // result 13012.
        if (requestCode == 13011 && resultCode == 13012) {
            getData().clear();
            setPage(1);
            request(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(int code, boolean success, String route, String msg, JSONObject t) {
        try {
            if (route.equals("http://service.example/mobile/account/reward")) {
                if (code == 1) {
                    // Stores the balance and ticket count sent with the reward list.
                    UserSession.updateBalance(hostContext, t.optLong("balance"), t.optInt("ticketCount"));
                    JSONArray jsonArray = t.optJSONArray("rewards");
                    List<PMyGiftModel> myGiftModels = JSON.parseArray(jsonArray.toString(), PMyGiftModel.class);

                    // In picker mode, only the row whose reward id matches the current selection
                    // is ticked, and every other row is cleared.
                    if (type == 102) {
                        for (int i = 0; i < myGiftModels.size(); i++) {
                            PMyGiftModel model = myGiftModels.get(i);
                            model.setCheckbox(false);
                            if (selectedGift != null && selectedGift.getRewordId().equals(model.getRewordId())) {
                                model.setCheckbox(true);
                            }
                            myGiftModels.set(i, model);
                        }
                    }


                    // Replaces the whole list with this page, so rows from an earlier page are not
                    // kept.
                    giftAdapter.setNewData(myGiftModels);

                    String deadlineTimestamps = t.optString("deadlineTimestamps");
                    // Grouping has to happen before setConfirmBeans, because it rebuilds mailBeans
                    // as a new list.
                    groupRewards(getData());
                    giftAdapter.setConfirmBeans(mailBeans);

                    startDeadlineCountdown(deadlineTimestamps);
                }
                // Runs even when code is not 1, so the bottom bar reflects whatever the current
                // counts are.
                onBoxRefresh();
            } else if (route.equals("http://service.example/mobile/account/recycle")) {
                UIUtils.showToast(msg);
                //remove item
                giftAdapter.remove(removePosition);

                giftTotal--;
                // This broadcast reaches the receiver above with id 0, which reloads page 1 and
                // regroups.
                BroadCastUtils.sendBoradCast(this, "updateGift", "updateGift", 0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startDeadlineCountdown(String deadlineTimestamps) {

        // The countdown needs a non-empty timestamp other than "0" and at least one reward;
        // otherwise the label is hidden.
        if (!TextUtils.isEmpty(deadlineTimestamps) && !deadlineTimestamps.equals("0") && getData() != null && getData().size() > 0) {

            saveTimeView.setVisibility(View.VISIBLE);
            //cancel a previous countdown
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            LogUtils.log("MyGift", "time:" + deadlineTimestamps);

            // Splits the time left into whole days plus the rest. For example, with 2 days and 3
            // hours left, days is 2 and the timer runs for the remaining 3 hours.
            long time = Long.parseLong(deadlineTimestamps);
            long days = (time - System.currentTimeMillis()) / 1000 / 86400;
            long millisInFuture = time - days * 86400 * 1000 - System.currentTimeMillis();
            countDownTimer = new CountDownTimer(millisInFuture, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Formatting in GMT makes the remaining milliseconds read as a plain
                    // hours/minutes/seconds duration rather than a clock time in the local zone.
                    SimpleDateFormat formatter = new SimpleDateFormat("HH时mm分ss秒");
                    formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    String str = formatter.format(millisUntilFinished);
                    saveTimeView.setText("奖品保存期限:" + days + "天" + str);
                    if (days != 0 && millisUntilFinished == 0) {
                        requestRewards();
                    }
                }

                @Override
                public void onFinish() {
                    // When the partial day runs out and whole days remained, rewards are fetched
                    // again, which restarts the countdown with one fewer day.
                    if (days != 0) {
                        requestRewards();
                    }
                }
            };
            countDownTimer.start();
        } else {
            saveTimeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(int code, boolean state, String route, String msg) {
        // A failed reward fetch shows the page error state, while a failed recycle only shows a
        // toast.
        if (route.equals("http://service.example/mobile/account/reward")) {
            showPageError(code, msg, null);
        } else if(route.equals("http://service.example/mobile/account/recycle")) {
            UIUtils.showToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(updateReceiver);
        // Drops the grouped data, adapter and timer so that no callback touches this screen once
        // it is destroyed.
        mailBeans.clear();
        mailBeans = null;
        rewardIdsJson = null;
        defaultCode = null;
        recycleToyIds.clear();
        recycleToyIds = null;
        placeholder = null;
        rewardIdsJson = null;
        windowParams = null;

        if (giftAdapter != null) {
            giftAdapter.release();
            giftAdapter = null;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private List<String> recycleToyIds = new ArrayList<>();

    /**
     * Rebuilds recycleToyIds, rewardIdsJson, mailBeans and giftTotal from the list. For example,
     * A(toy 5, type 1), B(toy 5, type 1) and C(toy 7, type 0) give one bean for toy 5 with number
     * "2", reward ids [A, B], recycle toy ids [7] and a giftTotal of 2.
     */
    public void groupRewards(List<PMyGiftModel> rewards) {
        if (recycleToyIds != null && recycleToyIds.size() > 0) {
            recycleToyIds.clear();
        }

        if (!TextUtils.isEmpty(rewardIdsJson)) {
            rewardIdsJson = null;
        }
        if (mailBeans != null && mailBeans.size() > 0) {
            mailBeans.clear();
        }
        giftTotal = 0;
        LinkedHashMap<String, PMyGiftModel> map = new LinkedHashMap<>();
        LinkedHashMap<String, Integer> map2 = new LinkedHashMap<>();
        List<String> rewardIds = new ArrayList<>();
        for (int i = 0; i < rewards.size(); i++) {
            PMyGiftModel g = rewards.get(i);
            int amount = 0;

            // Counts every type-1 reward with the same toy id; this scans the whole list for each
            // reward, so the work grows with the square of the list size.
            for (int j = 0; j < rewards.size(); j++) {
                PMyGiftModel g2 = rewards.get(j);
                if ((g.getToyId().equals(g2.getToyId())) && g2.getRepertoryType() == 1) {
                    amount += 1;
                }
            }

            if (g.getRepertoryType() == 1) {
                // A later reward with the same toy replaces the stored model, but the
                // LinkedHashMap keeps the toy's first position in the order.
                map.put(g.getToyId(), g);
                map2.put(g.getToyId(), amount);
                rewardIds.add(g.getRewordId());
            }else if(g.getRepertoryType() == 0 ) {
                //recycle
                recycleToyIds.add(g.getToyId());
            }
        }

        giftAdapter.setRewardIds(recycleToyIds);

        rewardIdsJson = JSON.toJSONString(rewardIds);
        List<MailConfirmBean> tmpBeans = new ArrayList<>();
        for (String key : map.keySet()) {
            PMyGiftModel g = map.get(key);
            Integer amount = map2.get(key);
            MailConfirmBean mailConfirmBean = new MailConfirmBean();
            // Adding each toy's count once gives the number of type-1 rewards.
            giftTotal += amount;
            mailConfirmBean.setNumber("" + amount);
            mailConfirmBean.setPic(g.getPic());
            mailConfirmBean.setTimeString(g.getTimeString());
            mailConfirmBean.setTitle(g.getTitle());
            mailConfirmBean.setToyId(g.getToyId());
            tmpBeans.add(mailConfirmBean);
        }
        mailBeans = tmpBeans;
    }


    public void showBottomPopWindow(View v) {
        HistoryGiftPopWindow pop = new HistoryGiftPopWindow(this);
        // Places the popup at the bottom, raised by the anchor's height minus 20 pixels.
        pop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, v.getHeight() - 20);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        windowParams = getWindow().getAttributes();
        // Dims the screen to 70% while the popup is open, and the dismiss listener restores full
        // opacity.
        windowParams.alpha = 0.7f;
        getWindow().setAttributes(windowParams);

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                windowParams = getWindow().getAttributes();
                windowParams.alpha = 1f;
                getWindow().setAttributes(windowParams);
            }
        });
    }


    @Override
    public void onRecycle(String rewordId, int position) {
        // The row is removed only when the recycle reply succeeds in onSuccess.
        removePosition = position;
        RecoveryParams params = new RecoveryParams();
        params.setRewordId(rewordId);
        ApiClient.recycleReward(this, true, params, this);
    }

    @Override
    public void onGiftChecked(PMyGiftModel pMyGiftModel) {
        // Called from the adapter when a row is checked, and read when the checkout view is
        // tapped.
        selectedGift = pMyGiftModel;
    }
}
