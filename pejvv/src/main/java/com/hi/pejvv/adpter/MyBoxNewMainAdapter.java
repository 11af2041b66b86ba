/*
 * Binds box rows for the main list layout: convert casts each item to PMyBoxOpenModel, and
 * bindBoxItem sets bold text, the title, the grade image, either a counter or a countdown label, a
 * state background and a click handler. An openable row shows the counter and hides the label. Any
 * other row shows the label, which counts down through a CountDownTimer stored in countDownTimers
 * under the label's hashCode. A finished timer broadcasts "updateBox" and calls onBoxRefresh on
 * the BoxActionCallback given to setBoxClickListener; clicks are reported through the same
 * callback.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.hi.pejvv.util.UIUtils;

import java.util.List;

/**
 * 我的宝箱适配器
 */
public class MyBoxNewMainAdapter extends BaseQuickAdapter {

    /**
     * 签到宝箱    1
     * 每日充值     2
     * 赠送宝箱     234002
     * 公益宝箱     234004
     * 其他宝箱     234005
     */

    public static final int DAILY_BOX_TYPE = 234001;//签到
    /**
     * Binding compares against these constants and the raw codes 1 and 2. The title and openable
     * check use only 1 and 2, while setBoxBackground and the click handler treat DAILY_BOX_TYPE as
     * 1 and RECHARGE_BOX_TYPE as 2.
     */
    public static final int SHARE_BOX_TYPE = 234002;//赠送
    public static final int RECHARGE_BOX_TYPE = 234003;//充值
    public static final int PUBLIC_BOX_TYPE=234004;//公益
    public static final int OTHER_BOX_TYPE=234005;

    /**
     * Used only as the context for the "updateBox" broadcast when a timer finishes.
     */
    private Context boxContext;

    /**
     * Keyed by the label TextView's hashCode, so each reused row view has one timer slot, which a
     * new bind cancels before use.
     */
    private SparseArray<CountDownTimer> countDownTimers;
    /**
     * Loaded from R.array.box_grade. A name's position is also its index into boxBackgrounds, so
     * the two must stay in the same order.
     */
    private String[] gradeNames = null;
    /**
     * Entry 0 is the fallback for a grade that findGradeIndex cannot match.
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
        // Items must be PMyBoxOpenModel, since each is cast here.
        bindBoxItem(baseViewHolder, (PMyBoxOpenModel) o);
    }

    /**
     * Grade names are read from resources once, here, and reused for every bind.
     */
    public MyBoxNewMainAdapter(Context context, @Nullable List<PMyBoxOpenModel> dataList) {
        super(R.layout.my_box_list_item_main, dataList);
        this.boxContext = context;

        gradeNames=context.getResources().getStringArray(R.array.box_grade);

        countDownTimers = new SparseArray<>();
    }

    /**
     * Every view's state is set on each bind because row views are reused. The new click listener
     * replaces the old one and captures the values read below.
     */
    protected void bindBoxItem(BaseViewHolder baseViewHolder, PMyBoxOpenModel piBoxStatus) {
        TextView boxTypeView = baseViewHolder.getView(R.id.my_box_item_box_type_view);//标题
        TextView freeNumView = baseViewHolder.getView(R.id.my_box_item_box_status_view);//X 数量
        TextView openBoxStatusView = baseViewHolder.getView(R.id.my_box_item_box_memo_view);//领取
        ImageView boxLevelView = baseViewHolder.getView(R.id.my_box_item_grade_image);//宝箱等级展示
        ImageView boxBackgroundView = baseViewHolder.getView(R.id.my_box_item_layout_image);//宝箱背景
        FrameLayout frameLayout = baseViewHolder.getView(R.id.my_box_item_layout);//宝箱整体布局

        // The bold typeface from AppConfig is applied on every bind, whatever row the view came
        // from.
        boxTypeView.setTypeface(AppConfig.typefaceBold);
        openBoxStatusView.setTypeface(AppConfig.typefaceBold);
        freeNumView.setTypeface(AppConfig.typefaceBold);

        // The click handler reports this position as it was at bind time.
        final int layoutPosition = baseViewHolder.getLayoutPosition();
        final int boxType = piBoxStatus.getBoxType();
        final int mayOpenNum = piBoxStatus.getMayOpenNum();
        final long countDownTime = piBoxStatus.getCountDownTime();
        // boxStatus is compared with equals on several paths below, so it must not be null.
        final String boxStatus = piBoxStatus.getBoxStatus();

        //进行宝箱名字的设置
        if (boxType == 1 ){
            // Only the raw codes 1 and 2 set a title; other types show an empty title.
            boxTypeView.setText("倒计时宝箱");
            boxLevelView.setVisibility(View.VISIBLE);
        }else if(boxType==2){
            boxTypeView.setText("充值宝箱");
            boxLevelView.setVisibility(View.INVISIBLE);
        }else{
            boxTypeView.setText("");
            boxLevelView.setVisibility(View.VISIBLE);
        }

        //设置宝箱等级
        boxLevelView.setImageResource(
                boxBackgrounds[findGradeIndex(piBoxStatus.getGradeStatus())]
        );


        // Openable means a type-1 box with opens left, or a type-2 box whose status is not "0".
        // All other types fall to the else branch and show the countdown label.
        if ((boxType == 1 && mayOpenNum > 0) || (boxType == 2 && !boxStatus.equals("0"))) {
            freeNumView.setVisibility(View.VISIBLE);
            // The label is hidden here, so any countdown started below shows nothing; the counter
            // text takes its place.
            openBoxStatusView.setVisibility(View.GONE);
            frameLayout.setEnabled(true);
            // Cancels and removes the timer the previous row left on this label, so it cannot keep
            // writing or fire a refresh for a row that is now openable.
            CountDownTimer oldTimer = countDownTimers.get(openBoxStatusView.hashCode());
            if (oldTimer != null) {
                oldTimer.cancel();
                countDownTimers.remove(openBoxStatusView.hashCode());
            }

            // Stays empty for type 2 when AppConfig.isPaused is false, leaving the counter blank.
            String buttonTxt = "";

            //显示X
            if (boxType == 1) {
                if (mayOpenNum == 1) {
                    buttonTxt=UIUtils.getString(R.string.open_box_one);
                    // onTick writes nothing when one open is left, and the label is hidden anyway,
                    // so only onFinish has an effect: it requests a refresh when the wait ends.
                    startCountDown(countDownTime, openBoxStatusView, boxType, mayOpenNum);
                } else {
                    buttonTxt=UIUtils.getString(R.string.open_box_tow);
                }

            } else if (boxType == 2  && AppConfig.isPaused) {
                // Status "1" shows the recharge-complete text. Any other non-"0" status, such as
                // "2", shows the single-open text.
                if(boxStatus.equals("1")){
                    buttonTxt=UIUtils.getString(R.string.recharge_complete);
                }else{
                    buttonTxt=UIUtils.getString(R.string.open_box_one);
                }
            }

            freeNumView.setText(buttonTxt);//显示X或充值文本

        } else {
            // Visibility is swapped: the counter is hidden and the label shows the countdown,
            // which starts only when countDownTime is above 0.
            freeNumView.setVisibility(View.GONE);
            openBoxStatusView.setVisibility(View.VISIBLE);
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
            // Any non-share type with status "2" is also made clickable. This method never calls
            // setEnabled(false).
            if (boxStatus.equals("2"))
                frameLayout.setEnabled(true);
        }

        // Clicks pass two guards: the listener's 1000 ms throttle, then
        // ButtonUtils.isFastDoubleClick on the view id with a 2000 ms window, which returns early
        // when it reports true.
        frameLayout.setOnClickListener(new ThrottledClickListener(1000l) {

            @Override
            public void onThrottledClick(View v) {

                if (ButtonUtils.isFastDoubleClick(v.getId(), 2000l))
                    return;

                // With no callback set, clicks are ignored. onBoxUpdated's last argument is an
                // action code: -1 for a type-1 box with opens, 2 or 3 for a recharge box in status
                // "1" or "2", and 0 or 1 for the remaining types.
                if (boxClickListener != null) {
                    if (boxType == DAILY_BOX_TYPE || boxType == 1) {//签到宝箱
                        if (mayOpenNum > 0) {
                            boxClickListener.onBoxUpdated(layoutPosition, boxType, -1);
                        } else {
                            boxClickListener.onBoxLevelChanged(boxType);
                        }
                    } else if (boxType == RECHARGE_BOX_TYPE||boxType==2) {//充值宝箱
                            // While AppConfig.isPaused is false, recharge clicks do nothing.
                            // Statuses other than "1" and "2" also do nothing.
                            if (AppConfig.isPaused) {
                                if(boxStatus.equals("1")){//可以打开
                                    boxClickListener.onBoxUpdated(layoutPosition, boxType, 2);
                                }else if(boxStatus.equals("2")){
                                    boxClickListener.onBoxUpdated(layoutPosition, boxType, 3);//已打开
                                }
                            }
                    } else {//赠送宝箱、公益宝箱、其他宝箱
                        // mayOpenNum 1 is checked before status, so a box with one open and status
                        // "2" reports code 0.
                        if (mayOpenNum == 1) {//可以打开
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
     * Returns the first position in gradeNames equal to gradeName, or 0 when none is equal. For
     * example, a name absent from box_grade selects the transparent entry. gradeName must be
     * non-null, since equals is called on it.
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
     * Only background resources are set: by mayOpenNum 0, 1 or 2 for daily, share and public
     * boxes, and by boxStatus "0", "1" or "2" for recharge boxes. Other values and other types
     * keep the previous background, and the image is never changed.
     */
    public void setBoxBackground(int boxType, int mayOpenNum, String boxStatus, ImageView boxBackgroundView) {
        if (boxType == DAILY_BOX_TYPE || boxType == 1) {//签到宝箱背景
            if (mayOpenNum == 0) {
                boxBackgroundView.setBackgroundResource(R.mipmap.time_box_bg);
            } else if (mayOpenNum == 1) {
                boxBackgroundView.setBackgroundResource(R.mipmap.time_box_open_bg);
            } else if (mayOpenNum == 2) {
                boxBackgroundView.setBackgroundResource(R.mipmap.time_box_open_2_bg);
            }
        } else if (boxType == SHARE_BOX_TYPE) {//赠送宝箱背景
            if (mayOpenNum == 0) {
                boxBackgroundView.setBackgroundResource(R.mipmap.share_box_bg);
            } else if (mayOpenNum == 1) {//关闭状态
                boxBackgroundView.setBackgroundResource(R.mipmap.share_box_close_bg);
            } else if (mayOpenNum == 2) {//打开状态
                boxBackgroundView.setBackgroundResource(R.mipmap.share_box_open_bg);
            }
        } else if (boxType == PUBLIC_BOX_TYPE) {//公益宝箱背景
            if (mayOpenNum == 0) {
                boxBackgroundView.setBackgroundResource(R.mipmap.public_box_bg);
            } else if (mayOpenNum == 1) {//关闭状态
                boxBackgroundView.setBackgroundResource(R.mipmap.public_box_close_bg);
            } else if (mayOpenNum == 2) {//打开状态
                boxBackgroundView.setBackgroundResource(R.mipmap.public_box_open_bg);
            }
        } else if (boxType == RECHARGE_BOX_TYPE || boxType==2) {//充值宝箱背景
            if (boxStatus.equals("0")) {
                boxBackgroundView.setBackgroundResource(R.mipmap.recharge_box_bg);
            } else if(boxStatus.equals("1")){
                boxBackgroundView.setBackgroundResource(R.mipmap.recharge_box_close_bg);
            }else if(boxStatus.equals("2")){
                boxBackgroundView.setBackgroundResource(R.mipmap.recharge_box_open_bg);
            }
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

        // Cancels whatever timer the previous row left on this label. The cancelled timer stays in
        // the map until it is overwritten or cleared.
        CountDownTimer timer = countDownTimers.get(boxStatusView.hashCode());
        if (timer != null) {
            timer.cancel();
        }
        // Logged at error level on every call, with the requested duration and the current number
        // of stored timers.
        Log.e("MyBoxAdapter", "1.查看时间:" + timestamp+"\t"+"长度:"+countDownTimers.size());
        if (timestamp > 0) {
            // Ticks every 1000 ms with the remaining milliseconds. With 3000, the label counts
            // down about once a second and onFinish runs about three seconds after start.
            CountDownTimer newTimer = new CountDownTimer(timestamp, 1000l) {
                @Override
                public void onTick(long l) {
                    String time = TimeUtils.timeStampToTime(l);
                    // A type-1 row with exactly one open is skipped, since its label is hidden in
                    // that state.
                    if (boxType == 1) {
                        if (mayOpenNum != 1)
                            boxStatusView.setText("下一个: " + time);
                    } else {
                        boxStatusView.setText("下一个: " + time);
                    }
                }

                @Override
                public void onFinish() {
                    // Without a callback, a finished timer neither broadcasts nor refreshes.
                    if (boxClickListener != null) {
                        BroadCastUtils.sendBoradCast(boxContext,"updateBox");
                        boxClickListener.onBoxRefresh();
                    }
                }
            }.start();
            // Replaces the cancelled timer under the same label key.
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
        // Empties the map after cancelling, so no finished or cancelled timers stay referenced.
        countDownTimers.clear();
    }


    /**
     * Read when a click or finish happens, not captured at bind, so setting it later still takes
     * effect. While it is null, both are skipped.
     */
    private BoxActionCallback boxClickListener;

    public void setBoxClickListener(BoxActionCallback boxClickListener) {
        this.boxClickListener = boxClickListener;
    }
}
