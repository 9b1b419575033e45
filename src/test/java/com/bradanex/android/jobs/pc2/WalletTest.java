/*
 * Drives the wallet screens end to end against the stub server, checking both what the screens
 * show and what the server's store records. Each test starts from Pc2Steps.signedIn, a fresh
 * server and a new phone, and saves the "L" gesture lock before entering the wallet, because
 * Pc2Steps.toWallet draws that same pattern on the lock screen to get in. The first test follows
 * money: a recharge that stays unpaid until the test marks it paid, then a withdrawal gated by a
 * bound account, the balance and a withdraw password. The second binds and unbinds accounts and
 * sets, changes and recovers the withdraw password. After each server-side change the wallet is
 * entered again through the lock before the balance is read.
 */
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
import com.bradanex.android.activity.menu.wallet.AccountManagerActivity;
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

    /**
     * Balances are compared as the exact text of the balance view: "¥ 0" at the start, "¥ 100"
     * after the recharge is paid, "¥ 70" after 30 of it is withdrawn.
     */
    @Test
    public void rechargeStaysUnpaidUntilPaidThenWithdrawWithAccountAndPassword() throws Exception {
        IndexActivity index = Pc2Steps.signedIn();
        // Must run before toWallet: without a saved pattern the drawn "L" has nothing to match,
        // and toWallet fails when no wallet screen follows the lock.
        Pc2Steps.setGestureLock(index);
        MyWalletActivity wallet = Pc2Steps.toWallet(index);
        TextView balance = wallet.findViewById(R.id.balance);
        // The balance text is polled for up to 3000 ms rather than read at once, since it is only
        // right once the wallet has its figure.
        assertTrue(AppHost.waitFor(() -> "¥ 0".equals(balance.getText().toString()), 3000));

        // recharge 100 by Alipay: an unpaid order, the balance stays
        WalletRechargeActivity recharge = Pc2Steps.open(wallet, R.id.recharge);
        Pc2Steps.type(recharge, R.id.edit_tx, "100");
        Pc2Steps.tap(recharge.findViewById(R.id.alipay_layout));
        Pc2Steps.tap(recharge.findViewById(R.id.ok_btn));
        // Waits until the server's orders table holds a row with this user's key; the result is
        // not asserted, but get(0) below throws if no order arrived.
        AppHost.waitFor(() -> !Pc2Steps.store().filter("orders", "usr_key", Constants.USER_KEY).isEmpty(), 3000);
        // A plain 1000 ms pause: the condition never holds, so waitFor runs out its timeout,
        // giving the recharge screen time to close if it were going to; it must stay open while
        // the order is unpaid.
        AppHost.waitFor(() -> false, 1000);
        assertFalse(recharge.isFinishing());
        // The fresh server and new phone make this user's first order the recharge just made.
        JsonObject order = Pc2Steps.store().filter("orders", "usr_key", Constants.USER_KEY).get(0);
        String orderKey = order.get("order_key").getAsString();
        assertFalse(Pc2Steps.store().isPaid(orderKey));
        wallet = Pc2Steps.toWallet(index);
        TextView balance2 = wallet.findViewById(R.id.balance);
        AppHost.waitFor(() -> false, 1000);
        // After a fixed wait rather than a poll, because the expected text is the same as the
        // starting one: the balance must still be zero.
        assertEquals("¥ 0", balance2.getText().toString());

        // the test's own call pays it: the balance and the transactions show it
        Pc2Steps.server().markPaid(orderKey);
        // Entered again so the wallet shows the balance after markPaid; the 100 recharge now
        // counts.
        wallet = Pc2Steps.toWallet(index);
        TextView balance3 = wallet.findViewById(R.id.balance);
        assertTrue(AppHost.waitFor(() -> "¥ 100".equals(balance3.getText().toString()), 3000));
        TransactionDetailsActivity details = Pc2Steps.open(wallet, R.id.statisticsView);
        ListView rows = details.findViewById(R.id.m_listview);
        // Exactly one transaction row is expected, the paid recharge; rows() joins each visible
        // text with " | " and each row with a newline, so contains("100") finds the amount
        // anywhere in that row.
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getCount() == 1, 3000));
        System.out.println(Pc2Steps.rows(rows));
        assertTrue(Pc2Steps.rows(rows).contains("100"));

        // withdraw: no bound account refused; bind one; more than the balance refused
        WithdrawCashActivity withdraw = Pc2Steps.open(wallet, R.id.withdraw);
        // Fixed 800 ms pause before typing, letting the withdraw screen settle first.
        AppHost.waitFor(() -> false, 800);
        Pc2Steps.type(withdraw, R.id.edit_tx, "30");
        Pc2Steps.tap(withdraw.findViewById(R.id.OK));
        // With a valid amount but no bound account, the screen refuses with this toast.
        assertEquals("请先绑定您的支付宝帐号", Pc2Steps.toast());
        BindAccountActivity bind = Pc2Steps.open(withdraw, R.id.account_info);
        Pc2Steps.tap(bind.findViewById(R.id.alipay_relative));
        Pc2Steps.type(bind, R.id.edit_tx, "pay13900000000");
        Pc2Steps.tap(bind.findViewById(R.id.OK));
        assertTrue(AppHost.waitFor(bind::isFinishing, 3000));
        // Hands the finished bind screen's result to the withdraw screen, which then shows the new
        // account number.
        Pc2Steps.returnTo(withdraw, bind);
        assertEquals("pay13900000000", ((TextView) withdraw.findViewById(R.id.account_no)).getText().toString());
        Pc2Steps.type(withdraw, R.id.edit_tx, "500");
        Pc2Steps.tap(withdraw.findViewById(R.id.OK));
        // 500 is more than the balance of 100, so it is refused with this toast.
        assertEquals("转出金额超限", Pc2Steps.toast());

        // no withdraw password yet: set one first
        Pc2Steps.type(withdraw, R.id.edit_tx, "30");
        Pc2Steps.tap(withdraw.findViewById(R.id.OK));
        AppHost.waitFor(() -> false, 1000);
        // With an account bound and 30 within the balance, the missing withdraw password sends the
        // user to the password screen, picked up here after a 1000 ms pause.
        SecurityCodeActivity code = AppHost.next(withdraw);
        AppHost.waitFor(() -> false, 800);
        // First-time setting fills only old_password and confirm_password; new_password is used
        // only when changing an existing one.
        Pc2Steps.type(code, R.id.old_password, "123456");
        Pc2Steps.type(code, R.id.confirm_password, "123456");
        Pc2Steps.tap(code.findViewById(R.id.OK));
        assertTrue(AppHost.waitFor(code::isFinishing, 3000));

        // a wrong password is refused, the right one withdraws
        Pc2Steps.tap(withdraw.findViewById(R.id.OK));
        // Waits for the password dialog: the latest dialog must be showing and hold the gpv_normal
        // field.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.gpv_normal) != null, 3000);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.gpv_normal)).setText("654321");
        // No button is tapped after setText: the test relies on the entered text alone to submit,
        // and a wrong password brings this toast.
        AppHost.waitFor(() -> "提现密码错误".equals(Pc2Steps.toast()), 3000);
        assertEquals("提现密码错误", Pc2Steps.toast());
        Pc2Steps.tap(withdraw.findViewById(R.id.OK));
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.gpv_normal) != null, 3000);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.gpv_normal)).setText("123456");
        // With the right password the withdrawal goes through and the withdraw screen closes.
        assertTrue(AppHost.waitFor(withdraw::isFinishing, 3000));
        wallet = Pc2Steps.toWallet(index);
        TextView balance4 = wallet.findViewById(R.id.balance);
        // The balance drops by the 30 withdrawn: 100 - 30 shows as "¥ 70".
        assertTrue(AppHost.waitFor(() -> "¥ 70".equals(balance4.getText().toString()), 3000));
    }

    /** The wallet's settings popup item opens its screen. */
    private static <T extends android.app.Activity> T fromSettings(MyWalletActivity wallet, int item) throws Exception {
        // The share_iv button opens a popup window, found through the application shadow as the
        // latest popup; the tapped item then starts the screen AppHost.next returns.
        Pc2Steps.tap(wallet.findViewById(R.id.share_iv));
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(wallet.getApplication()).getLatestPopupWindow();
        Pc2Steps.tap(popup.getContentView().findViewById(item));
        return AppHost.next(wallet);
    }

    /** The bind screen the activity opened: the account type's row (Alipay or WeChat) chosen, the account typed. */
    private static void bind(android.app.Activity from, int typeRow, String account) throws Exception {
        // The caller must already have tapped the action that starts the bind screen; this picks
        // that screen up.
        BindAccountActivity bind = AppHost.next(from);
        Pc2Steps.tap(bind.findViewById(typeRow));
        Pc2Steps.type(bind, R.id.edit_tx, account);
        Pc2Steps.tap(bind.findViewById(R.id.OK));
        assertTrue(AppHost.waitFor(bind::isFinishing, 3000));
        // The toast is checked as well as the closing screen, so a bind the screen refused fails
        // here.
        assertEquals("绑定成功！", Pc2Steps.toast());
    }

    @Test
    public void bindUnbindAccountsSetChangeAndRecoverWithdrawPassword() throws Exception {
        IndexActivity index = Pc2Steps.signedIn();
        Pc2Steps.setGestureLock(index);
        MyWalletActivity wallet = Pc2Steps.toWallet(index);

        // accounts: two bound (an Alipay one, a WeChat one), one unbound
        AccountManagerActivity accounts = fromSettings(wallet, R.id.account_manager);
        // save_tv on the account manager starts the bind screen that bind() then fills.
        Pc2Steps.tap(accounts.findViewById(R.id.save_tv));
        bind(accounts, R.id.alipay_relative, "pay-a@example.com");
        Pc2Steps.tap(accounts.findViewById(R.id.save_tv));
        bind(accounts, R.id.weixin_relative, "wx-b@example.com");
        // The account bound through the WeChat row is stored with bind_type 2.
        assertEquals(2, Pc2Steps.store().find("bindAccounts", "bind_account", "wx-b@example.com").get("bind_type").getAsInt());
        // Opened again so the list is loaded with both accounts.
        accounts = fromSettings(wallet, R.id.account_manager);
        ListView list = accounts.findViewById(R.id.m_listview);
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 2, 3000));
        // Row 1 is expected to be the WeChat account, the second one bound; its row shows the
        // WeChat icon and hides the Alipay one.
        android.view.View weixinRow = list.getAdapter().getView(1, null, list);
        assertEquals("wx-b@example.com", ((TextView) weixinRow.findViewById(R.id.account_no)).getText().toString());
        assertEquals(android.view.View.VISIBLE, weixinRow.findViewById(R.id.weixinz_iv).getVisibility());
        assertEquals(android.view.View.GONE, weixinRow.findViewById(R.id.zhifubaoz_iv).getVisibility());
        // The long-click listener is called directly on row 0, the Alipay account, and the dialog
        // it shows is confirmed; afterwards the server keeps one account for this user.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        Pc2Steps.dialogButton("确定");
        assertTrue(AppHost.waitFor(() -> Pc2Steps.store().filter("bindAccounts", "usr_key", Constants.USER_KEY).size() == 1, 3000));

        // withdraw password: set, then changed with the old one
        SecurityCodeActivity code = fromSettings(wallet, R.id.security_code);
        AppHost.waitFor(() -> false, 800);
        Pc2Steps.type(code, R.id.old_password, "12345");
        Pc2Steps.type(code, R.id.confirm_password, "12345");
        Pc2Steps.tap(code.findViewById(R.id.OK));
        // Five digits are refused, and password() below stays unset until the six-digit one is
        // saved.
        assertEquals("密码设置必须为6位", Pc2Steps.toast());
        Pc2Steps.type(code, R.id.old_password, "111111");
        Pc2Steps.type(code, R.id.confirm_password, "111111");
        Pc2Steps.tap(code.findViewById(R.id.OK));
        assertTrue(AppHost.waitFor(code::isFinishing, 3000));
        assertEquals("111111", password());
        // Changing needs the current password in old_password and the new one twice; the store
        // then holds 222222.
        code = fromSettings(wallet, R.id.security_code);
        AppHost.waitFor(() -> false, 800);
        Pc2Steps.type(code, R.id.old_password, "111111");
        Pc2Steps.type(code, R.id.new_password, "222222");
        Pc2Steps.type(code, R.id.confirm_password, "222222");
        Pc2Steps.tap(code.findViewById(R.id.OK));
        assertTrue(AppHost.waitFor(code::isFinishing, 3000));
        assertEquals("222222", password());

        // forgotten: from the lock screen, an SMS code to the user's phone, then a new one set
        android.app.Activity lock = Pc2Steps.open(index, R.id.my_wallet_layout);
        android.app.Activity forget = Pc2Steps.open(lock, R.id.gesturepwd_unlock_forget);
        android.app.Activity find = Pc2Steps.open(forget, R.id.forget_secity_password);
        Pc2Steps.tap(find.findViewById(R.id.send_code));
        // Read after the tap, once the send-code step has run for this user; the stub server
        // records the code it sent to this phone.
        String phone = Constants.USER_PHONE;
        assertTrue(AppHost.waitFor(() -> "验证码发送成功！".equals(Pc2Steps.toast()), 3000));
        // Types a code sure to be wrong: "111111" when the server sent "000000", otherwise
        // "000000".
        Pc2Steps.type(find, R.id.input_edit, "000000".equals(Pc2Steps.server().smsCodeFor(phone)) ? "111111" : "000000");
        Pc2Steps.tap(find.findViewById(R.id.ok_btn));
        assertTrue(AppHost.waitFor(() -> "验证码错误".equals(Pc2Steps.toast()), 3000));
        // The code the server actually sent passes the check, and the find screen closes.
        Pc2Steps.type(find, R.id.input_edit, Pc2Steps.server().smsCodeFor(phone));
        Pc2Steps.tap(find.findViewById(R.id.ok_btn));
        assertTrue(AppHost.waitFor(find::isFinishing, 3000));
        // After a passed SMS check, a new password is set like a first one, without the old
        // password.
        code = AppHost.next(find);
        AppHost.waitFor(() -> false, 800);
        Pc2Steps.type(code, R.id.old_password, "333333");
        Pc2Steps.type(code, R.id.confirm_password, "333333");
        Pc2Steps.tap(code.findViewById(R.id.OK));
        assertTrue(AppHost.waitFor(code::isFinishing, 3000));
        assertEquals("333333", password());
    }

    /**
     * Reads the withdraw password the server stored for this user, or null when none is stored.
     */
    private static String password() {
        JsonObject p = Pc2Steps.store().find("withdrawPasswords", "usr_key", Constants.USER_KEY);
        return p == null ? null : p.get("password").getAsString();
    }
}
