/*
 * Response wrapper for one PaymentBean under data; PayDialogManager reads its id and status from
 * this wrapper.
 */
package com.ixlanix.dollmachine.utils.respone;

import com.ixlanix.dollmachine.model.entity.PaymentBean;

public class PaymentRespone extends BaseRespone {


    private PaymentBean data;

    public PaymentBean getData() {
        return data;
    }

    public void setData(PaymentBean data) {
        this.data = data;
    }
}
