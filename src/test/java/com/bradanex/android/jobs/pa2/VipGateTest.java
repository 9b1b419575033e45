/*
 * Walks a non-member through the VIP gate on sending a card from a company's business contacts.
 * The store gets a claimed default company for the user and a card of another user sent to that
 * company, so the contacts list has a row with a send button; after each tap on it, joinOffer
 * looks for the join dialog. The popup shows prices per period, and buying creates an unpaid order
 * and starts OrderPayActivity. Only after the server marks that order paid does the same tap open
 * MyCardListActivity with no dialog. ShadowDialog.reset before each later tap keeps an old dialog
 * from being taken for a new one.
 */
package com.bradanex.android.jobs.pa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.MyCardListActivity;
import com.bradanex.android.activity.homebusiness.BusinessContactsActivity;
import com.bradanex.android.activity.OrderPayActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.host.AppHost;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.Store;

/** Job 11: the VIP gate on a member-only action (sending my card to a business contact). */
@RunWith(RobolectricTestRunner.class)
public class VipGateTest {

    @Test
    public void aNonMemberGetsThePurchasePopupAndBuyingMakesAnUnpaidOrderForPayment() throws Exception {
        IndexActivity index = PartA2Steps.signedIn("13800011001");
        Store store = PartA2Steps.server().store();
        JsonObject corp = store.list("companies").get(0);
        String corpKey = Store.str(corp, "corp_key");
        // A claimed default company of the signed-in user, so the enterprise tab has one to open.
        JsonObject mine = new JsonObject();
        mine.addProperty("usr_key", Constants.USER_KEY);
        mine.addProperty("corp_key", corpKey);
        mine.addProperty("corp_name", Store.str(corp, "corp_name"));
        mine.addProperty("is_default", "1");
        mine.addProperty("claim_status", "1");
        store.list("myCorps").add(mine);
        // A card owned by another user and sent to that company; it becomes the row the contacts
        // list shows.
        JsonObject card = new JsonObject();
        card.addProperty("card_key", "card-11001");
        card.addProperty("card_type", "1");
        card.addProperty("usr_key", "someone-else");
        card.addProperty("full_name", "Zhao Min");
        store.list("cards").add(card);
        JsonObject sent = new JsonObject();
        sent.addProperty("corp_key", corpKey);
        sent.addProperty("card_key", "card-11001");
        store.list("cardSends").add(sent);

        AppHost.backTo(index); // back from signing in, the enterprise tab loads my companies
        // A fixed pause of 850 ms; the same pause comes before every later tap on the send button.
        AppHost.waitFor(() -> false, 850);
        AppHost.ownView(index, R.id.layout_user_info).performClick(); // my enterprises
        AppHost.waitFor(() -> false, 500);
        index.findViewById(R.id.layout_business).performClick(); // business contacts of my company
        BusinessContactsActivity contacts = AppHost.next(index);
        assertEquals(corpKey, contacts.getIntent().getStringExtra("corp_key"));
        // The list lives in the first fragment of the contacts screen, not in the activity's own
        // layout.
        ListView cards = contacts.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.m_orderlist);
        AppHost.waitFor(() -> cards.getChildCount() > 0, 5000);

        // sending my card is for members: a non-member is asked to join, and the popup offers the personal membership
        View sendCard = cards.getChildAt(0).findViewById(R.id.send_card_layout);
        sendCard.performClick();
        AppHost.waitFor(() -> joinOffer() != null, 5000);
        joinOffer().performClick();
        AppHost.idle();
        // The popup opens on the 12-month price of 300, and no screen is started, so no card goes
        // out.
        assertEquals("300", contacts.text_price.getText().toString());
        assertTrue(AppHost.startedIntents(contacts).isEmpty()); // the card is not sent

        // 6 months picked, the offer closed and asked for again: it offers 12 months at the 12-month price
        ((RadioButton) contacts.layout_radio_group.findViewById(R.id.radio_bt_second)).performClick();
        // The second radio button is the 6-month choice, priced 150.
        assertEquals("150", contacts.text_price.getText().toString());
        // The popup is dismissed and ShadowDialog cleared, so the next joinOffer sees only a
        // dialog shown after this point.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        ShadowDialog.reset();
        AppHost.waitFor(() -> false, 850);
        sendCard.performClick();
        AppHost.waitFor(() -> joinOffer() != null, 5000);
        joinOffer().performClick();
        AppHost.idle();
        // Asked again, the popup is back at 300 instead of keeping the 6-month choice.
        assertEquals("300", contacts.text_price.getText().toString());
        contacts.text_submit.performClick(); // buy 12 months

        List<Intent> toPay = new ArrayList<>();
        // Reads as (addAll && false) || !toPay.isEmpty(): the first part is always false but still
        // runs, collecting the started intents on every poll, so the wait ends once any intent has
        // been started.
        AppHost.waitFor(() -> toPay.addAll(AppHost.startedIntents(contacts)) && false || !toPay.isEmpty(), 5000);
        Intent pay = toPay.get(toPay.size() - 1);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // 8 is carried both as the pay intent's member_type and as the order's order_type; the
        // order is the user's first and must still be unpaid.
        assertEquals(8, pay.getIntExtra("member_type", 0));
        JsonObject order = store.filter("orders", "usr_key", Constants.USER_KEY).get(0);
        assertEquals("8", Store.str(order, "order_type"));
        assertTrue(Store.str(order, "name"), Store.str(order, "name").startsWith("会员 12个月"));
        assertEquals("300", Store.str(order, "should_pay"));
        assertFalse(store.isPaid(Store.str(order, "order_key"))); // unpaid until paid

        // the gate holds while the order is unpaid; a paid membership lets the card go out
        ShadowDialog.reset();
        AppHost.waitFor(() -> false, 850);
        sendCard.performClick();
        AppHost.waitFor(() -> joinOffer() != null, 5000);
        // With the order unpaid the dialog still shows, so the gate holds.
        assertTrue(joinOffer() != null);
        ShadowDialog.getLatestDialog().dismiss();
        PartA2Steps.server().markPaid(Store.str(order, "order_key"));
        ShadowDialog.reset();
        AppHost.waitFor(() -> false, 850);
        sendCard.performClick();
        List<Intent> opened = new ArrayList<>();
        AppHost.waitFor(() -> opened.addAll(AppHost.startedIntents(contacts)) && false || !opened.isEmpty(), 5000);
        // After markPaid the tap shows no dialog, and the last screen started is the card list.
        assertTrue(joinOffer() == null);
        assertEquals(MyCardListActivity.class.getName(), opened.get(opened.size() - 1).getComponent().getClassName());
    }

    /** The "确定" (join) button of the showing "not a member yet" dialog, or null. */
    private static Button joinOffer() {
        // Null when no dialog has been shown since the last reset or the latest one is hidden;
        // otherwise the button labelled 确定 inside it, or null if there is none.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : button(dialog.getWindow().getDecorView(), "确定");
    }

    /**
     * A depth-first search of the view tree in child order, returning the first Button whose text
     * equals the given text; contentEquals compares it as a CharSequence, so styled text still
     * matches.
     */
    private static Button button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button found = button(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
