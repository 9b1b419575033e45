/*
 * Checks the partner dashboard for an approved partner and for a user who is not a partner.
 * approvedPartnerWithOneSale writes a user, a partner, another user's order and a claim into the
 * store. It links them by usr_key, partner_key and order_key, then pays the order. The test signs
 * in with the same phone afterwards. The partner then sees the menu entry, a total of 3000 and a
 * 7-slot chart whose last slot holds today's single sale. Quitting needs a typed reason before
 * partner_status drops to "0". A non-partner has no menu entry, and starting the dashboard
 * directly only gets a refusal toast.
 */
package com.bradanex.android.jobs.pc1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.menu.EQCPartnerActivity;
import com.bradanex.android.activity.menu.partner.QuitPatnerActivity;
import com.bradanex.android.host.AppHost;
import com.bradanex.android.view.YejiDetailView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import server.Store;
import server.StubServer;

/** Job 5: the partner dashboard (menu "我的工作", partners only) with its 7-day chart; quitting. */
@RunWith(RobolectricTestRunner.class)
public class PartnerDashboardTest {
    /**
     * Replaced before each test by the newly started server.
     */
    private StubServer server;

    @Before
    public void server() throws Exception {
        server = PartCSteps.freshServer();
    }

    /**
     * A partner the back office approved (status 1), with one company that opened its membership on the
     * partner's referral today and paid (the test's own payment).
     */
    private void approvedPartnerWithOneSale(String phone) {
        Store s = server.store();
        JsonObject u = new JsonObject();
        u.addProperty("phone", phone);
        // For 13900001111, substring(7) is "1111", giving the nickname 合伙人1111.
        u.addProperty("nick_name", "合伙人" + phone.substring(7));
        u.addProperty("status", "1");
        String usr = Store.str(s.add("users", "usr_key", u), "usr_key");
        JsonObject p = new JsonObject();
        p.addProperty("usr_key", usr);
        p.addProperty("partner_name", "张伟");
        p.addProperty("partner_phone", phone);
        p.addProperty("partner_area", "上海");
        p.addProperty("partner_status", "1");
        p.addProperty("create_time", Store.now());
        String partnerKey = Store.str(s.add("partners", "partner_key", p), "partner_key");
        JsonObject o = new JsonObject();
        // The sale belongs to another user's company, c1003. It counts for this partner only
        // through the claim's partner_key.
        o.addProperty("usr_key", "usr_other");
        o.addProperty("name", "开通会员 - 远航投资有限公司");
        o.addProperty("corp_name", "远航投资有限公司");
        o.addProperty("should_pay", "3000");
        o.addProperty("order_status", 0);
        o.addProperty("create_time", Store.now());
        String orderKey = Store.str(s.add("orders", "order_key", o), "order_key");
        JsonObject claim = new JsonObject();
        claim.addProperty("usr_key", "usr_other");
        claim.addProperty("corp_key", "c1003");
        claim.addProperty("claim_key", "claim_other");
        claim.addProperty("claim_status", "3");
        claim.addProperty("claim_member_type", "2");
        claim.addProperty("partner_key", partnerKey);
        claim.addProperty("order_key", orderKey);
        s.add("myCorps", "my_corp_key", claim);
        server.markPaid(orderKey);
    }

    @After
    public void signOut() {
        PartCSteps.signedOut();
    }

    @Test
    public void aPartnerSeesTheWeekAndCanQuit() throws Exception {
        // The records must exist before the phone signs in.
        approvedPartnerWithOneSale("13900001111");
        IndexActivity index = PartCSteps.signedIn("13900001111");
        View work = index.findViewById(R.id.eqc_partner_layout);
        // Up to 3000 ms for the menu to show the work entry and hide patern_btn.
        index.menuToToggle();
        AppHost.waitFor(() -> work.getVisibility() == View.VISIBLE
                && index.findViewById(R.id.patern_btn).getVisibility() == View.GONE, 3000);
        assertEquals(View.VISIBLE, work.getVisibility());
        AppHost.waitFor(() -> false, 850);
        index.findViewById(R.id.eqc_partner_layout).performClick();
        Activity dashboard = AppHost.next(index);
        AppHost.waitFor(() -> false, 800);

        assertTrue(dashboard instanceof EQCPartnerActivity);
        List<String> shown = AppHost.visibleTexts(dashboard);
        assertTrue(shown.toString(), shown.contains("3000"));
        YejiDetailView chart = dashboard.findViewById(R.id.yejidetailView);
        // The chart's private values and companys arrays are read by reflection.
        float[] week = ReflectionHelpers.getField(chart, "values");
        int[] companies = ReflectionHelpers.getField(chart, "companys");
        assertEquals(7, week.length);
        // Slot 6, the last, is today: 3000 in sales from one company. new float[6] is all zeros,
        // so the earlier six days must be empty.
        assertEquals(3000f, week[6], 0.01);
        assertEquals(1, companies[6]);
        assertArrayEquals(new float[6], java.util.Arrays.copyOf(week, 6), 0.01f);

        dashboard.findViewById(R.id.save_tv).performClick();
        Activity quit = AppHost.next(dashboard);
        assertTrue(quit instanceof QuitPatnerActivity);
        // A tap with an empty reason leaves partner_status at "1".
        quit.findViewById(R.id.text_quit).performClick();
        AppHost.waitFor(() -> false, 500);
        JsonObject partner = server.store().find("partners", "partner_phone", "13900001111");
        assertEquals("1", Store.str(partner, "partner_status"));
        PartCSteps.type(quit, R.id.quit_et, "工作调动");
        quit.findViewById(R.id.text_quit).performClick();
        // The partner object fetched above is polled for up to 3000 ms until its status reads "0".
        AppHost.waitFor(() -> "0".equals(Store.str(partner, "partner_status")), 3000);
        assertEquals("工作调动", Store.str(partner, "quit_reason"));
    }

    @Test
    public void aNonPartnerHasNoDashboard() throws Exception {
        IndexActivity index = PartCSteps.signedIn("13900002222");
        index.menuToToggle();
        // patern_btn is visible to a non-partner, and the work entry stays GONE.
        AppHost.waitFor(() -> index.findViewById(R.id.patern_btn).getVisibility() == View.VISIBLE, 3000);
        assertEquals(View.GONE, index.findViewById(R.id.eqc_partner_layout).getVisibility());
        // opened another way (a message, an order's completion), the server refuses the figures
        Activity dashboard = AppHost.start(new Intent(index, EQCPartnerActivity.class));
        AppHost.waitFor(() -> false, 800);
        assertEquals("您还不是合伙人", PartCSteps.toast());
        assertTrue(AppHost.visibleTexts(dashboard).toString(), !AppHost.visibleTexts(dashboard).contains("3000"));
    }
}
