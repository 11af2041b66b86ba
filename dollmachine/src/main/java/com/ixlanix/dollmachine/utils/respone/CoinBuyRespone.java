/*
 * Response wrapper for a JSON data array, parsed into a list of CoinBuyBean items, one per
 * purchasable coin pack.
 */
package com.ixlanix.dollmachine.utils.respone;

import com.ixlanix.dollmachine.model.entity.CoinBuyBean;

import java.util.List;

public class CoinBuyRespone extends BaseRespone {


    private List<CoinBuyBean> data;

    public List<CoinBuyBean> getData() {
        return data;
    }

    public void setData(List<CoinBuyBean> data) {
        this.data = data;
    }
}
