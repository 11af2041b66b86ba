// Stand-in for PLDroidPlayer's PLOnInfoListener: told of playback events (what 3: the first frame is shown).
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
