/*
 * Response wrapper for the prepay parameters that PayDialogManager copies field by field into a
 * PayReq.
 */
package com.ixlanix.dollmachine.utils.respone;

import com.ixlanix.dollmachine.model.entity.WXPaymentBean;

public class WXPaymentRespone extends BaseRespone {


    private WXPaymentBean data;

    public WXPaymentBean getData() {
        return data;
    }

    public void setData(WXPaymentBean data) {
        this.data = data;
    }
}
