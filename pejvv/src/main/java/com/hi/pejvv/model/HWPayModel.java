/*
 * Builds a payment order model from a response string. The inherited constructor first parses code
 * and msg into BaseModel's shared state. parseHWPay then parses the same string again and reads
 * six string keys from its top level, not from data. A missing key makes the whole result null
 * rather than partly filled.
 */
package com.hi.pejvv.model;

import org.json.JSONObject;

public class HWPayModel extends BaseModel {
    private String payodid;
    private String productName;
    private String productDesc;
    private String url;
    private String amount;
    /**
     * Filled from the orderInfo key, not from a key named sign.
     */
    private String sign;

    /**
     * Example: a response with payodid, amount, productName, productDesc and url but no orderInfo
     * throws at the last getString. The caller then gets null, although the first five values were
     * read.
     */
    public static HWPayModel parseHWPay(String strResult) {
        HWPayModel model = new HWPayModel(strResult);
        try {
            JSONObject dataJson = new JSONObject(strResult);
            model.setPayodid(dataJson.getString("payodid"));
            model.setAmount(dataJson.getString("amount"));
            model.setProductName(dataJson.getString("productName"));
            model.setProductDesc(dataJson.getString("productDesc"));
            model.setUrl(dataJson.getString("url"));
            model.setSign(dataJson.getString("orderInfo"));
        } catch (Exception e) {
            e.printStackTrace();
            model = null;
        }
        return model;
    }

    public String getPayodid() {
        return payodid;
    }

    public void setPayodid(String payodid) {
        this.payodid = payodid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public HWPayModel(String strResult) {
        super(strResult);
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "WXPayModel{" +
                "payodid='" + payodid + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", url='" + url + '\'' +
                ", amount='" + amount + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
