/*
 * Covers joining an organization from the invitee's side, and each test first seeds the server
 * store. Another account creates an organization under company c1002. Two tests then invite the
 * user through the addOrgMember endpoint and reach the invitation, either from the my-enterprises
 * notice or from a message-centre row whose source_key link carries the organization's idx. The
 * third test opens the organization screen directly and applies. Each test ends by checking the
 * app's screens or the status the server stored on the member row: "1" after accepting, "2" after
 * applying.
 */
package com.bradanex.android.jobs.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.menu.MessageActivity;
import com.bradanex.android.activity.org_link.OrgLinkApplyActivity;
import com.bradanex.android.activity.org_link.OrgLinkInvitationActivity;
import com.bradanex.android.activity.org_link.OrgLinkListActivity;
import com.bradanex.android.activity.org_link.OrgLinkMsgActivity;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class OrgJoinTest {

    @Before
    public void server() throws Exception {
        PartESteps.freshProcess();
    }

    @After
    public void signedOut() throws Exception {
        PartESteps.freshProcess();
    }

    /** Job 3: an invitation shows on the my-enterprises tab; the invitee accepts it and sees the organization. */
    @Test
    public void acceptAnInvitation() throws Exception {
        // The inviter's account and organization exist before the invitee signs in, so the
        // invitation is already pending when the tab loads.
        String orgKey = PartESteps.orgOf(PartESteps.account("13900000041"), "c1002", "远航商会");
        // addOrgMember takes a data array of members, each with org_key, name and phone. The phone
        // given here, 13900000042, is the one that signs in below, so the invitation belongs to
        // that user.
        JsonObject m = new JsonObject();
        m.addProperty("org_key", orgKey);
        m.addProperty("member_name", "孙七");
        m.addProperty("member_phone", "13900000042");
        JsonArray list = new JsonArray();
        list.add(m);
        JsonObject v = new JsonObject();
        v.add("data", list);
        PartESteps.post("http://m3.orgservice.example/organization/addOrgMember", v);

        IndexActivity index = PartESteps.enterprisesTab("13900000042", "c1001");
        View notice = index.findViewById(R.id.layout_notify_info);
        // The notice view is found before the wait, and the wait runs until the tab has made it
        // visible.
        AppHost.waitFor(() -> notice.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, notice.getVisibility());
        notice.performClick();
        OrgLinkInvitationActivity invitation = AppHost.next(index);
        // The greeting joins the member name and phone from the invitation. Seeing it shows that
        // the invitation data has loaded, not just the screen.
        AppHost.waitFor(() -> AppHost.visibleTexts(invitation).contains("亲爱的会员孙七（13900000042）"), 5000);
        assertTrue(AppHost.visibleTexts(invitation).contains("远航商会"));
        invitation.findViewById(R.id.join_org_btn).performClick();
        // Joining needs a company and a member type. The company list gets a short pause to fill,
        // and then its first row is taken.
        invitation.findViewById(R.id.select_company_tv).performClick();
        AppHost.waitFor(() -> false, 300);
        PartESteps.clickRow(invitation.findViewById(R.id.listview_org_invitation), 0);
        invitation.findViewById(R.id.select_member_type_tv).performClick();
        PartESteps.confirmPicker();
        invitation.findViewById(R.id.complete_btn).performClick();
        // Once the screen finishes, the member row found by phone must have status "1". The screen
        // the invitation started next is the organization list, and it must show the joined
        // organization.
        AppHost.waitFor(invitation::isFinishing, 5000);
        JsonObject joined = PartESteps.server().store().find("orgMembers", "member_phone", "13900000042");
        assertEquals("1", Store.str(joined, "status"));
        OrgLinkListActivity mine = AppHost.next(invitation);
        AppHost.waitFor(() -> AppHost.visibleTexts(mine).contains("远航商会"), 5000);
        assertTrue(AppHost.visibleTexts(mine).contains("远航商会"));
    }

    /** Job 3: the invitation message in the message centre opens the invitation (its link names the organization's idx). */
    @Test
    public void invitationFromTheMessageCentre() throws Exception {
        String orgKey = PartESteps.orgOf(PartESteps.account("13900000043"), "c1002", "远航同乡会");
        // The invitee's usr_key addresses the message row, which is written straight into the
        // store.
        String usrKey = PartESteps.account("13900000044");
        JsonObject m = new JsonObject();
        m.addProperty("org_key", orgKey);
        m.addProperty("member_name", "钱九");
        m.addProperty("member_phone", "13900000044");
        JsonArray list = new JsonArray();
        list.add(m);
        JsonObject v = new JsonObject();
        v.add("data", list);
        PartESteps.post("http://m3.orgservice.example/organization/addOrgMember", v);
        // The message row is built by hand. Its source_key link ends in the organization's idx,
        // read back from the orgs row for this org_key, and its map is typed OrgMemberMsg.
        JsonObject msg = new JsonObject();
        msg.addProperty("usr_key", usrKey);
        msg.addProperty("title", "组织邀请");
        msg.addProperty("create_time", Store.now());
        msg.addProperty("status", "0");
        msg.addProperty("source_key", "http://m3.service.example/H5/v2/inviteColleague.html?idx="
                + Store.str(PartESteps.server().store().find("orgs", "org_key", orgKey), "idx"));
        JsonObject map = new JsonObject();
        map.addProperty("type", "OrgMemberMsg");
        msg.add("map", map);
        PartESteps.server().store().add("messages", "msg_key", msg);

        IndexActivity index = PartESteps.enterprisesTab("13900000044", "c1001");
        index.menuToToggle();
        // After the side menu is toggled, the 850 ms pause runs the looper before the
        // message-centre entry is tapped.
        AppHost.waitFor(() -> false, 850);
        index.findViewById(R.id.xx_layout).performClick();
        MessageActivity centre = AppHost.next(index);
        ListView rows = centre.findViewById(R.id.m_listview);
        AppHost.waitFor(() -> PartESteps.rowTexts(rows).contains("组织邀请"), 5000);
        // The invitation may not be the first message, so each row is built from the adapter until
        // one shows the title. The wait above proved that some row contains it.
        int row = 0;
        while (!PartESteps.hasText(rows.getAdapter().getView(row, null, rows), "组织邀请")) {
            row++;
        }
        PartESteps.clickRow(rows, row);
        // The row click is waited on until Robolectric records a started activity, and only then
        // is the invitation screen taken.
        AppHost.waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null, 5000);
        OrgLinkInvitationActivity invitation = AppHost.next(centre);
        AppHost.waitFor(() -> AppHost.visibleTexts(invitation).contains("亲爱的会员钱九（13900000044）"), 5000);
        assertTrue(AppHost.visibleTexts(invitation).contains("远航同乡会"));
    }

    /** Job 3: a user who is not a member opens an organization (as its join link would) and applies. */
    @Test
    public void applyToJoin() throws Exception {
        // User 13900000052 has no invitation, so applying is the only way in for this user.
        String orgKey = PartESteps.orgOf(PartESteps.account("13900000051"), "c1002", "远航协会");
        IndexActivity index = PartESteps.enterprisesTab("13900000052", "c1001");
        // The organization screen is started directly with the org_key extra, the way the
        // organization's join link would open it.
        OrgLinkMsgActivity msg = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OrgLinkMsgActivity.class)
                .putExtra("org_key", orgKey));
        AppHost.waitFor(() -> AppHost.visibleTexts(msg).contains("远航协会"), 5000);
        msg.findViewById(R.id.layout_apply).performClick();
        OrgLinkApplyActivity apply = AppHost.next(msg);
        AppHost.waitFor(() -> false, 500);
        // The applicant fills in a signer name and an introduction and confirms a member type
        // before submitting.
        PartESteps.type(apply, R.id.signed_person_tv, "周八");
        PartESteps.type(apply, R.id.org_introduce_et, "想加入协会");
        apply.findViewById(R.id.member_type_layout).performClick();
        PartESteps.confirmPicker();
        apply.findViewById(R.id.submit_layout).performClick();
        // After submit the screen finishes. The member row found by name must have status "2" and
        // point at this organization.
        AppHost.waitFor(apply::isFinishing, 5000);
        JsonObject applicant = PartESteps.server().store().find("orgMembers", "member_name", "周八");
        assertEquals("2", Store.str(applicant, "status"));
        assertEquals(orgKey, Store.str(applicant, "org_key"));
    }
}
