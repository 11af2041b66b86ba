/*
 * Holds the signed-in player's profile (id, nickname, portrait, mobile and invite code) along with
 * the diamond balance, the coupon total and fristLogin. It implements Serializable, and every
 * field is a primitive or a String, so default Java serialization covers the whole object without
 * extra code.
 */
package com.hi.pejvv.model.home;

import java.io.Serializable;

/**
 * The signed-in player; fristLogin is 1 on the first login.
 */
public class PAccountModel implements Serializable {
    private int id;
    private String nickName;
    private String portrait;
    private String mobile;
    private String inviteCode;
    /**
     * This is a long, like the balance in PBoxBonusModel, so a value copied between the two needs
     * no narrowing cast.
     */
    private long balance;
    private int couponCodeTotal;
    private int fristLogin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public int getCouponCodeTotal() {
        return couponCodeTotal;
    }

    public void setCouponCodeTotal(int couponCodeTotal) {
        this.couponCodeTotal = couponCodeTotal;
    }

    public int getFristLogin() {
        return fristLogin;
    }

    public void setFristLogin(int fristLogin) {
        this.fristLogin = fristLogin;
    }
}
