/*
 * Draws the looping success sequence in an ImageView through Animation, using 11 odd-numbered
 * frames on API 19 and below and all 21 otherwise. init(), run by every constructor, builds the
 * frame array and an Animation whose callback relays start and finish to an optional listener.
 * onDraw sets the height to 1.768 times the screen width, draws, and then invalidates, so the view
 * keeps redrawing.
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
 * 成功循环动画
 */
public class SuccessLoopImageView extends AppCompatImageView {

	private Paint mPaint;

	private int[] iconIds = null;

	/**
	 * Created by init(), and every constructor calls init(), so onDraw can use it without a null
	 * check.
	 */
	private Animation mAnim;

	private Context _context;

	/**
	 * Optional; null means the start and finish events are dropped.
	 */
	private OnImageViewListener mOnImageViewListener;

	public interface OnImageViewListener {
		void onStart();

		void onFinish();
	}

	/**
	 * The three-argument constructor routes through the two-argument one and discards defStyle.
	 */
	public SuccessLoopImageView(Context context) {
		super(context);
		mPaint = new Paint();
		_context = context;

		init();
	}

	public SuccessLoopImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		_context = context;

		init();
	}

	public SuccessLoopImageView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	/**
	 * Calling it again swaps in a new frame array and a new Animation.
	 */
	public void init() {

		// 判断当前系统版本，使用不同数量的图片集合
		if (Build.VERSION.SDK_INT <= 19) {
			// 4.4及以下
			iconIds = new int[] { R.drawable.vic_loop_01,
					R.drawable.vic_loop_03, R.drawable.vic_loop_05,
					R.drawable.vic_loop_07, R.drawable.vic_loop_09,
					R.drawable.vic_loop_11, R.drawable.vic_loop_13,
					R.drawable.vic_loop_15, R.drawable.vic_loop_17,
					R.drawable.vic_loop_19, R.drawable.vic_loop_21 };
		} else {
			// All 21 frames above API 19; the lower branch keeps the 11 odd-numbered ones, 01 to
			// 21, covering the same span.
			iconIds = new int[] { R.drawable.vic_loop_01,
					R.drawable.vic_loop_02, R.drawable.vic_loop_03,
					R.drawable.vic_loop_04, R.drawable.vic_loop_05,
					R.drawable.vic_loop_06, R.drawable.vic_loop_07,
					R.drawable.vic_loop_08, R.drawable.vic_loop_09,
					R.drawable.vic_loop_10, R.drawable.vic_loop_11,
					R.drawable.vic_loop_12, R.drawable.vic_loop_13,
					R.drawable.vic_loop_14, R.drawable.vic_loop_15,
					R.drawable.vic_loop_16, R.drawable.vic_loop_17,
					R.drawable.vic_loop_18, R.drawable.vic_loop_19,
					R.drawable.vic_loop_20, R.drawable.vic_loop_21 };
		}

		// 初始化动画
		mAnim = new Animation(_context, iconIds, true,
				new Animation.AnimationFinish() {

					@Override
					public void onStart() {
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

		// Both dimensions follow the screen width: 720 px gives round(720 × 1.768) =
		// round(1272.96) = 1273 as the height.
		int mobileWidth = DisplayUtil.getMobileWidth(_context);
		// 高度为宽度的1.768倍
		int mobileHeight = (int) Math.round(DisplayUtil.getMobileWidth(_context) * 1.768);
		mAnim.DrawAnimation(canvas, mPaint, 0, 0, mobileWidth, mobileHeight, false);
		// Called after DrawAnimation, so an image set on the ImageView itself would cover the
		// frame.
		super.onDraw(canvas);
		// Triggers the next onDraw at once, so the drawing keeps going as long as the view is
		// visible.
		invalidate();
	}

	/**
	 * Takes effect for the next event, even if the animation is already running.
	 */
	public void setOnImageViewListener(OnImageViewListener onImageViewListener) {
		mOnImageViewListener = onImageViewListener;
	}
}
