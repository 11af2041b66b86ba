// Stand-in for PLDroidPlayer's PlayerState: the states the stand-in player passes through.
package com.pili.pldroid.player;

public enum PlayerState {
    IDLE, PREPARING, PREPARED, PLAYING, PAUSED, COMPLETED
}
