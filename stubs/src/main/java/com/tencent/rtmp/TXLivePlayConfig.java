/*
 * Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp): the player's cache settings,
 * kept but unused, since the stand-in player decodes nothing.
 */
package com.tencent.rtmp;

public class TXLivePlayConfig {
    boolean autoAdjustCacheTime;
    float minAutoAdjustCacheTime;
    float maxAutoAdjustCacheTime;

    public void setAutoAdjustCacheTime(boolean autoAdjustCacheTime) {
        this.autoAdjustCacheTime = autoAdjustCacheTime;
    }

    public void setMinAutoAdjustCacheTime(float time) {
        minAutoAdjustCacheTime = time;
    }

    public void setMaxAutoAdjustCacheTime(float time) {
        maxAutoAdjustCacheTime = time;
    }
}
