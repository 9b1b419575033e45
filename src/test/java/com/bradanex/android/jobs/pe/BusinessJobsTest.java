/*
 * Tests company-side screens reached from the enterprises tab, using cards sent to the company.
 * cardSentTo writes another account's card, plus a cardSends row aimed at a company, into the stub
 * server's store. The contacts test checks that a non-member who deletes a sent card gets the
 * membership dialog, that the card's "deleted" field stays empty, and that the delete icon opens
 * the job search. The recruiting test adds a job publish for the company and checks three things:
 * the received card, the empty-favourites text and the job on the manage screen.
 * PartESteps.freshProcess runs before and after each test.
 */
package com.bradanex.android.jobs.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.homebusiness.BusinessContactsActivity;
import com.bradanex.android.activity.homebusiness.BusinessJobActivity;
import com.bradanex.android.activity.homebusiness.BussinessJobSeacherActivity;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class BusinessJobsTest {

    @Before
    public void server() throws Exception {
        PartESteps.freshProcess();
    }

    @After
    public void signedOut() throws Exception {
        PartESteps.freshProcess();
    }

    /** A card of another user (of this type) that was sent to the company. */
    static void cardSentTo(String corpKey, String cardType, String name) throws Exception {
        String other = PartESteps.account("13900000099");
        JsonObject content = new JsonObject();
        content.addProperty("full_name", name);
        content.addProperty("corp_key", "c1002");
        content.addProperty("corp_name", "远航投资有限公司");
        content.addProperty("phone", "13900000099");
        JsonObject card = new JsonObject();
        card.addProperty("usr_key", other);
        card.addProperty("card_type", cardType);
        card.addProperty("idx", "9" + cardType);
        card.add("content", content);
        PartESteps.server().store().add("cards", "card_key", card);
        JsonObject send = new JsonObject();
        send.addProperty("usr_key", other);
        // The card_key read here is the one filled in by the store's add call above, so the send
        // row must be built after the card is stored.
        send.addProperty("card_key", card.get("card_key").getAsString());
        send.addProperty("corp_key", corpKey);
        send.addProperty("send_time", Store.now());
        PartESteps.server().store().add("cardSends", null, send);
    }

    /** Job 6: business contacts list the cards sent to my company; deleting one is for members: a non-member gets the offer and the card stays. */
    @Test
    public void businessContactsAreForMembers() throws Exception {
        cardSentTo("c1001", "1", "钱九");
        IndexActivity index = PartESteps.enterprisesTab("13900000091", "c1001");
        PartESteps.tap(index, R.id.layout_business);
        BusinessContactsActivity contacts = AppHost.next(index);
        AppHost.waitFor(() -> AppHost.visibleTexts(contacts).contains("钱九"), 5000);
        ListView rows = contacts.findViewById(R.id.m_orderlist);
        // tapInRow reports whether a row with that text had the delete view to tap.
        assertTrue(PartESteps.tapInRow(rows, "钱九", R.id.delete_layout));
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && PartESteps.hasText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您还不是会员，无操相关权限！要开通会员吗？"), 5000));
        // After the refused delete, the card found by idx 91 must still have no "deleted" value.
        assertEquals("", Store.str(PartESteps.server().store().find("cards", "idx", "91"), "deleted"));

        // The delete icon in the header is expected to lead to the job search screen, recognised
        // by its industry label.
        contacts.findViewById(R.id.delete_iv).performClick();
        BussinessJobSeacherActivity search = AppHost.next(contacts);
        assertTrue(AppHost.visibleTexts(search).contains("行业"));
    }

    /** Job 7: company recruiting shows the job cards sent to my company, recommended people and the card holder; managing jobs lists my company jobs. */
    @Test
    public void companyRecruiting() throws Exception {
        // Type "3" makes this a job card, sent to the signed-in user's company c1001, so it should
        // appear on the recruiting screen.
        cardSentTo("c1001", "3", "李求职");
        JsonObject job = new JsonObject();
        job.addProperty("publish_type", "1");
        job.addProperty("usr_key", PartESteps.account("13900000092"));
        job.addProperty("corp_key", "c1001");
        job.addProperty("job", "产品经理");
        job.addProperty("publish_time", Store.now());
        PartESteps.server().store().add("publishes", "publish_key", job);
        IndexActivity index = PartESteps.enterprisesTab("13900000092", "c1001");
        PartESteps.tap(index, R.id.layout_job_request);
        BusinessJobActivity jobs = AppHost.next(index);
        AppHost.waitFor(() -> AppHost.visibleTexts(jobs).contains("李求职"), 5000);
        assertTrue(AppHost.visibleTexts(jobs).contains("李求职"));
        // No one has been favourited in this test, so the empty-favourites text is expected next
        // to the received card.
        assertTrue(AppHost.visibleTexts(jobs).contains("主人，目前还没有收藏任何的牛人哦！"));

        jobs.findViewById(R.id.publish_position).performClick();
        // The manage screen's class is not checked; it is identified only by listing the stored
        // job.
        Activity manage = AppHost.next(jobs);
        AppHost.waitFor(() -> PartESteps.screenTexts(manage).contains("产品经理"), 5000);
        assertTrue(PartESteps.screenTexts(manage).toString(), PartESteps.screenTexts(manage).contains("产品经理"));
    }
}
