/*
 * Tests sending a card from a recommended job's page. Setup seeds publication pub_9001 of company
 * c1002. sendPageOfARecommendedJob signs in and can seed a type "3" card. It then opens the job
 * page, either from the tab's first recommendation or, when there is no card, through
 * Index3Manager.openJobDetail. Finally it taps send and waits until MyCardListActivity enables
 * next_step. The tests check the cardSends record, the major shown on the company's recruiting
 * card list, and that with no card next_step leads to template selection and sends nothing.
 */
package com.bradanex.android.jobs.pd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.JobManageActivity;
import com.bradanex.android.activity.Index_3_Fragment;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.MyCardListActivity;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.SelectCardModelActivity;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.fragment.JobCardListFragment;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Job 5: send my card (MyCardListActivity), reached from a recommended job's page. */
@RunWith(RobolectricTestRunner.class)
public class SendMyCardTest {
    private StubServer server;

    @Before
    public void server() throws Exception {
        server = PartDSteps.freshServer();
        // The job is seeded before every test, so both ways of opening the job page find pub_9001
        // of c1002.
        JsonObject job = new JsonObject();
        job.addProperty("publish_key", "pub_9001");
        job.addProperty("publish_type", "1");
        job.addProperty("corp_key", "c1002");
        job.addProperty("job_name", "Java工程师");
        server.store().add("publishes", "publish_key", job);
    }

    @After
    public void signOut() throws Exception {
        PartDSteps.signOut();
    }

    private MyCardListActivity sendPageOfARecommendedJob(String phone, boolean withCard) throws Exception {
        IndexActivity index = PartDSteps.signedIn(phone);
        if (withCard) {
            // A type "3" card with an empty company name, whose job title matches the seeded
            // publication.
            PartDSteps.addCard(server, "3", "钱七", "Java工程师", "");
        }
        Index_3_Fragment tab = PartDSteps.cardTab(PartDSteps.backTo(index));
        LinearLayout jobs = tab.getView().findViewById(R.id.interested_company_layout);
        // Without a card the tab shows no recommended jobs. So a bean holding only the publication
        // and company keys is passed to openJobDetail, the same call a recommendation would make.
        if (!withCard) {
            // with no card the tab has no job list: the job page is opened as the recommendation would open it
            com.bradanex.android.bean.JobSearchResultInfoBean bean = new com.bradanex.android.bean.JobSearchResultInfoBean();
            bean.setPublish_key("pub_9001");
            bean.setCorp_key("c1002");
            com.bradanex.android.manager.Index3Manager.getInstance(index).openJobDetail(bean);
        } else {
            // With a card, the first recommended row's detail area opens the job page once the
            // list has rows.
            AppHost.waitFor(() -> jobs.getChildCount() > 0, 3000);
            jobs.getChildAt(0).findViewById(R.id.detail_layout).performClick();
        }
        MyWebViewActivity page = AppHost.next(index);
        page.findViewById(R.id.layout_send_card).performClick();
        MyCardListActivity send = AppHost.next(page);
        // next_step becomes enabled once the screen has loaded. The fixed 300 ms pause that
        // follows lets any pending work settle before the caller taps it.
        AppHost.waitFor(() -> send.findViewById(R.id.next_step).isEnabled(), 5000);
        AppHost.waitFor(() -> false, 300);
        return send;
    }

    @Test
    public void myJobCardIsSentToTheJob() throws Exception {
        MyCardListActivity send = sendPageOfARecommendedJob("13800003301", true);
        send.findViewById(R.id.next_step).performClick();
        AppHost.waitFor(() -> !server.store().filter("cardSends", "publish_key", "pub_9001").isEmpty(), 5000);
        // The send must tie the publication's company c1002 to my card's key.
        JsonObject sent = server.store().filter("cardSends", "publish_key", "pub_9001").get(0);
        assertEquals("c1002", PartDSteps.str(sent, "corp_key"));
        assertEquals(PartDSteps.str(server.store().list("cards").get(0), "card_key"), PartDSteps.str(sent, "card_key"));
    }

    @Test
    public void aSentJobCardShowsItsMajorOnTheCompanysCardList() throws Exception {
        MyCardListActivity send = sendPageOfARecommendedJob("13800003303", true);
        // The major and industry are set on the store's copy after the send page has loaded but
        // before sending. The company's list must therefore show what the server holds.
        JsonObject content = server.store().list("cards").get(0).getAsJsonObject("content");
        content.addProperty("major", "计算机科学");
        content.addProperty("expected_industry", "互联网");
        send.findViewById(R.id.next_step).performClick();
        AppHost.waitFor(() -> !server.store().list("cardSends").isEmpty(), 5000);

        // the company's recruiting screen, as its edit page opens it
        android.content.Intent i = new android.content.Intent(send, JobManageActivity.class);
        i.putExtra("from", "commonEdit");
        i.putExtra("corp_key", "c1002");
        JobManageActivity recruiting = AppHost.start(i);
        JobCardListFragment cards = null;
        // The loop keeps the last JobCardListFragment it finds. If there is none, cards stays null
        // and getView below throws NullPointerException.
        for (android.support.v4.app.Fragment f : recruiting.getSupportFragmentManager().getFragments()) {
            cards = f instanceof JobCardListFragment ? (JobCardListFragment) f : cards;
        }
        ListView list = cards.getView().findViewById(R.id.m_orderlist);
        AppHost.waitFor(() -> list.getAdapter().getCount() > 0, 5000);
        View row = list.getAdapter().getView(0, null, list);
        // The row's specialty field must show the major written into the card's content.
        assertEquals("计算机科学", ((TextView) row.findViewById(R.id.specialty)).getText().toString());
    }

    @Test
    public void withNoCardItGoesToTheTemplatePick() throws Exception {
        MyCardListActivity send = sendPageOfARecommendedJob("13800003302", false);
        send.findViewById(R.id.next_step).performClick();
        assertTrue(AppHost.next(send) instanceof SelectCardModelActivity);
        // Going to template selection must not create any cardSends record.
        assertTrue(server.store().list("cardSends").isEmpty());
    }
}
