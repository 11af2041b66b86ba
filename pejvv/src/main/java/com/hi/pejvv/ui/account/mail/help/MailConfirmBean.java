package com.hi.pejvv.ui.account.mail.help;

import com.hi.pejvv.model.room.PHisBabyModel;

/**
 * One kind of prize in a mailing, with how many of it go.
 */
public class MailConfirmBean extends PHisBabyModel {
    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
