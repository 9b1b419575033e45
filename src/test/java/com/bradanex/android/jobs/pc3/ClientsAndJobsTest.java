/*
 * Drives the app under Robolectric against a stub server that is prepared before each test and
 * signed out of after it, and checks two flows through the real screens. The first test adds a
 * client found by a name search, then checks the new record in the stub store and the refreshed
 * client list. It then adds a client the server has no company for by calling CustomPartnerSaver
 * directly, and checks that the list shows the name the app sent. The second test writes a job
 * posting straight into the store and walks from the home tab's company card, through the
 * recruiting screen, to the user's own postings list. Screens are taken in order with
 * AppHost.next, and anything asynchronous is polled with AppHost.waitFor instead of being read at
 * once.
 */
package com.bradanex.android.jobs.pc3;

import com.bradanex.android.jobs.pc1.PartCSteps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.JobManage4UserActivity;
import com.bradanex.android.activity.Index_Home_Fragment;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.company.CustomPartnerSaver;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.Store;

/** Job 1: a client added from the company's client list; the user's own job postings (JobManage4UserActivity). */
@RunWith(RobolectricTestRunner.class)
public class ClientsAndJobsTest {
    /**
     * Runs before every test so that each one starts from the state PartCSteps.freshServer sets
     * up. No field keeps the server; the tests reach it later through StubServer.running().
     */
    @Before
    public void server() throws Exception {
        PartCSteps.freshServer();
    }

    /**
     * JUnit runs this after every test, even a failed one, so the next test's signedIn never
     * starts from a leftover session.
     */
    @After
    public void signOut() {
        PartCSteps.signedOut();
    }

    /** The screen comes back to the front after the one it started closed. */
    private static void back(Activity a) {
        // Replays pause, stop, restart, start and resume in the order the platform uses when a
        // screen comes back to the front. This lets any reload placed in those callbacks run. The
        // final idle drains the work they post before the caller reads the views.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        AppHost.idle();
    }

    @Test
    public void aClientIsFoundByNameAndAdded() throws Exception {
        // The company claimed here has key c1001, and the new client record is later expected to
        // carry that key as its corp_key.
        IndexActivity index = PartCSteps.signedIn("13800003332");
        PartCSteps.paidClaim("c1001", "星河科技有限公司");
        Activity hub = PartCSteps.companyEdit(index, "星河科技有限公司");
        PartCSteps.tap(hub, "我的客户");
        Activity clients = AppHost.next(hub);
        // The result of this wait is not asserted. It only gives the empty client list up to 3
        // seconds to load before the search is opened.
        AppHost.waitFor(() -> AppHost.visibleTexts(clients).contains("快去添加吧"), 3000);

        clients.findViewById(R.id.share_iv).performClick();
        Activity search = AppHost.next(clients);
        ((EditText) search.findViewById(R.id.search_et)).setText("远航");
        // Search results arrive asynchronously, so the adapter count is polled. At least one match
        // for the typed text is required.
        ListView found = search.findViewById(R.id.listview);
        assertTrue(AppHost.waitFor(() -> found.getAdapter().getCount() > 0, 3000));
        // Picking row 0 must add that company as a client and close the search screen. The store
        // lookup below expects the first match to have key c1002.
        PC3Steps.row(found, 0);
        AppHost.waitFor(search::isFinishing, 3000);
        // The record is found by relation_corp_key, so the pick must create a publishes entry that
        // links the client c1002 to the claiming company c1001 through corp_key.
        JsonObject added = server.StubServer.running().store().find("publishes", "relation_corp_key", "c1002");
        assertEquals("c1001", Store.str(added, "corp_key"));

        // The search screen finishing does not by itself show the new client. The assertion
        // depends on the list reloading during the lifecycle that back() replays.
        back(clients);
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(clients).contains("远航投资有限公司"), 3000));

        // a client the server holds no record of: its name is the one the app sends
        List<Integer> answers = new ArrayList<>();
        // The relation key c9901 has no company in the store, so the name shown can only come from
        // this call. publish_type is copied from the record just created so that both clients are
        // of the same kind. Each message's what code is collected for the wait below.
        CustomPartnerSaver.addCustomPartner(clients, "c1001", "星河科技有限公司", "c9901", "海川贸易有限公司",
                Constants.USER_KEY, Store.str(added, "publish_type"), msg -> {
                    answers.add(msg.what);
                    return false;
                });
        // A message with what 0 is treated as the save having gone through. If none arrives within
        // 3 seconds, the test fails here.
        assertTrue(AppHost.waitFor(() -> answers.contains(0), 3000));
        back(clients);
        // The visible texts are passed as the assertion message, so a failure shows what the list
        // held instead of the expected name.
        assertTrue(AppHost.visibleTexts(clients).toString(),
                AppHost.waitFor(() -> AppHost.visibleTexts(clients).contains("海川贸易有限公司"), 3000));
    }

    @Test
    public void myJobPostingsListFromTheCompanyCard() throws Exception {
        IndexActivity index = PartCSteps.signedIn("13800003333");
        PartCSteps.paidClaim("c1001", "星河科技有限公司");
        // The posting is seeded directly with corp_key c1001 and the signed-in user's key, so it
        // belongs both to the claimed company and to this user. publish_type "1" and the title
        // "测试工程师" are what the postings list must later show.
        JsonObject job = new JsonObject();
        job.addProperty("corp_key", "c1001");
        job.addProperty("corp_name", "星河科技有限公司");
        job.addProperty("usr_key", com.bradanex.android.common.constants.Constants.USER_KEY);
        job.addProperty("publish_type", "1");
        job.addProperty("job", "测试工程师");
        job.addProperty("publish_title", "测试工程师");
        job.addProperty("salary", "月薪-5k-10k");
        job.addProperty("location", "上海上海市");
        job.addProperty("publish_time", Store.now());
        // The store is given publish_key as the name of the key field for this record.
        server.StubServer.running().store().add("publishes", "publish_key", job);

        // the home tab's company card: my companies reload when the tab shows
        AppHost.ownView(index, R.id.layout_user_info).performClick();
        // Pausing and resuming each Index_Home_Fragment forces the reload that the comment above
        // ties to the tab showing. Without it, the company card may still hold no companies.
        for (android.support.v4.app.Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof Index_Home_Fragment) {
                f.onPause();
                f.onResume();
            }
        }
        // waitFor with a condition that is never true is a fixed 800 ms pause that lets the reload
        // finish. It is used the same way for 500 ms further down.
        AppHost.waitFor(() -> false, 800);
        index.findViewById(R.id.layout_job_request).performClick();
        // Idling before AppHost.next makes sure the activity started by the click has been
        // recorded.
        AppHost.idle();
        Activity recruiting = AppHost.next(index);
        AppHost.waitFor(() -> false, 500);
        recruiting.findViewById(R.id.publish_position).performClick();
        Activity mine = AppHost.next(recruiting);
        // publish_position must lead to JobManage4UserActivity, and that list must show the seeded
        // title within 3 seconds.
        assertTrue(mine instanceof JobManage4UserActivity);
        assertTrue(AppHost.visibleTexts(mine).toString(),
                AppHost.waitFor(() -> AppHost.visibleTexts(mine).contains("测试工程师"), 3000));
    }
}
