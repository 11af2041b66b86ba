package com.ixlanix.dollmachine.model.entity;

/**
 * The game.next.turn event: whose turn it is.
 */
public class NextPlayerBean {
    private int user_id;

    public int getUser_id() {
        return user_id;
    }
}
