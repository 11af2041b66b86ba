package com.hi.pejvv.volley.bean;

/**
 * infoId is the id of the price item; paymentType is WECHAT, ALIPAY or HUAWEI.
 */
public class RechargeOrderParame extends BaseParame {
    private String infoId;
    private String paymentType;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
}
