/*
 * Holds a mobile login, the mobile number and its smsCode, on top of what LoginBaseParame carries.
 */
package com.hi.pejvv.volley.bean;

import android.content.Context;

public class LoginParame extends LoginBaseParame {
    private String mobile;
    private String smsCode;

    /**
     * Needs a Context, which is passed on unchanged to LoginBaseParame.
     */
    public LoginParame(Context context) {
        super(context);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
