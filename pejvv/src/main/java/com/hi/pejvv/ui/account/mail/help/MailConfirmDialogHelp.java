/*
 * Builds and shows the modal dialogs of the mail-back flow and forwards every user choice to a
 * single OnMailConfirmDialogListenner. Each show method creates a fresh dialog, shows it, then
 * turns off back-key and outside-touch dismissal, so the user must answer through the dialog's own
 * buttons. The listener set through setOnMailConfirm is called from inside the dialog callbacks
 * without a null check, so it must be set before any dialog is shown. City data is loaded once in
 * the constructor and shared by every address dialog.
 */
package com.hi.pejvv.ui.account.mail.help;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.hi.pejvv.R;
import com.hi.pejvv.model.address.PMyAddressModel;
import com.hi.pejvv.ui.account.address.AddressDialog;
import com.hi.pejvv.ui.account.gift.MailGiftHintDialog;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.ConfirmAddressDialog;
import com.hi.pejvv.widget.MailGiftSuccessDialog;
import com.hi.pejvv.widget.dialog.BasicsDialog;
import com.hi.pejvv.widget.pickerview.CityPiker;

/**
 * 邮回确认dialog
 */
public class MailConfirmDialogHelp {
    private Context mContext;
    /**
     * Filled once by readCity in the constructor and handed to each AddressDialog, so city data is
     * not reloaded per dialog.
     */
    private CityPiker mCityPiker;

    public MailConfirmDialogHelp(Context context) {
        mContext = context;
        mCityPiker = new CityPiker();
        mCityPiker.readCity(context);
    }

    /**
     * Variant codes passed to ConfirmAddressDialog: MailConfirmHelp uses ConfirmAddress for types
     * 6 and the default case, ConfirmSublimeOrder for type 8, and ConfirmNotifyIDCard for new-user
     * welfare.
     */
    public final static int ConfirmSublimeOrder = 4;
    public final static int ConfirmNotifyIDCard = 2;
    public final static int ConfirmAddress = 1;
    public final static int ConfirmDelete = -1;
    /**
     * Modes given to AddressDialog and echoed back unchanged in onConfirmUpdate, so the listener
     * can tell an added address from a modified one.
     */
    public final static int EnterTypeAdd = 1;
    public final static int EnterTypeModify = 2;
    public final static int EnterTypeModifyIdCard = 3;
    /**
     * Hint kinds passed to MailGiftHintDialog; MailConfirmHelp passes NoMain for its type 7.
     */
    public static int NoGold = 0;
    public static int NoGift = 1;
    public static int NoMain = 2;

    private OnMailConfirmDialogListenner mOnMailConfirm;

    public void setOnMailConfirm(OnMailConfirmDialogListenner onMailConfirm) {
        this.mOnMailConfirm = onMailConfirm;
    }


    /**
     * 提示dialog(钻石不足或选择邮回礼物为空)
     */
    public void noGoldToMailGiftDialog(int hintType) {
        MailGiftHintDialog hintDialog = new MailGiftHintDialog(mContext, hintType);
        hintDialog.show();
        // Cancel flags are set after show(); together they leave the dialog's buttons as the only
        // way out.
        hintDialog.setCancelable(false);
        hintDialog.setCanceledOnTouchOutside(false);
        hintDialog.setListener(new MailGiftHintDialog.GiftDialogListener() {
            @Override
            public void onGoOpenBox() {
                // The action button leads to recharging, while onClose below reports nothing to
                // the listener.
                mOnMailConfirm.goRecharge();
            }

            @Override
            public void onClose() {
            }
        });
    }

    /**
     * 成功后的弹窗
     */
    public void showSuccessPopWindow() {
        MailGiftSuccessDialog dialog = new MailGiftSuccessDialog(mContext);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.addAttentionPublicSignalCallBackListener(new MailGiftSuccessDialog.AttentionPublicSignalCallBackListener() {
            @Override
            public void onAttentionPublicSignal(boolean isAttention) {
                // Both callbacks report onMailSuccess(1) and isAttention is ignored, so the
                // listener sees the same outcome whichever button closes the dialog.
                mOnMailConfirm.onMailSuccess(1);
            }

            @Override
            public void onClose() {
                mOnMailConfirm.onMailSuccess(1);
            }
        });
    }

    public OnMailConfirmDialogListenner getOnMailConfirm() {
        return mOnMailConfirm;
    }

    /**
     * 邮回确定
     */
    public void showConfirmMailFree(int type, String giftIds, PMyAddressModel myAddressModel) {
        // The type picks the confirm variant, and the dialog's result flag and selected radio
        // position are passed unchanged to onMailFree.
        ConfirmAddressDialog dialog = new ConfirmAddressDialog(mContext, type, myAddressModel, giftIds);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.addConfrimAddressCallBackListener(new ConfirmAddressDialog.ConfirmAddressCallBackListener() {
            @Override
            public void confirmCallBackListener(boolean addressConfirmIsEnter, int addressRadioPosition) {
                mOnMailConfirm.onMailFree(addressConfirmIsEnter, addressRadioPosition);
            }
        });
    }

    /**
     * 添加或者编辑地址
     */
    public void showAddOrEditAddressDialog(final int type, final PMyAddressModel model) {
        AddressDialog addressDialog = new AddressDialog(mContext, mCityPiker, type, model);
        addressDialog.show();
        addressDialog.setCancelable(false);
        addressDialog.setCanceledOnTouchOutside(false);
        addressDialog.setOnConfirmListener(new AddressDialog.OnConfirmListener() {

            @Override
            public void onConfirm(PMyAddressModel myAddressModel) {
                // The final type captured from the call is reported with the returned model, for
                // example EnterTypeModifyIdCard (3) when opened for type 5.
                mOnMailConfirm.onConfirmUpdate(type, myAddressModel);
            }
        });
    }
    /**
     * 缺货
     */
    public void showStockout(){
        BasicsDialog dialog = new BasicsDialog();
        dialog.init(mContext, UIUtils.getString(R.string.app_tip), UIUtils.getString(R.string.not_product_plase_wait_mail), false, false)
                .setBtn(UIUtils.getString(R.string.cancel), UIUtils.getString(R.string.i_got_it))
                .show()
                .setOnBasicsClick(new BasicsDialog.OnBasicsClick() {
                    @Override
                    public void onOk(AlertDialog dialog, View view) {
                        // Both buttons report onMailSuccess(1), so cancelling the stock-out notice
                        // has the same effect as acknowledging it.
                        mOnMailConfirm.onMailSuccess(1);
                    }
                    @Override
                    public void onCancel(AlertDialog dialog, View view) {
                        mOnMailConfirm.onMailSuccess(1);
                    }
                });
    }
}
