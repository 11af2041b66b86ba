// Stand-in for PLDroidPlayer's PLOnErrorListener: told of playback errors.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
