/*
 * Covers mailing a prize: postage paid in diamonds, postage refused, free mailing, postage due in
 * money, and an address added on the mail screen itself. gifts logs in account 13 with a postage
 * type, 20 diamonds or "10" in money as postage, one prize and optionally an address, and then
 * opens the prize list. mail taps the list's mail button and opens the screen it started, and
 * submit gets through the address confirmations. Between steps the tests edit the account JSON,
 * such as postagePayType or an extra prize, to change what the server answers next.
 */
package com.hi.pejvv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.ui.account.address.AddressDialog;
import com.hi.pejvv.ui.account.gift.MyGiftActivity;
import com.hi.pejvv.ui.account.mail.MailConfirmActivity;
import com.hi.pejvv.widget.ConfirmAddressDialog;
import com.hi.pejvv.widget.MailGiftSuccessDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.pejvv.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MailConfirmActivityTest {
    private ApiServer server;
    private JSONObject account;

    @After
    public void stop() {
        server.stop();
    }

    /** Logs in with a prize (and an address when asked), and opens the prize list. */
    private MyGiftActivity gifts(int postagePayType, boolean address) throws Exception {
        server = Screens.server();
        // In these tests, postagePayType 0 shows postage as 20钻 and takes it from the balance.
        // Type 1 shows 10元 and makes an unpaid WECHAT order, and type 3 mails without a balance
        // record.
        account = Accounts.login(server, 13).put("postagePayType", postagePayType)
                .put("postageDiamonds", 20).put("postageMoney", "10");
        Accounts.gift(account, "1", "小熊", true, 30);
        if (address) {
            Accounts.array(account, "addresses").put(new JSONObject().put("id", 1).put("receiver", "张三")
                    .put("mobile", "13800138000").put("province", "广东省").put("city", "深圳市").put("district", "南山区")
                    .put("addressDetail", "科技园1号").put("idCardNo", ""));
        }
        Bundle extras = new Bundle();
        extras.putInt("type", 0);
        MyGiftActivity gifts = Accounts.start(MyGiftActivity.class, extras);
        Screens.waitFor(() -> Accounts.shows(gifts, "小熊"));
        return gifts;
    }

    /** Opens the mail screen from the prize list. */
    private static MailConfirmActivity mail(MyGiftActivity gifts) throws Exception {
        Accounts.click(gifts, R.id.my_gift_bottom_manage_mail_but);
        Intent mail = Screens.nextStarted();
        assertEquals(MailConfirmActivity.class.getName(), mail.getComponent().getClassName());
        return Screens.open(mail);
    }

    /** Closes the confirmation the screen offers on opening, submits the order and confirms it. */
    private static void submit(MailConfirmActivity activity) throws Exception {
        // Opening the screen offers one confirmation, which is closed. Submitting then brings up
        // another, and its sure button sends the order.
        Accounts.dialog(ConfirmAddressDialog.class).findViewById(R.id.confirm_address_dialog_close_but).performClick();
        Accounts.click(activity, R.id.mailConfirmSubmit);
        Accounts.dialog(ConfirmAddressDialog.class).findViewById(R.id.confirm_address_pop_sure_but).performClick();
    }

    @Test
    public void aDuePostageIsRefusedFreeOrChargedAndAFreeOneMailsFree() throws Exception {
        MyGiftActivity gifts = gifts(0, true);
        MailConfirmActivity refused = mail(gifts);
        Screens.waitFor(() -> Accounts.shows(refused, "邮费：20钻"));
        assertTrue(Accounts.shows(refused, "姓名:张三"));
        assertTrue(Accounts.shows(refused, "小熊\nx1"));
        submit(refused);
        Screens.waitFor(() -> "这次邮寄需要支付邮费".equals(ShadowToast.getTextOfLatestToast()));
        // After the toast asking for postage, the prize has no rewardStatus, so it was not mailed.
        assertFalse(Accounts.array(account, "gifts").getJSONObject(0).has("rewardStatus"));
        // The refused screen is finished, so the next mail call opens a new one.
        refused.finish();

        MailConfirmActivity activity = mail(gifts);
        // This time the confirmation offered on opening is accepted directly. Postage of 20
        // diamonds takes the balance from 500 to 480, and the prize gets rewardStatus 0.
        Accounts.dialog(ConfirmAddressDialog.class).findViewById(R.id.confirm_address_pop_sure_but).performClick();
        MailGiftSuccessDialog success = Accounts.dialog(MailGiftSuccessDialog.class);
        Screens.waitFor(() -> UserSession.balance == 480);
        assertEquals(480, account.getLong("balance"));
        assertEquals(0, Accounts.array(account, "gifts").getJSONObject(0).getInt("rewardStatus"));
        // A second prize and free postage are set up before the success dialog closes. The list
        // reload that follows then shows 小兔 and no longer shows 小熊.
        Accounts.gift(account, "2", "小兔", true, 30);
        account.put("postagePayType", 3);
        success.findViewById(R.id.mail_gift_success_cancel_but).performClick();
        assertTrue(activity.isFinishing());
        Screens.waitFor(() -> Accounts.shows(gifts, "小兔") && !Accounts.shows(gifts, "小熊"));

        // The third mailing runs with postagePayType 3.
        submit(mail(gifts));
        Accounts.dialog(MailGiftSuccessDialog.class).findViewById(R.id.mail_gift_success_cancel_but).performClick();
        assertEquals(0, Accounts.array(account, "gifts").getJSONObject(1).getInt("rewardStatus"));
        // The free mailing took no postage: the first one's is the only balance record.
        assertEquals(1, Accounts.array(account, "records").length());
        // The list reloads after the free mailing and drops the prize it sent.
        Screens.waitFor(() -> !Accounts.shows(gifts, "小兔"));
    }

    @Test
    public void anAddressAddedHereShowsAtOnceAndIsOfferedThePostage() throws Exception {
        MailConfirmActivity activity = mail(gifts(0, false));
        // the offer on opening, which has no address to show
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmAddressDialog);
        // The address is added here because the account was made without one.
        Accounts.click(activity, R.id.mainConfirmAdd);
        AddressDialog dialog = Accounts.dialog(AddressDialog.class);
        MyAddressManageActivityTest.fill(dialog, R.id.add_or_modify_address_constacts, "李四");
        MyAddressManageActivityTest.fill(dialog, R.id.add_or_modify_address_constacts_phone, "13900139000");
        MyAddressManageActivityTest.fill(dialog, R.id.add_or_modify_address_constacts_address, "科技园2号");
        // The province view opens a picker dialog, which the address test's helper submits.
        dialog.findViewById(R.id.addressProvinceView).performClick();
        MyAddressManageActivityTest.submit(ShadowDialog.getLatestDialog(), 2);
        // The guard is cleared because the save button is clicked directly, right after the
        // earlier taps.
        Accounts.forgetClicks();
        dialog.findViewById(R.id.add_or_modify_address_save).performClick();
        Screens.waitFor(() -> Accounts.shows(activity, "姓名:李四"));
        // Once an address exists, the add button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.mainConfirmAdd).getVisibility());
        // then the postage confirmation, for the new address
        TextView name = Accounts.dialog(ConfirmAddressDialog.class).findViewById(R.id.confirm_address_pop_constats_name);
        // The dialog's label has a space after the colon, unlike the screen's "姓名:" text.
        assertEquals("姓名: 李四", name.getText().toString());
    }

    @Test
    public void postageInMoneyGoesToThePayHelperAndStaysUnpaid() throws Exception {
        MailConfirmActivity activity = mail(gifts(1, true));
        // With money postage, the pay button shows and one unpaid mail order is created with
        // WECHAT as its payment type. The balance stays at 500.
        Screens.waitFor(() -> Accounts.shows(activity, "邮费：10元"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainConfirmPay).getVisibility());
        Screens.waitFor(() -> Accounts.array(account, "mailOrders").length() == 1);
        JSONObject order = Accounts.array(account, "mailOrders").getJSONObject(0);
        assertFalse(order.getBoolean("paid"));
        assertEquals("WECHAT", order.getString("paymentTypeEnum"));
        assertEquals(500, account.getLong("balance"));
    }
}
