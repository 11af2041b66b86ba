/*
 * One recharge option as a plain bean: an id, old and new prices, an image, diamond counts and a
 * discount flag. The prices are kept as text, so any arithmetic on them needs parsing first.
 */
package com.hi.pejvv.model.recharge;

public class PReChargeModel {
    private int rechargeInfoId;

    private String oldPrice;
    private String nowPrice;
    private String image;
    private int diamondNumber;//数量
    private String cutdownMoney;

    /**
     * Nothing in this class ties diamondNumber to baseDiamondNumber plus extraDiamonNumber or
     * checks their sum.
     */
    private int baseDiamondNumber;
    private int extraDiamonNumber;
  //是否折扣
    private boolean discount;

    public String getCutdownMoney() {
        return cutdownMoney;
    }

    public void setCutdownMoney(String cutdownMoney) {
        this.cutdownMoney = cutdownMoney;
    }

    public int getBaseDiamondNumber() {
        return baseDiamondNumber;
    }

    public void setBaseDiamondNumber(int baseDiamondNumber) {
        this.baseDiamondNumber = baseDiamondNumber;
    }

    public int getExtraDiamonNumber() {
        return extraDiamonNumber;
    }

    public void setExtraDiamonNumber(int extraDiamonNumber) {
        this.extraDiamonNumber = extraDiamonNumber;
    }

    public int getRechargeInfoId() {
        return rechargeInfoId;
    }

    public void setRechargeInfoId(int rechargeInfoId) {
        this.rechargeInfoId = rechargeInfoId;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getDiamondNumber() {
        return diamondNumber;
    }

    public void setDiamondNumber(int diamondNumber) {
        this.diamondNumber = diamondNumber;
    }

    @Override
    public String toString() {
        // cutdownMoney, the base and extra diamond counts and discount are not printed.
        return "PReChargeModel{" +
                "rechargeInfoId=" + rechargeInfoId +
                ", oldPrice='" + oldPrice + '\'' +
                ", nowPrice='" + nowPrice + '\'' +
                ", image='" + image + '\'' +
                ", diamondNumber=" + diamondNumber +
                '}';
    }

    public boolean isDiscount() {
        return discount;
    }

    public void setDiscount(boolean discount) {
        this.discount = discount;
    }
}
