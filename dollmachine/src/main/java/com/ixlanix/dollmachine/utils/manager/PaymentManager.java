package com.ixlanix.dollmachine.utils.manager;

/**
 * The payment order that WeChat pay is running for, so that its answer can be checked.
 */
public class PaymentManager {
    private static final PaymentManager instance = new PaymentManager();
    private int mPaymentId;

    public static PaymentManager getInstance() {
        return instance;
    }

    public int getPaymentId() {
        return mPaymentId;
    }

    public void setPaymentId(int paymentId) {
        mPaymentId = paymentId;
    }
}
