package com.ixlanix.dollmachine.model.entity;

/**
 * A change of the coin balance: recordable_type "payment", "register" or a game.
 */
public class CoinRecordBean {
    private String recordable_type;
    private String created_at;
    private int coin;

    public String getRecordable_type() {
        return recordable_type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getCoin() {
        return coin;
    }
}
