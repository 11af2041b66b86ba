/*
 * Response wrapper whose payload sits in a retval field instead of the data field used by most
 * wrappers here.
 */
package com.ixlanix.dollmachine.utils.respone;

import com.ixlanix.dollmachine.model.entity.AssignBean;

public class AssignRespone extends BaseRespone {

    private AssignBean retval;

    public AssignBean getRetval() {
        return retval;
    }

    public void setRetval(AssignBean retval) {
        this.retval = retval;
    }
}
