package com.hi.pejvv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hi.pejvv.ui.account.address.AddressDialog;
import com.hi.pejvv.ui.account.address.MyAddressManageActivity;
import com.hi.pejvv.widget.ConfirmAddressDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import standin.pejvv.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MyAddressManageActivityTest {
    /**
     * Set only in open(), so each test must call open() before stop() runs after it.
     */
    private ApiServer server;
    /**
     * Account JSON from Accounts.login; its "addresses" array is what the tests read back after
     * saves and deletes.
     */
    private JSONObject account;

    @After
    public void stop() {
        server.stop();
    }

    /** The address screen as the mail screen opens it (enterType 4), one address per receiver. */
    private MyAddressManageActivity open(String... receivers) throws Exception {
        server = Screens.server();
        account = Accounts.login(server, 14);
        // Ids start at 1 and follow the order of the receivers. Every address shares the same
        // phone and place, so only the receiver tells the rows apart.
        for (int i = 0; i < receivers.length; i++) {
            Accounts.array(account, "addresses").put(new JSONObject().put("id", i + 1)
                    .put("receiver", receivers[i]).put("mobile", "13800138000").put("province", "北京市")
                    .put("city", "北京市").put("district", "朝阳区").put("addressDetail", "一号院").put("idCardNo", ""));
        }
        Bundle extras = new Bundle();
        extras.putInt("enterType", 4);
        // The tests expect result code 4 when an address is sent from this mode.
        MyAddressManageActivity activity = Accounts.start(MyAddressManageActivity.class, extras);
        // The wait looks for 张三, so the first receiver passed must be 张三, as it is in every test
        // here.
        Screens.waitFor(() -> Accounts.shows(activity, "姓名: 张三"));
        return activity;
    }

    /** Chooses the items at the indexes in the picker's three columns, as turning them would. */
    private static void pick(Dialog picker, int... indexes) throws Exception {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        // setValueInternal with true changes the value and also notifies the wheel's change
        // listener, which is how turning one column refreshes the next. setValue alone does not
        // notify.
        Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        // Wheels are gathered in depth-first layout order, so indexes[i] goes to the i-th column.
        // Passing more indexes than there are wheels throws IndexOutOfBoundsException.
        for (int i = 0; i < indexes.length; i++) {
            turn.invoke(wheels.get(i), indexes[i], true);
        }
    }

    /** Chooses in the picker and presses its submit button (the second, after cancel). */
    static void submit(Dialog picker, int... indexes) throws Exception {
        pick(picker, indexes);
        List<Button> buttons = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), Button.class, buttons);
        // Buttons are also found depth-first; the one at index 1 is taken as submit, coming after
        // cancel.
        buttons.get(1).performClick();
    }

    /**
     * Depth-first search that adds each view of cls. A view that matches is not searched further,
     * so matches nested inside it are not collected.
     */
    private static <T extends View> void collect(View view, Class<T> cls, List<T> found) {
        if (cls.isInstance(view)) {
            found.add(cls.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), cls, found);
            }
        }
    }

    /**
     * Presses save and expects the given toast; used only for input the dialog rejects.
     */
    private static void save(AddressDialog dialog, String toast) throws Exception {
        Accounts.forgetClicks();
        dialog.findViewById(R.id.add_or_modify_address_save).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    static void fill(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * getChildAt counts only the grid's laid-out children, so index is a place among the rows on
     * screen. For these short lists that is the row's place in the list.
     */
    private static View row(MyAddressManageActivity activity, int index) {
        return ((GridView) activity.findViewById(R.id.my_address_manage_list_view)).getChildAt(index);
    }

    @Test
    public void pickerColumnsFollowEachOtherAndFillTheDialog() throws Exception {
        MyAddressManageActivity activity = open("张三");
        Accounts.click(activity, R.id.my_address_manage_add_new_but);
        AddressDialog dialog = Accounts.dialog(AddressDialog.class);
        dialog.findViewById(R.id.addressCityView).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Turning only the first column to index 1 refreshes the second column, whose entries
        // become 广州市 and 深圳市. Setting the second column to 1 then gives the third column 南山区 and
        // 福田区.
        pick(picker, 1);
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        assertEquals("广州市,深圳市", String.join(",", wheels.get(1).getDisplayedValues()));
        pick(picker, 1, 1);
        assertEquals("南山区,福田区", String.join(",", wheels.get(2).getDisplayedValues()));
        // Index 1 in all three columns gives 广东省, 深圳市 and 福田区, which the dialog copies into its
        // three text views on submit.
        submit(picker, 1, 1, 1);
        assertEquals("广东省", ((TextView) dialog.findViewById(R.id.addressProvinceTextView)).getText().toString());
        assertEquals("深圳市", ((TextView) dialog.findViewById(R.id.addressTextView)).getText().toString());
        assertEquals("福田区", ((TextView) dialog.findViewById(R.id.addressAreaTextView)).getText().toString());
    }

    @Test
    public void addsEditsDeletesAndSelectsAddresses() throws Exception {
        MyAddressManageActivity activity = open("张三");
        // With only one address, confirming the delete keeps it and shows a toast asking the user
        // to keep at least one address.
        row(activity, 0).findViewById(R.id.my_address_manage_delete_layout).performClick();
        Accounts.dialog(ConfirmAddressDialog.class).findViewById(R.id.confirm_address_pop_sure_but).performClick();
        assertEquals("至少要保留一个可以邮寄的地址哦!", ShadowToast.getTextOfLatestToast());

        Accounts.click(activity, R.id.my_address_manage_add_new_but);
        AddressDialog dialog = Accounts.dialog(AddressDialog.class);
        // Validation runs in the order name, phone, province. An empty name fails first, then the
        // short number 12345, then the missing province once name, phone and detail are filled.
        save(dialog, "请正确填写收件人姓名，不能包含特殊字符");
        fill(dialog, R.id.add_or_modify_address_constacts, "李四");
        fill(dialog, R.id.add_or_modify_address_constacts_phone, "12345");
        save(dialog, "请正确填写收件人手机号");
        fill(dialog, R.id.add_or_modify_address_constacts_phone, "13900139000");
        fill(dialog, R.id.add_or_modify_address_constacts_address, "科技园2号");
        save(dialog, "请选择收件人省份信息");
        dialog.findViewById(R.id.addressProvinceView).performClick();
        // Only the province column is set, to index 2. The stored city and district show that the
        // other columns take the entries the new province gives them.
        submit(ShadowDialog.getLatestDialog(), 2);
        Accounts.forgetClicks();
        dialog.findViewById(R.id.add_or_modify_address_save).performClick();
        // The new address lands at index 1 of the array, after the seeded one.
        JSONArray addresses = Accounts.array(account, "addresses");
        Screens.waitFor(() -> Accounts.shows(activity, "姓名: 李四"));
        assertEquals("四川省成都市锦江区科技园2号", addresses.getJSONObject(1).getString("province")
                + addresses.getJSONObject(1).getString("city") + addresses.getJSONObject(1).getString("district")
                + addresses.getJSONObject(1).getString("addressDetail"));

        // The edit dialog opens filled with the row's receiver; saving a new name updates that
        // entry in place rather than adding one.
        row(activity, 1).findViewById(R.id.my_address_manage_modify_but).performClick();
        AddressDialog edit = Accounts.dialog(AddressDialog.class);
        assertEquals("李四", ((EditText) edit.findViewById(R.id.add_or_modify_address_constacts)).getText().toString());
        fill(edit, R.id.add_or_modify_address_constacts, "王五");
        Accounts.forgetClicks();
        edit.findViewById(R.id.add_or_modify_address_save).performClick();
        Screens.waitFor(() -> Accounts.shows(activity, "姓名: 王五"));
        assertEquals("王五", addresses.getJSONObject(1).getString("receiver"));

        // Two addresses now exist, so deleting the first succeeds and the array shrinks to one.
        row(activity, 0).findViewById(R.id.my_address_manage_delete_layout).performClick();
        Accounts.dialog(ConfirmAddressDialog.class).findViewById(R.id.confirm_address_pop_sure_but).performClick();
        Screens.waitFor(() -> addresses.length() == 1 && !Accounts.shows(activity, "姓名: 张三"));

        // Tapping a row's content selects it. Send then returns the selection in the
        // "selectAddressData" extra with result code 4.
        row(activity, 0).findViewById(R.id.my_address_manage_content_layout).performClick();
        Accounts.click(activity, R.id.my_address_manage_send_layout);
        assertEquals(4, Accounts.resultCode(activity));
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("selectAddressData").contains("王五"));
    }

    @Test
    public void deletingAnotherAddressKeepsTheChosenOne() throws Exception {
        MyAddressManageActivity activity = open("张三", "李四", "王五");
        // Row 1 is selected and then row 2 is deleted: removing a later row must leave the choice
        // in place, so send still returns 李四.
        row(activity, 1).findViewById(R.id.my_address_manage_content_layout).performClick();
        row(activity, 2).findViewById(R.id.my_address_manage_delete_layout).performClick();
        Accounts.dialog(ConfirmAddressDialog.class).findViewById(R.id.confirm_address_pop_sure_but).performClick();
        Screens.waitFor(() -> !Accounts.shows(activity, "姓名: 王五"));

        Accounts.click(activity, R.id.my_address_manage_send_layout);
        assertEquals(4, Accounts.resultCode(activity));
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("selectAddressData").contains("李四"));
    }
}
