/*
 * Adds customerId to the page number from BaseSizeParame, picking whose paged list is asked for.
 */
package com.hi.pejvv.volley.bean;

public class HisBabyParame extends BaseSizeParame {
    private String customerId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
