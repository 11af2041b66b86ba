/*
 * Shows a looping loading sequence in an ImageView: init() builds a 31-frame drawable array and an
 * Animation whose callback relays start and finish to the optional listener. onDraw computes the
 * full screen size and a 0.68-scaled image size, lets Animation draw, and then calls invalidate()
 * so onDraw runs again. Unlike the other frame sequences here, the same frame list is used on
 * every API level.
 */
package com.hi.pejvv.widget.animView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.hi.pejvv.R;
import com.hi.pejvv.util.DisplayUtil;

/**
 * 加载中动画ImageView
 */
public class LoadingImageView extends AppCompatImageView {

	private Paint mPaint;

	private int[] iconIds = null;

	private Animation mAnim;

	private Context _context;

	/**
	 * Optional; checked for null each time a callback fires, so setting it late still takes
	 * effect.
	 */
	private OnImageViewListener mOnImageViewListener;
	public interface OnImageViewListener {
		void onStart();
		void onFinish();
	};

	/**
	 * The attrs constructor passes attrs to the superclass, so XML attributes are applied.
	 */
	public LoadingImageView(Context context) {
		super(context);
		mPaint = new Paint();
		_context = context;
		init();
	}

	public LoadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		_context = context;
		init();
	}
	
	public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	/**
	 * Calling it again replaces both iconIds and mAnim with fresh instances.
	 */
	public void init(){
		// 初始化动画帧
		iconIds = new int[] { R.drawable.jumploop_01, R.drawable.jumploop_02,
				R.drawable.jumploop_03, R.drawable.jumploop_04,
				R.drawable.jumploop_05,
				R.drawable.jumploop_06, R.drawable.jumploop_07,
				R.drawable.jumploop_08, R.drawable.jumploop_09,
				R.drawable.jumploop_10, R.drawable.jumploop_11,
				R.drawable.jumploop_12, R.drawable.jumploop_13,
				R.drawable.jumploop_14, R.drawable.jumploop_15,
				R.drawable.jumploop_16, R.drawable.jumploop_17,
				R.drawable.jumploop_18, R.drawable.jumploop_19,
				R.drawable.jumploop_20, R.drawable.jumploop_21,
				R.drawable.jumploop_22, R.drawable.jumploop_23,
				R.drawable.jumploop_24, R.drawable.jumploop_25,
				R.drawable.jumploop_26, R.drawable.jumploop_27,
				R.drawable.jumploop_28, R.drawable.jumploop_29,
				R.drawable.jumploop_30, R.drawable.jumploop_31 };
		
		// 初始化动画
		mAnim = new Animation(_context, iconIds, true,
				new Animation.AnimationFinish() {

					@Override
					public void onStart() {
						if (mOnImageViewListener!=null) {
							mOnImageViewListener.onStart();
						}
					}

					@Override
					public void onFinish() {
						if (mOnImageViewListener!=null) {
							mOnImageViewListener.onFinish();
						}
					}
				});
	}

	@Override
	protected void onDraw(Canvas canvas) {

		int mobileWidth = DisplayUtil.getMobileWidth(_context);
		int mobileHeight = DisplayUtil.getMobileHeight(_context);
		// Both image dimensions are truncated, not rounded: on a 1080 × 1920 screen, 1080 × 0.68 =
		// 734.4 gives 734 and 1920 × 0.68 = 1305.6 gives 1305.
		int imageWidth = (int) (DisplayUtil.getMobileWidth(_context)*0.68);
		int imageHeight = (int) (mobileHeight*0.68);
		// Passes both the full screen size and the scaled image size to Animation.
		mAnim.DrawAnimation(canvas, mPaint, 0, 0, mobileWidth,mobileHeight,imageWidth,imageHeight);
		super.onDraw(canvas);
		// Keeps drawing in a loop by scheduling the next draw from inside this one.
		invalidate();
	}
	
	/**
	 * Replaces any earlier listener; passing null turns forwarding off.
	 */
	public void setOnImageViewListener(OnImageViewListener onImageViewListener){
		mOnImageViewListener = onImageViewListener;
	}
}
