package com.hi.pejvv.model.account;

/**
 * A cash coupon: cutdownMoney off a recharge of useablePrice or more, valid until uselessTime
 * (milliseconds).
 */
public class DiscountCouponModel {
    private int cutdownMoney;
    private int useablePrice;
    private long uselessTime;

    public int getCutdownMoney() {
        return cutdownMoney;
    }

    public void setCutdownMoney(int cutdownMoney) {
        this.cutdownMoney = cutdownMoney;
    }

    public int getUseablePrice() {
        return useablePrice;
    }

    public void setUseablePrice(int useablePrice) {
        this.useablePrice = useablePrice;
    }

    public long getUselessTime() {
        return uselessTime;
    }

    public void setUselessTime(long uselessTime) {
        this.uselessTime = uselessTime;
    }
}
