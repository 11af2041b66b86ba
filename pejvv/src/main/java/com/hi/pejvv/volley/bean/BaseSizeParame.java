package com.hi.pejvv.volley.bean;

/**
 * A page number, counted from 1, for the paged lists.
 */
public class BaseSizeParame extends BaseParame {
    private int pageNum;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
