package com.hi.pejvv.model.home;

/**
 * selected is "1" for the category on show and "0" for the others; it is set on the client.
 */
public class PCategoryModel {
    private int categoryId;
    private String categoryName;
    private String selected;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
