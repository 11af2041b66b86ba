/*
 * Extends the shared code and message envelope with data as a list of strings, kept as given.
 */
package com.ixlanix.dollmachine.utils.respone;

import java.util.List;

/**
 * The banner image urls.
 */
public class BannerRespone extends BaseRespone {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
