/*
 * Response wrapper whose data field holds a list of GameRecordBean entries; it has the same shape
 * as MineCatchRecordRespone.
 */
package com.ixlanix.dollmachine.utils.respone;

import com.ixlanix.dollmachine.model.entity.GameRecordBean;

import java.util.List;

public class GameRecordsListRespone extends BaseRespone {


    private List<GameRecordBean> data;

    public List<GameRecordBean> getData() {
        return data;
    }

    public void setData(List<GameRecordBean> data) {
        this.data = data;
    }
}
