package com.hi.pejvv.volley.bean;

/**
 * Pays a mailing through Huawei: a Huawei order with no price item.
 */
public class WrapMailHuaWeiParame extends RechargeHwOrderParame {
}
