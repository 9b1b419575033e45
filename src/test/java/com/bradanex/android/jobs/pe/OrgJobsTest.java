/*
 * Drives the organization screens under Robolectric against the server.StubServer. A user is
 * signed in on the my-enterprises tab, the organization list is opened, and the create screen must
 * refuse an empty name with a toast. Then an organization is created, checked in the server's orgs
 * store, and followed back to a list row and its detail screen. PartESteps.freshProcess runs
 * before and after the test, so the static session values start and end signed out.
 */
package com.bradanex.android.jobs.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.org_link.OrgLinkEditActivity;
import com.bradanex.android.activity.org_link.OrgLinkListActivity;
import com.bradanex.android.activity.org_link.OrgLinkMsgActivity;
import com.bradanex.android.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class OrgJobsTest {

    @Before
    public void server() throws Exception {
        PartESteps.freshProcess();
    }

    @After
    public void signedOut() throws Exception {
        PartESteps.freshProcess();
    }

    /** Job 1: my company's organizations: create one (an empty name is refused), see it listed, open it. */
    @Test
    public void organizationsOfMyCompany() throws Exception {
        IndexActivity index = PartESteps.enterprisesTab("13900000001", "c1001");
        PartESteps.tap(index, R.id.layout_organization);
        OrgLinkListActivity list = AppHost.next(index);
        // A condition that never holds makes this wait a fixed 500 ms pause, which lets the list
        // screen load before its texts are read.
        AppHost.waitFor(() -> false, 500);
        assertTrue(AppHost.visibleTexts(list).contains("星河科技有限公司"));

        list.findViewById(R.id.create_org_btn).performClick();
        OrgLinkEditActivity edit = AppHost.next(list);
        AppHost.waitFor(() -> false, 500);
        // Create is tapped before any name is typed, so the screen must answer with the empty-name
        // toast rather than send a request.
        edit.findViewById(R.id.create_org_btn).performClick();
        assertEquals("组织名称不能为空！", PartESteps.toast());

        PartESteps.type(edit, R.id.org_name_input, "星河校友会");
        edit.findViewById(R.id.select_area_layout).performClick();
        // Tapping the area row opens a picker. Confirming keeps the rows the picker shows, so an
        // area is chosen without scrolling.
        PartESteps.confirmPicker();
        edit.findViewById(R.id.create_org_btn).performClick();
        // The edit screen finishes only after the create went through. The stored org must then
        // carry the signed-in user's company key c1001.
        AppHost.waitFor(edit::isFinishing, 5000);
        assertEquals("c1001", Store.str(PartESteps.server().store().find("orgs", "name", "星河校友会"), "corp_key"));

        // The list opened the edit screen for a result, so that result is handed back by hand. The
        // list then reloads, and its single row is the new organization.
        PartESteps.returnResult(edit, list);
        ListView rows = list.findViewById(R.id.listview_org_link);
        AppHost.waitFor(() -> rows.getAdapter().getCount() == 1, 5000);
        assertTrue(AppHost.visibleTexts(list).contains("星河校友会"));
        PartESteps.clickRow(rows, 0);
        OrgLinkMsgActivity msg = AppHost.next(list);
        AppHost.waitFor(() -> AppHost.visibleTexts(msg).contains("星河校友会"), 5000);
        // The visible texts are passed as the failure message, so a failed match shows what the
        // detail screen actually displayed.
        assertTrue(AppHost.visibleTexts(msg).toString(), AppHost.visibleTexts(msg).contains("星河校友会"));
    }
}
