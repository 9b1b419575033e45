/*
 * Drives the partner flows through the real activities under Robolectric, against a stub server
 * restarted before each test and signed out of after it. The application test goes from the
 * instructions screen through the join form, the area popup, the SMS code, the confirm screen and
 * the deposit screen to the pay screen. It then checks the stored partner row and its deposit
 * order, pays that order through the stub and reads the status page. The quiz test first submits
 * with nothing answered, then picks option A on every row and follows the result screen to the
 * application form.
 */
package com.bradanex.android.jobs.pc1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.OrderPayActivity;
import com.bradanex.android.activity.menu.partner.ApplyJoinActivity;
import com.bradanex.android.activity.menu.partner.BecomePatnerResultActivity;
import com.bradanex.android.activity.menu.partner.PartnerInstructionActivity;
import com.bradanex.android.activity.menu.partner.PartnerQuestionsActivity;
import com.bradanex.android.activity.menu.partner.PartnerResultActivity;
import com.bradanex.android.activity.web.MyWebViewShareDollerActivity2;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Store;
import server.StubServer;

/** Job 3: become a partner (application, deposit order left unpaid), the status page, the quiz. */
@RunWith(RobolectricTestRunner.class)
public class PartnerTest {
    @Before
    public void server() throws Exception {
        // Runs before each test, so every test starts from an empty stub store with no partner or
        // order rows left from another test.
        PartCSteps.freshServer();
    }

    @After
    public void signOut() {
        // Signs out after each test, so the next sign-in does not inherit this user's session.
        PartCSteps.signedOut();
    }

    @Test
    public void applyingMakesAnUnpaidDepositAndAPaidOneGoesToReview() throws Exception {
        IndexActivity index = PartCSteps.signedIn("13800004444");
        // the menu's "become a partner" opens the programme's web page; its content (WebView) is beyond the host,
        // so the walk goes on from the instructions screen that the order completion opens for a non-partner
        AppHost.waitFor(() -> false, 850);
        // The waitFor above has a condition that never holds, so only its time limit ends it and
        // it works as an 850 ms pause. The tap only records the started intent, and index 0 is the
        // first intent recorded, which is the web page.
        index.findViewById(R.id.patern_btn).performClick();
        Intent web = AppHost.startedIntents(index).get(0);
        assertEquals(MyWebViewShareDollerActivity2.class.getName(), web.getComponent().getClassName());
        assertEquals("become_partner", web.getStringExtra("become_partner"));

        // AppHost.start builds the instructions screen directly, the way order completion opens
        // it, because the walk cannot continue inside the web page.
        Activity instructions = AppHost.start(new Intent(index, PartnerInstructionActivity.class));
        instructions.findViewById(R.id.next_btn).performClick();
        // AppHost.next returns the activity that the last click on instructions started, which is
        // the join form.
        Activity join = AppHost.next(instructions);
        PartCSteps.type(join, R.id.input_username, "张伟");
        PartCSteps.type(join, R.id.input_phone, "13800004444");
        // The area row opens a popup with two lists; item 0 is picked on both, and that choice is
        // the city the confirm screen and the stored row must show later.
        join.findViewById(R.id.layout_right).performClick();
        View areas = PartCSteps.popup();
        ((ListView) areas.findViewById(R.id.list_left)).performItemClick(null, 0, 0);
        ((ListView) areas.findViewById(R.id.list_right)).performItemClick(null, 0, 0);
        // Fills the code field for the same phone number typed above, so the phone and the code on
        // the form belong together.
        PartCSteps.smsCode(join, "13800004444", R.id.input_code);
        join.findViewById(R.id.next_btn).performClick();
        // Gives the server's reply to the submit time to start the confirm screen before next()
        // looks for it.
        AppHost.waitFor(() -> false, 800);
        Activity confirm = AppHost.next(join);
        List<String> shown = AppHost.visibleTexts(confirm);
        assertTrue(shown.toString(), shown.contains("张伟") && shown.contains("上海市"));
        confirm.findViewById(R.id.next_btn).performClick();
        Activity deposit = AppHost.next(confirm);
        deposit.findViewById(R.id.next_btn).performClick();
        // The deposit submit goes to the stub server first; this pause lets its reply open the pay
        // screen.
        AppHost.waitFor(() -> false, 800);
        Activity pay = AppHost.next(deposit);
        AppHost.waitFor(() -> false, 300);

        assertTrue(pay instanceof OrderPayActivity);
        shown = AppHost.visibleTexts(pay);
        assertTrue(shown.toString(), shown.contains("合伙人诚意金") && shown.contains("1.00"));
        // The partner row is found by phone. Status "0" together with the chosen area shows the
        // application was saved and not yet reviewed.
        JsonObject partner = StubServer.running().store().find("partners", "partner_phone", "13800004444");
        assertEquals("0", Store.str(partner, "partner_status"));
        assertEquals("上海市", Store.str(partner, "partner_area"));
        // The partner row holds the order_key of its deposit order, which is how the order is
        // found. Status "0" is unpaid, because nothing in the walk paid it.
        JsonObject order = StubServer.running().store().find("orders", "order_key", Store.str(partner, "order_key"));
        assertEquals("0", Store.str(order, "order_status"));

        // the test pays the deposit: the status page (as order completion opens it for status 2) shows the review
        StubServer.running().markPaid(Store.str(order, "order_key"));
        Activity status = AppHost.start(new Intent(index, BecomePatnerResultActivity.class).putExtra("status", 2));
        // The status page fetches the partner's status after it starts, so the review text is
        // polled for up to 3000 ms instead of read at once.
        AppHost.waitFor(() -> AppHost.visibleTexts(status).contains("正在审核中"), 3000);
        assertTrue(AppHost.visibleTexts(status).toString(), AppHost.visibleTexts(status).contains("正在审核中"));
    }

    @Test
    public void theQuizNeedsEveryAnswerThenScoresAndLeadsToTheApplication() throws Exception {
        PartCSteps.signedIn("13800005555");
        // Started from the application context, since this test keeps no index activity.
        Activity quiz = AppHost.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                PartnerQuestionsActivity.class));
        ListView list = quiz.findViewById(R.id.m_listview);
        // The questions come from a server reply, so the adapter is polled until it holds at least
        // one row.
        AppHost.waitFor(() -> list.getAdapter().getCount() > 0, 3000);
        ListAdapter rows = list.getAdapter();
        int n = rows.getCount();
        // The submit button lives in the last row. With no answers the quiz refuses with a toast
        // and opens nothing.
        rows.getView(n - 1, null, list).findViewById(R.id.next_btn).performClick();
        assertEquals("请完善答题！", PartCSteps.toast());

        // Answers every question by tapping option A on a row view taken from getView. For n = 5
        // that is rows 0 to 4, after which the submit in row 4 is accepted.
        for (int i = 0; i < n; i++) {
            rows.getView(i, null, list).findViewById(R.id.layout_a).performClick();
        }
        rows.getView(n - 1, null, list).findViewById(R.id.next_btn).performClick();
        AppHost.waitFor(() -> false, 800);
        Activity result = AppHost.next(quiz);
        assertTrue(result instanceof PartnerResultActivity);
        // The result screen gets a score and a content text as intent extras, and the content text
        // must be on screen.
        assertTrue(result.getIntent().hasExtra("score"));
        List<String> shown = AppHost.visibleTexts(result);
        assertTrue(shown.toString(), shown.contains(result.getIntent().getStringExtra("content")));
        result.findViewById(R.id.next_btn).performClick();
        Activity join = AppHost.next(result);
        assertTrue(join instanceof ApplyJoinActivity);
        // The form opened from the quiz result is passed type 101 in its intent; a value of 0
        // would mean the extra was missing.
        assertEquals(101, join.getIntent().getIntExtra("type", 0));
    }
}
