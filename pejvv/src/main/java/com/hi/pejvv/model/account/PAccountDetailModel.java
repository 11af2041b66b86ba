/*
 * Holds one account-detail entry as four strings: type, remark, creation time and available
 * amount. Values go in through the setters and come out of the getters unchanged, with nothing
 * parsed, converted or checked, so each field stays null until it is set.
 */
package com.hi.pejvv.model.account;

public class PAccountDetailModel {
    private String type;
    private String remark;
    private String createTime;
    private String availableAmount;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }
}
