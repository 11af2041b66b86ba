/*
 * Binds PMyBoxOpenModel boxes to RecyclerView rows, each showing a type label, a grade image, a
 * background chosen by type and open state, and either a status text or a countdown memo. Binding
 * may start a CountDownTimer; timers sit in a SparseArray keyed by the memo TextView's hash, so
 * rebinding a recycled row cancels that row's previous timer before another starts. A finished
 * timer sends an "updateBox" broadcast and calls onCountDownFinish. Taps go through a
 * ThrottledClickListener and a double-click check, then reach the OnBoxClickListener as
 * onBoxAction with an action code or as onBoxClick. cancelCountDowns stops every stored timer.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.click.ThrottledClickListener;
import com.hi.pejvv.model.home.PMyBoxOpenModel;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;

import java.util.List;

public class MyBoxAdapter extends RecyclerView.Adapter {
    /**
     * Both the codes 1 and 2 and the 2340xx codes are compared with getBoxType; setBoxBackground
     * and the click handler treat 1 like TYPE_TIME_BOX and 2 like TYPE_RECHARGE_BOX.
     */
    public static final int TYPE_COUNTDOWN = 1;
    public static final int TYPE_RECHARGE = 2;
    public static final int STATE_SEALED = 0;
    public static final int TYPE_TIME_BOX = 234001;
    public static final int TYPE_SHARE_BOX = 234002;
    public static final int TYPE_RECHARGE_BOX = 234003;
    public static final int TYPE_PUBLIC_BOX = 234004;
    public static final int TYPE_SPECIAL_BOX = 234005;

    private List<PMyBoxOpenModel> boxes;
    private Context context;
    private OnBoxClickListener listener;
    private String[] gradeNames = null;
    /**
     * Indexed by findGradeIndex, that is, by a grade's position in R.array.box_grade, so that
     * array must have at most eight entries; index 0, a transparent shape, is also the result for
     * unknown grades.
     */
    private int[] gradeBackgrounds = {R.drawable.shape_transparent, R.mipmap.open_box_type_bg_a, R.mipmap.open_box_type_bg_aaa, R.mipmap.open_box_type_bg_aaa, R.mipmap.open_box_type_bg_r, R.mipmap.open_box_type_bg_sr, R.mipmap.open_box_type_bg_sr, R.mipmap.open_box_type_bg_ssr};
    /**
     * One timer per memo TextView, keyed by its hashCode; entries are cancelled or replaced but
     * never removed.
     */
    private SparseArray<CountDownTimer> timers;

    public MyBoxAdapter(Context context, List<PMyBoxOpenModel> boxes) {
        this.context = context;
        this.boxes = boxes;
        gradeNames = context.getResources().getStringArray(R.array.box_grade);
        timers = new SparseArray<>();
    }

    /**
     * Clears the list held until now, which may be the caller's own object, before adopting the
     * new reference.
     */
    public void setBoxes(List<PMyBoxOpenModel> boxes) {
        this.boxes.clear();
        this.boxes = boxes;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, so that list must be non-null, then refreshes every row.
     */
    public void addBoxes(List<PMyBoxOpenModel> boxes) {
        this.boxes.addAll(boxes);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBoxViewHolder(parent, viewType);
    }

    /**
     * viewType is ignored; every row uses the same layout.
     */
    public BoxViewHolder createBoxViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.my_box_list_item, parent, false);
        return new BoxViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BoxViewHolder) holder, position);
    }

    public void bindViewHolder(BoxViewHolder holder, final int position) {
        final PMyBoxOpenModel box = boxes.get(position);
        final int boxType = box.getBoxType();
        final int mayOpenNum = box.getMayOpenNum();
        final long countDownTime = box.getCountDownTime();
        final String boxStatus = box.getBoxStatus();
        holder.tvBoxType.setTypeface(AppConfig.typefaceBold);
        holder.tvMemo.setTypeface(AppConfig.typefaceBold);
        holder.tvBoxStatus.setTypeface(AppConfig.typefaceBold);
        // Only codes 1 and 2 set the label and the grade image visibility; other types keep what
        // the row showed before.
        if (box.getBoxType() == TYPE_COUNTDOWN) {
            holder.tvBoxType.setText("倒计时宝箱");
            holder.gradeImage.setVisibility(View.VISIBLE);
        } else if (box.getBoxType() == TYPE_RECHARGE) {
            holder.tvBoxType.setText("充值宝箱");
            holder.gradeImage.setVisibility(View.INVISIBLE);
        }
        // A grade not found in box_grade maps to index 0, the transparent shape.
        holder.gradeImage.setImageResource(gradeBackgrounds[findGradeIndex(box.getGradeStatus())]);
        // && binds tighter than ||: a type-1 box with mayOpenNum above 0, or a type-2 box whose
        // status is not "0", shows the status text, while a type-1 box with mayOpenNum 0 falls to
        // the countdown branch. boxStatus must be non-null for type 2 here and for every type but
        // TYPE_SHARE_BOX below.
        if (boxType == TYPE_COUNTDOWN && mayOpenNum > 0 || (boxType == TYPE_RECHARGE && !boxStatus.equals("0"))) {
            holder.tvBoxStatus.setVisibility(View.VISIBLE);
            holder.tvMemo.setVisibility(View.GONE);
            holder.boxLayout.setEnabled(true);
            // The memo is about to be hidden, so any countdown still running on this recycled row
            // is stopped first.
            CountDownTimer oldTimer = timers.get(holder.tvMemo.hashCode());
            if (oldTimer != null)
                oldTimer.cancel();
            String text = "";
            if (boxType == TYPE_COUNTDOWN) {
                // With exactly one box to open, a countdown still runs for the next one; onTick
                // writes nothing in this case but onFinish still fires.
                if (mayOpenNum == 1) {
                    text = UIUtils.getString(R.string.open_box_one);
                    startCountDown(countDownTime, holder.tvMemo, boxType, mayOpenNum);
                } else {
                    text = UIUtils.getString(R.string.open_box_tow);
                }
            } else if (boxType == TYPE_RECHARGE) {
                // AppConfig.isPaused decides the recharge text; while it is false a fixed waiting
                // message is shown whatever the status.
                if (!AppConfig.isPaused) {
                    text = "还差一点点，等一会儿再来";
                } else {
                    if (boxStatus.equals("1")) {
                        text = UIUtils.getString(R.string.recharge_complete);
                    } else {
                        text = UIUtils.getString(R.string.open_box_one);
                    }
                }
            }
            holder.tvBoxStatus.setText(text);
        } else {
            // Nothing to open: the memo becomes visible and carries the countdown, provided its
            // time is above zero.
            holder.tvBoxStatus.setVisibility(View.GONE);
            holder.tvMemo.setVisibility(View.VISIBLE);
            startCountDown(countDownTime, holder.tvMemo, boxType, mayOpenNum);
        }
        // Status "2" enables the tap area for every type except TYPE_SHARE_BOX.
        if (box.getBoxType() != TYPE_SHARE_BOX) {
            if (box.getBoxStatus().equals("2")) {
                holder.boxLayout.setEnabled(true);
            }
        } else if (boxType == 1) {
            if (mayOpenNum > 0) {
                holder.boxLayout.setEnabled(true);
            }
        } else if (boxType == 2) {
            if (mayOpenNum > 0) {
                holder.boxLayout.setEnabled(true);
            } else if (box.getBoxStatus().equals("2")) {
                holder.boxLayout.setEnabled(true);
            }
        }
        setBoxBackground(boxType, mayOpenNum, boxStatus, holder.layoutImage);
        // Wrapped in ThrottledClickListener with 1000 ms and, inside,
        // ButtonUtils.isFastDoubleClick with 2000 ms keyed by the view id; the listener is reached
        // only when that check returns false.
        holder.boxLayout.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(view.getId(), 2000)) {
                    if (listener != null) {
                        // TYPE_TIME_BOX or 1 gives action -1 when mayOpenNum is above 0, else
                        // onBoxClick; TYPE_RECHARGE_BOX or 2 acts only while AppConfig.isPaused,
                        // status "1" giving 2 and "2" giving 3; every other type gives 0 for
                        // mayOpenNum 1, 1 for status "2", else onBoxClick. boxType and mayOpenNum
                        // were captured at bind, the getters are read at tap time.
                        if (box.getBoxType() != TYPE_TIME_BOX && boxType != 1) {
                            if (box.getBoxType() == TYPE_RECHARGE_BOX || boxType == 2) {
                                if (AppConfig.isPaused) {
                                    if (box.getBoxStatus().equals("1")) {
                                        listener.onBoxAction(position, box.getBoxType(), 2);
                                    } else if (box.getBoxStatus().equals("2")) {
                                        listener.onBoxAction(position, box.getBoxType(), 3);
                                    }
                                }
                            } else {
                                // A TYPE_PUBLIC_BOX with mayOpenNum 1 reports action 0 even if its
                                // status is "2", since this check comes first.
                                if (box.getMayOpenNum() == 1) {
                                    listener.onBoxAction(position, box.getBoxType(), 0);
                                } else if (box.getBoxStatus().equals("2")) {
                                    listener.onBoxAction(position, box.getBoxType(), 1);
                                } else {
                                    listener.onBoxClick(box.getBoxType());
                                }
                            }
                        } else {
                            if (mayOpenNum > 0) {
                                listener.onBoxAction(position, box.getBoxType(), -1);
                            } else {
                                listener.onBoxClick(box.getBoxType());
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when boxes are inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return boxes != null && !boxes.isEmpty() ? boxes.size() : 0;
    }

    /**
     * Looks up the row's views once per inflated layout.
     */
    public static class BoxViewHolder extends RecyclerView.ViewHolder {
        FrameLayout boxLayout;
        ImageView layoutImage;
        ImageView gradeImage;
        TextView tvBoxType;
        TextView tvMemo;
        TextView tvBoxStatus;

        public BoxViewHolder(View itemView) {
            super(itemView);
            tvBoxType = (TextView) itemView.findViewById(R.id.my_box_item_box_type_view);
            tvBoxStatus = (TextView) itemView.findViewById(R.id.my_box_item_box_status_view);
            tvMemo = (TextView) itemView.findViewById(R.id.my_box_item_box_memo_view);
            boxLayout = (FrameLayout) itemView.findViewById(R.id.my_box_item_layout);
            layoutImage = (ImageView) itemView.findViewById(R.id.my_box_item_layout_image);
            gradeImage = (ImageView) itemView.findViewById(R.id.my_box_item_grade_image);
        }
    }

    public void setOnBoxClickListener(OnBoxClickListener listener) {
        this.listener = listener;
    }

    /**
     * Time, share and public boxes pick a background by mayOpenNum 0, 1 or 2; recharge boxes by
     * status "0", "1" or "2". Any other type or value sets nothing and leaves the image's current
     * background.
     */
    public void setBoxBackground(int boxType, int mayOpenNum, String boxStatus, ImageView layoutImage) {
        if (boxType == TYPE_TIME_BOX || boxType == 1) {
            if (mayOpenNum == 0) {
                layoutImage.setBackgroundResource(R.mipmap.time_box_bg);
            } else if (mayOpenNum == 1) {
                layoutImage.setBackgroundResource(R.mipmap.time_box_open_bg);
            } else if (mayOpenNum == 2) {
                layoutImage.setBackgroundResource(R.mipmap.time_box_open_2_bg);
            }
        } else if (boxType == TYPE_SHARE_BOX) {
            if (mayOpenNum == 0) {
                layoutImage.setBackgroundResource(R.mipmap.share_box_bg);
            } else if (mayOpenNum == 1) {
                layoutImage.setBackgroundResource(R.mipmap.share_box_close_bg);
            } else if (mayOpenNum == 2) {
                layoutImage.setBackgroundResource(R.mipmap.share_box_open_bg);
            }
        } else if (boxType == TYPE_PUBLIC_BOX) {
            if (mayOpenNum == 0) {
                layoutImage.setBackgroundResource(R.mipmap.public_box_bg);
            } else if (mayOpenNum == 1) {
                layoutImage.setBackgroundResource(R.mipmap.public_box_close_bg);
            } else if (mayOpenNum == 2) {
                layoutImage.setBackgroundResource(R.mipmap.public_box_open_bg);
            }
        } else if (boxType == TYPE_RECHARGE_BOX || boxType == 2) {
            if (boxStatus.equals("0")) {
                layoutImage.setBackgroundResource(R.mipmap.recharge_box_bg);
            } else if (boxStatus.equals("1")) {
                layoutImage.setBackgroundResource(R.mipmap.recharge_box_close_bg);
            } else if (boxStatus.equals("2")) {
                layoutImage.setBackgroundResource(R.mipmap.recharge_box_open_bg);
            }
        }
    }

    /**
     * 取消该控件上已有的倒计时，并在剩余时间大于 0 时重新开始
     */
    public void startCountDown(long countDownTime, final TextView tvMemo, final int boxType, final int mayOpenNum) {
        // Fetches and cancels whatever timer this memo view carried, so at most one countdown
        // writes into it.
        CountDownTimer countDownTimer = timers.get(tvMemo.hashCode());
        if (countDownTimer != null)
            countDownTimer.cancel();
        Log.e("MyBoxAdapter", "1.查看时间:" + countDownTime + "\t" + "长度:" + timers.size());
        // A time of zero or less leaves the memo without a timer; the old one is already cancelled
        // and the text stays as it was.
        if (countDownTime > 0) {
            // CountDownTimer takes milliseconds, so countDownTime is treated as milliseconds with
            // one tick per second; 65000 gives ticks near 65000, 64000 and so on until onFinish.
            countDownTimer = new CountDownTimer(countDownTime * 1, 1000) {
                @Override
                public void onTick(long time) {
                    String timeStr = TimeUtils.timeStampToTime(time);
                    // A type-1 box with exactly one to open shows the status text instead, so
                    // ticks leave the memo alone in that case.
                    if (boxType == 1) {
                        if (mayOpenNum != 1) {
                            tvMemo.setText("下一个: " + timeStr);
                        }
                    } else {
                        tvMemo.setText("下一个: " + timeStr);
                    }
                }

                @Override
                public void onFinish() {
                    // The broadcast is sent only when a listener is set.
                    if (listener != null) {
                        BroadCastUtils.sendBoradCast(context, "updateBox");
                        listener.onCountDownFinish();
                    }
                }
            };
            countDownTimer.start();
            // put replaces any earlier entry for the same memo view.
            timers.put(tvMemo.hashCode(), countDownTimer);
            Log.e("MyBoxAdapter", "2.查看时间:" + countDownTime + "\t" + "长度:" + timers.size());
        }
    }

    /**
     * Cancels each stored timer but leaves the entries in the array.
     */
    public void cancelCountDowns() {
        if (timers != null) {
            for (int index = 0; index < timers.size(); index++) {
                CountDownTimer countDownTimer = timers.get(timers.keyAt(index));
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        }
    }

    /**
     * Receives the outcomes of taps and countdowns; onBoxAction gets action -1, 0, 1, 2 or 3 as
     * chosen in the click handler of bindViewHolder.
     */
    public interface OnBoxClickListener {
        void onCountDownFinish();                               //倒计时结束

        void onBoxClick(int boxType);

        void onBoxAction(int position, int boxType, int action);
    }

    /**
     * 根据等级名称确定显示 的图片
     */
    private int findGradeIndex(String grade) {
        // Linear search returning the first matching index: a grade equal to the third entry of
        // box_grade gives 2, so gradeBackgrounds[2]; no match gives 0. grade must be non-null.
        for (int i = 0; i < gradeNames.length; i++) {
            if (grade.equals(gradeNames[i])) {
                return i;
            }
        }
        return 0;
    }

}
