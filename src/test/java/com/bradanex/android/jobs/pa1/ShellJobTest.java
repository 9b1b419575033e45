/*
 * Checks the main screen's shell against a fresh stub server. It covers which tabs demand a login,
 * which pager page each tab selects once signed in, which screen each sliding-menu item opens, and
 * which menu badges the server's records turn on. The badge test seeds the store with a member, a
 * partner record and an unread message before signing in, then reads the visibility of the menu's
 * views. A non-partner's menu hides the partner marks and refuses sharing with a toast.
 */
package com.bradanex.android.jobs.pa1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.LoginActivity;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Job 2: the main shell's tabs, the login gate on three of them, the sliding menu and its badges. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobTest {
    private StubServer server;

    @Before
    public void server() throws Exception {
        server = PartASteps.fresh();
    }

    @Test
    public void tabsSwitchAndTheMenuOpensEachItemsScreen() throws Exception {
        IndexActivity index = AppHost.toIndex();
        // While signed out, each of these three tabs opens the login screen instead of switching
        // pages, so closing that screen leaves the pager on page 0.
        for (int tab : new int[] {R.id.layout_im, R.id.layout_user_info, R.id.layout_card}) {
            AppHost.ownView(index, tab).performClick();
            Activity gate = AppHost.next(index);
            assertTrue(gate instanceof LoginActivity);
            gate.finish();
            assertEquals(0, index.getCurrentPosition());
        }

        AppHost.signIn(index, "13800002222");
        int[] tabs = {R.id.layout_user_info, R.id.layout_card, R.id.layout_im, R.id.layout_my_corp};
        // Gives the page expected after each tab, in the same order: user info 2, card 3, im 1,
        // my_corp 0. The loop ends on page 0, which is why the home label is then checked as
        // selected.
        int[] pages = {2, 3, 1, 0};
        for (int i = 0; i < tabs.length; i++) {
            AppHost.ownView(index, tabs[i]).performClick();
            AppHost.idle();
            assertEquals(pages[i], index.getCurrentPosition());
            assertEquals(pages[i], ((android.support.v4.view.ViewPager) index.findViewById(R.id.index_viewpager)).getCurrentItem());
        }
        assertTrue(AppHost.ownView(index, R.id.text_home).isSelected());

        PartASteps.openMenu(index);
        // items and screens are paired by index. Each tap must open the screen at the same
        // position, named relative to the app package as getShortClassName gives it.
        int[] items = {R.id.my_card_layout, R.id.ad_layout, R.id.gz_layout, R.id.pj_layout, R.id.xx_layout,
            R.id.dd_layout, R.id.gy_layout, R.id.sz_layout, R.id.head_layout, R.id.jf_layout, R.id.patern_btn,
            R.id.user_status_layout, R.id.my_wallet_layout};
        String[] screens = {".activity.menu.MyCardActivity", ".activity.menu.advertise.AdCompanyActivity",
            ".activity.menu.AttendActivity", ".activity.menu.CommentActivity", ".activity.menu.MessageActivity",
            ".activity.OrderManageActivity", ".activity.menu.AboutActivity", ".activity.menu.SettingActivity",
            ".activity.menu.user_info.PersonInfo4Activity", ".activity.menu.IntegralActivity",
            ".activity.web.MyWebViewShareDollerActivity2", ".activity.web.MyWebViewActivity",
            ".lockpattern.UnlockGesturePasswordActivity"};
        for (int i = 0; i < items.length; i++) {
            PartASteps.tapMenu(index, items[i]);
            Activity screen = AppHost.next(index);
            assertEquals(screens[i], screen == null ? null : screen.getComponentName().getShortClassName());
            // Finishes each screen so the next tap starts again from the main screen.
            screen.finish();
        }
    }

    @Test
    public void theMenuBadgesFollowTheServer() throws Exception {
        // Seeds a level-3 claimer with a partner row of status "1" and an unread message of status
        // "0", the inputs for the badges checked below.
        JsonObject member = PartASteps.user(server, "13800003333", "score_level", "3", "isClaimer", "1");
        JsonObject partner = new JsonObject();
        partner.addProperty("usr_key", member.get("usr_key").getAsString());
        partner.addProperty("partner_status", "1");
        partner.addProperty("create_time", "2026-01-01");
        server.store().add("partners", null, partner);
        JsonObject msg = new JsonObject();
        msg.addProperty("msg_key", "msg_badge");
        msg.addProperty("usr_key", member.get("usr_key").getAsString());
        msg.addProperty("title", "通知");
        msg.addProperty("status", "0");
        server.store().add("messages", "msg_key", msg);

        IndexActivity index = PartASteps.signedIn("13800003333");
        PartASteps.openMenu(index);
        AppHost.waitFor(() -> PartASteps.visible(index, R.id.layout_new_icon), 5000);
        assertTrue(PartASteps.visible(index, R.id.layout_new_icon));
        assertTrue(PartASteps.visible(index, R.id.score_level));
        assertTrue(PartASteps.visible(index, R.id.is_claimer));
        assertTrue(PartASteps.visible(index, R.id.is_partner));
        assertTrue(PartASteps.visible(index, R.id.eqc_partner_layout));
        // A partner's menu hides the partner-join button that a non-partner sees.
        assertFalse(PartASteps.visible(index, R.id.patern_btn));

        // Marks the message as read on the server and opens the menu again, which should clear the
        // new-message badge. The wait allows time for the reload.
        msg.addProperty("status", "1");
        PartASteps.openMenu(index);
        PartASteps.openMenu(index);
        AppHost.waitFor(() -> !PartASteps.visible(index, R.id.layout_new_icon), 5000);
        assertFalse(PartASteps.visible(index, R.id.layout_new_icon));
    }

    @Test
    public void aNonPartnerCannotShareForMoney() throws Exception {
        IndexActivity index = PartASteps.signedIn("13800004444");
        PartASteps.openMenu(index);
        AppHost.waitFor(() -> PartASteps.visible(index, R.id.patern_btn), 5000);
        assertFalse(PartASteps.visible(index, R.id.is_partner));
        assertFalse(PartASteps.visible(index, R.id.score_level));
        PartASteps.tapMenu(index, R.id.share_layout);
        // For a non-partner no screen opens, and only the toast explains why.
        assertEquals(null, PartASteps.nextScreen(index));
        assertEquals("您还不是合伙人，成为合伙人后就能分享赚钱！", PartASteps.toast());
    }
}
