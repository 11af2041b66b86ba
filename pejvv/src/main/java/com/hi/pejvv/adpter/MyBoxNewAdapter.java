/*
 * Binds each box row of a list: convert casts the item to PMyBoxOpenModel, and bindBoxItem sets
 * the title, grade image, counter text, status button, background and click handler from the box
 * type, mayOpenNum and boxStatus. Countdowns run as CountDownTimers held in countDownTimers and
 * keyed by the status TextView, so a recycled row cancels the timer its previous item started. A
 * finished timer broadcasts "updateBox" and asks the callback to refresh. Clicks and finished
 * timers reach the screen only through the BoxActionCallback given to setBoxClickListener.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.click.ThrottledClickListener;
import com.hi.pejvv.model.home.PMyBoxOpenModel;
import com.hi.pejvv.ui.account.box.listener.BoxActionCallback;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.TimeUtils;

import java.util.List;

public class MyBoxNewAdapter extends BaseQuickAdapter {

    /**
     * 签到宝箱    1
     * 每日充值     2
     * 赠送宝箱     234002
     * 公益宝箱     234004
     * 其他宝箱     234005
     */

    public static final int DAILY_BOX_TYPE = 234001;//签到
    /**
     * Rows are tested against both these constants and the raw codes 1 and 2. The title and the
     * openable check use only 1 and 2, while the background and click code treat DAILY_BOX_TYPE
     * like 1 and RECHARGE_BOX_TYPE like 2.
     */
    public static final int SHARE_BOX_TYPE = 234002;//赠送
    public static final int RECHARGE_BOX_TYPE = 234003;//充值
    public static final int PUBLIC_BOX_TYPE=234004;//公益
    public static final int OTHER_BOX_TYPE=234005;

    /**
     * Used only as the context for the "updateBox" broadcast sent when a countdown ends.
     */
    private Context boxContext;

    /**
     * The key is the hashCode of the status TextView a timer writes to, and startCountDown cancels
     * any timer under a key before storing a new one, so each key holds at most one running timer.
     */
    private SparseArray<CountDownTimer> countDownTimers;
    /**
     * Holds the entries of R.array.box_grade. A grade name's position here is also its index into
     * boxBackgrounds, so the two must be kept in the same order.
     */
    private String[] gradeNames = null;
    /**
     * Indexed by findGradeIndex. Entry 0 is shown whenever the grade name is not found in
     * gradeNames.
     */
    private int[] boxBackgrounds =new int[]{
            R.drawable.shape_transparent        //0 透明色，默认颜色，当宝箱没有等级区分时使用
            ,R.mipmap.open_box_type_bg_a        //1等级
            ,R.mipmap.open_box_type_bg_aaa      //2等级
            ,R.mipmap.open_box_type_bg_aaa      //3等级
            ,R.mipmap.open_box_type_bg_r        //4等级
            ,R.mipmap.open_box_type_bg_sr       //5等级
            ,R.mipmap.open_box_type_bg_sr       //6等级
            ,R.mipmap.open_box_type_bg_ssr};    //7等级

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The list must hold only PMyBoxOpenModel items, since each one is cast before binding.
        bindBoxItem(baseViewHolder, (PMyBoxOpenModel) o);
    }

    /**
     * Grade names are read from resources once, here. The context is kept for the broadcasts sent
     * by finished timers.
     */
    public MyBoxNewAdapter(Context context, @Nullable List<PMyBoxOpenModel> dataList) {
        super(R.layout.my_box_list_item, dataList);
        this.boxContext = context;

        gradeNames=context.getResources().getStringArray(R.array.box_grade);

        countDownTimers = new SparseArray<>();
    }

    /**
     * Every view state is set from the model on each bind because row views are reused. The click
     * listener is replaced on each bind and captures the values read below.
     */
    protected void bindBoxItem(BaseViewHolder baseViewHolder, PMyBoxOpenModel piBoxStatus) {
        TextView boxTypeView = baseViewHolder.getView(R.id.my_box_item_box_type_view);
        TextView freeNumView = baseViewHolder.getView(R.id.my_box_item_box_status_view);
        TextView openBoxStatusView = baseViewHolder.getView(R.id.my_box_item_box_memo_view);
        ImageView boxLevelView = baseViewHolder.getView(R.id.my_box_item_grade_image);//宝箱等级展示
        ImageView boxBackgroundView = baseViewHolder.getView(R.id.my_box_item_layout_image);//宝箱背景
        FrameLayout frameLayout = baseViewHolder.getView(R.id.my_box_item_layout);
        TextView box_content=baseViewHolder.getView(R.id.my_box_item_box_content);

        // Captured once, so the click handler reports the position the row had when it was bound.
        final int layoutPosition = baseViewHolder.getLayoutPosition();
        final int boxType = piBoxStatus.getBoxType();
        final int mayOpenNum = piBoxStatus.getMayOpenNum();
        final long countDownTime = piBoxStatus.getCountDownTime();
        // boxStatus is compared with equals on several paths below, so it must not be null.
        final String boxStatus = piBoxStatus.getBoxStatus();

        //进行宝箱名字的设置
        if (boxType == 1 ){
            boxTypeView.setText("签到宝箱");
            box_content.setText("赠送金币");
            boxLevelView.setVisibility(View.VISIBLE);
        }else if(boxType==2){
            boxTypeView.setText("每日充值");
            box_content.setText("充值后赠送金币");
            boxLevelView.setVisibility(View.INVISIBLE);
        }

        //设置宝箱等级
        boxLevelView.setImageResource(
                boxBackgrounds[findGradeIndex(piBoxStatus.getGradeStatus())]
        );

        // A row is openable when a type-1 box has opens left (mayOpenNum > 0) or a type-2 box has
        // any status other than "0". Every other type always takes the else branch.
        if ((boxType == 1 && mayOpenNum > 0) || (boxType == 2 && !boxStatus.equals("0"))) {
            freeNumView.setVisibility(View.VISIBLE);
            frameLayout.setEnabled(true);

            // Stays empty for type 2, so a type-2 counter shows no text.
            String buttonTxt = "";
            // A timeout of 0 only cancels a timer left on this view by an earlier row.
            startCountDown(0, openBoxStatusView, boxType, mayOpenNum);

            //显示X
            if (boxType == 1) {
                if (mayOpenNum == 1) {
                      // With mayOpenNum 1, onTick changes nothing on screen, so this timer matters
                      // only for its onFinish refresh; the "领取" text set below stays in place.
                      startCountDown(countDownTime, openBoxStatusView, boxType, mayOpenNum);
                    buttonTxt = "X 1";
                } else
                    buttonTxt = "X 2";
                openBoxStatusView.setBackgroundResource(R.drawable.shape_shadow_btn_red_purple);
                openBoxStatusView.setText("领取");
            } else if (boxType == 2 && AppConfig.isPaused) {
                // Only set while AppConfig.isPaused is true; otherwise this bind does not set a
                // type-2 button's text or background.
                openBoxStatusView.setBackgroundResource(R.drawable.shape_shadow_btn_green_purple);
                openBoxStatusView.setText("去充值");
            }

            freeNumView.setText(buttonTxt);//显示X的

        } else {
            // A type-1 box with no opens left shows "X 0"; the counter text is not set for other
            // types on this path.
            if (boxType == 1)
                freeNumView.setText("X 0");
            // Restarts the countdown from countDownTime. A value of 0 or less only cancels the
            // timer left on this view.
            startCountDown(countDownTime, openBoxStatusView, boxType, mayOpenNum);
        }

        //设置宝箱背景
        setBoxBackground(boxType, mayOpenNum, boxStatus, boxBackgroundView);

        if (boxType == SHARE_BOX_TYPE) {
            //赠送宝箱

            if (boxType == 1) {
                if (mayOpenNum > 0)
                    frameLayout.setEnabled(true);
            } else if (boxType == 2) {
                if (mayOpenNum > 0)
                    frameLayout.setEnabled(true);
                else if (boxStatus.equals("2"))
                    frameLayout.setEnabled(true);
            }

        } else {
            // Any type other than SHARE_BOX_TYPE with status "2" is made clickable as well. This
            // method only ever calls setEnabled(true).
            if (boxStatus.equals("2"))
                frameLayout.setEnabled(true);
        }

        // Clicks pass two guards: this listener's 1000 ms throttle, then
        // ButtonUtils.isFastDoubleClick, keyed on the view id with 2000 ms, which drops the click
        // when it returns true.
        frameLayout.setOnClickListener(new ThrottledClickListener(1000l) {

            @Override
            public void onThrottledClick(View v) {

                if (ButtonUtils.isFastDoubleClick(v.getId(), 2000l))
                    return;

                // With no callback set, clicks are ignored. The last argument of onBoxUpdated is
                // an action code: -1 for a type-1 box with opens, 2 or 3 for a recharge box in
                // status "1" or "2", and 0 or 1 for the remaining types.
                if (boxClickListener != null) {
                    if (boxType == DAILY_BOX_TYPE || boxType == 1) {//签到宝箱
                        if (mayOpenNum > 0) {
                            boxClickListener.onBoxUpdated(layoutPosition, boxType, -1);
                        } else {
                            boxClickListener.onBoxLevelChanged(boxType);
                        }
                    } else if (boxType == RECHARGE_BOX_TYPE||boxType==2) {//充值宝箱
                            // Recharge clicks act only while AppConfig.isPaused is true, and only
                            // for status "1" or "2". Any other status does nothing.
                            if (AppConfig.isPaused) {
                                if(boxStatus.equals("1")){//可以打开
                                    boxClickListener.onBoxUpdated(layoutPosition, boxType, 2);
                                }else if(boxStatus.equals("2")){
                                    boxClickListener.onBoxUpdated(layoutPosition, boxType, 3);//已打开
                                }
                            }
                    } else {
                        // mayOpenNum 1 is checked before status, so a box with one open and status
                        // "2" reports code 0, not 1.
                        if (mayOpenNum == 1) {//赠送宝箱、公益宝箱
                            boxClickListener.onBoxUpdated(layoutPosition, boxType, 0);
                        } else {
                            if (boxStatus.equals("2")) {
                                boxClickListener.onBoxUpdated(layoutPosition, boxType, 1);
                            } else {
                                boxClickListener.onBoxLevelChanged(boxType);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Linear search that returns the first position whose name equals gradeName, or 0 when none
     * does. For example, a grade missing from box_grade selects boxBackgrounds[0], the transparent
     * shape. gradeName must be non-null because equals is called on it.
     */
    private int findGradeIndex(String gradeName){
        int index=0;

        for (int i=0;i<gradeNames.length;i++){
            if (gradeName.equals(gradeNames[i])){
                index=i;
                break;
            }
        }

        return index;
    }

    /**
     * Daily and recharge boxes get an image resource. Share and public boxes clear the image and
     * choose a background by mayOpenNum 0, 1 or 2; other counts keep the previous background.
     * Other types are not touched.
     */
    public void setBoxBackground(int boxType, int mayOpenNum, String boxStatus, ImageView boxBackgroundView) {
        if (boxType == DAILY_BOX_TYPE || boxType == 1) {//签到宝箱背景
            boxBackgroundView.setImageResource(R.mipmap.box_daily);
        } else if (boxType == SHARE_BOX_TYPE) {//赠送宝箱背景
            // Clearing the image lets the background resource set below show through.
            boxBackgroundView.setImageDrawable(null);
            if (mayOpenNum == 0) {
                boxBackgroundView.setBackgroundResource(R.mipmap.share_box_bg);
            } else if (mayOpenNum == 1) {//关闭状态
                boxBackgroundView.setBackgroundResource(R.mipmap.share_box_close_bg);
            } else if (mayOpenNum == 2) {//打开状态
                boxBackgroundView.setBackgroundResource(R.mipmap.share_box_open_bg);
            }
        } else if (boxType == PUBLIC_BOX_TYPE) {//公益宝箱背景
            boxBackgroundView.setImageDrawable(null);
            if (mayOpenNum == 0) {
                boxBackgroundView.setBackgroundResource(R.mipmap.public_box_bg);
            } else if (mayOpenNum == 1) {//关闭状态
                boxBackgroundView.setBackgroundResource(R.mipmap.public_box_close_bg);
            } else if (mayOpenNum == 2) {//打开状态
                boxBackgroundView.setBackgroundResource(R.mipmap.public_box_open_bg);
            }
        } else if (boxType == RECHARGE_BOX_TYPE || boxType==2) {//充值宝箱背景
            boxBackgroundView.setImageResource(R.mipmap.box_recharge);
        }
    }

    /**
     * 显示时间
     *
     * @param timestamp     展示时间
     * @param boxStatusView
     * @param boxType
     * @param mayOpenNum
     */
    public void startCountDown(long timestamp, TextView boxStatusView, int boxType, int mayOpenNum) {

        // The TextView's hashCode identifies the view, so binding a recycled row cancels whatever
        // countdown the previous item started on it. The cancelled timer stays in the map until it
        // is replaced or cleared.
        CountDownTimer timer = countDownTimers.get(boxStatusView.hashCode());
        if (timer != null) {
            timer.cancel();
        }

        // Durations of 0 or less end here, after the cancel, and store nothing.
        if (timestamp > 0) {
            // Ticks every 1000 ms with the remaining milliseconds. With timestamp 5000, the text
            // updates about once a second and onFinish runs about five seconds after start.
            CountDownTimer newTimer = new CountDownTimer(timestamp, 1000l) {
                @Override
                public void onTick(long l) {
                    String time = TimeUtils.timeStampToTime(l);
                    // Type-1 rows with exactly one open keep their button text, and rows with no
                    // opens also turn grey. Other types always show the time on a grey button.
                    if (boxType == 1) {
                        if (mayOpenNum != 1)
                            boxStatusView.setText("" + time);

                        if (mayOpenNum == 0) {
                            boxStatusView.setBackgroundResource(R.drawable.shape_shadow_btn_gray_purple);
                        }
                    } else {
                        boxStatusView.setText("" + time);
                        boxStatusView.setBackgroundResource(R.drawable.shape_shadow_btn_gray_purple);
                    }
                }

                @Override
                public void onFinish() {
                    // The broadcast and the refresh both require a callback; without one, a
                    // finished timer has no effect.
                    if (boxClickListener != null) {
                        BroadCastUtils.sendBoradCast(boxContext,"updateBox");
                        boxClickListener.onBoxRefresh();
                    }
                }
            }.start();
            // Stored under the key whose old timer was just cancelled, replacing it.
            countDownTimers.put(boxStatusView.hashCode(), newTimer);
        }
    }

    /**
     * Cancels every countdown, so none fires for a screen that is gone; the screen calls it when
     * it is destroyed.
     */
    public void cancelAllTimers() {
        for (int i = 0; i < countDownTimers.size(); i++) {
            countDownTimers.valueAt(i).cancel();
        }
        // Clearing after cancelling leaves an empty map, so later binds start with no stale
        // entries.
        countDownTimers.clear();
    }


    /**
     * Receives every click result and finished-timer refresh. It may stay null, in which case both
     * are skipped.
     */
    private BoxActionCallback boxClickListener;

    /**
     * Can be set after rows are bound, because click handlers and timers read this field when they
     * fire rather than at bind time.
     */
    public void setBoxClickListener(BoxActionCallback boxClickListener) {
        this.boxClickListener = boxClickListener;
    }
}
