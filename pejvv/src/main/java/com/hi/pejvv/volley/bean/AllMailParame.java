/*
 * Carries one addressId and a list of reward ids, so a single request can cover several rewards.
 */
package com.hi.pejvv.volley.bean;

import java.util.List;

public class AllMailParame extends BaseParame {
    private String addressId;
    private List<String> rewardIds;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public List<String> getRewardIds() {
        return rewardIds;
    }

    /**
     * The caller's list itself is kept, not a copy, so later edits to it show through
     * getRewardIds.
     */
    public void setRewardIds(List<String> rewardIds) {
        this.rewardIds = rewardIds;
    }
}
