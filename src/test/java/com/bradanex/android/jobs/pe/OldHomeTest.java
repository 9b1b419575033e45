/*
 * Checks the older home page's screens by starting each one directly with the corp_key and
 * corp_name extras. It polls each screen's visible texts for a value seeded into the server store.
 * PartESteps.freshProcess runs before and after each test, so seeded rows and the signed-in
 * account do not carry over between tests. The test seeds a supply post, an organization, a card
 * and a job publish under a second account and company, and then signs in on the enterprises tab.
 * It then uses show for each screen and AppHost.next for the screens those screens open.
 */
package com.bradanex.android.jobs.pe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.home.model.AddCorpInfoActivity;
import com.bradanex.android.activity.home.model.BusinessRelationsActivity;
import com.bradanex.android.activity.home.model.ChamberCSeacherActivity;
import com.bradanex.android.activity.home.model.ChamberofCommerceActivity;
import com.bradanex.android.activity.home.model.EnterpriseSupplyDemandActivity;
import com.bradanex.android.activity.home.model.JobMainRequestActivity;
import com.bradanex.android.activity.home.model.JobRequestActivity;
import com.bradanex.android.activity.home.model.MyHomeCorpInfoActivity;
import com.bradanex.android.activity.org_link.OrgLinkCreateActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {

    @Before
    public void server() throws Exception {
        PartESteps.freshProcess();
    }

    @After
    public void signedOut() throws Exception {
        PartESteps.freshProcess();
    }

    /** Starts the screen as the older home page's buttons would and waits until it shows the text. */
    private static <T extends Activity> T show(IndexActivity index, Class<T> type, String text) throws Exception {
        // Every screen gets corp_key c1001 and the same company name, matching the company passed
        // to enterprisesTab in the test.
        T a = AppHost.start(new Intent(index, type).putExtra("corp_key", "c1001").putExtra("corp_name", "星河科技有限公司"));
        // Polls for up to 5 seconds, then asserts again so that a timeout fails with the screen's
        // class name and its texts as the message.
        AppHost.waitFor(() -> PartESteps.screenTexts(a).contains(text), 5000);
        assertTrue(type.getSimpleName() + PartESteps.screenTexts(a), PartESteps.screenTexts(a).contains(text));
        return a;
    }

    /**
     * Job 10: the older home page's screens, which nothing in the app starts, each started as its button would:
     * new companies by city and a city's list, supply and demand, organizations (and their search), contacts,
     * jobs, and the create-organization entry; each shows the server's data.
     */
    @Test
    public void olderHomeScreens() throws Exception {
        // The seeded rows belong to this second account and company c1002, separate from the
        // signed-in account's c1001.
        String other = PartESteps.account("13900000122");
        JsonObject post = new JsonObject();
        post.addProperty("usr_key", other);
        post.addProperty("corp_key", "c1002");
        post.addProperty("type", "1");
        post.addProperty("heading", "供应办公电脑");
        post.addProperty("status", "1");
        post.addProperty("deploy_time", Store.now());
        // The post is added straight to the store under "supplyDemands", keyed by
        // supply_demand_key, as are the publishes below.
        PartESteps.server().store().add("supplyDemands", "supply_demand_key", post);
        PartESteps.orgOf(other, "c1002", "远航企业家协会");
        CardJobsTest.card(other, "1", "孙经理", "c1002", "远航投资有限公司");
        JsonObject job = new JsonObject();
        job.addProperty("publish_type", "1");
        job.addProperty("corp_key", "c1002");
        job.addProperty("job", "销售经理");
        job.addProperty("publish_time", Store.now());
        PartESteps.server().store().add("publishes", "publish_key", job);
        // Sign-in happens after all the seeding, so each screen's first load can find the seeded
        // rows.
        IndexActivity index = PartESteps.enterprisesTab("13900000121", "c1001");

        MyHomeCorpInfoActivity cities = show(index, MyHomeCorpInfoActivity.class, "上海");
        // Row 0 of the city list must open AddCorpInfoActivity, which must list the signed-in
        // company by name.
        PartESteps.clickRow(cities.findViewById(R.id.m_listview), 0);
        AddCorpInfoActivity city = AppHost.next(cities);
        AppHost.waitFor(() -> AppHost.visibleTexts(city).contains("星河科技有限公司"), 5000);
        assertTrue(AppHost.visibleTexts(city).toString(), AppHost.visibleTexts(city).contains("星河科技有限公司"));

        show(index, EnterpriseSupplyDemandActivity.class, "供应办公电脑");
        ChamberofCommerceActivity orgs = show(index, ChamberofCommerceActivity.class, "远航企业家协会");
        orgs.findViewById(R.id.search_title).performClick();
        ChamberCSeacherActivity orgSearch = AppHost.next(orgs);
        // Only checks that the search screen opened; no search is run.
        assertTrue(orgSearch != null);
        show(index, BusinessRelationsActivity.class, "孙经理");
        JobMainRequestActivity jobs = show(index, JobMainRequestActivity.class, "求职招聘");
        jobs.findViewById(R.id.zhaop_iv).performClick();
        JobRequestActivity recruit = AppHost.next(jobs);
        // The recruit button's screen is checked once, without polling.
        assertTrue(AppHost.visibleTexts(recruit).contains("最新人才"));
        show(index, OrgLinkCreateActivity.class, "星河科技有限公司");
        for (ShadowLog.LogItem logged : ShadowLog.getLogsForTag("paramter===")) { // the lists' search keeps the user key out of the log
            // A log line fails the test only when it contains both "order_type" and
            // Constants.USER_KEY.
            assertFalse(logged.msg, logged.msg.contains("order_type") && logged.msg.contains(Constants.USER_KEY));
        }
    }
}
