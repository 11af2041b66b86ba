/*
 * Holds the fields of the Hw login, hwopenid, nickName and portrait, on top of what
 * LoginBaseParame carries.
 */
package com.hi.pejvv.volley.bean;

import android.content.Context;

public class LoginHwParame extends LoginBaseParame {
    private String hwopenid;
    private String nickName;
    private String portrait;

    /**
     * The only constructor needs a Context and hands it straight to LoginBaseParame; no
     * no-argument constructor exists.
     */
    public LoginHwParame(Context context) {
        super(context);
    }

    public String getHwopenid() {
        return hwopenid;
    }

    public void setHwopenid(String hwopenid) {
        this.hwopenid = hwopenid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
