/*
 * Checks the count grid on a company page and the subpages it opens: business registration
 * details, shareholders, executives, branches, change records and outward investments. Each
 * subpage is opened through one shared helper that waits out the fast-click window, taps the grid
 * label and waits for an expected text. Row taps are checked by the intent each page starts, not
 * by the page that would open. One test puts twelve change records on a company in the server's
 * store before opening it, to test paging in steps of ten.
 */
package com.bradanex.android.jobs.pb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.SearchActivity;
import com.bradanex.android.host.AppHost;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StubServer;

/** Job 3: the registration and ownership pages of the company page's first count page. */
@RunWith(RobolectricTestRunner.class)
public class CompanyRegistrationTest extends PartBTest {


    /**
     * Returns the activity the tap starts, once it shows the given text or after 3000 ms,
     * whichever comes first.
     */
    static <T extends Activity> T open(DetailCompanyActivity detail, String label, String shows) throws Exception {
        Thread.sleep(PartBSteps.CLICK_GAP); // the count grids take no second tap within a moment
        // The label is the assertion message, so a failure names the grid item that no list
        // showed.
        assertTrue(label, PartBSteps.tapItem(detail, label));
        T page = AppHost.next(detail);
        AppHost.waitFor(() -> AppHost.visibleTexts(page).contains(shows), 3000);
        return page;
    }

    @Test
    public void registrationShareholdersExecutivesAndBranchesListAndOpenTheirRows() throws Exception {
        IndexActivity index = AppHost.toIndex();
        DetailCompanyActivity detail = PartBSteps.openCompany(index, "星河");

        Activity business = open(detail, "工商信息", "91310000MA1K000101");
        // Printing only aids diagnosis; the assertion below reads the texts again.
        System.out.println(AppHost.visibleTexts(business));
        assertTrue(AppHost.visibleTexts(business).containsAll(List.of("91310000MA1K000101", "上海市市场监督管理局", "存续")));
        // Each subpage is finished before the next grid item is tapped on the same company page.
        business.finish();

        Activity holders = open(detail, "股东信息", "张明");
        System.out.println(PartBSteps.allRowTexts(holders));
        assertTrue(PartBSteps.allRowTexts(holders).containsAll(List.of("张明", "远航投资有限公司")));
        assertTrue(PartBSteps.tapItem(holders, "远航投资有限公司"));
        // A shareholder that is itself a company opens that company's page; 远航投资有限公司 is keyed
        // c1002.
        Intent company = AppHost.startedIntents(holders).get(0);
        assertEquals(DetailCompanyActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("c1002", company.getStringExtra("corp_key"));
        holders.finish();

        Activity staff = open(detail, "高管信息", "张明");
        System.out.println(PartBSteps.allRowTexts(staff));
        // A person, unlike a company, opens a search carrying the name rather than a company page.
        assertTrue(PartBSteps.tapItem(staff, "李华"));
        Intent person = AppHost.startedIntents(staff).get(0);
        assertEquals(SearchActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("李华", person.getStringExtra("person_name"));
        staff.finish();

        Activity branches = open(detail, "分支机构", "星河科技有限公司杭州分公司");
        System.out.println(PartBSteps.allRowTexts(branches));
        assertTrue(PartBSteps.allRowTexts(branches).contains("星河科技有限公司杭州分公司"));
    }

    @Test
    public void changeRecordsLoadMoreUntilTheLastPageAndInvestmentsOpenTheCompany() throws Exception {
        // twelve changes on file for the farm company: more than one page of ten
        JsonObject farm = StubServer.running().store().company("c1003");
        // Twelve records: ten fill the first page, and the remaining two need exactly one more
        // load.
        JsonArray changes = new JsonArray();
        for (int i = 1; i <= 12; i++) {
            JsonObject change = new JsonObject();
            // The month is zero-padded, and each item, before and after value carries its index,
            // so 变更12 marks the last record.
            change.addProperty("date", String.format("2022-%02d-01", i));
            change.addProperty("item", "变更" + i);
            change.addProperty("before", "旧" + i);
            change.addProperty("after", "新" + i);
            changes.add(change);
        }
        // The records are put on the company before any page for it is opened.
        farm.add("changes", changes);

        IndexActivity index = AppHost.toIndex();
        DetailCompanyActivity detail = PartBSteps.openCompany(index, "绿源");
        Activity records = open(detail, "变更记录", "变更1");
        ListView list = records.findViewById(R.id.m_list_view);
        // The adapter count includes header and footer rows, so they are taken off to count only
        // records: 10 on the first page.
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        PartBSteps.scrollToEnd(list);
        AppHost.waitFor(() -> PartBSteps.rowTexts(list).contains("变更12"), 3000);
        // 10 plus the second page's 2 gives 12.
        assertEquals(12, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // the last page is in: scrolling to the end asks for nothing more
        PartBSteps.scrollToEnd(list);
        AppHost.waitFor(() -> false, 500);
        // Still 12 after a further scroll and a 500 ms wait: the last page is not loaded again or
        // appended twice.
        assertEquals(12, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        records.finish();
        detail.finish();

        DetailCompanyActivity investor = PartBSteps.openCompany(index, "远航");
        // one outward investment; no financing rounds on file, so 融资信息 has nothing to open
        List<String> counts = PartBSteps.allRowTexts(investor);
        // In the grid's row texts each count follows its label, so the entry after 对外投资 is its
        // count.
        assertEquals("1", counts.get(counts.indexOf("对外投资") + 1));
        assertTrue(PartBSteps.tapItem(investor, "融资信息"));
        // With a zero count the tap only shows the no-information toast and starts no activity.
        assertEquals("暂无相关信息！", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.startedIntents(investor).isEmpty());
        Activity investments = open(investor, "对外投资", "星河科技有限公司");
        // The investment row shows the share held and the amount invested.
        assertTrue(PartBSteps.allRowTexts(investments).containsAll(List.of("40%", "400万元人民币")));
        assertTrue(PartBSteps.tapItem(investments, "星河科技有限公司"));
        Intent company = AppHost.startedIntents(investments).get(0);
        // Tapping the invested company opens 星河科技有限公司, keyed c1001.
        assertEquals("c1001", company.getStringExtra("corp_key"));
    }
}
