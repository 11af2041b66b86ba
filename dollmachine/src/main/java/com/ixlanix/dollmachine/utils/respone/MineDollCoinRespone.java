/*
 * Response wrapper whose data field holds a list of CoinRecordBean entries, parsed from a JSON
 * array in the response body.
 */
package com.ixlanix.dollmachine.utils.respone;

import com.ixlanix.dollmachine.model.entity.CoinRecordBean;

import java.util.List;

public class MineDollCoinRespone extends BaseRespone {

    private List<CoinRecordBean> data;

    public List<CoinRecordBean> getData() {
        return data;
    }

    public void setData(List<CoinRecordBean> data) {
        this.data = data;
    }
}
