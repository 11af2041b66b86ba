package com.hi.pejvv.model.home;

/**
 * What an opened box gave: diamonds and the balance after them, and coupons.
 */
public class PBoxBonusModel {
    private int diamonds;
    private long balance;
    private int couponCode;

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public int getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(int couponCode) {
        this.couponCode = couponCode;
    }
}
