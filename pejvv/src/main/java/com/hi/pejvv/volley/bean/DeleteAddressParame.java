/*
 * Holds only addressId, the same String field that AddressEditParame and AllMailParame carry.
 */
package com.hi.pejvv.volley.bean;

public class DeleteAddressParame extends BaseParame {
    private String addressId;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
