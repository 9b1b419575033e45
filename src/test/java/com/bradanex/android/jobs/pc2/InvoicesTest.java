/*
 * Exercises the invoice screens reached from the order list: applying for an invoice, listing it,
 * deleting it, and the running total of chosen orders. Each test signs a new user in on a fresh
 * stub server through Pc2Steps and makes claim orders with the app's own generator, paid or not.
 * It then opens the screens by tapping their entry views. Outcomes are read from toasts, adapter
 * rows, the total's text and the store's invoices filtered by Constants.USER_KEY.
 */
package com.bradanex.android.jobs.pc2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanex.android.R;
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

/** Job 9: invoices: apply for a paid order with an address, list, delete; no order chosen is refused. */
@RunWith(RobolectricTestRunner.class)
public class InvoicesTest {

    @Test
    public void applyForAPaidOrderListAndDelete() throws Exception {
        IndexActivity index = Pc2Steps.signedIn();
        // One paid order at the default price of 1000 and one unpaid order; only the paid one
        // should be offered for invoicing.
        Pc2Steps.claimOrder(index, "c1001", "星河科技有限公司", true);
        Pc2Steps.claimOrder(index, "c1002", "远航投资有限公司", false);

        // dd_layout opens the order list, its save_tv opens the invoices, and layout_right there
        // opens the application form.
        OrderManageActivity orders = Pc2Steps.open(index, R.id.dd_layout);
        InvoiceManageActivity invoices = Pc2Steps.open(orders, R.id.save_tv);
        InvoiceApplyActivity apply = Pc2Steps.open(invoices, R.id.layout_right);
        ListView rows = apply.findViewById(R.id.list_invoice);
        // header + the paid order only: the unpaid one can't be invoiced
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getCount() == 2, 3000));
        // Row 1, the first after the header, must be the paid company.
        String shown = Pc2Steps.texts(rows.getAdapter().getView(1, null, rows));
        assertTrue(shown, shown.contains("星河科技有限公司"));

        // nothing filled in, then no order chosen: both refused
        Pc2Steps.tap(apply.findViewById(R.id.text_submit));
        assertEquals("您还有信息未填写完整！", Pc2Steps.toast());
        // The address is added in the address manager. Choosing its row finishes that screen, and
        // returnTo hands the result back to the form.
        AddressManageActivity manage = Pc2Steps.open(apply, R.id.layout_receiver_info);
        AddressesTest.add(manage, "李四", "13911112222", "张江路1号");
        ListView addresses = manage.findViewById(R.id.list_address);
        assertTrue(AppHost.waitFor(() -> addresses.getAdapter().getCount() == 1, 3000));
        addresses.performItemClick(addresses.getAdapter().getView(0, null, addresses), 0, 0);
        assertTrue(AppHost.waitFor(manage::isFinishing, 3000));
        Pc2Steps.returnTo(apply, manage);
        assertTrue(AppHost.visibleTexts(apply).contains("张江路1号"));
        ((EditText) apply.findViewById(R.id.edt_company_name)).setText("星河科技有限公司");
        Pc2Steps.tap(apply.findViewById(R.id.text_submit));
        // With the address and company name filled in, the only check left is the order choice.
        // The store must still hold no invoice for this user.
        assertEquals("请先选择订单！", Pc2Steps.toast());
        assertTrue(Pc2Steps.store().filter("invoices", "usr_key", Constants.USER_KEY).isEmpty());

        // the paid order chosen: applied
        Pc2Steps.tap(rows.getChildAt(1) != null ? rows.getChildAt(1).findViewById(R.id.layout_select)
                : rows.getAdapter().getView(1, null, rows).findViewById(R.id.layout_select));
        // The paid order's row is now selected, so submitting succeeds and closes the form.
        Pc2Steps.tap(apply.findViewById(R.id.text_submit));
        assertTrue(AppHost.waitFor(apply::isFinishing, 3000));
        assertEquals("申请成功！", Pc2Steps.toast());
        List<JsonObject> mine = Pc2Steps.store().filter("invoices", "usr_key", Constants.USER_KEY);
        assertEquals(1, mine.size());
        // The invoice amount is the chosen order's price, 1000.
        assertEquals("1000", mine.get(0).get("amount").getAsString());

        // the invoice list again: shown, then deleted
        invoices = Pc2Steps.open(orders, R.id.save_tv);
        // Fragment 0 of the reopened invoice screen holds the issued invoices list.
        ListView issued = Pc2Steps.list(invoices, 0, R.id.m_orderlist);
        assertTrue(AppHost.waitFor(() -> issued.getAdapter().getCount() == 1, 3000));
        assertTrue(Pc2Steps.rows(issued).contains("星河科技有限公司"));
        // Tapping delete_iv on row 0 must remove both the row and the store record.
        Pc2Steps.tap(issued.getAdapter().getView(0, null, issued).findViewById(R.id.delete_iv));
        assertTrue(AppHost.waitFor(() -> issued.getAdapter().getCount() == 0, 3000));
        assertTrue(Pc2Steps.store().filter("invoices", "usr_key", Constants.USER_KEY).isEmpty());
    }

    @Test
    public void theTotalOfOrdersWithDecimalPricesIsExact() throws Exception {
        IndexActivity index = Pc2Steps.signedIn();
        // Two paid orders at 1.1 and 2.2, so the list expects a header plus two rows, 3 in all.
        Pc2Steps.claimOrder(index, "c1001", "星河科技有限公司", true, "1.1");
        Pc2Steps.claimOrder(index, "c1002", "远航投资有限公司", true, "2.2");

        OrderManageActivity orders = Pc2Steps.open(index, R.id.dd_layout);
        InvoiceManageActivity invoices = Pc2Steps.open(orders, R.id.save_tv);
        InvoiceApplyActivity apply = Pc2Steps.open(invoices, R.id.layout_right);
        ListView rows = apply.findViewById(R.id.list_invoice);
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getCount() == 3, 3000));
        TextView total = apply.findViewById(R.id.text_total_price);
        View first = rows.getAdapter().getView(1, null, rows).findViewById(R.id.layout_select);
        View second = rows.getAdapter().getView(2, null, rows).findViewById(R.id.layout_select);
        // both chosen, then both taken off again
        Pc2Steps.tap(first);
        Pc2Steps.tap(second);
        // In double arithmetic 1.1 + 2.2 is 3.3000000000000003. ￥3.30 shows the sum is exact and
        // printed with two decimals.
        assertEquals("￥3.30", total.getText().toString());
        Pc2Steps.tap(first);
        Pc2Steps.tap(second);
        // Taking both off returns the total to zero, which is printed as ￥0.0, not in the
        // two-decimal form.
        assertEquals("￥0.0", total.getText().toString());
    }
}
