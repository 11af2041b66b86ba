/*
 * Extends the shared code and message envelope with data holding one UserInfoBean, the profile
 * that login reads.
 */
package com.ixlanix.dollmachine.utils.respone;

import com.ixlanix.dollmachine.model.entity.UserInfoBean;

/**
 * The signed-in user.
 */
public class UserInfoRespone extends BaseRespone {
    private UserInfoBean data;

    public UserInfoBean getData() {
        return data;
    }

    public void setData(UserInfoBean data) {
        this.data = data;
    }
}
