/*
 * Runs a company's edit hub under Robolectric against a stub server that each test starts fresh
 * and signs out of afterwards. Each test signs in, gets a paid claim on a company and opens the
 * hub. It then taps hub sections to reach their editors, fills the boxes, saves, and checks both
 * the toasts and the records the stub server stored. Each screen is taken with AppHost.next from
 * the screen that launched it, and the hub stays open underneath so later sections are tapped on
 * it again. The helper typeRow fills a row of an expandable editor, and list finds the first
 * ListView in a view tree.
 */
package com.bradanex.android.jobs.pc1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.CompanyEditActivity;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Store;

/** Job 1: the company edit hub of a company whose membership the user opened, and its editors. */
@RunWith(RobolectricTestRunner.class)
public class CompanyEditTest {
    @Before
    public void server() throws Exception {
        // A fresh stub server per test keeps store lookups, such as the founder or account search
        // below, from seeing another test's records.
        PartCSteps.freshServer();
    }

    @After
    public void signOut() {
        PartCSteps.signedOut();
    }

    @Test
    public void theHubEditsSectionsAndBankAccounts() throws Exception {
        IndexActivity index = PartCSteps.signedIn("13800002222");
        PartCSteps.claimAndPay(index, "星河科技有限公司", "13800002222");
        DetailCompanyActivity detail = PartCSteps.openCompany(index, "星河科技有限公司");
        detail.findViewById(R.id.layout_public).performClick();
        Activity hub = AppHost.next(detail);
        // The condition never holds, so the call only lets the given time pass while the hub loads
        // its sections before they are read.
        AppHost.waitFor(() -> false, 800);

        assertTrue(hub instanceof CompanyEditActivity);
        List<String> shown = AppHost.visibleTexts(hub);
        for (String section : new String[] {"企业介绍", "产品与服务", "业绩案例", "资质荣誉", "创始人", "文案及新闻", "招聘信息",
            "网店入口", "员工风采", "我的客户", "我的供应商", "发票及账号"}) {
            assertTrue(section + " in " + shown, shown.contains(section));
        }
        // Besides the section titles, the hub must show a name taken from the claimed company's
        // data.
        assertTrue(shown.toString(), shown.contains("李雷"));

        // the section editor: a founder entry is typed and saved
        PartCSteps.tap(hub, "创始人");
        Activity editor = AppHost.next(hub);
        AppHost.waitFor(() -> false, 500);
        ExpandableListView list = editor.findViewById(R.id.expand_listView);
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        // Row (0, 0) is the first child of the first group, built here with a null convertView.
        // The stored title checked below shows that the text typed into this detached row still
        // reaches what the editor saves.
        View title = rows.getChildView(0, 0, true, null, list);
        ((EditText) title.findViewById(R.id.child_edit_et)).setText("王建国 创始人");
        editor.findViewById(R.id.save_tv).performClick();
        // Saving finishes the editor, so waiting for it to finish means the server's reply has
        // been handled before the toast and the store are read.
        AppHost.waitFor(editor::isFinishing, 3000);
        assertEquals("保存成功！", PartCSteps.toast());
        // find returns the publishes record whose publish_type is "5", and its title must be
        // exactly the text typed into row (0, 0).
        JsonObject founder = server.StubServer.running().store().find("publishes", "publish_type", "5");
        assertEquals("王建国 创始人", Store.str(founder, "publish_title"));

        // bank accounts: an account without its number is refused, with it it is listed
        AppHost.waitFor(() -> false, 1100); // past CommonUtils.isFastClick's window since the 创始人 tap
        PartCSteps.tap(hub, "发票及账号");
        Activity accounts = AppHost.next(hub);
        AppHost.waitFor(() -> false, 500);
        // With no account stored yet, the add action is the list's empty-state image.
        accounts.findViewById(R.id.empty_iv).performClick();
        Activity edit = AppHost.next(accounts);
        PartCSteps.type(edit, R.id.edit_account_name, "星河科技有限公司");
        PartCSteps.type(edit, R.id.edit_deposit_bank, "招商银行张江支行");
        edit.findViewById(R.id.OK).performClick();
        // A short wait for the refusal toast. The store is checked next to show that nothing was
        // sent.
        AppHost.waitFor(() -> false, 300);
        assertEquals("账号不能为空！", PartCSteps.toast());
        assertTrue(server.StubServer.running().store().list("corpAccounts").isEmpty());
        PartCSteps.type(edit, R.id.edit_account_no, "6225880212345678");
        edit.findViewById(R.id.OK).performClick();
        // With the number filled in, the same OK tap passes the check and the screen finishes once
        // the save returns, so the first corpAccounts record now carries the typed number.
        AppHost.waitFor(edit::isFinishing, 3000);
        JsonObject saved = server.StubServer.running().store().list("corpAccounts").get(0);
        assertEquals("6225880212345678", Store.str(saved, "account_number"));
        // back on the accounts, the new one is listed with its number masked
        AppHost.backTo(accounts);
        // list() searches the accounts screen's whole decor view and takes the first ListView it
        // meets.
        android.widget.ListView accountRows = list(accounts.getWindow().getDecorView());
        AppHost.waitFor(() -> accountRows.getAdapter() != null
                && accountRows.getAdapter().getCount() > accountRows.getHeaderViewsCount(), 3000);
        View account = accountRows.getAdapter().getView(accountRows.getHeaderViewsCount(), null, accountRows);
        // Masking keeps only the last four digits: 6225880212345678 is shown as **** **** ****
        // 5678.
        assertEquals("**** **** **** 5678", ((EditText) account.findViewById(R.id.account_no)).getText().toString());
    }

    /** Types into the editor's row (group, child) the way the user types into its box. */
    private static void typeRow(Activity editor, int group, int child, String text) {
        ExpandableListView list = editor.findViewById(R.id.expand_listView);
        // isLastChild is false and convertView is null, so the adapter builds a new row instead of
        // reusing one from the screen.
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        ((EditText) row.findViewById(R.id.child_edit_et)).setText(text);
    }

    /** The first list on the screen. */
    private static android.widget.ListView list(View v) {
        // Searches depth-first in child order and returns the first match. ExpandableListView
        // extends ListView, so an expandable list that comes earlier in the tree would be returned
        // as well.
        if (v instanceof android.widget.ListView) {
            return (android.widget.ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView l = list(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        // Null when neither the view nor any of its descendants is a ListView.
        return null;
    }

    @Test
    public void aProductIsAddedAndListedAJobWithoutTypeRefused() throws Exception {
        IndexActivity index = PartCSteps.signedIn("13800001212");
        PartCSteps.paidClaim("c1001", "星河科技有限公司");
        // Unlike the first test, the claim comes from paidClaim with a company key, and
        // companyEdit then hands back the hub directly.
        Activity hub = PartCSteps.companyEdit(index, "星河科技有限公司");

        PartCSteps.tap(hub, "产品与服务");
        Activity products = AppHost.next(hub);
        // On the products list, the save_tv control opens a blank product editor rather than
        // saving anything.
        products.findViewById(R.id.save_tv).performClick();
        Activity editor = AppHost.next(products);
        AppHost.waitFor(() -> false, 300);
        // Each value goes into the first child of its own group: the product name into group 0 and
        // 99 into group 1.
        typeRow(editor, 0, 0, "智能水杯");
        typeRow(editor, 1, 0, "99");
        editor.findViewById(R.id.save_tv).performClick();
        AppHost.waitFor(editor::isFinishing, 3000);
        // The products list is closed and opened again from the hub, so the new product is read
        // from a fresh list load.
        products.finish();
        // Spaces the next hub tap out from the previous one, as is done before the bank accounts
        // tap.
        AppHost.waitFor(() -> false, 850);
        PartCSteps.tap(hub, "产品与服务");
        Activity again = AppHost.next(hub);
        android.widget.ListView rows = list(again.getWindow().getDecorView());
        AppHost.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0, 3000);
        View row = rows.getAdapter().getView(0, null, rows);
        // The first row of the reopened list shows the name that was typed into group 0.
        assertEquals("智能水杯", ((android.widget.TextView) row.findViewById(R.id.product_name_tv)).getText().toString());

        AppHost.waitFor(() -> false, 850);
        PartCSteps.tap(hub, "招聘信息");
        Activity jobs = AppHost.next(hub);
        AppHost.waitFor(() -> false, 300);
        // As on products, save_tv on the jobs list opens a blank job editor.
        jobs.findViewById(R.id.save_tv).performClick();
        Activity job = AppHost.next(jobs);
        AppHost.waitFor(() -> false, 300);
        typeRow(job, 0, 0, "Java工程师");
        job.findViewById(R.id.save_tv).performClick();
        AppHost.waitFor(() -> false, 300);
        // a job needs its type (picked from the job-type list) before it is saved
        assertEquals("职位类型不能为空！", PartCSteps.toast());
        assertTrue(job.findViewById(R.id.save_tv).isEnabled()); // saved again once the type is picked
        // No publishes record with publish_type "1" exists, so the refused job left the store
        // untouched.
        assertTrue(server.StubServer.running().store().filter("publishes", "publish_type", "1").isEmpty());

        // clients: the list of the company's clients opens (empty so far, with its add prompt)
        AppHost.waitFor(() -> false, 850);
        PartCSteps.tap(hub, "我的客户");
        Activity clients = AppHost.next(hub);
        // A fresh company has no clients, so the wait ends when the empty list's add prompt
        // appears.
        AppHost.waitFor(() -> AppHost.visibleTexts(clients).contains("快去添加吧"), 3000);
        assertTrue(AppHost.visibleTexts(clients).toString(), AppHost.visibleTexts(clients).contains("我的客户"));
    }
}
