/*
 * Drives the expandable card editor opened from the main screen's card folder. A save with no
 * company is refused with a toast. Then the name, company and mobile rows are typed, a long text
 * is written on AddTextActivity and handed back, and a second save is checked on the server. The
 * type helper finds a row by its title among every child the adapter builds, and types only into a
 * row whose edit field is visible.
 */
package com.bradanex.android.jobs.pd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.common.constants.Constants;
import com.google.gson.JsonObject;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.menu.MyCardActivity;
import com.bradanex.android.activity.menu.card.MyBusinessCardActivity;
import com.bradanex.android.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Job 4: the expandable card editor (MyBusinessCardActivity) opened from the card folder. */
@RunWith(RobolectricTestRunner.class)
public class CardEditorsTest {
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
    public void newBusinessCardIsTypedInRefusedWithoutCompanyThenSavedAndUploaded() throws Exception {
        IndexActivity index = PartDSteps.signedIn("13800004101");
        // The card entry on the main screen opens MyCardActivity, and the folder's save_tv then
        // opens the editor.
        AppHost.ownView(index, R.id.my_card_layout).performClick();
        MyCardActivity folder = AppHost.next(index);
        // The condition never holds, so each such call waits out the full 500 ms before the next
        // tap.
        AppHost.waitFor(() -> false, 500);
        folder.findViewById(R.id.save_tv).performClick();
        MyBusinessCardActivity editor = AppHost.next(folder);
        AppHost.waitFor(() -> false, 500);
        // layout_right is the editor's save. Pressing it while no company has been typed must
        // yield the toast checked below.
        editor.findViewById(R.id.layout_right).performClick();
        assertEquals("公司不能为空！", PartDSteps.toast());

        type(editor, "姓名", "陈十一");
        type(editor, "公司", "星河科技有限公司");
        type(editor, "手机", "13900004444");
        // a long text is written on its own page (AddTextActivity) and handed back to the list
        ExpandableListView list = editor.findViewById(R.id.expand_listView);
        // Group 3, child 0 is the long-text row, whose click starts AddTextActivity for a result.
        list.getExpandableListAdapter().getChildView(3, 0, false, null, list).performClick();
        // A one-element array serves as an out parameter: nextForResult stores the intent it
        // started, and returnResult needs that intent to match the request.
        android.content.Intent[] started = new android.content.Intent[1];
        com.bradanex.android.activity.AddTextActivity text = PartDSteps.nextForResult(editor, started);
        ((EditText) text.findViewById(R.id.edit_content)).setText("专注企业服务十年");
        text.findViewById(R.id.save_tv).performClick();
        // The result intent passes through a Parcel, so the editor gets a copy as it would from
        // the system, not the callee's own object.
        PartDSteps.returnResult(editor, started[0], text);

        editor.findViewById(R.id.layout_right).performClick();
        // The "cards" list stays empty until the upload reaches the server; get(0) is then this
        // test's card, because the server is fresh per test.
        AppHost.waitFor(() -> !server.store().list("cards").isEmpty(), 5000);
        JsonObject card = server.store().list("cards").get(0);
        // The uploaded record must belong to the signed-in user.
        assertEquals(Constants.USER_KEY, PartDSteps.str(card, "usr_key"));
        // The typed name, mobile and long text are checked anywhere in the record's JSON, not at
        // fixed field paths.
        assertTrue(card.toString(), card.toString().contains("陈十一") && card.toString().contains("13900004444")
                && card.toString().contains("专注企业服务十年"));
        // After a successful upload the editor is expected to close itself within 3 s.
        AppHost.waitFor(editor::isFinishing, 3000);
        assertTrue(editor.isFinishing());
    }

    /** Types into the editor row of this title, as the user does in the expanded list. */
    static void type(MyBusinessCardActivity editor, String title, String text) {
        ExpandableListView list = editor.findViewById(R.id.expand_listView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Each child is built anew with no view to reuse, so its title and field show the
                // adapter's current state for that position.
                View row = adapter.getChildView(g, c, false, null, list);
                TextView rowTitle = row.findViewById(R.id.text_child_title);
                EditText edit = row.findViewById(R.id.edit_child_content);
                // A row with a matching title but a hidden field is skipped. Among visible
                // matches, the first in group-then-child order gets the text.
                if (title.equals(rowTitle.getText().toString()) && edit.getVisibility() == View.VISIBLE) {
                    edit.setText(text);
                    return;
                }
            }
        }
        // This fails loudly when no visible row has this title, instead of typing nothing.
        throw new AssertionError("no row " + title);
    }
}
