package com.hi.pejvv.volley.bean;

/**
 * cheapenRecharge is the activity type: 0 the plain price list, 1 the time-limited one.
 */
public class RechargeParame extends BaseParame {
    private int cheapenRecharge;

    public int getCheapenRecharge() {
        return cheapenRecharge;
    }

    public void setCheapenRecharge(int cheapenRecharge) {
        this.cheapenRecharge = cheapenRecharge;
    }
}
