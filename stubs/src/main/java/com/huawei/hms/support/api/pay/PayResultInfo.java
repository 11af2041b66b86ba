// Stand-in for the HMS SDK's PayResultInfo: the details of a payment. The pay stand-in never pays,
// so it never fills one.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
    private int returnCode;
    private String errMsg, orderID, amount, time, userName, requestId, withholdID, sign;

    public int getReturnCode() {
        return returnCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getAmount() {
        return amount;
    }

    public String getTime() {
        return time;
    }

    public String getUserName() {
        return userName;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getWithholdID() {
        return withholdID;
    }

    public String getSign() {
        return sign;
    }
}
