/*
 * Starts each older company sub-page directly by class name with the extras it reads, waits for
 * the stub server's rows to appear and, where a row leads further, taps it and checks the page it
 * opens. The PAGES table drives the main test, one row per screen, as described in its own
 * comment. start() and shows() are shared by every test. The later tests check one field of a
 * dishonesty detail, a patent reply that lacks its list, and row reuse in two lists, where
 * reused() binds one row's data into another row's view.
 */
package com.bradanex.android.jobs.pb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.common.logic.CorpPatentListRequest;
import com.bradanex.android.host.AppHost;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/**
 * Job 10: the older company sub-pages, which nothing in the app starts: each is started as the host would (the
 * company's key, its name as the title) and shows the server's rows; where a row opens a detail page, that page is
 * started from the row and shows the record.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderCompanyPagesTest extends PartBTest {

    /** screen, company, a row it lists, the row to tap (or null), a text the page that row opens shows */
    private static final String[][] PAGES = {
        {"ChangeRecordActivity", "c1001", "注册资本", null, null},
        {"CompanyInfoActivity", "c1001", "310000000100101", null, null},
        {"CompanyDescriptionActivity", "c1001", "软件开发；信息系统集成；技术咨询", null, null},
        {"CopyRightActivity", "c1001", "登记号：2018SR000101", null, null},
        {"DishonestyActivity", "c1002", "(2019)京0105执1002号", "(2019)京0105执1002号", "全部未履行"},
        {"ExcutePersonActivity", "c1002", "执行标的：120000", null, null},
        {"FdiActivity", "c1002", "陈刚", null, null},
        {"Fdi2Activity", "c1002", "星河科技有限公司", null, null},
        {"JudgMentActivity", "c1001", "星河科技与某公司买卖合同纠纷", "星河科技与某公司买卖合同纠纷", "(2020)沪0115民初1001号"},
        {"NoticeActivity", "c1001", "起诉状副本", null, null},
        {"PatentInformationActivity", "c1001", "一种数据同步方法", "一种数据同步方法", "CN201710000101.1"},
        {"RegMarkActivity", "c1001", "注册号：20010001", "星河", "已注册"},
        {"QualificationsActivity", "c1001", "高新技术企业证书", "GR202131000102", "GR202131000102"},
        {"YearlyReportListActivity", "c1001", "2022年度报告", "2022年度报告", "52"},
        {"JobPostingsActivity", "c1001", "Java开发工程师", null, null},
    };

    /**
     * The class is resolved by its simple name under the activity package. The name goes under
     * both title and company_name, and the uuid is built from the key, for example u-c1001.
     */
    static Activity start(String screen, String corpKey, String name) throws Exception {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.bradanex.android.activity." + screen);
        intent.putExtra("corp_key", corpKey);
        intent.putExtra("title", name);
        intent.putExtra("company_name", name);
        intent.putExtra("uuid", "u-" + corpKey);
        return AppHost.start(intent);
    }

    private static boolean shows(Activity page, String text) {
        // Looks at the visible texts first, then at the texts PartBSteps collects from the page's
        // rows, so a row outside the visible views can still match.
        return AppHost.visibleTexts(page).contains(text) || PartBSteps.allRowTexts(page).contains(text);
    }

    @Test
    public void eachOlderPageListsTheServersRowsAndOpensItsDetail() throws Exception {
        // two certificates of one kind and a job opening on file for the technology company
        StubServer server = StubServer.running();
        // The stored company record is changed before any page is started, so every page's request
        // sees the certificates and the job.
        JsonObject tech = server.store().company("c1001");
        JsonArray certs = new JsonArray();
        // Two certificates with the same name and different numbers; tapping the second number on
        // the "more" page checks that the grouped list keeps both.
        for (String no : new String[] {"GR202131000101", "GR202131000102"}) {
            JsonObject cert = new JsonObject();
            cert.addProperty("name", "高新技术企业证书");
            cert.addProperty("no", no);
            cert.addProperty("authority", "上海市科学技术委员会");
            cert.addProperty("status", "有效");
            cert.addProperty("issue_date", "2021-11-18");
            cert.addProperty("expiry_date", "2024-11-17");
            certs.add(cert);
        }
        tech.add("certs", certs);
        JsonObject job = new JsonObject();
        job.addProperty("idx", "j1");
        job.addProperty("publish_key", "job_1");
        job.addProperty("corp_key", "c1001");
        job.addProperty("corp_name", "星河科技有限公司");
        job.addProperty("publish_type", "1");
        job.addProperty("job", "Java开发工程师");
        job.addProperty("salary", "15000-25000");
        job.addProperty("location", "上海");
        job.addProperty("publish_time", "2024-03-01 09:00:00");
        server.store().add("publishes", null, job);

        for (String[] p : PAGES) {
            // PAGES uses only two company keys, so any key other than c1001 gets the other
            // company's name.
            String name = "c1001".equals(p[1]) ? "星河科技有限公司" : "远航投资有限公司";
            Activity page = start(p[0], p[1], name);
            AppHost.waitFor(() -> shows(page, p[2]), 3000);
            // The check is repeated after the wait so that a miss fails with the page's visible
            // texts in the message.
            assertTrue(p[0] + " shows " + p[2] + ": " + AppHost.visibleTexts(page), shows(page, p[2]));
            if (p[3] != null) {
                // from is the page whose row gets tapped: the list itself or, for qualifications,
                // the "more" page opened from it.
                Activity from = page;
                if (p[0].equals("QualificationsActivity")) {
                    // two certificates of one kind: "more" lists them all
                    assertTrue(PartBSteps.tapInRow(page, p[2], R.id.more_tv));
                    from = AppHost.next(page);
                }
                assertTrue(p[0] + " row " + p[3], PartBSteps.tapItem(from, p[3]));
                Activity detail = AppHost.next(from);
                assertNotNull(p[0] + " opens a page", detail);
                Activity opened = detail;
                if (p[4] != null) {
                    AppHost.waitFor(() -> shows(opened, p[4]), 3000);
                    assertTrue(p[0] + " detail shows " + p[4] + ": " + AppHost.visibleTexts(opened), shows(opened, p[4]));
                }
                // Each detail page and then its list page are finished before the next table row
                // starts a new page.
                opened.finish();
            }
            page.finish();
        }
    }

    @Test
    public void aDishonestyRecordShowsTheUnitThatIssuedItsBasis() throws Exception {
        Activity page = start("DishonestyActivity", "c1002", "远航投资有限公司");
        AppHost.waitFor(() -> shows(page, "(2019)京0105执1002号"), 3000);
        assertTrue(PartBSteps.tapItem(page, "(2019)京0105执1002号"));
        Activity detail = AppHost.next(page);
        AppHost.waitFor(() -> shows(detail, "全部未履行"), 3000);
        // the stand-in sends the court as the record's disc_ReferOrg
        assertEquals("北京市朝阳区人民法院", ((TextView) detail.findViewById(R.id.make_decice_name_tv)).getText().toString());
    }

    @Test
    public void aPatentListReplyWithoutTheListAnswersAsAFailure() throws Exception {
        List<Integer> answers = new ArrayList<>();
        // The reply holds only code 200 and no list. The callback records each message's what
        // value, and returning false leaves the message unhandled.
        new CorpPatentListRequest().handleData(new JSONObject("{\"code\":\"200\"}"), msg -> {
            answers.add(msg.what);
            return false;
        });
        // the patent page shows its empty layout on -1, instead of waiting under its dialog
        assertEquals(List.of(-1), answers);
    }

    /** The row at this place of the page's list, bound into the view of another row as the list reuses it. */
    private static View reused(Activity page, int from, int to) {
        ListView list = PartBSteps.find(page, R.id.m_listview);
        Adapter adapter = list.getAdapter();
        // The first getView builds a fresh row for position from. Passing it as the convertView
        // for position to copies what scrolling does when it recycles a row, so a field the
        // adapter leaves unset would still show from's value.
        return adapter.getView(to, adapter.getView(from, null, list), list);
    }

    @Test
    public void aCourtRecordWithoutADateShowsNoOtherRecordsDateInAReusedRow() throws Exception {
        // a second judgment and a second dishonesty record on file, each without a date
        StubServer server = StubServer.running();
        // The new lawsuit has no date field, so after reuse its date view must be empty instead of
        // showing the first lawsuit's date.
        JsonObject lawsuit = new JsonObject();
        lawsuit.addProperty("id", "l2");
        lawsuit.addProperty("title", "星河科技与某公司借款合同纠纷");
        lawsuit.addProperty("court", "上海市浦东新区人民法院");
        lawsuit.addProperty("case_no", "(2021)沪0115民初2002号");
        server.store().company("c1001").getAsJsonArray("lawsuits").add(lawsuit);
        JsonObject dishonest = new JsonObject();
        dishonest.addProperty("id", "d2");
        dishonest.addProperty("case_no", "(2020)京0105执2003号");
        dishonest.addProperty("court", "北京市朝阳区人民法院");
        dishonest.addProperty("duty", "支付租金");
        dishonest.addProperty("performance", "全部未履行");
        server.store().company("c1002").getAsJsonArray("dishonest").add(dishonest);

        Activity judgments = start("JudgMentActivity", "c1001", "星河科技有限公司");
        AppHost.waitFor(() -> shows(judgments, "星河科技与某公司借款合同纠纷"), 3000);
        // Row 1, the dateless lawsuit, is bound into row 0's view: its cause must be its own and
        // its date text empty.
        View row = reused(judgments, 0, 1);
        assertEquals("星河科技与某公司借款合同纠纷", ((TextView) row.findViewById(R.id.because_tv)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.rili_tv)).getText().toString());
        judgments.finish();

        Activity dishonesty = start("DishonestyActivity", "c1002", "远航投资有限公司");
        AppHost.waitFor(() -> shows(dishonesty, "(2020)京0105执2003号"), 3000);
        // The same reuse check on the dishonesty list, using its own number and date fields.
        row = reused(dishonesty, 0, 1);
        assertEquals("(2020)京0105执2003号", ((TextView) row.findViewById(R.id.bian_hao_tv)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.date_tv)).getText().toString());
        dishonesty.finish();
    }
}
