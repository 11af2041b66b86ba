/*
 * Draws a claw-game aim indicator. After start(), staircase rows of tiles scroll up and away, and
 * a short row of two or six tiles (weak or strong mode) stays at a randomly chosen column with a
 * prompt icon above it. setTranslationCenter(true) swings the center image left and right without
 * end. On every frame it sorts the offset into one of four zones, works out how far the block sits
 * from the tile row, and may play a scale effect on the prompt, rate-limited by a small Handler.
 * Cancelling the swing runs its end callback, which in weak mode eases the block by the computed
 * correction. The geometry fields are shared across these steps and must be filled in the order
 * refreshLayout() uses.
 */
package com.hi.pejvv.ui.game.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.model.ClawMode;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * 强抓/弱抓 指示控件：指示格子、中心块往返平移和提示图标缩放
 */
public class ClawStrongView extends RelativeLayout {


    private static String TAG = "ClawStrongView";

    private Context context;
    private View bgView;
    private NestedScrollView scrollView;
    private LinearLayout weakScratchLayout;
    private ImageView centerImage;
    private ImageView promptIcon;
    private TextView promptText;

    private LinearLayout indicationLayout;


    int containerWidth;//容器宽度
    int containerHeight;//容器高度

    int edgeMargin;//父间距
    /**
     * Top margin of the scratch tile row, applied in setupRandomPosition; with height/6.19 a 619
     * px container gives 100 px.
     */
    int indicationTop;

    /**
     * Size of one tile: the inner band split into columnCount columns wide, and the container
     * height divided by 2.78 high.
     */
    int childWidth;
    int childHeight;
    /**
     * Container width less edgeMargin on both sides; columns and random positions are measured
     * inside this band.
     */
    int leftRectWidth;

    /**
     * Measured after buildIndicationRows and used as the upward distance of the intro animation.
     */
    int scrollHeight;//滚动块高度

    int promptWidth;
    int promptHeight;


    /**
     * Swing amplitude of the center image (containerWidth/2 - edgeMargin) and the base x for
     * getRectPositions.
     */
    int lineX;
    /**
     * indicationLeft plus indicationRect: the right edge of the scratch tile row, in the same x
     * frame as indicationLeft.
     */
    int indicationRight;
    /**
     * Width in pixels of the scratch tile row: childWidth times two in weak mode or six in strong
     * mode.
     */
    int indicationRect;

    ScaleAnimation promptAnimation;
    TranslateAnimation indicationAnimation;
    ObjectAnimator centerAnimator;

    /**
     * While true the center image swings, and updateOffsetType copies each animated value into
     * translation.
     */
    boolean translationCenter;
    float lastOffsetValue;
    /**
     * Zone of the latest translation, one of the OFFSET_TYPE_ constants or 0 before any frame is
     * classified; it picks the branch in calcOffsetDiff.
     */
    int offsetType;


    public final static int TYPE_WEAK = 0x01;
    public final static int TYPE_STRONG = 0x02;

    private ClawMode gameMode = ClawMode.WEAK;
    /**
     * initMeasurements sets this to 19 again, and setupRandomPosition draws columns 0 to
     * columnCount-1.
     */
    int columnCount = 19;

    /**
     * Tile counts of the scratch row in each mode; they also widen the keep-out zone in
     * setupRandomPosition.
     */
    int weakChildCount = 2;
    int strongChildCount = 6;
    ClawHandler handler;


    /**
     * Set by setupRandomPosition and read by layoutPrompt, buildIndicationRows and the hit tests;
     * it stays 0 until the first start().
     */
    int indicationLeft = 0;//指示区域左侧位置

    //中心块宽度
    int centerWidth = 0;


    /**
     * Last swing offset seen. It keeps its value after translationCenter turns false, so
     * onCenterAnimationEnd works from where the swing stopped.
     */
    float translation = 0;
    /**
     * Used for one swing cycle and for the settle move; setupRandomPosition sets 1000 ms for
     * strong and 700 ms for weak.
     */
    int duration = 700;//动画时长
    private int scaleDuration = 800;

    /**
     * Half the prompt icon width; the width of zones ONE and THREE on either side of 0.
     */
    int promptHalfWidth = 20;
    /**
     * lineX - promptHalfWidth; an offset farther than this from the centre counts as zone TWO or
     * FOUR.
     */
    int offsetRange = 20;
    /**
     * Fallback correction when the block is not over the row; setupRandomPosition resets it to
     * centerWidth/2.
     */
    private int offsetDiff = 50;


    public static final int OFFSET_TYPE_ONE = 1;
    public static final int OFFSET_TYPE_TWO = 2;
    public static final int OFFSET_TYPE_THREE = 3;
    public static final int OFFSET_TYPE_FOUR = 4;
    /**
     * Last of TWO or FOUR seen by calcOffsetDiff; it picks the sign of the fallback in zones ONE
     * and THREE.
     */
    private int lastOffsetType = 0;

    /**
     * Set once the intro scroll finishes and the scratch row is shown; release() clears it.
     */
    public boolean animationDone;


    public ClawStrongView(Context context) {
        this(context, null);
    }

    public ClawStrongView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates and attaches the child views only; all sizes are read later, in start().
     */
    public ClawStrongView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }


    private void initViews() {
        View conentView = LayoutInflater.from(context).inflate(R.layout.strong_claw_game_view, null);
        bgView = conentView.findViewById(R.id.strongBg);
        scrollView = (NestedScrollView) conentView.findViewById(R.id.strongScrollView);
        weakScratchLayout = (LinearLayout) conentView.findViewById(R.id.strongWeakScratch);
        centerImage = (ImageView) conentView.findViewById(R.id.strongCenterIv);
        promptIcon = (ImageView) conentView.findViewById(R.id.strongIconPrompt);
        promptText = (TextView) conentView.findViewById(R.id.strongTextPormpt);
        indicationLayout = (LinearLayout) conentView.findViewById(R.id.strongIndicationAll);
        addView(conentView);
    }

    /**
     * The order matters. Measurements feed the random column, that column sets indicationLeft for
     * the prompt and the rows, and the rows give scrollHeight to the intro animation.
     */
    private void refreshLayout() {
        initMeasurements();
        setupRandomPosition();
        layoutPrompt();
        buildIndicationRows();
        startIntroAnimation();
    }


    /**
     * 初始化不同的且不做修改的数据
     */
    private void initMeasurements() {
        containerWidth = DisplayUtil.getViewWidth(bgView);
        containerHeight = DisplayUtil.getViewHeight(bgView);
        edgeMargin = UIUtils.getDiments(R.dimen.value_50dp);

        indicationTop = (int) (containerHeight / 6.19f);//指示图 上间距 100 ：619

        childHeight = (int) (containerHeight / 2.78f);//日常抓取的图片  1：278


        // A new handler on each start() resets promptReady and scaleEnabled to true; it binds to
        // the looper of the calling thread.
        handler = new ClawHandler(this);
        promptWidth = DisplayUtil.getViewWidth(promptIcon);
        promptHeight = DisplayUtil.getViewHeight(promptIcon);
        promptHalfWidth = promptWidth / 2;


        Log.i(TAG, "width 01 :" + containerWidth
                + "\theight:" + containerHeight
                + "\tleft:" + edgeMargin
                + "\tchildHeight:" + childHeight
                + "\tmarginTop:" + indicationTop);
        // Example: 1080 px wide with a 150 px edgeMargin leaves 780, so childWidth is 780/19 = 41
        // after integer division.
        leftRectWidth = containerWidth - edgeMargin * 2;

        columnCount = 19;
        childWidth = leftRectWidth / columnCount;
    }


    /**
     * 开始游戏
     */
    public void start(String clawMode) {
        // The parsed mode decides the tile count, the duration and the random-position rules.
        gameMode = ClawMode.parse(clawMode);

        // Shows the scrolling rows and hides the scratch row until the intro animation ends.
        indicationLayout.setVisibility(VISIBLE);
        scrollView.setVisibility(VISIBLE);
        weakScratchLayout.setVisibility(GONE);

        refreshLayout();
    }


    /**
     * 设置中心块是否往返平移
     */
    public void setTranslationCenter(boolean translationCenter) {
        // True starts a new endless swing. False cancels the current one, and the cancel reaches
        // onCenterAnimationEnd through the end callback.
        this.translationCenter = translationCenter;
        updateStopText();

        startCenterAnimation();
    }

    private void updateStopText() {
        // Only the true case changes the text; false leaves whatever text is shown.
        if (translationCenter) {
            promptText.setText(UIUtils.getString(R.string.game_strong_aim_grab_stop));
        }
    }


    /**
     * 开启动画效果
     */
    private void startIntroAnimation() {
        // Built once and then reused, so later starts move up by the scrollHeight measured the
        // first time, in a single 1500 ms run.
        if (indicationAnimation == null) {
            indicationAnimation = new TranslateAnimation(0, 0, 0, -scrollHeight);
            indicationAnimation.setDuration(1500);
            indicationAnimation.setRepeatCount(0);
            indicationAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    Log.i(TAG, "animtion start show weak scratch ");

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // After the rows have scrolled off, hides them and the scroll view and reveals
                    // the scratch row at its random place.
                    indicationLayout.clearAnimation();
                    indicationLayout.setVisibility(GONE);
                    scrollView.setVisibility(GONE);
                    animationDone = true;
                    Log.i(TAG, "animtion stop show weak scratch ");
                    weakScratchLayout.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }

        // Without the rows there is nothing to animate, so the intro counts as done at once.
        if (indicationLayout != null) {
            indicationLayout.startAnimation(indicationAnimation);
        } else {
            animationDone = true;
        }

    }

    /**
     * Fills indicationLayout with three rows of tiles whose top margins step by childHeight/8.
     * Rows 0 and 1 hold columnCount tiles whose margin falls from (columnCount-1)*childTop to 0,
     * so they rise to the right. Row 2 starts at the column of indicationLeft and fills the
     * remaining columns.
     */
    private void buildIndicationRows() {
        int childTop = childHeight / 8;
        // Example: indicationLeft 560 and childWidth 41 give childNumber 13 and leftChild 533, so
        // row 2 gets 19 - 13 = 6 tiles, the first pushed 533 px right.
        int childNumber = indicationLeft / childWidth;
        int leftChild = childWidth * childNumber;
        Log.i(TAG, "childWidth 02 :" + childWidth
                + "\tchildH:" + childHeight
                + "\tchildTop:" + childTop
                + "\tlRectWidth:" + leftRectWidth
                + "\tchildNumber:" + childNumber
                + "\tleftChild:" + leftChild
                + "\tlRectScrollHeight:" + scrollHeight);
        int columnMax = columnCount;

        // Removes rows from a previous start before rebuilding.
        indicationLayout.removeAllViews();
        for (int i = 0; i < 3; i++) {
            LinearLayout llScroll = new LinearLayout(context);
            llScroll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (i == 2) {
                //绘制另一列
                int end = columnCount - childNumber;
                Log.i(TAG, "childWidth 02:\tend:" + end);
                for (int j = 1; j <= end; j++) {
                    View itemView = LayoutInflater.from(context).inflate(R.layout.item_strong_indication_view, null);
                    ImageView tv = (ImageView) itemView.findViewById(R.id.itemStrongIv);
                    // The cast requires the image's parent in item_strong_indication_view to be a
                    // LinearLayout.
                    LinearLayout.LayoutParams llItem = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    llItem.width = childWidth;
                    llItem.height = childHeight;
                    if (j == 1) {
                        // The top margin falls from end*childTop for the first tile to childTop
                        // for the last; end 6 gives steps 6, 5 and so on down to 1.
                        llItem.setMargins(leftChild, (end + 1 - j) * childTop, 0, 0);
                    } else {
                        llItem.setMargins(1, (end + 1 - j) * childTop, 0, 0);
                    }
                    tv.setImageResource(R.mipmap.strong_indiction);
                    tv.setLayoutParams(llItem);
                    llScroll.addView(itemView);
                }
            } else {
                for (int j = columnMax - 1; j >= 0; j--) {
                    View itemView = LayoutInflater.from(context).inflate(R.layout.item_strong_indication_view, null);
                    ImageView tv = (ImageView) itemView.findViewById(R.id.itemStrongIv);
                    LinearLayout.LayoutParams llItem = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    llItem.width = childWidth;
                    llItem.height = childHeight;
                    llItem.setMargins(1, j * childTop, 0, 0);
                    tv.setImageResource(R.mipmap.strong_indiction);
                    tv.setLayoutParams(llItem);
                    llScroll.addView(itemView);
                }
            }
            indicationLayout.addView(llScroll);
        }

        // Measured only after the rows are added, because startIntroAnimation uses it as the
        // scroll distance.
        scrollHeight = DisplayUtil.getViewHeight(indicationLayout);
        Log.i(TAG, "childWidth 02 :" + "\theight:" + scrollHeight);
    }


    /**
     * 随机安排 指示小格子的具体位置
     */

    private void setupRandomPosition() {
        // placeholder is how many columns the center image covers, and (leftRectWidth/2 -
        // centerWidth/2)/childWidth is the column of its left edge when centred. Example with
        // leftRectWidth 780, centerWidth 120 and childWidth 41: placeholder is 2 and that column
        // is 330/41 = 8.
        centerWidth = DisplayUtil.getViewWidth(centerImage);
        offsetDiff = centerWidth / 2;
        int placeholder = centerWidth / childWidth;
        // Seeded by the whole millisecond count and drawn from every column of the row, 0 to
        // columnCount-1, so a start may fall on either side of the zone below.
        Random rdom = new Random(System.currentTimeMillis());
        int randomNumber = rdom.nextInt(columnCount);

        int placeholderLeft;
        int placeholderRight;
        if (gameMode == ClawMode.STRONG) {
            // The strong keep-out zone runs placeholder+6 columns left of that column and
            // placeholder+2 right of it; the example gives columns 0 to 12.
            placeholderLeft = ((leftRectWidth / 2 - centerWidth / 2) / childWidth) - placeholder - strongChildCount;
            placeholderRight = ((leftRectWidth / 2 - centerWidth / 2) / childWidth) + placeholder + weakChildCount;
        } else {
            // The weak zone in the example runs from 8-2-2 = 4 to 8+2 = 10.
            placeholderLeft = ((leftRectWidth / 2 - centerWidth / 2) / childWidth) - weakChildCount - 2;
            placeholderRight = ((leftRectWidth / 2 - centerWidth / 2) / childWidth) + weakChildCount;
            /**
             * 重新映射随机位置
             */
            if (randomNumber == 7 || randomNumber == 8) {
                randomNumber = 12;
            } else if (randomNumber == 9 || randomNumber == 10) {
                randomNumber = 13;
            } else if (randomNumber > 10) {
                randomNumber = 14;
            }
        }
        //判断边界值
        int randomPosition = randomNumber * childWidth;
        int placeholderLeftPosition = placeholderLeft * childWidth;
        int placeholderRigitPosition = placeholderRight * childWidth;
        Log.i(TAG, "random 03 01 :"
                + "\tplaceholder:" + placeholder
                + "\tcenterWidth:" + centerWidth
                + "\nplaceholderLeft:" + placeholderLeft
                + "\tplaceholderLeftPosition:" + placeholderLeft * childWidth
                + "\tplaceholderRight:" + placeholderRight
                + "\tplaceholderRigitPosition:" + placeholderRight * childWidth
                + "\nrandomPosition:" + randomNumber
                + "\tindicationPosition:" + randomPosition
                + "\tend" + placeholderRight * childWidth
                + "\tchildWidth:" + childWidth
                + "\twidth:" + containerWidth
                + "\tleftWidth:" + leftRectWidth);

        if (gameMode == ClawMode.STRONG) {
            // Strong: a draw inside the zone goes to column 0, and one at or past the zone's right
            // end snaps to that end. In the example draw 5 (205 px) becomes 0, and draw 15 (615
            // px) becomes 12*41 = 492.
            if (randomPosition >= placeholderLeftPosition && randomPosition < placeholderRigitPosition) {
                Log.i(TAG, "random 03  min  center:");
                randomPosition = 0;
            } else if (randomPosition >= leftRectWidth) {
                //超出右边界时靠右放置
                randomPosition = leftRectWidth - childWidth * (strongChildCount);
                Log.i(TAG, "random 03  as max:");
            } else if (randomPosition >= placeholderRigitPosition) {
                randomPosition = placeholderRigitPosition;
            }
        } else {
            // Weak: a draw inside the zone is pushed to its right end. In the example draw 5 gives
            // 205 px, inside 164..410, so it becomes 410.
            if (randomPosition >= placeholderLeftPosition && randomPosition < placeholderRigitPosition) {
                Log.i(TAG, "random 03  设置值 max center:");
                randomPosition = placeholderRigitPosition;
            } else if (randomPosition >= leftRectWidth) {
                //超出右边界时靠右放置
                randomPosition = leftRectWidth - childWidth * (weakChildCount) - edgeMargin;
                Log.i(TAG, "random 03 as 设置值 max:");
            }
        }

        Log.i(TAG, "random 03 02:"
                + "\tplaceholder:" + placeholder
                + "\tcenterWidth:" + centerWidth
                + "\nplaceholderLeft:" + placeholderLeft
                + "\tplaceholderLeftPosition:" + placeholderLeft * childWidth
                + "\tplaceholderRight:" + placeholderRight
                + "\tplaceholderRigitPosition:" + placeholderRight * childWidth
                + "\nrandomPosition:" + randomNumber
                + "\tindicationPosition:" + randomPosition
                + "\tend" + placeholderRight * childWidth
                + "\tchildWidth:" + childWidth
                + "\twidth:" + containerWidth
                + "\tleftWidth:" + leftRectWidth);


        /**
         * 生成指示格子
         */
        int length;
        // Strong rows are six tiles with 1000 ms cycles; weak rows are two tiles with 700 ms
        // cycles.
        if (gameMode == ClawMode.STRONG) {
            length = strongChildCount;
            duration = 1000;
        } else {
            length = weakChildCount;
            duration = 700;
        }
        indicationRect = childWidth * length;
        // Removes tiles from a previous start.
        weakScratchLayout.removeAllViews();
        for (int i = 0; i < length; i++) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_strong_indication_view, null);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.itemStrongIv);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.width = childWidth;
            params.height = childHeight;
            params.setMargins(0, 0, 1, 0);

            imageView.setImageResource(R.mipmap.strong_indiction);
            imageView.setLayoutParams(params);
            weakScratchLayout.addView(itemView);
        }

        int scrollWidth = containerWidth - indicationTop;
        // The scratch row is sized to exactly length tiles wide and one tile high.
        RelativeLayout.LayoutParams scrollLayoutParams = new RelativeLayout.LayoutParams(childWidth * length, childHeight);

        if (gameMode == ClawMode.STRONG) {
            // Strong adds half the edge margin and weak adds the full margin. Weak example: 410 +
            // 150 = 560, so indicationRight is 560 + 82 = 642.
            indicationLeft = randomPosition + edgeMargin / 2;
        } else {
            indicationLeft = randomPosition + edgeMargin;
        }

        indicationRight = indicationLeft + indicationRect;

        Log.i(TAG, "indication  04 weaklength:" + length
                + "\tindicationleft:" + indicationLeft
                + "\tindicationHeight:" + scrollWidth
                + "\tindicationRight:" + indicationRight
                + "\tchildWidth:" + childWidth
                + "\tindicationRect:" + indicationRect);
        scrollLayoutParams.setMargins(indicationLeft, indicationTop, 0, 0);
        weakScratchLayout.setLayoutParams(scrollLayoutParams);
    }

    /**
     * 布局提示图标的位置
     * 不同情况下 应该在指示图的中间
     */
    private void layoutPrompt() {
        int promatwidth = DisplayUtil.getViewWidth(promptIcon);

        int promptLeft;
        // Centres the icon over the tile row, then nudges it right by a sixth of its width. Weak
        // example with indicationLeft 560, childWidth 41 and a 60 px icon: 2*41/2 = 41, 41 - 30 =
        // 11, plus 10 gives 560 + 21 = 581.
        if (gameMode == ClawMode.STRONG) {
            promptLeft = indicationLeft + (strongChildCount * childWidth / 2 - promatwidth / 2) + promatwidth / 6;
        } else {
            promptLeft = indicationLeft + (weakChildCount * childWidth / 2 - promatwidth / 2) + promatwidth / 6;
        }

        Log.i(TAG, "strongImage 05 promptLeft:" + promptLeft + "\tpromatwidth:" + promatwidth);
        RelativeLayout.LayoutParams promptLayoutParams = (RelativeLayout.LayoutParams) promptIcon.getLayoutParams();
        promptLayoutParams.setMargins(promptLeft, 0, 0, 0);
        promptIcon.setLayoutParams(promptLayoutParams);
    }


    /**
     * 开启动画效果
     */


    private void startCenterAnimation() {
        Log.i(TAG, "offsetEnd  translationCenter:" + translationCenter);
        if (translationCenter) {
            // With containerWidth 1080 and edgeMargin 150 the amplitude is 390, and a 60 px icon
            // makes offsetRange 390 - 30 = 360.
            lineX = containerWidth / 2 - edgeMargin;
            offsetRange = lineX - promptHalfWidth;
            Log.i(TAG, "tanslationX 06 lineX:" + lineX + "\tcenter:" + leftRectWidth / 2);
            // One cycle runs 0 to -lineX to lineX and back to 0 at constant speed, repeating until
            // cancelled; each call builds a fresh animator and replaces the reference.
            centerAnimator = ObjectAnimator.ofFloat(centerImage, "translationX", 0, -lineX, lineX, 0);
            centerAnimator.setDuration(duration);
            centerAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            centerAnimator.setInterpolator(new LinearInterpolator());
            centerAnimator.start();
            // On every frame the offset is reclassified, which may trigger the prompt scale.
            centerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedValue = (Float) animation.getAnimatedValue();
                    updateOffsetType(animatedValue);
                }
            });


            centerAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    Log.i(TAG, "animatorCenter anim start");
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // ValueAnimator.cancel() also calls onAnimationEnd, so cancelling the endless
                    // swing is what reaches the settle step.
                    onCenterAnimationEnd();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    Log.i(TAG, "animatorCenter anim cancel");
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        } else {
            // If no swing was ever started, false does nothing here.
            if (centerAnimator != null) {
                centerAnimator.cancel();
            }
        }
    }

    private void updateOffsetType(float animatedValue) {
        if (translationCenter) {
            translation = animatedValue;
        }
        // Zones in the 390/360/30 example: 0 < t < 30 is ONE, 360 < t < 390 is TWO, -30 < t <= 0
        // is THREE and t < -360 is FOUR. Any other t, such as 200, keeps the previous zone.
        if (translation > 0 && translation < promptHalfWidth) {
            offsetType = OFFSET_TYPE_ONE;
        } else if (translation < lineX && translation > offsetRange) {
            offsetType = OFFSET_TYPE_TWO;
        } else if (translation <= 0 && translation > -promptHalfWidth) {
            offsetType = OFFSET_TYPE_THREE;
        } else if (translation <= 0 && translation < -offsetRange) {
            offsetType = OFFSET_TYPE_FOUR;
        }

        // The hit is tested with the zone just chosen; in zones TWO and FOUR the call also updates
        // lastOffsetType.
        boolean hit = isHit(translation);

        // The scale runs only while scaleEnabled is true, and message 2 clears it.
        if (hit && handler.scaleEnabled) {
            playPromptScale();
        }
    }

    private boolean isHit(float offsetValue) {
        int[] rectPositions = getRectPositions(offsetValue);
        // A hit is any non-zero correction, including the ±offsetDiff fallbacks; zone 0 always
        // returns 0, so it never hits.
        return calcOffsetDiff(rectPositions, 0) != 0;
    }


    /**
     * 不同地方进行偏移的时候存在不同的偏差的计算
     */
    private int calcOffsetDiff(int[] rect, int numberOffset) {
        int offsetValue = 0;
        switch (offsetType) {
            case OFFSET_TYPE_ONE:

                int indictionRight = indicationRight;
                int rectCenterRight = indictionRight + centerWidth;
                // Zone ONE example: t 10, lineX 390 and centerWidth 120 give rect [400, 580]. With
                // the row at 560..642 the edge 580 lies in (560, 762), so the result is 642 - 400
                // = 242.
                if (rect[1] > indicationLeft && rect[1] < rectCenterRight) {
                    offsetValue = indictionRight - rect[0];
                } else {
                    // Outside that range the fallback is negative after a zone TWO pass and
                    // positive otherwise.
                    if (lastOffsetType == OFFSET_TYPE_TWO) {
                        offsetValue = -offsetDiff;
                    } else {
                        offsetValue = offsetDiff;
                    }
                }
                Log.i(TAG, "getOffsetDiffrence 02 : " + offsetValue + "\trectCenterRight:" + rectCenterRight + "\toffsetLastType:" + lastOffsetType);
                break;
            case OFFSET_TYPE_TWO:


                int rectleft = indicationLeft;
                int rectRight = rectleft - centerWidth;
                // Zone TWO: when rect[0] lies in (indicationLeft - centerWidth, indicationRight)
                // the shift is minus how far rect[1] is past indicationLeft; otherwise it is
                // -offsetDiff.
                if (rect[0] < indicationRight && rect[0] > rectRight) {
                    offsetValue = -(rect[1] - indicationLeft);

                } else {
                    offsetValue = -offsetDiff;
                }
                // Recording TWO makes a later zone ONE fallback point left.
                lastOffsetType = offsetType;
                Log.i(TAG, "getOffsetDiffrence 03 : " + offsetValue + "\trectRight:" + rectRight + "\toffsetLastType:" + lastOffsetType);
                break;
            case OFFSET_TYPE_THREE:
                int rectLeft02 = indicationLeft;
                int rectCenterLeft = rectLeft02 - centerWidth;
                // Zone THREE mirrors ONE for offsets at or below 0. Example: t -5 gives rect [565,
                // 385]; 385 is outside (440, 642), so the result falls back to -60, or +60 if the
                // last far zone was FOUR.
                if (rect[1] < indicationRight && rect[1] > rectCenterLeft) {
                    offsetValue = -(rect[0] - indicationLeft);
                } else {
                    if (lastOffsetType == OFFSET_TYPE_FOUR) {
                        offsetValue = offsetDiff;
                    } else {
                        offsetValue = -offsetDiff;
                    }
                }
                Log.i(TAG, "getOffsetDiffrence 04 : " + offsetValue + "\trectCenterLeft:" + rectCenterLeft + "\toffsetLastType:" + lastOffsetType);
                break;
            case OFFSET_TYPE_FOUR:
                int rectLeft = indicationRight;
                int rectCenter = rectLeft + centerWidth;
                // Zone FOUR example: t -380 gives rect [190, 10]; 190 is outside (560, 762), so
                // the result is +offsetDiff, 60.
                if (rect[0] > indicationLeft && rect[0] < rectCenter) {
                    offsetValue = rectLeft - rect[1];
                } else {
                    offsetValue = offsetDiff;
                }
                // Recording FOUR makes a later zone THREE fallback positive.
                lastOffsetType = offsetType;
                Log.i(TAG, "getOffsetDiffrence 04 : " + offsetValue + "\trectLeft:" + rectLeft);
                break;
            default:
                break;
        }
        return offsetValue;
    }

    /**
     * Returns the block's span at offset t as lineX + t and that plus 1.5 * centerWidth, ordered
     * [left, right] for t >= 0 and [right, left] for t < 0. Example with lineX 390 and centerWidth
     * 120: t 100 gives [490, 670], and t -100 gives [470, 290].
     */
    private int[] getRectPositions(float offsetValue) {
        int[] rect = new int[2];
        if (offsetValue < 0) {
            rect[0] = (int) (lineX + offsetValue + (centerWidth + centerWidth / 2));
            rect[1] = (int) (lineX + offsetValue);
        } else {
            rect[0] = (int) (lineX + offsetValue);
            rect[1] = (int) (lineX + offsetValue + (centerWidth + centerWidth / 2));
        }
        return rect;
    }

    /**
     * 判断落在指示边界
     */

    private void onCenterAnimationEnd() {
        // Starts from the last translation seen, which is where the swing was cancelled.
        int[] rect = getRectPositions(translation);

        // Only weak mode with a classified zone settles; in strong mode the cancelled block stays
        // where it stopped.
        if (offsetType != 0 && gameMode == ClawMode.WEAK) {
            int offsetDiff = calcOffsetDiff(rect, 0);
            // The target is the stop point plus the correction. The hit test runs on the target
            // with the zone unchanged, and a hit recomputes the correction from the same rect.
            int offsetPosition = (int) (translation + offsetDiff);
            boolean hit = isHit(offsetPosition);

            if (hit) {
                int offsetDiff01 = calcOffsetDiff(rect, 1);
                offsetPosition = (int) (translation + offsetDiff01);
            }

            Log.i(TAG, "animation End 08 offsetValue:" + translation
                    + "\toffsetPosition:" + offsetPosition
                    + "\tlastOffsetValue:" + lastOffsetValue
                    + "\toffsetType:" + offsetType
                    + "\tindictionRect:" + indicationRect);

            // A one-shot decelerating move to the target; it has no listeners, so its end never
            // starts another settle.
            centerAnimator = ObjectAnimator.ofFloat(centerImage, "translationX", translation, offsetPosition);
            centerAnimator.setDuration(duration);
            centerAnimator.setRepeatCount(0);
            centerAnimator.setInterpolator(new DecelerateInterpolator());
            centerAnimator.start();
        }
    }

    /**
     * 播放大小缩放效果
     */

    private void playPromptScale() {
        if (promptAnimation == null) {
            // Built once: grows from 1x to 3x on both axes about the point (width/2.6, height/3.6)
            // of the icon, over scaleDuration ms.
            int x = (int) (promptWidth / 2.6f);
            int y = (int) (promptHeight / 3.6f);
            promptAnimation = new ScaleAnimation(1, 3, 1, 3, ScaleAnimation.ABSOLUTE, x,
                    ScaleAnimation.ABSOLUTE, y);
            promptAnimation.setDuration(scaleDuration);
            promptAnimation.setRepeatCount(0);
            promptAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Returns the icon to normal size after its single run.
                    if (promptIcon != null) {
                        promptIcon.clearAnimation();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        // promptReady gates the scale. It is cleared here and set back by message 1 scaleDuration
        // ms later, so at most one scale starts per 800 ms however many frames hit.
        if (handler.promptReady) {
            handler.promptReady = false;
            handler.sendEmptyMessageDelayed(1, scaleDuration);
            promptIcon.startAnimation(promptAnimation);
        }
    }


    /**
     * Tears everything down and removes all children. start() uses indicationLayout and handler
     * without null checks, so it must not follow release(). promptIcon is cleared only if a scale
     * was ever built.
     */
    public void release() {
        if (promptAnimation != null) {
            promptAnimation.cancel();
            promptIcon.clearAnimation();
            promptIcon = null;
        }
        if (indicationLayout != null) {
            indicationLayout.clearAnimation();
            indicationLayout = null;
        }
        if (centerAnimator != null) {
            centerAnimator.cancel();
            centerAnimator = null;
        }
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
        if (weakScratchLayout != null) {
            weakScratchLayout.removeAllViews();
        }
        if (indicationAnimation != null) {
            indicationAnimation.cancel();
            indicationAnimation = null;
        }

        context = null;
        animationDone = false;
        removeAllViews();
    }

    /**
     * Stops the animations while keeping the views; each animation is dropped so it is rebuilt on
     * its next use.
     */
    public void pause() {
        if (centerAnimator != null) {
            // The listeners come off before cancel(), so the end callback and its settle step do
            // not run.
            centerAnimator.removeAllListeners();
            centerAnimator.cancel();
            centerAnimator = null;
        }
        if (promptAnimation != null) {
            promptIcon.clearAnimation();
            promptAnimation.cancel();
            promptAnimation = null;
        }
        if (indicationAnimation != null) {
            indicationAnimation.cancel();
            indicationAnimation = null;
        }

        if (indicationLayout != null) {
            indicationLayout.clearAnimation();
        }

        // Dropping a pending message 1 leaves promptReady as it is, possibly false, until start()
        // creates a new handler.
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    /**
     * Cancels the animations but keeps the objects. The swing's listener is still attached, so its
     * cancel runs onCenterAnimationEnd.
     */
    public void stop() {

        if (promptAnimation != null) {
            promptAnimation.cancel();
            promptIcon.clearAnimation();
        }

        if (indicationAnimation != null) {
            indicationAnimation.cancel();
        }

        if (centerAnimator != null) {
            centerAnimator.cancel();
        }

        if (handler != null) {
            handler.removeMessages(1);
        }
        // After this weakScratchLayout is null, and start() and setupRandomPosition use it without
        // a check, so start() must not follow stop().
        if (weakScratchLayout != null) {
            weakScratchLayout.removeAllViews();
            weakScratchLayout = null;
        }
    }

    /**
     * 消息 1：允许再次播放提示缩放；消息 2：关闭缩放
     */
    private static class ClawHandler extends Handler {
        /**
         * True when a new prompt scale may start.
         */
        private boolean promptReady = true;
        /**
         * Cleared by message 2; once it is false, updateOffsetType skips the scale.
         */
        private boolean scaleEnabled = true;
        /**
         * Holds the view weakly so that a pending delayed message does not keep it reachable.
         */
        private WeakReference<ClawStrongView> viewRef;

        public ClawHandler(ClawStrongView clawStrongView) {
            viewRef = new WeakReference<ClawStrongView>(clawStrongView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the view has been collected are ignored.
            if (viewRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    promptReady = true;
                    break;
                case 2:
                    scaleEnabled = false;
                    break;
                default:
                    break;
            }
        }
    }


}
