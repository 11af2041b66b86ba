/*
 * Binds each gift record to a list row: name, time, image, a stock-out badge, share and exchange
 * buttons, and, depending on the two mode ints, a status label or a single-choice checkbox.
 * Clicking exchange records the row's reward id and position in fields, then picks either a
 * confirm-to-recycle popup or an out-of-stock popup by checking the toy id against the
 * confirm-bean and reward-id lists. The popup's OK handler later reads those same fields to call
 * the listener's onRecycle, so a click must always come before its confirm. The checkbox mode
 * keeps one checked item by clearing the previous index before marking the new one.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.pejvv.R;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.app.GlideUtils;
import com.hi.pejvv.click.ThrottledClickListener;
import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.listener.ConfirmListener;
import com.hi.pejvv.model.gift.PMyGiftModel;
import com.hi.pejvv.model.home.PShareModel;
import com.hi.pejvv.ui.account.mail.help.MailConfirmBean;
import com.hi.pejvv.util.MoneyUtil;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.popupwindow.CommenBackgroundPopup;

import java.util.List;

/**
 * 我的礼物列表
 */

public class MyGiftAdapter extends BaseQuickAdapter<PMyGiftModel, BaseViewHolder> {
    private String logTag = "MyGiftAdapter";
    /**
     * When 2, rows show a reward-status label in place of the exchange button.
     */
    private int displayMode;
    private Context context;
    private OnGiftActionListener listener;
    /**
     * Index of the currently checked row in edit mode; starts at 0 and is refreshed both while
     * binding a checked row and on each checkbox click.
     */
    private int checkedPosition;
    /**
     * 102 turns on edit mode: checkbox shown, button bar hidden; any other value hides the
     * checkbox.
     */
    private int listMode;
    /**
     * Position and reward id of the last exchange click; read later by the recycle popup's OK
     * handler, so they must be set before that popup is confirmed.
     */
    private int rewardPosition;
    private String rewardId;
    /**
     * Scanned by containsToy on every exchange click, so it must be set before any exchange button
     * is tapped.
     */
    private List<MailConfirmBean> confirmBeans;
    /**
     * Scanned by containsRewardId only when the clicked item's repertoryType is not 0.
     */
    private List<String> rewardIds;
    /**
     * Title and cost of the last exchange click, sent with the OK-button statistics event.
     */
    private String recycleTitle;
    private String recycleCost;


    public MyGiftAdapter(Context context, @Nullable List<PMyGiftModel> data, int displayMode, int listMode) {
        super(R.layout.my_gift_list_item, data);
        this.displayMode = displayMode;
        this.context = context;
        this.listMode = listMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, PMyGiftModel item) {
        bindGiftItem(helper, item);
    }

    protected void bindGiftItem(BaseViewHolder helper, final PMyGiftModel model) {
        final TextView giftNameView = helper.getView(R.id.my_gift_item_gift_name_view);
        final TextView giftTypeView = helper.getView(R.id.my_gift_item_gift_type_view);
        final ImageView giftImg = helper.getView(R.id.my_gift_item_icon);
        final ImageView reconvertyImg = helper.getView(R.id.my_gift_item_icon_reconvery);
        final TextView giftStateView = helper.getView(R.id.my_gift_item_gift_state_view);
        final CheckBox checkBox = helper.getView(R.id.my_gift_item_checkbox);
        final LinearLayout btnView = helper.getView(R.id.my_gift_item_btn_view);

        // Status 0, 1 and 2 each pick a label; any other status leaves whatever text the recycled
        // view already held.
        if (displayMode == 2) {
            if (model.getRewardStatus() == 0) {
                giftStateView.setText(R.string.gift_mail_sueccss);
            } else if (model.getRewardStatus() == 1) {
                giftStateView.setText(R.string.gift_exchange_suceess);
            } else if (model.getRewardStatus() == 2) {
                giftStateView.setText(R.string.gift_wait_rechange);
            }
        }
        giftNameView.setText(model.getTitle());
        giftTypeView.setText(model.getTimeString() + "获得");
        GlideUtils.loadImageWithSize(context, model.getPic(), giftImg, R.mipmap.default_icon, 300, 300);
        //回收标志
        //repertoryType : 1代表有库存，0代表库存耗光
        if (model.getRepertoryType() == 1) {
            reconvertyImg.setVisibility(View.INVISIBLE);
        } else {
            reconvertyImg.setVisibility(View.VISIBLE);
        }
        // Only status 2 (waiting) reacts to a tap on the status label; other statuses do nothing.
        giftStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.getRewardStatus() == 2) {
                    showWaitingPopup();
                }
            }
        });
        // The model is stored on the view under a tag key and read back at click time, so a
        // recycled view always acts on the row it was last bound to.
        reconvertyImg.setTag(R.id.tag_reconvry_img, model);
        reconvertyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PMyGiftModel myGift = (PMyGiftModel) v.getTag(R.id.tag_reconvry_img);
                if (myGift.getRepertoryType() == 0) {
                    showOutOfStockPopup(0);
                }
            }
        });
        //礼物分享的点击操作
        final View giftShowView = helper.getView(R.id.my_gift_item_share);
        // The share click reads the model from this tag and copies its share fields into a new
        // share model; the 1000 ms throttle ignores repeat taps inside that window.
        giftShowView.setTag(model);
        giftShowView.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick(View v) {
                PMyGiftModel model = (PMyGiftModel) v.getTag();
                PShareModel pShareModel = new PShareModel();
                PMyGiftModel.ShareInfoBean shareInfo = model.getShareInfo();
                pShareModel.setImage(shareInfo.getImage());
                pShareModel.setDetail(shareInfo.getDetail());
                pShareModel.setShareURL(shareInfo.getShareURL());
                pShareModel.setTitle(shareInfo.getTitle());
                ActivityNavigator.getInstance().showShare(context, pShareModel);
            }
        });
        final TextView giftRechangeBtn = helper.getView(R.id.my_gift_item_exchange);
        giftRechangeBtn.setText(buildExchangeText(model.getRecycleCost()));
        //将点击对象信息传递进去
        giftRechangeBtn.setTag(R.id.tag_reconvry_data, model);
        // The adapter position is captured at bind time and read back on click as rewardPosition.
        giftRechangeBtn.setTag(R.id.tag_reconvry_position, helper.getLayoutPosition());
        giftRechangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardPosition = (int) v.getTag(R.id.tag_reconvry_position);
                PMyGiftModel item = (PMyGiftModel) v.getTag(R.id.tag_reconvry_data);
                // Because && binds tighter than ||, the test reads (in confirm beans and
                // repertoryType 0) or repertoryType 0 or (toyId not in rewardIds and repertoryType
                // 1). So an out-of-stock item always gets the recycle popup; an in-stock item
                // whose toyId is in rewardIds gets out-of-stock popup 1 instead. Note that
                // containsRewardId is passed the toy id.
                rewardId = item.getRewordId();
                //如果商品被邮寄 toyId = rewardId 除了toyId还要判断repertoryType
                if (containsToy(item.getToyId()) && item.getRepertoryType() == 0
                        //没有库存的情况下
                        || item.getRepertoryType() == 0
                        //toyId不在rewardIds中并且库存类型是1的情况
                        || !containsRewardId(item.getToyId())
                        && item.getRepertoryType() == 1) {
                    LogManager.Logger2.log("myGift", "tag:" + item.toString());
                    showRecyclePopup(item.getTitle(), item.getRecycleCost());
                } else {
                    //缺货
                    showOutOfStockPopup(1);
                }
                // These are assigned after the popup is shown, but the popup's OK runs on a later
                // user tap, so it still sees the values from this click.
                recycleTitle = null;
                recycleTitle = item.getTitle();
                recycleCost = null;
                recycleCost = item.getRecycleCost();
                StatisticsUtils.newInstance().clickRecycler(context, item.getTitle(), item.getRecycleCost());
            }
        });
        //如果是收货中，需要将兑换的信息去掉
        if (displayMode == 2) {
            // In display mode 2 the exchange button stays hidden and the status label shown,
            // overriding whatever the bind above set up.
            giftRechangeBtn.setVisibility(View.GONE);
            giftStateView.setVisibility(View.VISIBLE);
        }
        //编辑模式
        if (listMode == 102) {
            //checkbox
            checkBox.setVisibility(View.VISIBLE);
            //兑换的显示按钮
            btnView.setVisibility(View.GONE);

            // The checkbox's plain tag holds its position; the click handler reads it back to
            // index getData().
            checkBox.setTag(helper.getLayoutPosition());
            if (model.isCheckbox()) {
                // Binding a checked model updates checkedPosition, so the next click clears the
                // right row.
                checkedPosition = helper.getLayoutPosition();
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<PMyGiftModel> data = getData();
                    int position = (int) v.getTag();
                    PMyGiftModel pMyGiftModel = data.get(position);
                    //取消之前选中的
                    PMyGiftModel oldModel = data.get(checkedPosition);
                    oldModel.setCheckbox(false);
                    setData(checkedPosition, oldModel);

                    pMyGiftModel.setCheckbox(true);
                    setData(position, pMyGiftModel);

                    if (listener != null) {
                        listener.onGiftChecked(pMyGiftModel);
                    }
                    // Updated last, so the clear step above used the previous index.
                    checkedPosition = position;
                }
            });
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    //显示等待的弹框
    private void showWaitingPopup() {
        CommenBackgroundPopup commenBackgroundPopup = new CommenBackgroundPopup(context, "等待支付");
        commenBackgroundPopup.setType(3)
                .setText("支付成功了？稍等，奖品状态马上会变为“已邮寄”哒。\n如果支付没成功或取消，稍等一会儿，奖品状态会自动变回可以邮寄哦。")
                .setOk(UIUtils.getString(R.string.i_got_it)).setTouch(true).setTag("wait")
                .setOnSwitchTypeClick(new ConfirmListener() {
                    @Override
                    public void onOk(String s, View view) {
                    }

                    @Override
                    public void onCancel(String s, View view) {
                    }
                }).showView().showCenterPopWindow();
    }

    //缺货的物品弹框
    private void showOutOfStockPopup(int what) {
        //0:回收按钮，1：兑换按钮
        String msg = what == 0 ? "啊呀，奖品缺货啦。。。\n现在兑换钻石是平时的2倍！\n虽然不能邮寄，但是放心吧，计算包邮个数时候也算一个哦。"
                : "请先兑换缺货的奖品，钻石更多哦。";
        // what 0 comes from the stock-out badge, 1 from the exchange button, matching the two
        // messages above.
        CommenBackgroundPopup commenBackgroundPopup = new CommenBackgroundPopup(context, "缺货奖品");
        commenBackgroundPopup.setType(3).setText(msg)
                .setOk(UIUtils.getString(R.string.i_got_it)).setTouch(true).setTag("oos")
                .setOnSwitchTypeClick(new ConfirmListener() {
                    @Override
                    public void onOk(String s, View view) {

                    }

                    @Override
                    public void onCancel(String s, View view) {

                    }
                }).showView().showCenterPopWindow();
    }

    //兑换礼物的弹框
    private void showRecyclePopup(String title, String recycleTxt) {
        CommenBackgroundPopup commenBackgroundPopup = new CommenBackgroundPopup(context, "回收奖品");
        commenBackgroundPopup.setType(2).setText(buildRecycleMessage(title, recycleTxt))
                .setOk(UIUtils.getString(R.string.exchange))
                .setCancel(UIUtils.getString(R.string.cancel))
                .setOnSwitchTypeClick(new ConfirmListener() {
                    @Override
                    public void onOk(String s, View view) {
                        // With no listener set, the confirm only logs and no recycle is requested.
                        if (listener != null) {
                            listener.onRecycle(rewardId, rewardPosition);

                            StatisticsUtils.newInstance().clickRecyclerOKButton(context, recycleTitle, recycleCost);
                        } else {

                            LogManager.Logger2.log("myGift", "兑换数据为空");
                        }
                    }

                    @Override
                    public void onCancel(String s, View view) {

                    }
                }).setTouch(true).setTag("recycle").showView().showCenterPopWindow();
    }

    /**
     * Example: title "Bear", value "500" gives 您确定要将Bear兑换500钻吗? with only "500" coloured.
     */
    private SpannableStringBuilder buildRecycleMessage(String title, String value) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("您确定要将");
        ssb.append(title);
        ssb.append("兑换");
        int start = ssb.length();
        ssb.append(value);
        // INCLUSIVE_EXCLUSIVE keeps the span from growing over text appended at its end, so the
        // trailing 钻吗? stays uncoloured.
        ssb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_yello02)), start, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append("钻吗?");
        return ssb;
    }


    /**
     * onRecycle gets the reward id and row position from the last exchange click; onGiftChecked
     * gets the model just checked in edit mode.
     */
    public interface OnGiftActionListener {
        void onRecycle(String rewordId, int position);

        void onGiftChecked(PMyGiftModel model);
    }

    public void setListener(OnGiftActionListener listener) {
        this.listener = listener;
    }

    public void setConfirmBeans(List<MailConfirmBean> confirmBeans) {
        this.confirmBeans = confirmBeans;
    }

    public void setRewardIds(List<String> rewardIds) {
        this.rewardIds = rewardIds;
    }

    /**
     * True once any confirm bean's toyId equals the argument; an empty list gives false.
     */
    public boolean containsToy(String toyId) {
        boolean flag = false;
        for (int i = 0; i < confirmBeans.size(); i++) {
            String id = confirmBeans.get(i).getToyId();
            if (id.equals(toyId)) {
                flag = true;
                break;
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * True once any stored reward id equals the argument; an empty list gives false.
     */
    public boolean containsRewardId(String rewardId) {
        boolean flag = false;
        for (int i = 0; i < rewardIds.size(); i++) {
            String id = rewardIds.get(i);
            if (rewardId.equals(id)) {
                flag = true;
                break;
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * The cost string is parsed as a long and shortened by MoneyUtil before colouring; a value
     * Long.parseLong rejects skips the coloured amount and the 钻 suffix.
     */
    private SpannableStringBuilder buildExchangeText(String txt) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        try {
            ssb.append("兑换");
            int start = ssb.length();
            ssb.append(MoneyUtil.turnToShortMoney(Long.parseLong(txt)));
            ssb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_yello)), start, ssb.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append("钻");
        } catch (Exception e) {
            ssb.append("兑换");
        }
        return ssb;
    }

    /**
     * clear() empties the same list object the caller passed to setConfirmBeans, since that setter
     * keeps the reference.
     */
    public void release() {
        context = null;
        listener = null;
        if (confirmBeans != null) {
            confirmBeans.clear();
            confirmBeans = null;
        }
    }
}
