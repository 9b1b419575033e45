/*
 * Checks that a company's signed-in claimer finds its published items sorted into the detail
 * page's lists by publish_type, and that the editor's news list can put one item on top. The tests
 * write records straight into the StubServer store. publish adds items and claimAndPay adds an
 * order and a claim, then pays the order. claimedCompany signs in before claimAndPay and publish
 * read Constants.USER_KEY. openList taps a label on the detail page, takes the NewsActivity it
 * starts and waits for a given row.
 */
package com.bradanex.android.jobs.pb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.NewsActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.host.AppHost;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Job 8: a claimed company's published content lists, and putting a news item on top. */
@RunWith(RobolectricTestRunner.class)
public class PublishedContentTest extends PartBTest {


    /**
     * Adds one item for company c1001 with top 0 and returns the stored object; the second test
     * waits on that object's top field for the server's change.
     */
    private static JsonObject publish(StubServer server, String type, String title) {
        JsonObject p = new JsonObject();
        p.addProperty("idx", server.store().newKey("pub"));
        p.addProperty("publish_key", server.store().newKey("publish"));
        p.addProperty("corp_key", "c1001");
        // USER_KEY is read when publish runs, so an item published before sign-in, as in the first
        // test, carries whatever the key holds then.
        p.addProperty("usr_key", Constants.USER_KEY);
        p.addProperty("publish_type", type);
        p.addProperty("publish_title", title);
        p.addProperty("publish_name", "张明");
        p.addProperty("publish_time", "2024-05-01 10:00:00");
        p.addProperty("likes_num", "0");
        p.addProperty("read_num", "0");
        // top is a number, not a string, because the second test reads it with getAsInt.
        p.addProperty("top", 0);
        return server.store().add("publishes", null, p);
    }

    /** The signed-in user claims the company: a pending claim with its order, which the test pays. */
    static void claimAndPay(StubServer server, String corpKey) {
        // The order starts unpaid (status 0) and is paid only at the end, after both records are
        // in the store.
        JsonObject order = new JsonObject();
        order.addProperty("order_key", server.store().newKey("order"));
        order.addProperty("usr_key", Constants.USER_KEY);
        order.addProperty("corp_key", corpKey);
        order.addProperty("order_status", 0);
        server.store().add("orders", "order_key", order);
        JsonObject claim = new JsonObject();
        claim.addProperty("usr_key", Constants.USER_KEY);
        claim.addProperty("corp_key", corpKey);
        claim.addProperty("claim_key", server.store().newKey("claim"));
        // claim_status "3" is the value ClaimCompanyTest sees on a claim whose order is still
        // unpaid.
        claim.addProperty("claim_status", "3");
        claim.addProperty("member_type", "0");
        claim.addProperty("claim_member_type", "1");
        claim.addProperty("claim_name", "张明");
        // The claim carries the order's key, the same link PartCSteps.paidClaim makes.
        claim.addProperty("order_key", order.get("order_key").getAsString());
        server.store().add("myCorps", "my_corp_key", claim);
        server.markPaid(order.get("order_key").getAsString());
    }

    /**
     * The tap's assertion uses the label as its message, so a missing label names itself. The list
     * gets up to 3000 ms to show the row, and the caller finishes it.
     */
    static NewsActivity openList(DetailCompanyActivity detail, String label, String row) throws Exception {
        assertTrue(label, PartBSteps.tapItem(detail, label));
        NewsActivity list = AppHost.next(detail);
        AppHost.waitFor(() -> PartBSteps.allRowTexts(list).contains(row), 3000);
        return list;
    }

    /** Signed in as the company's claimer, with its content on file; returns the company's page. */
    private static DetailCompanyActivity claimedCompany(StubServer server) throws Exception {
        // Order matters: sign in, claim and pay, publish types 3, 8 and 9, then open the company
        // whose row reads 星河.
        IndexActivity index = AppHost.toIndex();
        AppHost.signIn(index, "13800008888");
        claimAndPay(server, "c1001");
        publish(server, "3", "智慧园区项目");
        publish(server, "8", "星河旗舰店");
        publish(server, "9", "春季团建");
        return PartBSteps.openCompany(index, "星河");
    }

    /**
     * Type 3 shows under 业绩案例, 8 under 网店入口, 9 under 员工风采 and 6 under 文案及新闻. Each list is finished
     * before the next label is tapped on the same detail page.
     */
    @Test
    public void claimedCompanyListsCasesShopLinksStaffStyleAndNews() throws Exception {
        StubServer server = StubServer.running();
        publish(server, "6", "新品发布会");
        DetailCompanyActivity detail = claimedCompany(server);
        NewsActivity cases = openList(detail, "业绩案例", "智慧园区项目");
        assertTrue(PartBSteps.allRowTexts(cases).contains("智慧园区项目"));
        cases.finish();
        NewsActivity shop = openList(detail, "网店入口", "星河旗舰店");
        assertTrue(PartBSteps.allRowTexts(shop).contains("星河旗舰店"));
        shop.finish();
        NewsActivity staff = openList(detail, "员工风采", "春季团建");
        assertTrue(PartBSteps.allRowTexts(staff).contains("春季团建"));
        staff.finish();
        NewsActivity news = openList(detail, "文案及新闻", "新品发布会");
        assertTrue(PartBSteps.allRowTexts(news).contains("新品发布会"));
    }

    @Test
    public void theEditorsNewsListPutsAnItemOnTop() throws Exception {
        StubServer server = StubServer.running();
        JsonObject first = publish(server, "6", "新品发布会");
        JsonObject second = publish(server, "6", "年度总结大会");
        DetailCompanyActivity detail = claimedCompany(server);
        // the editor's news list puts the second item on top
        detail.findViewById(R.id.layout_public).performClick();
        Activity editor = AppHost.next(detail);
        AppHost.waitFor(() -> PartBSteps.allRowTexts(editor).contains("文案及新闻"), 3000);
        // Real time of PartBSteps.CLICK_GAP passes between the hub appearing and the tap on its
        // row.
        Thread.sleep(PartBSteps.CLICK_GAP);
        assertTrue(PartBSteps.tapItem(editor, "文案及新闻"));
        NewsActivity edit = AppHost.next(editor);
        AppHost.waitFor(() -> PartBSteps.allRowTexts(edit).contains("年度总结大会"), 3000);
        assertTrue(PartBSteps.tapInRow(edit, "年度总结大会", R.id.text_to_top_control));
        // The server's change is given up to 5000 ms. The first item must keep top 0, so only the
        // tapped row moved.
        AppHost.waitFor(() -> second.get("top").getAsInt() == 1, 5000);
        assertEquals(1, second.get("top").getAsInt());
        assertEquals(0, first.get("top").getAsInt());
    }
}
