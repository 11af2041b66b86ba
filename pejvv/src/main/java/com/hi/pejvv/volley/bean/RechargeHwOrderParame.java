/*
 * Adds eleven String fields to the infoId and paymentType of RechargeOrderParame, so one bean
 * holds both the order and the details of the Hw pay request. Nothing here fills or checks them;
 * each stays null until its setter runs. WrapMailHuaWeiParame extends this class without adding
 * fields, so a change here changes both requests.
 */
package com.hi.pejvv.volley.bean;

/**
 * An order paid through Huawei: the order fields plus what the Huawei pay request needs.
 */
public class RechargeHwOrderParame extends RechargeOrderParame {
    private String merchantId;
    /**
     * The capital ID carries into the accessor names, getApplicationID and setApplicationID,
     * unlike merchantId and requestId.
     */
    private String applicationID;
    private String productName;
    private String productDesc;
    private String requestId;
    /**
     * amount is a String, not a number, so it goes out exactly as the caller formats it; no
     * rounding or conversion happens here.
     */
    private String amount;
    private String currency;
    private String country;
    private String url;
    /**
     * urlver is its own field beside url; nothing here links the two or checks either.
     */
    private String urlver;
    /**
     * sdkChannel is a String like the rest, so any value the caller sets is kept without checking.
     */
    private String sdkChannel;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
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

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlver() {
        return urlver;
    }

    public void setUrlver(String urlver) {
        this.urlver = urlver;
    }

    public String getSdkChannel() {
        return sdkChannel;
    }

    public void setSdkChannel(String sdkChannel) {
        this.sdkChannel = sdkChannel;
    }
}
