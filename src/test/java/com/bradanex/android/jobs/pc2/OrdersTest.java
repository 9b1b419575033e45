/*
 * Checks order management against the stub server. The first test makes one paid and one unpaid
 * claim order, checks the all, unpaid and complete tabs, and deletes the paid order. It then opens
 * the unpaid order and tries WeChat, Alipay and account payment, none of which pays it, until a
 * recharge the test marks paid lets the account pay and the completion screen open. The second
 * test starts the completion screen directly and checks its routing: a claim order leads to the
 * company page and a partner deposit to the partner status page. payWith is the shared step from
 * order detail to a confirmed payment.
 */
package com.bradanex.android.jobs.pc2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.OrderDetailActivity;
import com.bradanex.android.activity.OrderManageActivity;
import com.bradanex.android.activity.OrderPayActivity;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.OrderCompleteActivity;
import com.bradanex.android.activity.menu.partner.BecomePatnerResultActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.AccountApi;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: orders from the sliding menu: the three tabs, delete, detail, pay (unpaid stays unpaid). */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Test
    public void ordersListByTabDeleteDetailAndPayStaysUnpaid() throws Exception {
        IndexActivity index = Pc2Steps.signedIn();
        // claimOrder returns the order key; true pays the order and false leaves it unpaid.
        String paid = Pc2Steps.claimOrder(index, "c1001", "星河科技有限公司", true);
        String unpaid = Pc2Steps.claimOrder(index, "c1002", "远航投资有限公司", false);

        OrderManageActivity orders = Pc2Steps.open(index, R.id.dd_layout);
        // list fetches the ListView with the given id inside tab 0, 1 or 2, so each tab's list is
        // held separately.
        ListView all = Pc2Steps.list(orders, 0, R.id.m_orderlist);
        ListView noPay = Pc2Steps.list(orders, 1, R.id.m_orderlist);
        ListView done = Pc2Steps.list(orders, 2, R.id.m_orderlist);
        // Polls the all tab until both orders have loaded; the other tabs are read afterwards
        // without their own wait.
        assertTrue(AppHost.waitFor(() -> all.getAdapter().getCount() == 2, 5000));
        // Prints the rows to the test output; no assertion depends on it.
        System.out.println(Pc2Steps.rows(all));
        assertTrue(Pc2Steps.rows(noPay).contains("远航投资有限公司"));
        assertEquals(1, noPay.getAdapter().getCount());
        assertTrue(Pc2Steps.rows(done).contains("星河科技有限公司"));
        assertEquals(1, done.getAdapter().getCount());

        // delete the paid one from the complete tab
        Pc2Steps.tap(AppHost.ownView(orders, R.id.order_complete_tv));
        Pc2Steps.tap(done.getAdapter().getView(0, null, done).findViewById(R.id.delete_iv));
        Pc2Steps.dialogButton("确定");
        assertTrue(AppHost.waitFor(() -> done.getAdapter().getCount() == 0, 5000));
        assertNull(Pc2Steps.store().find("orders", "order_key", paid));
        // The all tab drops to one order, the unpaid one.
        assertEquals(1, all.getAdapter().getCount());

        // the unpaid one: detail, then pay
        Pc2Steps.tap(AppHost.ownView(orders, R.id.order_in_hand_tv));
        noPay.performItemClick(noPay.getAdapter().getView(0, null, noPay), 0, 0);
        OrderDetailActivity detail = AppHost.next(orders);
        // A fixed 1500 ms pause lets the detail load.
        AppHost.waitFor(() -> false, 1500);
        System.out.println(AppHost.visibleTexts(detail));
        assertTrue(AppHost.visibleTexts(detail).toString().contains("远航投资有限公司"));
        // WeChat isn't installed; Alipay (signed over https, its stand-in answers unpaid) and the income account (over
        // https, the balance doesn't cover it) get no paid answer: no completion screen opens
        OrderPayActivity pay = payWith(detail, R.id.wx_pay_layout);
        assertEquals("请先安装微信客户端！", Pc2Steps.toast());
        assertTrue(AppHost.startedIntents(pay).isEmpty());
        pay = payWith(detail, R.id.alipay_layout);
        // The served log records the signing request, which shows the Alipay path reached the
        // server before the cancel toast.
        assertTrue(Pc2Steps.server().served().contains("POST https://api.service.example/usr/pay/sign/ali"));
        assertEquals("用户取消", Pc2Steps.toast());
        assertTrue(AppHost.startedIntents(pay).isEmpty());
        pay = payWith(detail, R.id.shouru_pay_layout);
        assertTrue(Pc2Steps.server().served().contains("POST https://api.service.example/usr/pay/account"));
        // The account path also reached the server and was refused because the balance was too
        // low.
        assertEquals("您的积分不足以支付！", Pc2Steps.toast());
        assertTrue(AppHost.startedIntents(pay).isEmpty());
        assertFalse(Pc2Steps.server().store().isPaid(unpaid));

        // a wallet recharge (the app's own request) that the test pays covers it: the income account pays the order
        AtomicReference<String> recharge = new AtomicReference<>();
        // The recharge amount is the unpaid order's should_pay, so once it is paid the balance
        // covers that order. The callback stores the message's obj, which the next steps use as
        // the recharge order key.
        AccountApi.rechargeToAccount(index, Constants.USER_KEY,
                Pc2Steps.store().find("orders", "order_key", unpaid).get("should_pay").getAsString(), 1, msg -> {
                    recharge.set((String) msg.obj);
                    return false;
                });
        assertTrue(AppHost.waitFor(() -> recharge.get() != null, 5000));
        // markPaid marks the recharge order paid on the stub, which raises the account balance.
        Pc2Steps.server().markPaid(recharge.get());
        pay = payWith(detail, R.id.shouru_pay_layout);
        assertEquals("支付成功！", Pc2Steps.toast());
        List<Intent> completed = AppHost.startedIntents(pay);
        // The newest started intent must be the completion screen.
        assertEquals(OrderCompleteActivity.class.getName(),
                completed.get(completed.size() - 1).getComponent().getClassName());
        assertTrue(Pc2Steps.server().store().isPaid(unpaid));
    }

    /**
     * The completion screen, as the pay screen opens it once a payment answers paid (which only a test's own
     * call makes so): a claim goes to the company, a partner deposit by the partner status the server holds.
     */
    @Test
    public void completeRoutesByOrderAndPartnerStatus() throws Exception {
        IndexActivity index = Pc2Steps.signedIn();
        String order = Pc2Steps.claimOrder(index, "c1003", "绿源农业发展有限公司", true);
        // Starts the completion screen with a claim order's extras: type 3, member type 1 and
        // company c1003.
        OrderCompleteActivity done = AppHost.start(new Intent(index, OrderCompleteActivity.class)
                .putExtra("order_key", order).putExtra("order_code", "C3").putExtra("type", 3)
                .putExtra("member_type", "1").putExtra("form", 102).putExtra("corp_key", "c1003"));
        // Member type 1 shows the basic-member label.
        assertTrue(AppHost.visibleTexts(done).contains("购买项目：样本基本会员"));
        Pc2Steps.tap(done.findViewById(R.id.look_order_tv));
        List<Intent> started = AppHost.startedIntents(done);
        Intent company = started.get(started.size() - 1);
        assertEquals(DetailCompanyActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("c1003", company.getStringExtra("corp_key"));

        // Writes a partner row with status 2 for the signed-in user straight into the store.
        JsonObject partner = new JsonObject();
        partner.addProperty("usr_key", Constants.USER_KEY);
        partner.addProperty("partner_status", "2");
        Pc2Steps.store().add("partners", "partner_key", partner);
        OrderManageActivity orders = Pc2Steps.open(index, R.id.dd_layout);
        ListView all = Pc2Steps.list(orders, 0, R.id.m_orderlist);
        // Waits until the orders list shows the one paid order before the completion screen is
        // started.
        assertTrue(AppHost.waitFor(() -> all.getAdapter().getCount() == 1, 5000));
        // Type 2 is the partner deposit case, and no order key is passed.
        done = AppHost.start(new Intent(index, OrderCompleteActivity.class).putExtra("type", 2));
        Pc2Steps.tap(done.findViewById(R.id.look_order_tv));
        OrderCompleteActivity from = done;
        List<Intent> next = new ArrayList<>();
        // Each poll appends the current started intents, and the wait ends once more than one has
        // been gathered. The last one gathered is the newest started intent.
        AppHost.waitFor(() -> next.addAll(AppHost.startedIntents(from)) && next.size() > 1, 5000);
        Intent result = next.get(next.size() - 1);
        assertEquals(BecomePatnerResultActivity.class.getName(), result.getComponent().getClassName());
        // Status 2 comes from the stored partner row; -1 would mean the extra was missing.
        assertEquals(2, result.getIntExtra("status", -1));
    }

    /** From the order detail to a new pay screen, where the method is chosen and payment confirmed. */
    private static OrderPayActivity payWith(OrderDetailActivity detail, int method) throws Exception {
        // The resend row on the detail opens the pay screen after a pause.
        Pc2Steps.tap(detail.findViewById(R.id.resend_layout));
        AppHost.waitFor(() -> false, 800);
        OrderPayActivity pay = AppHost.next(detail);
        // Each new pay screen must show the unpaid order's title.
        assertTrue(AppHost.visibleTexts(pay).contains("开通会员 - 远航投资有限公司"));
        Pc2Steps.tap(pay.findViewById(method));
        Pc2Steps.tap(pay.findViewById(R.id.confirm_pay_layout));
        // Gives the payment reply and its toast 1500 ms to arrive before the caller checks them.
        AppHost.waitFor(() -> false, 1500);
        return pay;
    }
}
