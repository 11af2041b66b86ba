/*
 * Holds the fields of the Wx login, all Strings: openId and unionId, plus nickName, portrait, city
 * and sex, on top of what LoginBaseParame carries. Like LoginHwParame it carries nickName and
 * portrait, but its ids are openId and unionId instead of hwopenid.
 */
package com.hi.pejvv.volley.bean;

import android.content.Context;

public class LoginWxParame extends LoginBaseParame {
    private String openId;
    private String unionId;
    private String nickName;
    private String portrait;
    private String city;
    /**
     * sex is kept as a String, so whatever form it arrives in is passed on without being parsed.
     */
    private String sex;

    /**
     * Like the other login beans, it can only be built with a Context meant for LoginBaseParame.
     */
    public LoginWxParame(Context context) {
        super(context);
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
