/*
 * Extends RechargeHwOrderParame with three more request fields: a payment type string, a list of
 * reward ids and an address id. Everything else comes from the parent class.
 */
package com.hi.pejvv.model.recharge;

import com.hi.pejvv.volley.bean.RechargeHwOrderParame;

import java.util.List;

public class PHuaWeiMail extends RechargeHwOrderParame {
    private String paymentTypeEnum;
    private List<String> rewardIds;
    private String addressId;

    public List<String> getRewardIds() {
        return rewardIds;
    }

    public void setRewardIds(List<String> rewardIds) {
        this.rewardIds = rewardIds;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getPaymentTypeEnum() {
        return paymentTypeEnum;
    }

    public void setPaymentTypeEnum(String paymentTypeEnum) {
        this.paymentTypeEnum = paymentTypeEnum;
    }

    @Override
    public String toString() {
        // Prints only the three fields declared here, not inherited ones; rewardIds uses the
        // List's own toString.
        return "PHuaWeiMail{" +
                "paymentTypeEnum='" + paymentTypeEnum + '\'' +
                ", rewardIds=" + rewardIds +
                ", addressId='" + addressId + '\'' +
                '}';
    }
}
