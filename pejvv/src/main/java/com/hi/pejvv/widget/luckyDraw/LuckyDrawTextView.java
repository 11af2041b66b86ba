/*
 * A flip card built on a text view. initImageUrl shows the back, and setConfig stores the Builder
 * that describes the front. startAnimation turns the card a quarter turn, swaps in the front while
 * it is edge-on, then turns it the last quarter to face the viewer. When the whole flip ends, the
 * listener from setFlopOnAnimationEndListner gets that stored index. setConfig must run before
 * startAnimation, because both the axis choice and the front are read from the Builder.
 */
package com.hi.pejvv.widget.luckyDraw;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.hi.pejvv.R;
import com.hi.pejvv.app.GlideUtils;

/**
 * 翻牌卡片：背面朝上，startAnimation 翻转后显示 Builder 配置的正面（奖励图片和文字）
 */
public class LuckyDrawTextView extends AppCompatTextView {
    private Builder mBuilder;
    /**
     * This is the index passed back when the flip ends; startAnimation's own index argument is not
     * what the listener receives.
     */
    private int mIndex;
    private LuckyDrawOnAnimationEndListner mListener;

    public LuckyDrawTextView(Context context) {
        super(context);
    }

    public LuckyDrawTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示背面；给出图片或文字时显示在背面上
     */
    public void initImageUrl(String ivUrl, String text) {
        setText(text);
        GlideUtils.loadBackground(getContext(), ivUrl, this, R.mipmap.flop_card_back);
    }

    public void setConfig(Builder builder) {
        mBuilder = builder;
    }

    public void setFlopOnAnimationEndListner(int index, LuckyDrawOnAnimationEndListner listener) {
        mIndex = index;
        mListener = listener;
    }

    /**
     * 翻转：转到一半时换成正面，结束后回调 onAnimationEnd(index)
     */
    public void startAnimation(Context context, final int index, int duration) {
        // Builder anim type 1 flips the card about its vertical axis (sideways), and any other
        // value flips it about the horizontal axis.
        String property = mBuilder.mIsAnimType == 1 ? "rotationY" : "rotationX";
        // Each half lasts duration / 2 by integer division, so a duration of 501 gives two 250 ms
        // halves.
        ObjectAnimator half = ObjectAnimator.ofFloat(this, property, 0f, 90f).setDuration(duration / 2);
        half.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // At 90 degrees the card is edge-on, so the background and text change while
                // nothing of them can be seen.
                showFront();
            }
        });
        AnimatorSet flop = new AnimatorSet();
        // The second half starts at -90 rather than 90, so the card keeps turning the same way
        // instead of swinging back the way it came.
        flop.playSequentially(half, ObjectAnimator.ofFloat(this, property, -90f, 0f).setDuration(duration / 2));
        flop.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // With no listener set, the flip ends without any report.
                if (mListener != null) {
                    mListener.onAnimationEnd(mIndex);
                }
            }
        });
        flop.start();
    }

    private void showFront() {
        // Front type 1 uses the winning card face and any other value the plain front; either one
        // goes to GlideUtils with the Builder's image URL.
        int front = mBuilder.mFrontType == 1 ? R.mipmap.flop_card_win : R.mipmap.flop_card_front;
        GlideUtils.loadBackground(getContext(), mBuilder.mIvUrl, this, front);
        // The Builder's text shows only when mIsText is 1; otherwise the back's text is cleared.
        setText(mBuilder.mIsText == 1 ? mBuilder.mText : "");
        // A size of 0 or less keeps the current text size, and a positive size is taken in sp.
        if (mBuilder.mTextSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.mTextSize);
        }
    }

    /**
     * Setters return the Builder so calls chain. The lottery fields and balance are not read by
     * the card; they travel with it for callers, who read them back through the getters.
     */
    public static class Builder {
        private int mIsCustom;
        private int mIsText;
        private int mTextSize;
        private int mIsAnimType;
        private int mFrontType;
        private String mIvUrl;
        private String mText;
        private String lotteryRewardType;
        private String lotteryCustomerRewardId;
        private long balance;

        public Builder setmIsCustom(int mIsCustom) {
            this.mIsCustom = mIsCustom;
            return this;
        }

        public Builder setmIsText(int mIsText) {
            this.mIsText = mIsText;
            return this;
        }

        public Builder setmTextSize(int mTextSize) {
            this.mTextSize = mTextSize;
            return this;
        }

        public Builder setmIsAnimType(int mIsAnimType) {
            this.mIsAnimType = mIsAnimType;
            return this;
        }

        public Builder setmFrontType(int mFrontType) {
            this.mFrontType = mFrontType;
            return this;
        }

        public Builder setmIvUrl(String mIvUrl) {
            this.mIvUrl = mIvUrl;
            return this;
        }

        public Builder setmText(String mText) {
            this.mText = mText;
            return this;
        }

        public Builder setLotteryRewardType(String lotteryRewardType) {
            this.lotteryRewardType = lotteryRewardType;
            return this;
        }

        public Builder setLotteryCustomerRewardId(String lotteryCustomerRewardId) {
            this.lotteryCustomerRewardId = lotteryCustomerRewardId;
            return this;
        }

        public Builder setBalance(long balance) {
            this.balance = balance;
            return this;
        }

        public String getmIvUrl() {
            return mIvUrl;
        }

        public String getmText() {
            return mText;
        }

        public String getLotteryRewardType() {
            return lotteryRewardType;
        }

        public String getLotteryCustomerRewardId() {
            return lotteryCustomerRewardId;
        }

        public long getBalance() {
            return balance;
        }
    }
}
