/*
 * Adds an smsCode to the mobile inherited from CheckCodeParame, so both travel together.
 */
package com.hi.pejvv.volley.bean;

public class BindMobileParame extends CheckCodeParame {
    private String smsCode;

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
