/*
 * Exercises the authorized-editor seats of a claimed company, reached from the 我的企业 screen through
 * that company's row. The editors helper reopens the seat list every time and waits until its
 * count title leaves the initial 0/0, so each count is read from a fresh server reply. The test
 * fills the single seat and shows that a further add is refused without opening any screen. It
 * then buys seats through an order that stays unpaid until the test marks it paid, and finally
 * deletes the editor. Every store check filters on the company key c1002 given when the claim
 * order was made.
 */
package com.bradanex.android.jobs.pc2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.CompanyEditActivity;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.OrderPayActivity;
import com.bradanex.android.activity.authorized.AuthorizedAddActivity;
import com.bradanex.android.activity.authorized.AuthorizerManageListActivity;
import com.bradanex.android.activity.menu.MyEnterpriseActivity;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 12: authorized editors of my company: add up to the seats, buying seats is an unpaid order, delete. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizedEditorsTest {

    /** My company's row on 我的企业 -> its authorized editors link. */
    private static AuthorizerManageListActivity editors(MyEnterpriseActivity mine) throws Exception {
        ListView companies = Pc2Steps.list(mine, 0, R.id.m_orderlist);
        // Waiting for the company's name in the rows ensures its row has loaded before the first
        // adapter view is built and its editors link is tapped.
        AppHost.waitFor(() -> Pc2Steps.rows(companies).contains("远航投资有限公司"), 3000);
        Pc2Steps.tap(companies.getAdapter().getView(0, null, companies).findViewById(R.id.text_add_authorized_person));
        AuthorizerManageListActivity list = AppHost.next(mine);
        TextView count = list.findViewById(R.id.text_count);
        // the screen shows 授权编辑人（0/0） until the list's reply arrives; every company here has a seat
        AppHost.waitFor(() -> !count.getText().toString().equals("授权编辑人（0/0）"), 3000);
        return list;
    }

    @Test
    public void addUpToTheSeatsBuyingMoreStaysUnpaidAndDelete() throws Exception {
        IndexActivity index = Pc2Steps.signedIn();
        Pc2Steps.claimOrder(index, "c1002", "远航投资有限公司", true);

        // sliding menu -> 我的企业 -> my company -> its authorized editors
        MyEnterpriseActivity mine = Pc2Steps.open(index, R.id.my_enterprise_layout);
        AuthorizerManageListActivity list = editors(mine);
        // The count reads used/total: no editor yet, against the single seat the claim gives.
        assertEquals("授权编辑人（0/1）", ((TextView) list.findViewById(R.id.text_count)).getText().toString());

        AuthorizedAddActivity add = Pc2Steps.open(list, R.id.text_add);
        Pc2Steps.type(add, R.id.text_phone, "13922223333");
        Pc2Steps.tap(add.findViewById(R.id.layout_right));
        // A phone number alone is refused, because the name is required before anything is saved.
        assertEquals("请填写名字！", Pc2Steps.toast());
        Pc2Steps.type(add, R.id.text_name, "周七");
        Pc2Steps.tap(add.findViewById(R.id.layout_right));
        // With the name filled in, saving finishes the add screen and leaves exactly one
        // authoEdits record for c1002.
        assertTrue(AppHost.waitFor(add::isFinishing, 3000));
        assertEquals(1, Pc2Steps.store().filter("authoEdits", "corp_key", "c1002").size());
        // back on 我的企业, the company's row names its editor
        AppHost.backTo(mine);
        ListView companies = Pc2Steps.list(mine, 0, R.id.m_orderlist);
        // The enterprise list loads again after the return, so the wait covers that reload showing
        // the new editor in the company's row.
        assertTrue(AppHost.waitFor(() -> Pc2Steps.rows(companies).contains("周七"), 3000));
        // the company's edit page names the authorized editor
        Pc2Steps.tapText(index, "远航投资有限公司");
        DetailCompanyActivity company = AppHost.next(index);
        // Lets the company detail load before its edit entry is tapped.
        AppHost.waitFor(() -> false, 1500);
        CompanyEditActivity edit = Pc2Steps.open(company, R.id.layout_public);
        TextView named = edit.findViewById(R.id.text_authorized_person);
        assertTrue(AppHost.waitFor(() -> "周七".equals(named.getText().toString()), 3000));

        // the one seat is taken: no more
        list = editors(mine);
        // One editor now fills the one seat, so the title reads 1/1.
        assertEquals("授权编辑人（1/1）", ((TextView) list.findViewById(R.id.text_count)).getText().toString());
        Pc2Steps.tap(list.findViewById(R.id.text_add));
        assertEquals("授权编辑人已到上限，请扩展数量!", Pc2Steps.toast());
        // The refusal only shows a toast and starts no intent from the seat list.
        assertTrue(AppHost.startedIntents(list).isEmpty());

        // buying two more seats makes an order that stays unpaid; the seats stay as they were
        ListView head = list.findViewById(R.id.m_listview);
        // The buy-seats link is found on the first adapter view of this list, built fresh here.
        Pc2Steps.tap(head.getAdapter().getView(0, null, head).findViewById(R.id.text_add_count));
        Activity about = AppHost.next(list);
        Activity buy = Pc2Steps.open(about, R.id.text_buy);
        // One tap on text_add before paying. The later 1/3 count confirms that the total grows by
        // two.
        Pc2Steps.tap(buy.findViewById(R.id.text_add));
        Pc2Steps.tap(buy.findViewById(R.id.text_pay));
        // Gives the order request time to return before the pay screen is taken.
        AppHost.waitFor(() -> false, 1500);
        OrderPayActivity pay = AppHost.next(buy);
        System.out.println(AppHost.visibleTexts(pay));
        List<JsonObject> orders = Pc2Steps.store().filter("orders", "type", "4");
        assertEquals(1, orders.size());
        // Exactly one order of type "4" exists, and it stays unpaid because nothing here completes
        // the pay screen.
        assertFalse(Pc2Steps.store().isPaid(orders.get(0).get("order_key").getAsString()));
        list = editors(mine);
        // Unpaid seats do not count, so the total is still 1.
        assertEquals("授权编辑人（1/1）", ((TextView) list.findViewById(R.id.text_count)).getText().toString());
        // once the test pays the order, the two seats are there
        Pc2Steps.server().markPaid(orders.get(0).get("order_key").getAsString());
        list = editors(mine);
        // markPaid changes only the stub server's record. The reopened list then reads 1 used of
        // 3: the original seat plus the two bought.
        assertEquals("授权编辑人（1/3）", ((TextView) list.findViewById(R.id.text_count)).getText().toString());

        // delete the editor
        ListView rows = list.findViewById(R.id.m_listview);
        // The first editor row comes after the header rows, so its position equals
        // getHeaderViewsCount().
        Pc2Steps.tap(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.text_delete));
        Pc2Steps.dialogButton("确定");
        // The delete takes effect only after 确定 in the dialog. The wait ends when the store holds
        // no editor for c1002.
        assertTrue(AppHost.waitFor(() -> Pc2Steps.store().filter("authoEdits", "corp_key", "c1002").isEmpty(), 3000));
    }
}
