/*
 * Holds an orderId and a payType, both Strings; payType is separate from RechargeOrderParame's
 * paymentType, as this class does not extend it.
 */
package com.hi.pejvv.volley.bean;

public class RechargeQueryParame extends BaseParame {
    private String orderId;
    private String payType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
