/*
 * Plays a frame-by-frame failure-start sequence inside an ImageView by handing an array of
 * drawable ids to Animation and having it draw on every pass. Each constructor ends in init(),
 * which picks the frame array by API level and builds the Animation with a callback that relays
 * start and finish to the optional listener. onDraw sizes the output from the screen width, draws
 * the current frame, then calls invalidate() so drawing repeats. A listener set through
 * setOnImageViewListener receives the events Animation reports.
 */
package com.hi.pejvv.widget.animView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.hi.pejvv.R;
import com.hi.pejvv.util.DisplayUtil;

/**
 * 失败开始动画
 */
public class FailureStartImageView extends AppCompatImageView {

	/**
	 * Passed to Animation on every draw; created once in the constructor and reused.
	 */
	private Paint mPaint;

	private int[] iconIds = null;

	private Animation mAnim;

	private Context _context;

	/**
	 * Read only when a callback fires, so it may be set before or after init(); while null the
	 * events are dropped.
	 */
	private OnImageViewListener mOnImageViewListener;

	public interface OnImageViewListener {
		void onStart();

		void onFinish();
	}

	/**
	 * The two-argument constructor sets the view up. This one delegates to it with no
	 * attributes, and the three-argument one drops defStyle.
	 */
	public FailureStartImageView(Context context) {
		this(context, null);
	}

	public FailureStartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		_context = context;

		init();
	}

	public FailureStartImageView(Context context, AttributeSet attrs,
			int defStyle) {
		this(context, attrs);
	}

	/**
	 * Public, so a second call rebuilds iconIds and replaces mAnim with a new Animation, and the
	 * previous one is no longer drawn.
	 */
	public void init() {
		// 判断当前系统版本，使用不同数量的图片集合
		if (Build.VERSION.SDK_INT <= 19) {
			// 4.4及以下
			iconIds = new int[] { R.drawable.fail_start_01,
					R.drawable.fail_start_03, R.drawable.fail_start_05,
					R.drawable.fail_start_07, R.drawable.fail_start_09,
					R.drawable.fail_start_11, R.drawable.fail_start_13,
					R.drawable.fail_start_15, R.drawable.fail_start_17,
					R.drawable.fail_start_19, R.drawable.fail_start_21,
					R.drawable.fail_start_23, R.drawable.fail_start_25,
					R.drawable.fail_start_27, R.drawable.fail_start_29,
					R.drawable.fail_start_31, R.drawable.fail_start_33,
					R.drawable.fail_start_35 };
		} else {
			// Above API 19 all 36 frames are used; the branch above keeps only the odd-numbered
			// ones, 18 frames, so older devices get half as many images covering the same span.
			iconIds = new int[] { R.drawable.fail_start_01,
					R.drawable.fail_start_02, R.drawable.fail_start_03,
					R.drawable.fail_start_04, R.drawable.fail_start_05,
					R.drawable.fail_start_06, R.drawable.fail_start_07,
					R.drawable.fail_start_08, R.drawable.fail_start_09,
					R.drawable.fail_start_10, R.drawable.fail_start_11,
					R.drawable.fail_start_12, R.drawable.fail_start_13,
					R.drawable.fail_start_14, R.drawable.fail_start_15,
					R.drawable.fail_start_16, R.drawable.fail_start_17,
					R.drawable.fail_start_18, R.drawable.fail_start_19,
					R.drawable.fail_start_20, R.drawable.fail_start_21,
					R.drawable.fail_start_22, R.drawable.fail_start_23,
					R.drawable.fail_start_24, R.drawable.fail_start_25,
					R.drawable.fail_start_26, R.drawable.fail_start_27,
					R.drawable.fail_start_28, R.drawable.fail_start_29,
					R.drawable.fail_start_30, R.drawable.fail_start_31,
					R.drawable.fail_start_32, R.drawable.fail_start_33,
					R.drawable.fail_start_34, R.drawable.fail_start_35,
					R.drawable.fail_start_36 };
		}

		// 初始化动画
		mAnim = new Animation(_context, iconIds, false,
				new Animation.AnimationFinish() {

					@Override
					public void onStart() {
						// The callback checks the field at the moment it fires, not a copy taken
						// in init().
						if (mOnImageViewListener != null) {
							mOnImageViewListener.onStart();
						}
					}

					@Override
					public void onFinish() {
						if (mOnImageViewListener != null) {
							mOnImageViewListener.onFinish();
						}
					}
				});
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Height comes from the width rather than the screen height: 1080 px wide gives round(1080
		// × 1.768) = round(1909.44) = 1909.
		int mobileWidth = DisplayUtil.getMobileWidth(_context);
		// 高度为宽度的1.768倍
		int mobileHeight = (int) Math.round(DisplayUtil.getMobileWidth(_context)*1.768);
		mAnim.DrawAnimation(canvas, mPaint, 0, 0, mobileWidth,mobileHeight,false);
		// Runs after DrawAnimation, so any drawable set on this ImageView is painted over the
		// animation frame.
		super.onDraw(canvas);
		// Requests another draw from inside onDraw, so drawing keeps repeating while the view is
		// shown; without it the view redraws only when something else invalidates it.
		invalidate();
	}
	
	public void setOnImageViewListener(OnImageViewListener onImageViewListener){
		mOnImageViewListener = onImageViewListener;
	}
}
