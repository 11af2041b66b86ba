/*
 * Response wrapper whose data field holds a list of DollBean entries, parsed from a JSON array in
 * the response.
 */
package com.ixlanix.dollmachine.utils.respone;

import com.ixlanix.dollmachine.model.entity.DollBean;

import java.util.List;

public class DollListRespone extends BaseRespone {


    private List<DollBean> data;

    public List<DollBean> getData() {
        return data;
    }

    public void setData(List<DollBean> data) {
        this.data = data;
    }
}
