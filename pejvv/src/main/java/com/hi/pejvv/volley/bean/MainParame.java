package com.hi.pejvv.volley.bean;

/**
 * A page of the home or tourist index; an empty categoryId asks for the first category.
 */
public class MainParame extends BaseParame {
    private String categoryId;
    private String pageNum;
    private String pageSize;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
