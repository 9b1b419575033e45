/*
 * Tests the address book reached from the invoice application. Helpers walk from the menu through
 * invoices, apply and the receiver row to the address list, and fill and save the add/edit form.
 * One test adds two addresses, edits the second and deletes the first, then checks in the stub
 * store that the remaining address is the default. The other checks the form's refusals for a
 * missing name or phone, and that tapping a row makes it the default and closes the list.
 */
package com.bradanex.android.jobs.pc2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.AddressAddOrModifyActivity;
import com.bradanex.android.activity.AddressManageActivity;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.InvoiceApplyActivity;
import com.bradanex.android.activity.InvoiceManageActivity;
import com.bradanex.android.activity.OrderManageActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 10: addresses (reached from the invoice application's receiver row): add, edit, delete, set default. */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest {

    /** Menu "orders" -> invoices -> apply -> the receiver row: the address list. */
    static AddressManageActivity toAddresses(IndexActivity index) throws Exception {
        // Each open taps the view with the given id and returns the activity that tap started, so
        // the calls must follow the screens in order.
        OrderManageActivity orders = Pc2Steps.open(index, R.id.dd_layout);
        InvoiceManageActivity invoices = Pc2Steps.open(orders, R.id.save_tv);
        InvoiceApplyActivity apply = Pc2Steps.open(invoices, R.id.layout_right);
        // Gives the apply screen time to load before its receiver row is tapped.
        AppHost.waitFor(() -> false, 500);
        return Pc2Steps.open(apply, R.id.layout_receiver_info);
    }

    /** Fills and saves the add/edit form; returns the form (finished when the server took it). */
    static AddressAddOrModifyActivity fill(AddressAddOrModifyActivity form, String name, String phone, String address)
            throws Exception {
        Pc2Steps.type(form, R.id.edit_name, name);
        Pc2Steps.type(form, R.id.edit_phone, phone);
        // Province, city and district are fixed values; only the name, phone and street vary
        // between calls.
        Pc2Steps.type(form, R.id.edit_province, "上海");
        Pc2Steps.type(form, R.id.edit_city, "上海");
        Pc2Steps.type(form, R.id.edit_district, "浦东新区");
        Pc2Steps.type(form, R.id.edit_address, address);
        Pc2Steps.tap(form.findViewById(R.id.save_tv));
        // A saved form finishes itself once the server accepts it, while a refused form stays
        // open. Callers therefore check isFinishing rather than relying on the return value.
        AppHost.waitFor(form::isFinishing, 3000);
        return form;
    }

    static void add(AddressManageActivity manage, String name, String phone, String address) throws Exception {
        AddressAddOrModifyActivity form = Pc2Steps.open(manage, R.id.layout_add_address);
        // Asserting isFinishing proves the save was accepted before control goes back to the list.
        assertTrue(fill(form, name, phone, address).isFinishing());
        // Hands control back from the form to the list, so the list can reload.
        Pc2Steps.returnTo(manage, form);
    }

    @Test
    public void addEditDeleteAndSetDefault() throws Exception {
        IndexActivity index = Pc2Steps.signedIn();
        AddressManageActivity manage = toAddresses(index);
        ListView list = manage.findViewById(R.id.list_address);
        add(manage, "李四", "13911112222", "张江路1号");
        add(manage, "王五", "13933334444", "世纪大道2号");
        // After two adds the reloaded list has two rows; the count is polled for up to 3000 ms.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 2, 3000));
        assertTrue(Pc2Steps.rows(list).contains("王五"));

        // edit the second: the form comes prefilled
        Pc2Steps.tap(list.getAdapter().getView(1, null, list).findViewById(R.id.text_modify));
        // Row 1 is the second address added, and its modify link opens the form already filled
        // with that address.
        AddressAddOrModifyActivity form = AppHost.next(manage);
        assertEquals("王五", ((android.widget.EditText) form.findViewById(R.id.edit_name)).getText().toString());
        Pc2Steps.type(form, R.id.edit_address, "世纪大道200号");
        Pc2Steps.tap(form.findViewById(R.id.save_tv));
        assertTrue(AppHost.waitFor(form::isFinishing, 3000));
        Pc2Steps.returnTo(manage, form);
        // The row text is polled because the list reloads only after the edited address is saved.
        assertTrue(AppHost.waitFor(() -> Pc2Steps.rows(list).contains("世纪大道200号"), 3000));

        // delete the first (the default): the other becomes the default
        Pc2Steps.tap(list.getAdapter().getView(0, null, list).findViewById(R.id.text_delete));
        // The delete asks for confirmation, which is answered with the confirm-labelled dialog
        // button.
        Pc2Steps.dialogButton("确定");
        List<JsonObject> mine = Pc2Steps.store().filter("addresses", "usr_key", Constants.USER_KEY);
        // The store rows are filtered by the signed-in user's key, and their count is polled until
        // the delete has reached the server.
        assertTrue(AppHost.waitFor(() -> Pc2Steps.store().filter("addresses", "usr_key", Constants.USER_KEY).size() == 1, 3000));
        mine = Pc2Steps.store().filter("addresses", "usr_key", Constants.USER_KEY);
        assertEquals("王五", mine.get(0).get("contact_name").getAsString());
        // The one address left carries the default flag.
        assertTrue(mine.get(0).get("is_default").getAsBoolean());
    }

    @Test
    public void setDefaultPicksTheAddressAndMissingNameOrPhoneIsRefused() throws Exception {
        IndexActivity index = Pc2Steps.signedIn();
        AddressManageActivity manage = toAddresses(index);
        ListView list = manage.findViewById(R.id.list_address);
        add(manage, "李四", "13911112222", "张江路1号");

        AddressAddOrModifyActivity form = Pc2Steps.open(manage, R.id.layout_add_address);
        // An empty name is refused with a toast and the form stays open; the same form is filled
        // again below.
        fill(form, "", "13955556666", "人民路3号");
        assertEquals("请填写联系人！", Pc2Steps.toast());
        fill(form, "赵六", "", "人民路3号");
        assertEquals("请填写联系电话！", Pc2Steps.toast());
        // After two refusals the form is still open, so the third fill reuses it.
        assertTrue(!form.isFinishing());
        fill(form, "赵六", "13955556666", "人民路3号");
        Pc2Steps.returnTo(manage, form);
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 2, 3000));

        // a tap on the second row makes it the default and hands it back
        int row = Pc2Steps.rows(list).split("\n")[0].contains("赵六") ? 0 : 1;
        // performItemClick with that row's view runs the list's item listener, which sets the
        // default and finishes the screen.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(AppHost.waitFor(manage::isFinishing, 3000));
        assertEquals("设置成功！", Pc2Steps.toast());
        JsonObject chosen = Pc2Steps.store().find("addresses", "contact_name", "赵六");
        assertTrue(chosen.get("is_default").getAsBoolean());
        // The other address loses the flag, leaving a single default.
        assertTrue(!Pc2Steps.store().find("addresses", "contact_name", "李四").get("is_default").getAsBoolean());
    }
}
