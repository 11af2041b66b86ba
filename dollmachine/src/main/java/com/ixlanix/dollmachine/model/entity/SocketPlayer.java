package com.ixlanix.dollmachine.model.entity;

import java.io.Serializable;

/**
 * The player now at a machine, as the detail and machine.status.changed carry it.
 */
public class SocketPlayer implements Serializable {
    private String nickname;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
