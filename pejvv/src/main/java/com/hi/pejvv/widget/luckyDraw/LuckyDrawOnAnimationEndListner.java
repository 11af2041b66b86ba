/*
 * Told when a card's flip ends, with the card's registered index.
 */
package com.hi.pejvv.widget.luckyDraw;

/**
 * 翻牌动画结束
 */
public interface LuckyDrawOnAnimationEndListner {
    void onAnimationEnd(int index);
}
