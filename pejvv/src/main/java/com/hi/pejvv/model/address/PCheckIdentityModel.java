package com.hi.pejvv.model.address;

/**
 * The mail fee check: isFull 0 when the player cannot pay, isNeedId 1 when an ID card number
 * is missing, needBalance the fee in diamonds.
 */
public class PCheckIdentityModel {
    private int isFull;
    private int isNeedId;
    private int needBalance;

    public int getIsFull() {
        return isFull;
    }

    public void setIsFull(int isFull) {
        this.isFull = isFull;
    }

    public int getIsNeedId() {
        return isNeedId;
    }

    public void setIsNeedId(int isNeedId) {
        this.isNeedId = isNeedId;
    }

    public int getNeedBalance() {
        return needBalance;
    }

    public void setNeedBalance(int needBalance) {
        this.needBalance = needBalance;
    }
}
