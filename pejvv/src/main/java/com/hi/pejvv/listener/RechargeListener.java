/*
 * Recharge callback that gets a long id and string code and amount.
 */
package com.hi.pejvv.listener;

public interface RechargeListener {
    public void onRecharge(long payIds, String payCode, String amount);
}
