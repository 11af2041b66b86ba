/*
 * Cycles an ImageView through an array of bitmaps by chaining delayed posts on the view. Each
 * constructor shows frame 0 at once and then starts a chain where each posted Runnable shows one
 * frame and posts the next. The per-frame-delay and fixed-delay chains wrap from the last frame
 * back to 0 and keep reposting. The play-once chain stops on the last frame and reports onAnimEnd.
 * Since postDelayed is used, every frame change runs on the view's UI thread.
 */
package com.hi.pejvv.util.anim;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class SceneBitmapAnimation {

	private ImageView mImageView;
	/**
	 * Index of the final bitmap; each chain compares against it to decide whether to wrap, pause
	 * or stop.
	 */
	private int mLastFrameNo;
	private Bitmap[] mFrameRess;
	private int mDuration;

	/** 不同帧间隔时间不同 */
	private int[] mDurations;

	/** 播放最后一帧前的停顿时间 */
	private long mBreakDelay;

	private SceneAnimationCallBack _listener;

	/** 不同帧间隔时间不同 */
	public SceneBitmapAnimation(ImageView pImageView, Bitmap[] pFrameRes,
			int[] pDurations) {

		mImageView = pImageView;
		mFrameRess = pFrameRes;
		mDurations = pDurations;
		mLastFrameNo = pFrameRes.length - 1;

		mImageView.setImageBitmap(mFrameRess[0]);

		// Only the constructors that take a listener can reach onAnimStart, since _listener is
		// still null in this one.
		if (_listener != null)
			_listener.onAnimStart();

		// Frame 0 is already on screen, so the chain starts at frame 1.
		play(1);
	}

	/** 不同帧间隔时间固定 */
	public SceneBitmapAnimation(ImageView pImageView, Bitmap[] pFrameRes,
			int pDuration) {
		mImageView = pImageView;
		mFrameRess = pFrameRes;
		mDuration = pDuration;
		mLastFrameNo = pFrameRes.length - 1;

		mImageView.setImageBitmap(mFrameRess[0]);

		if (_listener != null)
			_listener.onAnimStart();

		playConstant(1);
	}

	/** 不同帧间隔时间固定/循环播一次后停住 */
	public SceneBitmapAnimation(ImageView pImageView, Bitmap[] pFrameRes,
			int pDuration, boolean play_once, SceneAnimationCallBack listener) {
		mImageView = pImageView;
		mFrameRess = pFrameRes;
		mDuration = pDuration;
		mLastFrameNo = pFrameRes.length - 1;

		_listener = listener;

		mImageView.setImageBitmap(mFrameRess[0]);

		if (_listener != null)
			_listener.onAnimStart();

		playConstantOne(1);
	}

	/** 不同帧间隔时间固定/循环播放，最后一帧前停顿 */
	public SceneBitmapAnimation(ImageView pImageView, Bitmap[] pFrameRes,
			int pDuration, long pBreakDelay, SceneAnimationCallBack listener) {

		mImageView = pImageView;
		mFrameRess = pFrameRes;
		mDuration = pDuration;
		mLastFrameNo = pFrameRes.length - 1;
		mBreakDelay = pBreakDelay;
		_listener = listener;

		mImageView.setImageBitmap(mFrameRess[0]);

		if (_listener != null)
			_listener.onAnimStart();

		playConstant(1);

	}

	/** 不同帧间隔时间不同，回调下一帧 */
	private void play(final int pFrameNo) {
		// Waits the delay of frame pFrameNo before showing it. With durations {50,80,120}, frame 1
		// shows 80 ms after start, frame 2 120 ms later, then frame 0 50 ms after that, and so on.
		mImageView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mImageView.setImageBitmap(mFrameRess[pFrameNo]);
				if (pFrameNo == mLastFrameNo)
					play(0);
				else
					play(pFrameNo + 1);
			}
		}, mDurations[pFrameNo]);
	}

	/** 不同帧间隔时间固定，回调下一帧 */
	private void playConstant(final int pFrameNo) {

		// The wait before the last frame is mBreakDelay when positive, else mDuration. With 4
		// frames, mDuration 100 and mBreakDelay 500, frames 1 and 2 appear 100 ms apart, frame 3
		// appears 500 ms after frame 2, and frame 0 follows 100 ms later.
		mImageView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mImageView.setImageBitmap(mFrameRess[pFrameNo]);
				if (pFrameNo == mLastFrameNo)
					playConstant(0);
				else
					playConstant(pFrameNo + 1);
			}
		}, pFrameNo == mLastFrameNo && mBreakDelay > 0 ? mBreakDelay
				: mDuration);
	}

	/** 不同帧间隔时间固定，回调下一帧，只播放一次后停止 */
	private void playConstantOne(final int pFrameNo) {

		mImageView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mImageView.setImageBitmap(mFrameRess[pFrameNo]);

				// The last frame ends the chain without reposting, so it stays on screen, and
				// onAnimEnd fires if a listener was given.
				if (pFrameNo == mLastFrameNo) {
					if (_listener != null)
						_listener.onAnimEnd();
				} else {
					playConstantOne(pFrameNo + 1);
				}
			}
		}, mDuration);
	}

	/**
	 * Callback for the listener-taking constructors; only the play-once chain ever calls
	 * onAnimEnd.
	 */
	public interface SceneAnimationCallBack {
		void onAnimStart();

		void onAnimEnd();
	}
}
