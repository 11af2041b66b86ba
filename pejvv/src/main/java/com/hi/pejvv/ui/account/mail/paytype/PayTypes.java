/*
 * String codes for payment methods; MailConfirmHelp maps WECHAT, HUAWEI and ALIPAY to numeric
 * codes and sends the chosen string as the postage payment type.
 */
package com.hi.pejvv.ui.account.mail.paytype;

/**
 * 支付类型
 */
public class PayTypes {

    public final static String PAY_WECHAT = "WECHAT";
    public final static String PAY_HUAWEI = "HUAWEI";
    public final static String PAY_ALIPAY = "ALIPAY";
    public final static String PAY_JEWEL = "JEWEL";//钻石
    public final static String PAY_BOND = "BOND";
    public final static String PAY_PINKAGE = "PINKAGE";
}
