package com.bradanex.android.jobs.pc2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.menu.MyWalletActivity;
import com.bradanex.android.activity.menu.wallet.BindAccountActivity;
import com.bradanex.android.activity.menu.wallet.SecurityCodeActivity;
import com.bradanex.android.activity.menu.wallet.TransactionDetailsActivity;
import com.bradanex.android.activity.menu.wallet.WalletRechargeActivity;
import com.bradanex.android.activity.menu.wallet.WithdrawCashActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 11: the wallet behind the gesture lock. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void rechargeStaysUnpaidUntilPaidThenWithdrawWithAccountAndPassword() throws Exception {
        IndexActivity index = Pc2Steps.signedIn();
        Pc2Steps.setGestureLock(index);
        MyWalletActivity wallet = Pc2Steps.toWallet(index);
        TextView balance = wallet.findViewById(R.id.balance);
        assertTrue(AppHost.waitFor(() -> "¥ 0".equals(balance.getText().toString()), 3000));

        // recharge 100 by Alipay: an unpaid order, the balance stays
        WalletRechargeActivity recharge = Pc2Steps.open(wallet, R.id.recharge);
        Pc2Steps.type(recharge, R.id.edit_tx, "100");
        Pc2Steps.tap(recharge.findViewById(R.id.alipay_layout));
        Pc2Steps.tap(recharge.findViewById(R.id.ok_btn));
        AppHost.waitFor(() -> !Pc2Steps.store().filter("orders", "usr_key", Constants.USER_KEY).isEmpty(), 3000);
        AppHost.waitFor(() -> false, 1000);
        assertFalse(recharge.isFinishing());
        JsonObject order = Pc2Steps.store().filter("orders", "usr_key", Constants.USER_KEY).get(0);
        String orderKey = order.get("order_key").getAsString();
        assertFalse(Pc2Steps.store().isPaid(orderKey));
        wallet = Pc2Steps.toWallet(index);
        TextView balance2 = wallet.findViewById(R.id.balance);
        AppHost.waitFor(() -> false, 1000);
        assertEquals("¥ 0", balance2.getText().toString());

        // the test's own call pays it: the balance and the transactions show it
        Pc2Steps.server().markPaid(orderKey);
        wallet = Pc2Steps.toWallet(index);
        TextView balance3 = wallet.findViewById(R.id.balance);
        assertTrue(AppHost.waitFor(() -> "¥ 100".equals(balance3.getText().toString()), 3000));
        TransactionDetailsActivity details = Pc2Steps.open(wallet, R.id.statisticsView);
        ListView rows = details.findViewById(R.id.m_listview);
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getCount() == 1, 3000));
        System.out.println(Pc2Steps.rows(rows));
        assertTrue(Pc2Steps.rows(rows).contains("100"));

        // withdraw: no bound account refused; bind one; more than the balance refused
        WithdrawCashActivity withdraw = Pc2Steps.open(wallet, R.id.withdraw);
        AppHost.waitFor(() -> false, 800);
        Pc2Steps.type(withdraw, R.id.edit_tx, "30");
        Pc2Steps.tap(withdraw.findViewById(R.id.OK));
        assertEquals("请先绑定您的支付宝帐号", Pc2Steps.toast());
        BindAccountActivity bind = Pc2Steps.open(withdraw, R.id.account_info);
        Pc2Steps.tap(bind.findViewById(R.id.alipay_relative));
        Pc2Steps.type(bind, R.id.edit_tx, "pay13900000000");
        Pc2Steps.tap(bind.findViewById(R.id.OK));
        assertTrue(AppHost.waitFor(bind::isFinishing, 3000));
        Pc2Steps.returnTo(withdraw, bind);
        assertEquals("pay13900000000", ((TextView) withdraw.findViewById(R.id.account_no)).getText().toString());
        Pc2Steps.type(withdraw, R.id.edit_tx, "500");
        Pc2Steps.tap(withdraw.findViewById(R.id.OK));
        assertEquals("转出金额超限", Pc2Steps.toast());

        // no withdraw password yet: set one first
        Pc2Steps.type(withdraw, R.id.edit_tx, "30");
        Pc2Steps.tap(withdraw.findViewById(R.id.OK));
        AppHost.waitFor(() -> false, 1000);
        SecurityCodeActivity code = AppHost.next(withdraw);
        AppHost.waitFor(() -> false, 800);
        Pc2Steps.type(code, R.id.old_password, "123456");
        Pc2Steps.type(code, R.id.confirm_password, "123456");
        Pc2Steps.tap(code.findViewById(R.id.OK));
        assertTrue(AppHost.waitFor(code::isFinishing, 3000));

        // a wrong password is refused, the right one withdraws
        Pc2Steps.tap(withdraw.findViewById(R.id.OK));
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.gpv_normal) != null, 3000);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.gpv_normal)).setText("654321");
        AppHost.waitFor(() -> "提现密码错误".equals(Pc2Steps.toast()), 3000);
        assertEquals("提现密码错误", Pc2Steps.toast());
        Pc2Steps.tap(withdraw.findViewById(R.id.OK));
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.gpv_normal) != null, 3000);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.gpv_normal)).setText("123456");
        assertTrue(AppHost.waitFor(withdraw::isFinishing, 3000));
        wallet = Pc2Steps.toWallet(index);
        TextView balance4 = wallet.findViewById(R.id.balance);
        assertTrue(AppHost.waitFor(() -> "¥ 70".equals(balance4.getText().toString()), 3000));
    }
}
