/*
 * Extends the shared code and message envelope with data holding a single ConfigBean object.
 */
package com.ixlanix.dollmachine.utils.respone;

import com.ixlanix.dollmachine.model.entity.ConfigBean;

/**
 * The app config.
 */
public class ConfigRespone extends BaseRespone {
    private ConfigBean data;

    public ConfigBean getData() {
        return data;
    }

    public void setData(ConfigBean data) {
        this.data = data;
    }
}
