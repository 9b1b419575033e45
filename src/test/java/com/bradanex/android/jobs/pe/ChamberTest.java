/*
 * Walks a chamber-of-commerce membership through add, list, edit, show and delete, for a company
 * the signed-in user has claimed as a paid member. PartCSteps provides the sign-in, the paid claim
 * and the navigation to the company's edit hub and detail page, and PartESteps types into fields
 * and clicks rows. After each change, the test checks the "organizations" store for corp_key
 * c1001. After adding it expects a row with the found chamber's name, after editing a new
 * menber_level, and after quitting no row at all. Each activity is taken with AppHost.next from
 * the one that launched it, so the steps must run in this order.
 */
package com.bradanex.android.jobs.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.organization.AddOrganizationActivity;
import com.bradanex.android.activity.organization.MyOrganizationListActivity;
import com.bradanex.android.activity.organization.MyOrganizationListShowActivity;
import com.bradanex.android.activity.organization.SearchOrganizationActivity;
import com.bradanex.android.host.AppHost;
import com.bradanex.android.jobs.pc1.PartCSteps;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ChamberTest {

    @Before
    public void server() throws Exception {
        PartESteps.freshProcess();
    }

    @After
    public void signedOut() throws Exception {
        PartESteps.freshProcess();
    }

    /**
     * Job 4: my company's chambers of commerce, as its paid member reaches them (home page's company row -> detail
     * -> its edit page -> the chamber button): search one by name and add it, see it listed, edit it, see it in the
     * detail's organization list, delete it.
     */
    @Test
    public void chambersOfMyCompany() throws Exception {
        IndexActivity index = PartCSteps.signedIn("13900000061");
        PartCSteps.paidClaim("c1001", "星河科技有限公司");
        Activity hub = PartCSteps.companyEdit(index, "星河科技有限公司");
        hub.findViewById(R.id.shang_hui_btn).performClick();
        SearchOrganizationActivity search = AppHost.next(hub);
        // Part of the name is typed; the search must list the full chamber name before the first
        // row is clicked.
        PartESteps.type(search, R.id.search_et, "浦东");
        ListView found = search.findViewById(R.id.m_listview);
        AppHost.waitFor(() -> AppHost.visibleTexts(search).contains("上海浦东软件商会"), 5000);
        PartESteps.clickRow(found, 0);
        AddOrganizationActivity add = AppHost.next(search);
        PartESteps.type(add, R.id.menber_level, "理事");
        PartESteps.type(add, R.id.company_delegate, "张明");
        add.findViewById(R.id.ok_btn).performClick();
        // The store is read only after the add screen is finishing, so that its save has been
        // sent.
        AppHost.waitFor(add::isFinishing, 5000);
        JsonObject joined = PartESteps.server().store().find("organizations", "corp_key", "c1001");
        assertEquals("上海浦东软件商会", Store.str(joined, "name"));

        // Saving is expected to open the list of the company's chambers, taken as the next
        // activity after the add screen.
        MyOrganizationListActivity mine = AppHost.next(add);
        AppHost.waitFor(() -> AppHost.visibleTexts(mine).contains("上海浦东软件商会"), 5000);
        ListView rows = mine.findViewById(R.id.m_orderlist);
        PartESteps.clickRow(rows, 0);
        AddOrganizationActivity edit = AppHost.next(mine);
        PartESteps.type(edit, R.id.menber_level, "副会长");
        edit.findViewById(R.id.ok_btn).performClick();
        AppHost.waitFor(edit::isFinishing, 5000);
        // Editing opens a fresh list activity; its rows are awaited by child count because the
        // quit step later taps a row in this list.
        MyOrganizationListActivity edited = AppHost.next(edit);
        ListView again = edited.findViewById(R.id.m_orderlist);
        AppHost.waitFor(() -> again.getChildCount() > 0, 5000);
        assertEquals("副会长", Store.str(PartESteps.server().store().find("organizations", "corp_key", "c1001"), "menber_level"));
        // The detail page is opened again from the index, separately from the edit hub used for
        // adding.
        DetailCompanyActivity detail = PartCSteps.openCompany(index, "星河科技有限公司");
        detail.findViewById(R.id.organiztion_list).performClick();
        MyOrganizationListShowActivity shown = AppHost.next(detail);
        AppHost.waitFor(() -> PartESteps.screenTexts(shown).contains("上海浦东软件商会"), 5000);
        assertTrue(PartESteps.screenTexts(shown).containsAll(java.util.List.of("星河科技有限公司", "上海浦东软件商会", "副会长")));

        // The quit is tapped in the list kept from after the edit, and confirmPicker then accepts
        // the confirmation before the store is polled.
        assertTrue(PartESteps.tapInRow(again, "上海浦东软件商会", R.id.quit));
        PartESteps.confirmPicker();
        AppHost.waitFor(() -> PartESteps.server().store().find("organizations", "corp_key", "c1001") == null, 5000);
        assertNull(PartESteps.server().store().find("organizations", "corp_key", "c1001"));
    }
}
