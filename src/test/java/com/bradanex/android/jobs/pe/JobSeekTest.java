/*
 * Creates an account with a job card (type 3) and a c1002 job publish with a 10K-20K salary, then
 * opens IndexJobSeacherActivity from the card tab. It checks that the screen received that card's
 * card_key. A keyword search must list the one job. Sending with no row chosen must write no
 * cardSends row, while sending after choosing the row writes one aimed at c1002. The salary filter
 * then empties the list for a band that excludes the job and shows the job again for its own band.
 */
package com.bradanex.android.jobs.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.homebusiness.IndexJobSeacherActivity;
import com.bradanex.android.host.AppHost;
import com.bradanex.android.jobs.pd.PartDSteps;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class JobSeekTest {

    @Before
    public void server() throws Exception {
        PartESteps.freshProcess();
    }

    @After
    public void signedOut() throws Exception {
        PartESteps.freshProcess();
    }

    /** Job 8: from my job card on the e-card tab, find jobs by keyword, send my job card to a chosen company (none chosen sends nothing), filter by salary. */
    @Test
    public void findAJobAndSendMyJobCard() throws Exception {
        String me = PartESteps.account("13900000111");
        String myCard = CardJobsTest.card(me, "3", "求职者甲", "c1001", "星河科技有限公司");
        JsonObject job = new JsonObject();
        job.addProperty("publish_type", "1");
        job.addProperty("corp_key", "c1002");
        job.addProperty("job", "Java工程师");
        job.addProperty("salary", "10K-20K");
        job.addProperty("publish_time", Store.now());
        PartESteps.server().store().add("publishes", "publish_key", job);
        IndexActivity index = PartESteps.enterprisesTab("13900000111", "c1001");
        PartDSteps.cardTab(index).getView().findViewById(R.id.text_add_intr).performClick();
        IndexJobSeacherActivity seek = AppHost.next(index);
        // The search screen must receive the key of the card created above, since that key is what
        // gets sent.
        assertEquals(myCard, seek.getIntent().getStringExtra("card_key"));
        PartESteps.type(seek, R.id.search_et, "Java");
        ListView rows = seek.findViewById(R.id.m_listview);
        AppHost.waitFor(() -> rows.getAdapter().getCount() == 1, 5000);
        assertTrue(PartESteps.rowTexts(rows).contains("Java工程师"));
        seek.findViewById(R.id.text_send).performClick();
        // A short pause, so that any send that did happen would reach the store before the check.
        AppHost.waitFor(() -> false, 300);
        assertTrue(PartESteps.server().store().filter("cardSends", "card_key", myCard).isEmpty());
        // Choosing the single row is what makes the second send go to c1002.
        PartESteps.clickRow(rows, 0);
        seek.findViewById(R.id.text_send).performClick();
        AppHost.waitFor(() -> "发送成功，请耐心等待!".equals(PartESteps.toast()), 5000);
        JsonObject sent = PartESteps.server().store().find("cardSends", "card_key", myCard);
        assertEquals("c1002", Store.str(sent, "corp_key"));

        // the salary filter (the year selector in job mode): a band the job is not in empties the list
        pickSalary(seek, "3K以下");
        AppHost.waitFor(() -> rows.getAdapter().getCount() == 0, 5000);
        assertEquals(0, rows.getAdapter().getCount());
        pickSalary(seek, "10K-20K");
        AppHost.waitFor(() -> rows.getAdapter().getCount() == 1, 5000);
        assertTrue(PartESteps.rowTexts(rows).contains("Java工程师"));
    }

    /**
     * Opens the year selector, which acts as the salary filter in this mode, and pauses 300 ms for
     * its list. It then scans list_left from the top and clicks the first row whose view contains
     * the band text.
     */
    private static void pickSalary(IndexJobSeacherActivity seek, String band) throws Exception {
        seek.findViewById(R.id.layout_year).performClick();
        AppHost.waitFor(() -> false, 300);
        ListView left = seek.findViewById(R.id.list_left);
        int i = 0;
        while (!PartESteps.hasText(left.getAdapter().getView(i, null, left), band)) {
            i++;
        }
        PartESteps.clickRow(left, i);
    }
}
