/*
 * Drives a company claim through the app's screens and checks the server's records after each
 * step. The first test runs the claim to the pay screen and confirms one unpaid order. An Alipay
 * attempt leaves the order and claim unchanged. The company card's button turns from 开通会员 to 邀请同事
 * only after the test marks the order paid. The second test shows that the form refuses a short
 * phone number and the server refuses a wrong SMS code, so no order is made. Each test starts on a
 * freshly started server, and the app's static session is cleared afterwards.
 */
package com.bradanex.android.jobs.pc1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.OrderCompleteActivity;
import com.bradanex.android.activity.OrderPayActivity;
import com.bradanex.android.activity.menu.partner.ApplyConfirmActivity;
import com.bradanex.android.fragment.IndexFragment;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Store;

/** Job 2: claim a company (open its membership); the order it makes stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ClaimCompanyTest {
    @Before
    public void server() throws Exception {
        // freshServer also clears the signed-in state before stopping any running server.
        PartCSteps.freshServer();
    }

    @After
    public void signOut() {
        PartCSteps.signedOut();
    }

    @Test
    public void claimingACompanyMakesAnOrderThatStaysUnpaid() throws Exception {
        IndexActivity index = PartCSteps.signedIn("13800002222");
        // claimToPayScreen fills the form with a fixed name and email, which the claim record is
        // checked against below.
        Activity pay = PartCSteps.claimToPayScreen(index, "星河科技有限公司", "13800002222");

        assertTrue(pay instanceof OrderPayActivity);
        List<String> shown = AppHost.visibleTexts(pay);
        assertTrue(shown.toString(), shown.contains("开通会员 - 星河科技有限公司"));
        assertTrue(shown.toString(), shown.contains("3000.00"));
        List<JsonObject> orders = PartCSteps.orders();
        assertEquals(1, orders.size());
        // The company shown as 星河科技有限公司 is looked up by its corp_key, c1001.
        JsonObject claim = server.StubServer.running().store().find("myCorps", "corp_key", "c1001");
        assertEquals("李雷", Store.str(claim, "claim_name"));
        assertEquals("lilei@mail.example", Store.str(claim, "claim_email"));

        // paying with Alipay: its stand-in answers unpaid, so no completion screen and the order stays open
        pay.findViewById(R.id.alipay_layout).performClick();
        pay.findViewById(R.id.confirm_pay_layout).performClick();
        // The condition is never true, so the wait just lets the app run for the full 1500 ms.
        AppHost.waitFor(() -> false, 1500);
        // Intents without a component are let through; any explicit one must not target
        // OrderCompleteActivity.
        for (android.content.Intent i : AppHost.startedIntents(pay)) {
            assertTrue(i.toString(), i.getComponent() == null
                    || !i.getComponent().getClassName().equals(OrderCompleteActivity.class.getName()));
        }
        // Store.str reads order_status as text, so the stored number 0 compares as "0".
        assertEquals("0", Store.str(PartCSteps.orders().get(0), "order_status"));
        assertEquals("3", Store.str(claim, "claim_status"));

        // back on the 我的企业 tab the company still offers the membership; once the test pays the order, its
        // button invites colleagues
        assertEquals("开通会员", membershipButton(index, "星河科技有限公司"));
        // The last stored order is the one just made, since the fresh server holds only this one.
        server.StubServer.running().markPaid(Store.str(PartCSteps.orders().get(0), "order_key"));
        assertEquals("邀请同事", membershipButton(index, "星河科技有限公司"));
    }

    /** The user returns to the main screen's 我的企业 tab (it reloads my companies): the company card's button. */
    private static String membershipButton(IndexActivity index, String company) throws Exception {
        // Opening layout_user_info and coming back makes the tab reload my companies before the
        // cards are searched.
        AppHost.ownView(index, R.id.layout_user_info).performClick();
        AppHost.backTo(index);
        AppHost.waitFor(() -> false, 800);
        // Each card is a child fragment of a tab. The first IndexFragment whose view shows the
        // company name gives its text_vip label.
        for (Fragment tab : index.getSupportFragmentManager().getFragments()) {
            for (Fragment card : tab.getChildFragmentManager().getFragments()) {
                if (card instanceof IndexFragment && card.getView() != null
                        && PartCSteps.text(card.getView(), company) != null) {
                    return ((TextView) card.getView().findViewById(R.id.text_vip)).getText().toString();
                }
            }
        }
        throw new AssertionError("no card of " + company + " on the tab: " + AppHost.visibleTexts(index));
    }

    @Test
    public void theFormRefusesABadPhoneAndTheServerAWrongCode() throws Exception {
        IndexActivity index = PartCSteps.signedIn("13800003333");
        Activity join = PartCSteps.claimForm(PartCSteps.openCompany(index, "星河科技有限公司"));

        PartCSteps.type(join, R.id.input_username, "韩梅梅");
        // A 7-digit number fails the app's phone check, which shows a toast before any request is
        // made.
        PartCSteps.type(join, R.id.input_phone, "1380000");
        PartCSteps.type(join, R.id.input_email, "hmm@mail.example");
        PartCSteps.type(join, R.id.input_code, "123456");
        join.findViewById(R.id.next_btn).performClick();
        assertEquals("手机号码格式错误！", PartCSteps.toast());

        PartCSteps.type(join, R.id.input_phone, "13800003333");
        // The code from sign-in is kept, so the wait can tell when a new code is sent for the
        // form.
        String login = server.StubServer.running().smsCodeFor("13800003333");
        join.findViewById(R.id.text_get_code).performClick();
        AppHost.waitFor(() -> server.StubServer.running().smsCodeFor("13800003333") != null
                && !server.StubServer.running().smsCodeFor("13800003333").equals(login), 5000);
        String sent = server.StubServer.running().smsCodeFor("13800003333");
        // Types a code that surely differs from the sent one: 111111 if 000000 was sent, otherwise
        // 000000.
        PartCSteps.type(join, R.id.input_code, sent.equals("000000") ? "111111" : "000000");
        join.findViewById(R.id.next_btn).performClick();
        AppHost.waitFor(() -> false, 1000);
        for (android.content.Intent i : AppHost.startedIntents(join)) {
            assertTrue(i.toString(), !ApplyConfirmActivity.class.getName().equals(i.getComponent().getClassName()));
        }
        assertTrue(PartCSteps.orders().isEmpty());
    }
}
