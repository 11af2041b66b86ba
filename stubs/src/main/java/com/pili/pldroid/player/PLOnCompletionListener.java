// Stand-in for PLDroidPlayer's PLOnCompletionListener: told that a non-live source has played to its end.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
