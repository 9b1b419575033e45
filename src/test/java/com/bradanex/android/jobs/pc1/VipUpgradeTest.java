/*
 * Covers membership level changes for one company. The first test opens the membership offer, buys
 * the normal level through the join form and the pay screen, then asks the upgrade page for VIP.
 * It checks that the new order stays unpaid and the stored member type stays at 1. The second test
 * leaves a claim unpaid at the pay screen and checks that the company page's publish button starts
 * nothing and shows the open-membership dialog instead.
 */
package com.bradanex.android.jobs.pc1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.OrderPayActivity;
import com.bradanex.android.activity.menu.VipUpgradeActivity;
import com.bradanex.android.activity.menu.claim.ClaimAcceptStartActivity;
import com.bradanex.android.activity.menu.partner.ApplyJoinActivity;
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

/** Job 6: a normal member upgrades to VIP; the upgrade order stays unpaid and the level with it. */
@RunWith(RobolectricTestRunner.class)
public class VipUpgradeTest {
    @Before
    public void server() throws Exception {
        PartCSteps.freshServer();
    }

    /** The membership offer, as the business screens' "open membership" button starts it for the company. */
    private static Activity offer(IndexActivity index) throws Exception {
        // Starts the offer screen directly with the company name and key c1001 as extras, the same
        // values the business screens' button passes.
        return AppHost.start(new Intent(index, ClaimAcceptStartActivity.class)
                .putExtra("company_name", "星河科技有限公司").putExtra("corp_key", "c1001"));
    }

    @After
    public void signOut() {
        PartCSteps.signedOut();
    }

    @Test
    public void aNormalMemberUpgradesToAnUnpaidOrder() throws Exception {
        IndexActivity index = PartCSteps.signedIn("13800007777");
        Activity offer = offer(index);
        assertTrue(AppHost.visibleTexts(offer).contains("星河科技有限公司"));
        offer.findViewById(R.id.text_vip_normal).performClick();
        Activity join = AppHost.next(offer);
        assertTrue(join instanceof ApplyJoinActivity);
        // buy_type "1" marks the normal level that the normal-member text selects.
        assertEquals("1", join.getIntent().getStringExtra("buy_type"));
        // formToPayScreen fills the join form up to the pay screen and pay completes the payment,
        // so the claim row's member_type becomes 1.
        PartCSteps.pay(index, PartCSteps.formToPayScreen(join, "13800007777"));
        JsonObject claim = StubServer.running().store().find("myCorps", "corp_key", "c1001");
        assertEquals("1", Store.str(claim, "member_type"));

        Activity hub = PartCSteps.companyEdit(index, "星河科技有限公司");
        PartCSteps.tap(hub, "企业用户");
        Activity vip = AppHost.next(hub);
        AppHost.waitFor(() -> false, 500);
        assertTrue(vip instanceof VipUpgradeActivity);
        // For a type 1 member the high-VIP row is shown.
        assertEquals(View.VISIBLE, vip.findViewById(R.id.layout_high_vip).getVisibility());
        vip.findViewById(R.id.text_upgrade_high_vip).performClick();
        // The upgrade request goes to the server first and the pay screen only starts after the
        // reply, so the test polls for the started intent.
        AppHost.waitFor(() -> shadowOf(vip).peekNextStartedActivity() != null, 3000);
        Activity pay = AppHost.next(vip);
        AppHost.waitFor(() -> false, 300);

        assertTrue(pay instanceof OrderPayActivity);
        List<String> shown = AppHost.visibleTexts(pay);
        assertTrue(shown.toString(), shown.contains("升级VIP会员 - 星河科技有限公司"));
        // Index 0 is the paid normal-level order from the offer, so index 1 is the upgrade order.
        JsonObject upgrade = PartCSteps.orders().get(1);
        assertEquals("0", Store.str(upgrade, "order_status"));
        // A level still at 1 shows the unpaid upgrade left the membership unchanged.
        assertEquals("1", Store.str(claim, "member_type"));
    }

    @Test
    public void withoutAPaidClaimThePublishGateHolds() throws Exception {
        IndexActivity index = PartCSteps.signedIn("13800008888");
        // The claim walk stops at the pay screen, which is closed without paying.
        PartCSteps.claimToPayScreen(index, "星河科技有限公司", "13800008888").finish();

        DetailCompanyActivity detail = PartCSteps.openCompany(index, "星河科技有限公司");
        detail.findViewById(R.id.layout_public).performClick();
        // Runs the queued main-thread work so the click's effects are settled before the checks.
        AppHost.idle();
        // No started intents means the publish button opened no screen.
        assertTrue(AppHost.startedIntents(detail).isEmpty());
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(PartCSteps.text(dialog, "亲爱的用户，您还没有开通企业会员。您确定要开通企业会员功能吗？") != null);
        // The company's claim row still holds claim_status "3", the state the unpaid claim was
        // left in.
        assertEquals("3", Store.str(StubServer.running().store().find("myCorps", "corp_key", "c1001"), "claim_status"));
    }
}
