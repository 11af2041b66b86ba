/*
 * Holds only lotteryCustomerRewardId, a String sent as the request's one field beside the
 * inherited timeStamp.
 */
package com.hi.pejvv.volley.bean;

public class LotteryRechargeParame extends BaseParame {
    private String lotteryCustomerRewardId;

    public String getLotteryCustomerRewardId() {
        return lotteryCustomerRewardId;
    }

    public void setLotteryCustomerRewardId(String lotteryCustomerRewardId) {
        this.lotteryCustomerRewardId = lotteryCustomerRewardId;
    }
}
