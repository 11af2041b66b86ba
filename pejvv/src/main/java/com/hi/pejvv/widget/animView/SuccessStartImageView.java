/*
 * Plays the one-shot success-start sequence in an ImageView. init(), run by every constructor,
 * selects 17 odd-numbered frames on API 19 and below or all 33 above it, and builds an Animation
 * whose callback relays start and finish to the optional listener. onDraw sets the height to 1.768
 * times the screen width, lets Animation draw at the origin, and invalidates so the next draw
 * follows at once. The listener can be attached at any time, because the callbacks read the field
 * when they fire.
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
 * 成功开始动画
 */
public class SuccessStartImageView extends AppCompatImageView {

	/**
	 * Shared across all draws and handed to Animation each time.
	 */
	private Paint mPaint;

	private int[] iconIds = null;

	/**
	 * Built in init() and used by every onDraw call.
	 */
	private Animation mAnim;

	private Context _context;

	/**
	 * May stay null; every callback checks it before relaying.
	 */
	private OnImageViewListener mOnImageViewListener;

	public interface OnImageViewListener {
		void onStart();

		void onFinish();
	}

	/**
	 * The three-argument constructor routes through the two-argument one and discards defStyle.
	 */
	public SuccessStartImageView(Context context) {
		super(context);
		mPaint = new Paint();
		_context = context;

		init();
	}

	public SuccessStartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		_context = context;

		init();
	}

	public SuccessStartImageView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	/**
	 * Rebuilds the frame array and the Animation on each call.
	 */
	public void init() {

		// 判断当前系统版本，使用不同数量的图片集合
		if (Build.VERSION.SDK_INT <= 19) {
			// 4.4及以下
			iconIds = new int[] { R.drawable.vic_start_01,
					R.drawable.vic_start_03, R.drawable.vic_start_05,
					R.drawable.vic_start_07, R.drawable.vic_start_09,
					R.drawable.vic_start_11, R.drawable.vic_start_13,
					R.drawable.vic_start_15, R.drawable.vic_start_17,
					R.drawable.vic_start_19, R.drawable.vic_start_21,
					R.drawable.vic_start_23, R.drawable.vic_start_25,
					R.drawable.vic_start_27, R.drawable.vic_start_29,
					R.drawable.vic_start_31, R.drawable.vic_start_33 };
		} else {
			// All 33 frames above API 19; the branch above uses only the odd-numbered ones, 17
			// frames from 01 to 33.
			iconIds = new int[] { R.drawable.vic_start_01,
					R.drawable.vic_start_02, R.drawable.vic_start_03,
					R.drawable.vic_start_04, R.drawable.vic_start_05,
					R.drawable.vic_start_06, R.drawable.vic_start_07,
					R.drawable.vic_start_08, R.drawable.vic_start_09,
					R.drawable.vic_start_10, R.drawable.vic_start_11,
					R.drawable.vic_start_12, R.drawable.vic_start_13,
					R.drawable.vic_start_14, R.drawable.vic_start_15,
					R.drawable.vic_start_16, R.drawable.vic_start_17,
					R.drawable.vic_start_18, R.drawable.vic_start_19,
					R.drawable.vic_start_20, R.drawable.vic_start_21,
					R.drawable.vic_start_22, R.drawable.vic_start_23,
					R.drawable.vic_start_24, R.drawable.vic_start_25,
					R.drawable.vic_start_26, R.drawable.vic_start_27,
					R.drawable.vic_start_28, R.drawable.vic_start_29,
					R.drawable.vic_start_30, R.drawable.vic_start_31,
					R.drawable.vic_start_32, R.drawable.vic_start_33 };
		}

		// 初始化动画
		mAnim = new Animation(_context, iconIds, false,
				new Animation.AnimationFinish() {

					// Forwards the start event when a listener is set and does nothing otherwise.
					@Override
					public void onStart() {
						if (mOnImageViewListener != null) {
							mOnImageViewListener.onStart();
						}
					}

					// Forwards the finish event the same way.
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

		// Height is tied to width, not to the screen height: 1080 px wide gives round(1909.44) =
		// 1909.
		int mobileWidth = DisplayUtil.getMobileWidth(_context);
		// 高度为宽度的1.768倍
		int mobileHeight = (int) Math.round(DisplayUtil.getMobileWidth(_context) * 1.768);
		// Draws at the canvas origin with the seven-argument DrawAnimation, which takes no
		// separate image size.
		mAnim.DrawAnimation(canvas, mPaint, 0, 0, mobileWidth, mobileHeight, false);
		super.onDraw(canvas);
		// Schedules another draw from inside this one, so the view redraws continuously.
		invalidate();
	}

	/**
	 * Replaces any earlier listener; null stops the forwarding.
	 */
	public void setOnImageViewListener(OnImageViewListener onImageViewListener) {
		mOnImageViewListener = onImageViewListener;
	}
}
