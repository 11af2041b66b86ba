/*
 * Response wrapper whose payload is a QueryOperateResultBean stored under retval, the same layout
 * AssignRespone uses.
 */
package com.ixlanix.dollmachine.utils.respone;

import com.ixlanix.dollmachine.model.entity.QueryOperateResultBean;

public class QueryOperateResultRespone extends BaseRespone {

    private QueryOperateResultBean retval;

    public QueryOperateResultBean getRetval() {
        return retval;
    }

    public void setRetval(QueryOperateResultBean retval) {
        this.retval = retval;
    }
}
