/*
 * Adds an activityType String to RechargeOrderParame's infoId and paymentType.
 */
package com.hi.pejvv.volley.bean;

public class RechargeOrderDiscountsParame extends RechargeOrderParame {
    private String activityType;

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }
}
