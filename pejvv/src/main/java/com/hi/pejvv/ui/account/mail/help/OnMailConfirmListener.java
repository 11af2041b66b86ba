package com.hi.pejvv.ui.account.mail.help;

import com.hi.pejvv.model.address.PCheckNewMailFreeModel;
import com.hi.pejvv.model.address.PMyAddressModel;

import java.util.List;

import org.json.JSONObject;

/**
 * Replies of the mail requests that MailConfirmHelp sends, handed to the mail screen.
 */
public interface OnMailConfirmListener {
    void successIsIdentity(int status, JSONObject json);

    void successMail(int status, JSONObject json);

    void successCheckNewMail(int status, PCheckNewMailFreeModel model);

    void successAddressList(int status, List<PMyAddressModel> list);
}
