/*
 * Plays the ready-go countdown sequence in an ImageView. init() chooses 18 or 36 drawable frames
 * by API level and wraps the optional listener in an Animation.AnimationFinish callback. Each
 * onDraw takes the screen width and height from DisplayUtil, scales both by 0.7 for the image
 * size, asks Animation to draw, and calls invalidate() so the next draw follows. Construction
 * always runs init(), so mAnim exists before the first onDraw.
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
 * 准备开始 动画
 */
public class ReadGoImageView extends AppCompatImageView {

	private Paint mPaint;

	private int[] iconIds = null;

	/**
	 * Set by init(); onDraw dereferences it without a null check, so init() must have run first,
	 * which every constructor ensures.
	 */
	private Animation mAnim;

	/**
	 * Kept for DisplayUtil sizing on each draw and for building the Animation.
	 */
	private Context _context;

	/**
	 * Optional; the callbacks read it when they fire, so it can be set at any time.
	 */
	private OnImageViewListener mOnImageViewListener;

	public interface OnImageViewListener {
		void onStart();

		void onFinish();
	}

	/**
	 * Setup happens here and in the two-argument constructor, which passes XML attributes to the
	 * superclass. The three-argument constructor ignores defStyle.
	 */
	public ReadGoImageView(Context context) {
		super(context);
		mPaint = new Paint();
		_context = context;

		init();
	}

	public ReadGoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		_context = context;

		init();
	}

	public ReadGoImageView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	/**
	 * Rebuilds the frame array and the Animation on each call, so calling it again replaces mAnim.
	 */
	public void init() {

		// 判断当前系统版本，使用不同数量的图片集合
		if (Build.VERSION.SDK_INT <= 19) {
			// 4.4及以下
			iconIds = new int[] { R.drawable.readygo_01, R.drawable.readygo_03,
					R.drawable.readygo_05, R.drawable.readygo_07,
					R.drawable.readygo_09, R.drawable.readygo_11,
					R.drawable.readygo_13, R.drawable.readygo_15,
					R.drawable.readygo_17, R.drawable.readygo_19,
					R.drawable.readygo_21, R.drawable.readygo_23,
					R.drawable.readygo_25, R.drawable.readygo_27,
					R.drawable.readygo_29, R.drawable.readygo_31,
					R.drawable.readygo_33, R.drawable.readygo_35 };
		} else {
			// API 20 and above get all 36 frames; the branch above takes only odd-numbered frames,
			// 18 in total, so the same span plays with half the images.
			iconIds = new int[] { R.drawable.readygo_01, R.drawable.readygo_02,
					R.drawable.readygo_03, R.drawable.readygo_04,
					R.drawable.readygo_05, R.drawable.readygo_06,
					R.drawable.readygo_07, R.drawable.readygo_08,
					R.drawable.readygo_09, R.drawable.readygo_10,
					R.drawable.readygo_11, R.drawable.readygo_12,
					R.drawable.readygo_13, R.drawable.readygo_14,
					R.drawable.readygo_15, R.drawable.readygo_16,
					R.drawable.readygo_17, R.drawable.readygo_18,
					R.drawable.readygo_19, R.drawable.readygo_20,
					R.drawable.readygo_21, R.drawable.readygo_22,
					R.drawable.readygo_23, R.drawable.readygo_24,
					R.drawable.readygo_25, R.drawable.readygo_26,
					R.drawable.readygo_27, R.drawable.readygo_28,
					R.drawable.readygo_29, R.drawable.readygo_30,
					R.drawable.readygo_31, R.drawable.readygo_32,
					R.drawable.readygo_33, R.drawable.readygo_34,
					R.drawable.readygo_35, R.drawable.readygo_36 };
		}

		// 初始化动画
		mAnim = new Animation(_context, iconIds, false,
				new Animation.AnimationFinish() {

					// Relays the start event only when a listener is present.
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

		int mobileWidth = DisplayUtil.getMobileWidth(_context);
		int mobileHeight = DisplayUtil.getMobileHeight(_context);
		// The cast to double keeps the multiplication in floating point; the (int) cast then
		// truncates, so a 1777-px height gives 1243.9 and becomes 1243.
		int imageWidth = (int) ((double)mobileWidth*0.7);
		int imageHeight = (int) ((double)mobileHeight*0.7);
		// The full screen size and the 70 % image size go to the eight-argument DrawAnimation.
		mAnim.DrawAnimation(canvas, mPaint, 0, 0, mobileWidth,mobileHeight,imageWidth,imageHeight);
		super.onDraw(canvas);
		// Schedules the next draw from within this one, so the view redraws continuously while
		// shown.
		invalidate();
	}

	public void setOnImageViewListener(OnImageViewListener onImageViewListener) {
		mOnImageViewListener = onImageViewListener;
	}
}
