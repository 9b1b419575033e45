/*
 * Builds a partner's sales data directly in the stub server and checks that the side menu's
 * dashboard entry stays hidden until the user is an approved partner. It then opens the
 * dashboard's rank, last-week and history pages. order() creates an unpaid order with a fresh key
 * and the current time and stores it. markPaid on the server then settles it. The second test
 * starts the record screen with a prepared list and binds one row's data into another row's view
 * to check that each field is set again.
 */
package com.bradanex.android.jobs.pb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.RecordActivity;
import com.bradanex.android.activity.SalerRankActivity;
import com.bradanex.android.bean.EQCParentAchievementListBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.host.AppHost;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import server.StubServer;

/** Job 9: a partner's performance pages (rank, last week, history) from the partner dashboard of the side menu. */
@RunWith(RobolectricTestRunner.class)
public class PartnerPerformanceTest extends PartBTest {


    /**
     * order_status 0 leaves the order unpaid until markPaid is called on its key. The creation and
     * update times are both the current time, so the order counts as recent.
     */
    private static JsonObject order(StubServer server, String usrKey, String name, String corpName, double pay) {
        JsonObject o = new JsonObject();
        o.addProperty("order_key", server.store().newKey("order"));
        o.addProperty("usr_key", usrKey);
        o.addProperty("name", name);
        o.addProperty("corp_name", corpName);
        o.addProperty("should_pay", pay);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        o.addProperty("create_time", now);
        o.addProperty("update_time", now);
        o.addProperty("order_status", 0);
        // Stored under order_key; callers read the generated key from the returned object.
        return server.store().add("orders", "order_key", o);
    }

    @Test
    public void partnerSeesRankAndRecordsNonPartnerHasNoDashboard() throws Exception {
        IndexActivity index = AppHost.toIndex();
        AppHost.signIn(index, "13800009999");
        StubServer server = StubServer.running();
        // not a partner: back on the main screen, the side menu has no dashboard
        AppHost.backTo(index);
        // The condition is never true, so this waits the full 500 ms for the menu to refresh
        // before its visibility is read.
        AppHost.waitFor(() -> false, 500);
        assertEquals(View.GONE, AppHost.ownView(index, R.id.eqc_partner_layout).getVisibility());

        // the user's deposit is paid (the test's own call) and the back office approves the application
        JsonObject deposit = order(server, Constants.USER_KEY, "合伙人保证金", "", 500);
        JsonObject partner = new JsonObject();
        partner.addProperty("partner_key", server.store().newKey("partner"));
        partner.addProperty("usr_key", Constants.USER_KEY);
        partner.addProperty("partner_name", "王伙伴");
        partner.addProperty("partner_area", "上海");
        partner.addProperty("order_key", deposit.get("order_key").getAsString());
        partner.addProperty("partner_status", "0");
        server.store().add("partners", "partner_key", partner);
        server.markPaid(deposit.get("order_key").getAsString());
        // a company the partner brought in opened its membership, paid
        JsonObject sale = order(server, "usr_other", "开通会员 - 远航投资有限公司", "远航投资有限公司", 2000);
        JsonObject referred = new JsonObject();
        referred.addProperty("usr_key", "usr_other");
        referred.addProperty("corp_key", "c1002");
        referred.addProperty("partner_key", partner.get("partner_key").getAsString());
        referred.addProperty("order_key", sale.get("order_key").getAsString());
        server.store().add("myCorps", "my_corp_key", referred);
        server.markPaid(sale.get("order_key").getAsString());
        // Approval is set last, on the same object passed to the store, once both orders are paid.
        partner.addProperty("partner_status", "1");

        AppHost.backTo(index);
        IndexActivity again = index;
        // Going back to the main screen makes the menu load again, and the entry is expected to
        // turn visible within 5 seconds.
        AppHost.waitFor(() -> AppHost.ownView(again, R.id.eqc_partner_layout).getVisibility() == View.VISIBLE, 5000);
        AppHost.ownView(again, R.id.eqc_partner_layout).performClick();
        Activity dashboard = AppHost.next(again);
        // 2000, the amount of the paid sale, is the figure expected on the dashboard.
        AppHost.waitFor(() -> AppHost.visibleTexts(dashboard).contains("2000"), 5000);
        assertTrue(AppHost.visibleTexts(dashboard).contains("2000"));

        dashboard.findViewById(R.id.total_rank_layout).performClick();
        SalerRankActivity rank = AppHost.next(dashboard);
        AppHost.waitFor(() -> !PartBSteps.allRowTexts(rank).isEmpty(), 5000);
        // The rank row shows the partner's phone number with its middle four digits masked, next
        // to the 2000 total.
        assertTrue(PartBSteps.allRowTexts(rank).containsAll(java.util.List.of("138****9999", "2000")));

        dashboard.findViewById(R.id.last_track_record).performClick();
        RecordActivity lastWeek = AppHost.next(dashboard);
        // No wait here, unlike the other two pages. 400.0 is a fifth of the 2000 sale.
        assertTrue(PartBSteps.allRowTexts(lastWeek).containsAll(java.util.List.of("远航投资有限公司", "400.0")));

        dashboard.findViewById(R.id.total_track_record).performClick();
        RecordActivity history = AppHost.next(dashboard);
        AppHost.waitFor(() -> !PartBSteps.allRowTexts(history).isEmpty(), 5000);
        assertTrue(PartBSteps.allRowTexts(history).contains("远航投资有限公司"));
    }

    @Test
    public void aReusedRecordRowShowsItsOwnRecord() throws Exception {
        IndexActivity index = AppHost.toIndex();
        ArrayList<EQCParentAchievementListBean> records = new ArrayList<>();
        for (String name : new String[] {"远航投资有限公司", "星河科技有限公司"}) {
            EQCParentAchievementListBean r = new EQCParentAchievementListBean();
            r.setCorpName(name);
            // Record i gets day i + 1 and amount 100 × (i + 1), so the second record carries day
            // 02 and 200.
            r.setOrder_time("2024-03-0" + (records.size() + 1));
            r.setAmount(100 * (records.size() + 1));
            records.add(r);
        }
        RecordActivity lastWeek = AppHost.start(new Intent(index, RecordActivity.class)
                .putExtra("type", "last_track").putExtra("list", records));
        // the list hands row 0's view back to be bound to row 1, as it does when scrolling
        ListView list = PartBSteps.find(lastWeek, R.id.m_listview);
        Adapter adapter = list.getAdapter();
        // Row 0's view is reused for row 1, so every expected value below belongs to the second
        // record; a field left unbound would still show the first record's value.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals("星河科技有限公司", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("2024-03-02", ((TextView) row.findViewById(R.id.date)).getText().toString());
        // The amount of 200 must read 200.0, with one decimal place.
        assertEquals("200.0", ((TextView) row.findViewById(R.id.payment)).getText().toString());
    }
}
