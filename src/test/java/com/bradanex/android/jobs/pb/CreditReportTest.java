/*
 * Orders company reports from a company page as a signed-in user and checks the orders that reach
 * the stub server. The registration report taken at once ends on the order-complete page with a
 * free order. The credit report sent by mail first refuses an empty and a malformed address,
 * leaving the order count unchanged. A good address then makes one unpaid order and opens the
 * payment page.
 */
package com.bradanex.android.jobs.pb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.DecisionReportActivity;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.host.AppHost;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StubServer;

/** Job 6: ordering a company's credit report from its page, signed in. */
@RunWith(RobolectricTestRunner.class)
public class CreditReportTest extends PartBTest {


    @Test
    public void freeReportCompletesPaidOneWaitsForPaymentAndBadEmailsAreRefused() throws Exception {
        IndexActivity index = AppHost.toIndex();
        AppHost.signIn(index, "13800006666");
        StubServer server = StubServer.running();
        // 远航 opens the company keyed c1002.
        DetailCompanyActivity detail = PartBSteps.openCompany(index, "远航");

        // the registration report, at once: free, the order is complete
        detail.findViewById(R.id.xybg_layout).performClick();
        DecisionReportActivity report = AppHost.next(detail);
        // Registration report, taken at once, then next.
        report.findViewById(R.id.company_reg_layout).performClick();
        report.findViewById(R.id.get_open_layout).performClick();
        report.findViewById(R.id.next_layout).performClick();
        // The report page finishes once the order is made.
        AppHost.waitFor(report::isFinishing, 5000);
        Intent complete = AppHost.startedIntents(report).get(0);
        assertEquals("com.bradanex.android.activity.OrderCompleteActivity", complete.getComponent().getClassName());
        JsonObject free = server.store().find("orders", "order_key", complete.getStringExtra("order_key"));
        // The registration report is version 1 and costs nothing.
        assertEquals(1, free.get("report_version").getAsInt());
        assertEquals(0.0, free.get("should_pay").getAsDouble(), 0.001);

        // the credit report by mail: an empty or wrong address is refused, nothing is ordered
        Thread.sleep(PartBSteps.CLICK_GAP);
        // The CLICK_GAP sleep lets this second tap on the report layout count as a new tap.
        detail.findViewById(R.id.xybg_layout).performClick();
        DecisionReportActivity paid = AppHost.next(detail);
        // The order count before the refused attempts, compared after them.
        int orders = server.store().list("orders").size();
        paid.findViewById(R.id.company_xy_layout).performClick();
        paid.findViewById(R.id.send_to_email_layout).performClick();
        ((TextView) paid.findViewById(R.id.email_address_et)).setText("");
        // An empty address is refused with the fill-in toast.
        paid.findViewById(R.id.next_layout).performClick();
        assertEquals("请填写邮箱信息！", ShadowToast.getTextOfLatestToast());
        ((TextView) paid.findViewById(R.id.email_address_et)).setText("boss.example");
        // An address with no @ is refused with the wrong-address toast.
        paid.findViewById(R.id.next_layout).performClick();
        assertEquals("邮箱填写错误！", ShadowToast.getTextOfLatestToast());
        AppHost.waitFor(() -> false, 300);
        // After 300 ms no order has been added by either refused attempt.
        assertEquals(orders, server.store().list("orders").size());

        // with a good address the order is made, unpaid, and the payment screen opens
        ((TextView) paid.findViewById(R.id.email_address_et)).setText("boss@yuanhang.example");
        paid.findViewById(R.id.next_layout).performClick();
        // Waits for exactly one new order.
        AppHost.waitFor(() -> server.store().list("orders").size() == orders + 1, 5000);
        AppHost.waitFor(() -> false, 300);
        // A paid report opens the payment page instead of the complete page.
        Intent pay = AppHost.startedIntents(paid).get(0);
        assertEquals("com.bradanex.android.activity.OrderPayActivity", pay.getComponent().getClassName());
        List<JsonObject> mine = server.store().filter("orders", "email", "boss@yuanhang.example");
        // Only the good address made an order; the two refused ones left none under any address.
        assertEquals(1, mine.size());
        assertEquals(2, mine.get(0).get("report_version").getAsInt());
        // The credit report is version 2 and costs 30.
        assertEquals(30.0, mine.get(0).get("should_pay").getAsDouble(), 0.001);
        // Making the order does not pay it.
        assertFalse(server.store().isPaid(mine.get(0).get("order_key").getAsString()));
    }
}
