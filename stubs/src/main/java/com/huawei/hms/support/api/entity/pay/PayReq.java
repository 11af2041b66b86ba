// Stand-in for the HMS SDK's PayReq: the order a payment is asked for.
package com.huawei.hms.support.api.entity.pay;

public class PayReq {
    public String productName, productDesc, merchantId, applicationID, amount, requestId, country, currency;
    public int sdkChannel;
    public String urlVer, url, merchantName, serviceCatalog, extReserved, sign;
}
