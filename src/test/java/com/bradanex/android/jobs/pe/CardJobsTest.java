/*
 * Robolectric tests of the card screens reached from the enterprises tab. Each test seeds the
 * shared server store with accounts, cards and holder, inbox or send-history records, then opens
 * the screens by clicking through IndexActivity. It waits for list rows to load and checks what
 * they show, or, for the send history, that confirming the clear empties the store.
 */
package com.bradanex.android.jobs.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.menu.MyCardActivity;
import com.bradanex.android.activity.sort_list.CardHistoryActivity;
import com.bradanex.android.activity.sort_list.CardSortListActivity;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/**
 * The Robolectric runner lets the activities, views and clicks run on the JVM without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {

    @Before
    public void server() throws Exception {
        // freshProcess runs both before and after each test, so every test begins and ends from
        // the state it sets up, whatever the previous test left behind.
        PartESteps.freshProcess();
    }

    @After
    public void signedOut() throws Exception {
        PartESteps.freshProcess();
    }

    /** A card of another user, of this type, with this name; its card_key. */
    static String card(String owner, String type, String name, String corpKey, String corpName) throws Exception {
        // The content holds only the fields the lists show and filter on, plus a fixed phone
        // number.
        JsonObject content = new JsonObject();
        content.addProperty("full_name", name);
        content.addProperty("corp_key", corpKey);
        content.addProperty("corp_name", corpName);
        content.addProperty("phone", "13900000199");
        JsonObject card = new JsonObject();
        card.addProperty("usr_key", owner);
        card.addProperty("card_type", type);
        card.add("content", content);
        // The card is stored without a card_key, so the key is read back from the record that
        // store().add returns.
        return PartESteps.server().store().add("cards", "card_key", card).get("card_key").getAsString();
    }

    static void put(String coll, String usrKey, String cardKey) {
        // One link record from a user to a card. The same shape serves both "cardHolder" and
        // "cardInbox", and status "0" is given either way. Passing null as the key field means the
        // link gets no key of its own.
        JsonObject h = new JsonObject();
        h.addProperty("usr_key", usrKey);
        h.addProperty("card_key", cardKey);
        h.addProperty("status", "0");
        PartESteps.server().store().add(coll, null, h);
    }

    /** Job 9: the card holder from the e-card tab lists my collected cards sorted by letter, and filters them by name; the received-card box lists the cards sent to me. */
    @Test
    public void cardHolderAndReceivedBox() throws Exception {
        // "me" opens the screens, while "other" owns every card, so none of them is the viewer's
        // own.
        String me = PartESteps.account("13900000101");
        String other = PartESteps.account("13900000102");
        put("cardHolder", me, card(other, "1", "王芳", "c1002", "远航投资有限公司"));
        put("cardHolder", me, card(other, "1", "陈刚", "c1003", "绿源农业发展有限公司"));
        put("cardInbox", me, card(other, "1", "赵敏", "c1002", "远航投资有限公司"));
        put("cardInbox", me, card(other, "1", "孙丽", "c1003", "绿源农业发展有限公司"));
        IndexActivity index = PartESteps.enterprisesTab("13900000101", "c1001");
        AppHost.ownView(index, R.id.layout_card).performClick();
        // The condition is always false, so this call serves only as a 500 ms pause after the tab
        // click and before the holder entry is clicked.
        AppHost.waitFor(() -> false, 500);
        index.findViewById(R.id.card_collect_layout).performClick();
        CardSortListActivity holder = AppHost.next(index);
        ListView rows = holder.findViewById(R.id.country_lvcountry);
        // Rows load asynchronously, so the list is read only once the last-sorted name has
        // appeared.
        AppHost.waitFor(() -> PartESteps.rowTexts(rows).contains("王芳"), 5000);
        List<String> texts = PartESteps.rowTexts(rows);
        // Letter order goes by the names' pinyin initials. 陈刚 (Chen, C) must be present and come
        // before 王芳 (Wang, W), so an index of -1 for either name fails the check.
        assertTrue(texts.toString(), texts.indexOf("陈刚") >= 0 && texts.indexOf("陈刚") < texts.indexOf("王芳"));
        // Typing one character filters by name: "王" keeps 王芳 and drops 陈刚. idle() lets the filter
        // run before the rows are read.
        PartESteps.type(holder, R.id.filter_edit, "王");
        AppHost.idle();
        assertTrue(PartESteps.rowTexts(rows).contains("王芳"));
        assertFalse(PartESteps.rowTexts(rows).contains("陈刚"));

        // The received box opens a second CardSortListActivity from the same index screen, with
        // the same list id. Its rows come from the "cardInbox" records seeded above, not from the
        // holder.
        index.findViewById(R.id.card_received_box_layout).performClick();
        CardSortListActivity box = AppHost.next(index);
        ListView boxRows = box.findViewById(R.id.country_lvcountry);
        AppHost.waitFor(() -> PartESteps.rowTexts(boxRows).contains("赵敏"), 5000);
        assertTrue(PartESteps.rowTexts(boxRows).contains("赵敏"));
        // As in the holder, "赵" keeps 赵敏 and drops 孙丽, which shows that the filter works on the
        // inbox list as well.
        PartESteps.type(box, R.id.filter_edit, "赵");
        AppHost.idle();
        assertTrue(PartESteps.rowTexts(boxRows).contains("赵敏"));
        assertFalse(PartESteps.rowTexts(boxRows).contains("孙丽"));
    }

    /** Job 9: the send history of my card (from my card folder) lists the companies it went to and is cleared on confirmation. */
    @Test
    public void cardSendHistory() throws Exception {
        String me = PartESteps.account("13900000131");
        // This card belongs to "me", so it is the card listed in my card folder.
        String myCard = card(me, "1", "我的名片", "c1001", "星河科技有限公司");
        for (String corp : new String[] {"c1002", "c1003"}) {
            JsonObject h = new JsonObject();
            h.addProperty("usr_key", me);
            h.addProperty("card_key", myCard);
            h.addProperty("corp_key", corp);
            // corp_name is copied from the seeded company record, so the names asserted below
            // depend on the seeded companies c1002 and c1003 carrying those names.
            h.addProperty("corp_name", Store.str(PartESteps.server().store().company(corp), "corp_name"));
            h.addProperty("card_type", "1");
            h.addProperty("send_time", Store.now());
            PartESteps.server().store().add("cardSends", null, h);
        }
        IndexActivity index = PartESteps.enterprisesTab("13900000131", "c1001");
        AppHost.ownView(index, R.id.my_card_layout).performClick();
        MyCardActivity folder = AppHost.next(index);
        ListView cards = folder.findViewById(R.id.m_orderlist);
        // The folder fills its adapter asynchronously, so the test waits until there is at least
        // one row before building row 0.
        AppHost.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 0, 5000);
        // getView builds row 0 outside the list and clicks its history link directly. This works
        // only because the click handler is attached in getView.
        cards.getAdapter().getView(0, null, cards).findViewById(R.id.text_history).performClick();
        CardHistoryActivity history = AppHost.next(folder);
        ListView rows = history.findViewById(R.id.m_listview);
        AppHost.waitFor(() -> PartESteps.rowTexts(rows).contains("远航投资有限公司"), 5000);
        assertTrue(PartESteps.rowTexts(rows).contains("绿源农业发展有限公司"));
        // The right-hand title button asks for confirmation, and confirmPicker accepts it.
        history.findViewById(R.id.layout_right).performClick();
        PartESteps.confirmPicker();
        // The check is made on the server store rather than the screen: every send record of this
        // card must be gone.
        AppHost.waitFor(() -> PartESteps.server().store().filter("cardSends", "card_key", myCard).isEmpty(), 5000);
        assertTrue(PartESteps.server().store().filter("cardSends", "card_key", myCard).isEmpty());
    }
}
