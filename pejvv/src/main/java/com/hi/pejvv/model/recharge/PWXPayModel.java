/*
 * Turns the payInfo object of an order reply into the six values a WeChat pay request needs:
 * partner id, prepay id, nonce, timestamp, package and sign. The static parseWXPay hands that
 * object's JSON text to FaseJsonUtils.toJSONBean for this class, and the getters then serve the
 * fields.
 */
package com.hi.pejvv.model.recharge;

import com.hi.pejvv.volley.util.FaseJsonUtils;

import org.json.JSONObject;

public class PWXPayModel {
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String packageName;
    private String sign;

    /**
     * Reads the WeChat pay request from the order reply's "payInfo". Null when the reply or its
     * payInfo is missing or does not read.
     */
    public static PWXPayModel parseWXPay(JSONObject json) {
        // optJSONObject returns null, rather than throwing, when payInfo is absent or is not an
        // object, so this one check covers a null reply, a missing payInfo and a payInfo of the
        // wrong kind.
        if (json == null || json.optJSONObject("payInfo") == null) {
            return null;
        }
        try {
            // payInfo is looked up a second time here; it is the same object the check above found
            // to be non-null.
            return FaseJsonUtils.toJSONBean(json.optJSONObject("payInfo").toString(), PWXPayModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
