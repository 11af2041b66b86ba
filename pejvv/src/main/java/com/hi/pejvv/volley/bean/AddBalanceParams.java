package com.hi.pejvv.volley.bean;

/**
 * whether 1 asks for the reward of a finished praise.
 */
public class AddBalanceParams extends BaseParame {
    private int whether;

    public int getWhether() {
        return whether;
    }

    public void setWhether(int whether) {
        this.whether = whether;
    }
}
