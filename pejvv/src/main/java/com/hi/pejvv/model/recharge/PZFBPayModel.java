/*
 * Holds a payment order number and order info string, and builds itself from the "payInfo" object
 * nested in a response.
 */
package com.hi.pejvv.model.recharge;

import com.hi.pejvv.volley.util.FaseJsonUtils;

import org.json.JSONObject;

public class PZFBPayModel {
    private String payodid;//订单号
    private String orderInfo;

    /**
     * Returns null for a null argument, a missing "payInfo" key, or any exception while reading or
     * converting it, since the empty catch drops it.
     */
    public static PZFBPayModel parseWXPay(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        try {
            if (jsonObj.has("payInfo")) {
                // getJSONObject throws if payInfo holds a non-object such as a string, which also
                // ends in null.
                JSONObject payInfo = jsonObj.getJSONObject("payInfo");
                return FaseJsonUtils.toJSONBean(payInfo.toString(), PZFBPayModel.class);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public String getPayodid() {
        return payodid;
    }

    public void setPayodid(String payodid) {
        this.payodid = payodid;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public String toString() {
        return "PZFBPayModel{" +
                "payodid='" + payodid + '\'' +
                ", orderInfo='" + orderInfo + '\'' +
                '}';
    }
}
