/*
 * Holds only a mobile number; BindMobileParame builds on it by adding an SMS code.
 */
package com.hi.pejvv.volley.bean;

public class CheckCodeParame extends BaseParame {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
