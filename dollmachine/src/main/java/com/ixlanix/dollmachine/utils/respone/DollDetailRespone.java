/*
 * Response wrapper whose data field holds a single DollDetailBean, parsed from the JSON body of a
 * detail request.
 */
package com.ixlanix.dollmachine.utils.respone;

import com.ixlanix.dollmachine.model.entity.DollDetailBean;

public class DollDetailRespone extends BaseRespone {


    private DollDetailBean data;

    public DollDetailBean getData() {
        return data;
    }

    public void setData(DollDetailBean data) {
        this.data = data;
    }
}
