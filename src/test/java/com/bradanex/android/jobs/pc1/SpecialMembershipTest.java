/*
 * Checks the flagship membership request from start to end. A signed-in member claims and pays for
 * a company, reaches the upgrade page through the company hub, and submits the request form first
 * without and then with an SMS code. The stored request is read from the stub server. The form is
 * then closed and a cancelled result is delivered to the upgrade page, after which the same button
 * opens a screen that shows the request back.
 */
package com.bradanex.android.jobs.pc1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.menu.VipUpgradeActivity;
import com.bradanex.android.activity.menu.partner.ApplyConfirmSpecialActivity;
import com.bradanex.android.activity.menu.partner.ApplyJoinSpecailActivity;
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

/** Job 4: a member asks for the special (flagship) membership; the request is stored and shown back. */
@RunWith(RobolectricTestRunner.class)
public class SpecialMembershipTest {
    @Before
    public void server() throws Exception {
        // A fresh stub server per test means list("memberApplies") holds only the request made
        // here.
        PartCSteps.freshServer();
    }

    @After
    public void signOut() {
        PartCSteps.signedOut();
    }

    @Test
    public void aRequestIsStoredAndThenShown() throws Exception {
        IndexActivity index = PartCSteps.signedIn("13800006666");
        // Claims the company and pays for the claim first, so its company hub can be opened below.
        PartCSteps.claimAndPay(index, "星河科技有限公司", "13800006666");
        Activity hub = PartCSteps.companyEdit(index, "星河科技有限公司");
        // The member-user entry on the hub starts the upgrade page.
        PartCSteps.tap(hub, "企业用户");
        Activity vip = AppHost.next(hub);
        AppHost.waitFor(() -> false, 500);
        assertTrue(vip instanceof VipUpgradeActivity);

        vip.findViewById(R.id.text_upgrade_super_vip).performClick();
        // The intent is peeked, not consumed, and kept so the same request can later be answered
        // with receiveResult.
        Intent toForm = shadowOf(vip).peekNextStartedActivity();
        Activity form = AppHost.next(vip);
        assertTrue(form instanceof ApplyJoinSpecailActivity);
        PartCSteps.type(form, R.id.input_username, "李雷");
        PartCSteps.type(form, R.id.input_phone, "13800006666");
        PartCSteps.type(form, R.id.edt_description, "需要集团版官网和专属客服");
        form.findViewById(R.id.next_btn).performClick();
        // Submitting without a code is refused with a toast, so nothing is stored at this point.
        assertEquals("请输入验证码！", PartCSteps.toast());
        PartCSteps.smsCode(form, "13800006666", R.id.input_code);
        form.findViewById(R.id.next_btn).performClick();
        // Polls the stub store until the request row appears, up to 3000 ms.
        AppHost.waitFor(() -> !StubServer.running().store().list("memberApplies").isEmpty(), 3000);

        JsonObject request = StubServer.running().store().list("memberApplies").get(0);
        assertEquals("李雷", Store.str(request, "apply_name"));
        assertEquals("需要集团版官网和专属客服", Store.str(request, "requirement_description"));
        // c1001 is the key of the claimed company, so the stored request is linked to that
        // company.
        assertEquals("c1001", Store.str(request, "corp_key"));

        // back on the upgrade page the request is loaded again; the flagship button now shows it
        form.finish();
        // Delivering RESULT_CANCELED for the kept intent runs the upgrade page's result callback,
        // as a real return from the form would.
        shadowOf(vip).receiveResult(toForm, Activity.RESULT_CANCELED, null);
        AppHost.waitFor(() -> false, 800);
        vip.findViewById(R.id.text_upgrade_super_vip).performClick();
        // This time the button opens the confirm screen instead of the form, because a stored
        // request now exists.
        Activity shown = AppHost.next(vip);
        AppHost.waitFor(() -> false, 300);
        assertTrue(shown instanceof ApplyConfirmSpecialActivity);
        List<String> texts = AppHost.visibleTexts(shown);
        assertTrue(texts.toString(), texts.contains("李雷") && texts.contains("需要集团版官网和专属客服"));
    }
}
