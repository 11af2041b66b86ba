/*
 * Response wrapper holding a list of GameRecordBean entries under data; its shape is identical to
 * GameRecordsListRespone's.
 */
package com.ixlanix.dollmachine.utils.respone;

import com.ixlanix.dollmachine.model.entity.GameRecordBean;

import java.util.List;

public class MineCatchRecordRespone extends BaseRespone {

    private List<GameRecordBean> data;

    public List<GameRecordBean> getData() {
        return data;
    }

    public void setData(List<GameRecordBean> data) {
        this.data = data;
    }
}
