package com.hi.pejvv.model.home;

/**
 * A notice as the push list shows it, with its date.
 */
public class PushListModel extends PNoticeModel {
    private String createDate;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
