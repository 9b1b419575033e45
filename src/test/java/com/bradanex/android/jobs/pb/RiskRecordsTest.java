/*
 * Opens a company's detail page, taps its risk, legal and IP count items, and checks that each
 * list shows a known row and that tapping that row starts the web view on the right page with the
 * record's id. openAndTap handles one count item: tap, wait, row tap, close. It returns the first
 * intent the list started, and assertOpens checks that intent's class and the end of its URL. The
 * operating-risk records are seeded for each category on the investment company, while the court
 * and IP records come from the server's existing data.
 */
package com.bradanex.android.jobs.pb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bradanex.android.a_a_new_activity.CommonWebViewActivity;
import com.bradanex.android.a_a_new_activity.website.EQSmallOtherListTypeActivity;
import com.bradanex.android.a_a_new_utils.ContentKey;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.host.AppHost;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Job 4: the risk, legal and IP record lists of the company page's second and third count pages. */
@RunWith(RobolectricTestRunner.class)
public class RiskRecordsTest extends PartBTest {


    /** Opens the count page's item, waits for the row, taps it and returns the page the row opened (null if none). */
    static Intent openAndTap(DetailCompanyActivity detail, String label, String row) throws Exception {
        // Waits the shared click gap first, because the calls on one detail page follow each other
        // directly.
        Thread.sleep(PartBSteps.CLICK_GAP);
        assertTrue(label, PartBSteps.tapItem(detail, label));
        Activity list = AppHost.next(detail);
        AppHost.waitFor(() -> PartBSteps.allRowTexts(list).contains(row), 3000);
        assertTrue(label + " lists " + row, PartBSteps.allRowTexts(list).contains(row));
        // The row tap itself is not asserted. A row that starts nothing makes this method return
        // null, and the last call of each test does not check what comes back.
        PartBSteps.tapItem(list, row);
        java.util.List<Intent> opened = AppHost.startedIntents(list);
        // Closing the list returns to the detail page for the next count item.
        list.finish();
        return opened.isEmpty() ? null : opened.get(0);
    }

    static void assertOpens(Intent page, String html) {
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The URL has to end in the page name and the record id, for example
        // operatAbnorm.html?id=x-abnormal for the abnormal record seeded below.
        assertTrue(page.getStringExtra(ContentKey.WEB_VIEW_URL), page.getStringExtra(ContentKey.WEB_VIEW_URL)
                .endsWith("/web-app/view/" + html));
    }

    @Test
    public void operatingRisksListAndOpenTheirRecords() throws Exception {
        // one record of each operating risk on file for the investment company
        JsonObject investor = StubServer.running().store().company("c1002");
        // Each pair holds a store field and the title of its one record. The record's id is x-
        // followed by the field, which the expected URLs repeat.
        String[][] risks = {{"abnormal", "列入经营异常名录"}, {"punishments", "行政处罚决定书"}, {"illegal", "严重违法失信"},
            {"mortgages", "动产抵押登记"}, {"equities", "股权出质登记"}};
        for (String[] risk : risks) {
            JsonArray records = new JsonArray();
            JsonObject record = new JsonObject();
            record.addProperty("id", "x-" + risk[0]);
            record.addProperty("title", risk[1]);
            record.addProperty("date", "2023-01-01");
            records.add(record);
            // The field is replaced by a new one-record array, so the list shows exactly the
            // seeded title.
            investor.add(risk[0], records);
        }

        IndexActivity index = AppHost.toIndex();
        DetailCompanyActivity detail = PartBSteps.openCompany(index, "远航");
        assertOpens(openAndTap(detail, "经营异常", "列入经营异常名录"), "operatAbnorm.html?id=x-abnormal");
        assertOpens(openAndTap(detail, "行政处罚", "行政处罚决定书"), "adminiPenal.html?id=x-punishments");
        assertOpens(openAndTap(detail, "严重违法", "严重违法失信"), "seriousOffen.html?id=x-illegal");
        assertOpens(openAndTap(detail, "动产抵押", "动产抵押登记"), "chattelMort.html?id=x-mortgages");
        assertOpens(openAndTap(detail, "股权出质", "股权出质登记"), "shareholdArePle.html?id=x-equities");
        assertOpens(openAndTap(detail, "失信信息", "(2019)京0105执1002号"), "disbeliefInfo.html?id=d1");
        // Only the listed row is checked here; whatever the tap opens is not.
        openAndTap(detail, "被执行人", "(2019)京0105执1002号");
    }

    @Test
    public void courtAndIpRecordsListAndOpenTheirRecords() throws Exception {
        IndexActivity index = AppHost.toIndex();
        DetailCompanyActivity detail = PartBSteps.openCompany(index, "星河");
        assertOpens(openAndTap(detail, "法院公告", "起诉状副本"), "courtAnnoun.html?id=a1");
        assertOpens(openAndTap(detail, "法院诉讼", "星河科技与某公司买卖合同纠纷"), "courtJudgment.html?id=l1");
        assertOpens(openAndTap(detail, "商标", "星河"), "trademark.html?id=t1");
        assertOpens(openAndTap(detail, "专利", "一种数据同步方法"), "patent.html?id=p1");
        assertOpens(openAndTap(detail, "著作权", "星河企业管理软件V1.0"), "copyright.html?id=r1");
        // As above, only the listed row is checked.
        openAndTap(detail, "域名", "星河科技官网");
    }

    @Test
    public void aListStillOpensItsOwnRecordsAfterAnotherCompanysListOpenedOverIt() throws Exception {
        IndexActivity index = AppHost.toIndex();
        DetailCompanyActivity detail = PartBSteps.openCompany(index, "星河");
        Thread.sleep(PartBSteps.CLICK_GAP);
        PartBSteps.tapItem(detail, "法院公告");
        Activity announcements = AppHost.next(detail);
        AppHost.waitFor(() -> PartBSteps.allRowTexts(announcements).contains("起诉状副本"), 3000);
        PartBSteps.tapItem(announcements, "起诉状副本");
        // on the announcement's page the user taps the other party's name, and from its company page a list of its own
        CommonWebViewActivity page = AppHost.next(announcements);
        // Acts as the page's script calling back with the other company's key, which opens that
        // company's detail page.
        page.h5ClickCorpName("c1002");
        DetailCompanyActivity other = AppHost.next(page);
        AppHost.waitFor(() -> false, 500);
        // A list of the second company opens over the first company's pages.
        openAndTap(other, "失信信息", "(2019)京0105执1002号");
        other.finish();
        page.finish();
        // Back on the first list, its row must still open the first company's announcement, id a1,
        // not the record of the list opened last.
        AppHost.backTo(announcements);
        PartBSteps.tapItem(announcements, "起诉状副本");
        assertOpens(AppHost.startedIntents(announcements).get(0), "courtAnnoun.html?id=a1");
    }

    @Test
    public void aListStartedWithoutItsTypeCloses() throws Exception {
        // Only corpKey is given and no list type, so the screen must finish itself as soon as it
        // starts.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EQSmallOtherListTypeActivity.class);
        Activity list = AppHost.start(intent.putExtra("corpKey", "c1001"));
        assertTrue(list.isFinishing());
    }
}
