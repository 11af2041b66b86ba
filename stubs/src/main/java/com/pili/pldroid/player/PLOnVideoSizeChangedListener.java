// Stand-in for PLDroidPlayer's PLOnVideoSizeChangedListener: told the video size.
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
