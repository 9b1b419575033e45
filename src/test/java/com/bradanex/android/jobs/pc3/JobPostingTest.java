/*
 * Posts one complete job from the company edit hub against a fresh stub server and checks the
 * record the server stores. Before the test, labels are seeded for the pickers: one education, one
 * experience and a salary group with two entries; after it, the user is signed out. The test signs
 * in, holds a paid claim on a company, opens that company's job list and its editor, fills each
 * editor row through its own picker (typed text, nested list screens, wheel pickers, a province
 * then a city), saves, and reads the "publishes" record with publish_type "1".
 */
package com.bradanex.android.jobs.pc3;

import com.bradanex.android.jobs.pc1.PartCSteps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.menu.edit.CommonLabelActivity;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** Job 1: a complete job posting from the company edit hub, each field through its picker. */
@RunWith(RobolectricTestRunner.class)
public class JobPostingTest {
    @Before
    public void server() throws Exception {
        PartCSteps.freshServer();
        PC3Steps.label("4", "401", "0", "本科");
        PC3Steps.label("3", "311", "0", "3-5年");
        PC3Steps.label("6", "651", "0", "月薪");
        // These two salary labels give 651 as the third argument where the others give "0"; the
        // salary row later reads "月薪-10k-20k", the name of label 651 joined to that of 6512.
        PC3Steps.label("6", "6511", "651", "5k-10k");
        PC3Steps.label("6", "6512", "651", "10k-20k");
    }

    @After
    public void signOut() {
        PartCSteps.signedOut();
    }

    @Test
    public void aJobIsPostedThroughItsPickers() throws Exception {
        IndexActivity index = PartCSteps.signedIn("13800003331");
        // The company is claimed and paid before companyEdit looks it up by name on the hub.
        PartCSteps.paidClaim("c1001", "星河科技有限公司");
        Activity hub = PartCSteps.companyEdit(index, "星河科技有限公司");
        PartCSteps.tap(hub, "招聘信息");
        Activity jobs = AppHost.next(hub);
        // Fixed 300 ms pause so the job list is set up before its save_tv is clicked directly,
        // which opens the editor.
        AppHost.waitFor(() -> false, 300);
        jobs.findViewById(R.id.save_tv).performClick();
        Activity editor = AppHost.next(jobs);
        AppHost.waitFor(() -> false, 300);

        // Rows are addressed by section and index; row 0 of section 0 takes the job title as typed
        // text.
        PC3Steps.typeRow(editor, 0, 0, "Java工程师");
        // job type: a group, then the type in it
        PC3Steps.pickRow(editor, 0, 1);
        Activity types = AppHost.next(editor);
        ListView typeRows = types.findViewById(R.id.m_listview);
        AppHost.waitFor(() -> typeRows.getAdapter().getCount() > 0, 3000);
        PC3Steps.row(typeRows, 0);
        Activity type = AppHost.next(types);
        ListView typeItems = type.findViewById(R.id.item_listview);
        AppHost.waitFor(() -> typeItems.getAdapter() != null && typeItems.getAdapter().getCount() > 0, 3000);
        PC3Steps.row(typeItems, 0);
        type.findViewById(R.id.save_tv).performClick();
        // Results go back innermost first: the type screen to the group list, then the group list
        // to the editor.
        PC3Steps.returned(types, type);
        PC3Steps.returned(editor, types);
        // Only non-empty is checked, as the first type of the first group comes from the label
        // data.
        assertTrue(!PC3Steps.rowValue(editor, 0, 1).isEmpty());

        // industry: the industries of the label cache the app loaded at its start
        PC3Steps.pickRow(editor, 0, 2);
        Activity industries = AppHost.next(editor);
        assertTrue(industries instanceof CommonLabelActivity);
        PC3Steps.row(industries.findViewById(R.id.item_listview), 0);
        industries.findViewById(R.id.save_tv).performClick();
        PC3Steps.returned(editor, industries);

        PC3Steps.pickRow(editor, 0, 3);
        // Rows 3 and 5 take the picker's default on confirm; row 4 picks "3-5年" by name. With one
        // education label seeded, its default is "本科".
        PC3Steps.confirmPicker();
        PC3Steps.pickRow(editor, 0, 4);
        PC3Steps.pick("3-5年");
        PC3Steps.pickRow(editor, 0, 5);
        PC3Steps.confirmPicker();
        assertEquals("本科", PC3Steps.rowValue(editor, 0, 3));
        assertEquals("3-5年", PC3Steps.rowValue(editor, 0, 4));
        assertEquals("月薪-10k-20k", PC3Steps.rowValue(editor, 0, 5));

        // city: a province, then its city
        PC3Steps.pickRow(editor, 0, 6);
        Activity cities = AppHost.next(editor);
        ListView provinces = cities.findViewById(R.id.m_listview);
        AppHost.waitFor(() -> provinces.getAdapter().getCount() > 0, 3000);
        PC3Steps.row(provinces, 0);
        PC3Steps.row(cities.findViewById(R.id.item_listview), 0);
        // The first province and its first city are tapped; the row shows the joined text checked
        // below.
        PC3Steps.returned(editor, cities);
        assertEquals("上海上海市", PC3Steps.rowValue(editor, 0, 6));
        // Row 7 takes a typed "3".
        PC3Steps.typeRow(editor, 0, 7, "3");

        editor.findViewById(R.id.save_tv).performClick();
        // Saving closes the editor once the server has the posting; the record is then found by
        // publish_type "1".
        AppHost.waitFor(editor::isFinishing, 3000);
        JsonObject job = server.StubServer.running().store().find("publishes", "publish_type", "1");
        assertEquals("Java工程师", Store.str(job, "job"));
        assertEquals("3-5年", Store.str(job, "life"));
        assertEquals("月薪-10k-20k", Store.str(job, "salary"));
        assertEquals("上海上海市", Store.str(job, "location"));
        // Education is stored by its label key "401", while the editor row showed the name "本科".
        assertEquals("401", job.getAsJsonObject("education").get("name").getAsString());
        // One industry was picked, so corp_industry holds exactly one entry.
        assertEquals(1, job.getAsJsonArray("corp_industry").size());
    }
}
