/*
 * Adds a payment type string to the AllMailParame fields as a plain property; toString prints only
 * that one field, not the inherited ones.
 */
package com.hi.pejvv.volley.bean;

public class PayPostageParame extends AllMailParame {
    private String paymentTypeEnum;

    public String getPaymentTypeEnum() {
        return paymentTypeEnum;
    }

    public void setPaymentTypeEnum(String paymentTypeEnum) {
        this.paymentTypeEnum = paymentTypeEnum;
    }

    @Override
    public String toString() {
        return "PayPostageParame{" +
                "paymentTypeEnum='" + paymentTypeEnum + '\'' +
                '}';
    }
}
