package com.hi.pejvv.volley.bean;

/**
 * Pays a mailing: an order with a payment type and no price item.
 */
public class WrapMailParame extends RechargeOrderParame {
}
