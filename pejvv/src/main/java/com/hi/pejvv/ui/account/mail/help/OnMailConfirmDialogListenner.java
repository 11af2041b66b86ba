package com.hi.pejvv.ui.account.mail.help;

/**
 * What the user chose in the dialogs of MailConfirmDialogHelp, handed to the mail screen.
 */
public interface OnMailConfirmDialogListenner {
    void goRecharge();

    void onMailSuccess(int status);

    void onMailFree(boolean isFree, int position);

    void onConfirmUpdate(int type, Object object);
}
