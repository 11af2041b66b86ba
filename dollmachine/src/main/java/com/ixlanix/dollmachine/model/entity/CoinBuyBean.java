package com.ixlanix.dollmachine.model.entity;

import java.io.Serializable;

/**
 * A coin package. coin is text, since the adapters show it with setText, where an int would be
 * taken for a string resource id.
 */
public class CoinBuyBean implements Serializable {
    private int id;
    private String coin;
    private String money;

    public int getId() {
        return id;
    }

    public String getCoin() {
        return coin;
    }

    public String getMoney() {
        return money;
    }
}
