package com.ixlanix.dollmachine.model.entity;

import java.util.List;

/**
 * The spectators.changed event: how many watch, and their avatars.
 */
public class SocketOnLookerBean {
    private int count;
    private List<String> avatars;

    public int getCount() {
        return count;
    }

    public List<String> getAvatars() {
        return avatars;
    }
}
