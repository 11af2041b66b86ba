package com.hi.pejvv.model.address;

/**
 * The postage of an order: payType 0 in diamonds (needBalance), 1 in money (neeDmoney, yuan),
 * 2 with a mail ticket, 3 free.
 */
public class PCheckNewMailFreeModel {
    private int payType;
    private int isFull;
    private int needBalance;
    private String neeDmoney;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getIsFull() {
        return isFull;
    }

    public void setIsFull(int isFull) {
        this.isFull = isFull;
    }

    public int getNeedBalance() {
        return needBalance;
    }

    public void setNeedBalance(int needBalance) {
        this.needBalance = needBalance;
    }

    public String getNeeDmoney() {
        return neeDmoney;
    }

    public void setNeeDmoney(String neeDmoney) {
        this.neeDmoney = neeDmoney;
    }
}
