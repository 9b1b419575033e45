/*
 * Tests the card folder opened from the main screen's menu, against a stub server kept in a field
 * so that cards can be seeded and read. One test deletes the only card through its row button and
 * confirmation dialog. It expects the store to mark the card deleted, the list to empty, and
 * save_tv to open the card editor. The other test marks the card deleted before the tap and
 * expects a failure toast with the row kept.
 */
package com.bradanex.android.jobs.pd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.menu.MyCardActivity;
import com.bradanex.android.activity.menu.card.MyBusinessCardActivity;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Job 3: my card folder (MyCardActivity from the menu). */
@RunWith(RobolectricTestRunner.class)
public class CardFolderTest {
    /**
     * The assertions read the same JsonObject that addCard returned, so the stub server must
     * update that object in place for the deleted checks to see changes.
     */
    private StubServer server;

    @Before
    public void server() throws Exception {
        server = PartDSteps.freshServer();
    }

    @After
    public void signOut() throws Exception {
        PartDSteps.signOut();
    }

    @Test
    public void folderListsMyCardDeletesItAndOpensTheEditorToAdd() throws Exception {
        IndexActivity index = PartDSteps.signedIn("13800003201");
        JsonObject card = PartDSteps.addCard(server, "1", "赵六", "顾问", "丙公司");
        AppHost.ownView(index, R.id.my_card_layout).performClick();
        MyCardActivity folder = AppHost.next(index);
        ListView list = folder.findViewById(R.id.m_orderlist);
        // The adapter is null until the screen sets it, so the null check has to come before the
        // count.
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000);
        assertTrue(AppHost.visibleTexts(folder).contains("赵六"));

        // This row is built fresh by the adapter for position 0 rather than taken from the screen.
        // Clicking its delete button works only because the listener is attached when the row is
        // built.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.img_delete).performClick();
        PartDSteps.confirmDialog(folder);
        // The server marks the card rather than removing it: its "deleted" property becomes "1".
        AppHost.waitFor(() -> "1".equals(PartDSteps.str(card, "deleted")), 5000);
        assertEquals("1", PartDSteps.str(card, "deleted"));
        // The list is expected to drop the row only after the server has confirmed, so the count
        // is polled separately from the store.
        AppHost.waitFor(() -> list.getAdapter().getCount() == 0, 2000);
        assertEquals(0, list.getAdapter().getCount());

        // save_tv is the folder's way to add a card, and it must open the business-card editor.
        folder.findViewById(R.id.save_tv).performClick();
        assertTrue(AppHost.next(folder) instanceof MyBusinessCardActivity);
    }

    @Test
    public void aDeleteTheServerRefusesKeepsTheCard() throws Exception {
        IndexActivity index = PartDSteps.signedIn("13800003202");
        JsonObject card = PartDSteps.addCard(server, "1", "赵六", "顾问", "丙公司");
        AppHost.ownView(index, R.id.my_card_layout).performClick();
        MyCardActivity folder = AppHost.next(index);
        ListView list = folder.findViewById(R.id.m_orderlist);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000);
        // deleted meanwhile from another device: the server no longer knows the card and refuses
        card.addProperty("deleted", "1");

        list.getAdapter().getView(0, null, list).findViewById(R.id.img_delete).performClick();
        PartDSteps.confirmDialog(folder);
        // The wait matches any toast that starts with "删除", and the exact failure text is checked
        // afterwards. The count must stay 1, which shows the row is removed only on success.
        AppHost.waitFor(() -> PartDSteps.toast() != null && PartDSteps.toast().startsWith("删除"), 5000);
        assertEquals("删除失败，请稍后再试！", PartDSteps.toast());
        assertEquals(1, list.getAdapter().getCount());
    }
}
