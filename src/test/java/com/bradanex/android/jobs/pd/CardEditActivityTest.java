/*
 * Starts CardEditActivity directly with the extras for editing an existing type-1 card, then waits
 * for the card's name to arrive from the server. It picks a style on ChooseCardStyleActivity,
 * renames the card and taps next. It then checks the server's card record: full_name in its
 * content holds the new name and card_layout is "1". Each test gets a fresh server in @Before, and
 * @After drops the app's static state.
 */
package com.bradanex.android.jobs.pd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.CardEditActivity;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.ChooseCardStyleActivity;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** The tabbed card editor nothing starts: started as a host would, it saves a card through CardEditor. */
@RunWith(RobolectricTestRunner.class)
public class CardEditActivityTest {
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
    public void editedCardIsSavedThroughCardEditor() throws Exception {
        // The card is added after signing in because addCard stamps the current Constants.USER_KEY
        // onto the record.
        PartDSteps.signedIn("13800004001");
        JsonObject card = PartDSteps.addCard(server, "1", "冯二", "经理", "星河科技有限公司");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardEditActivity.class);
        intent.putExtra("card_type", 1);
        intent.putExtra("is_edit", true);
        intent.putExtra("card_key", PartDSteps.str(card, "card_key"));
        // the card's answer waits until the screen is drawn, as a network reply does on a device (the
        // stand-in server answers while it is held)
        CardEditActivity editor;
        synchronized (server.store()) {
            editor = AppHost.start(intent);
        }
        EditText name = editor.findViewById(R.id.text_name);
        // The result of waitFor is not checked here; if the name never loads, the assertEquals
        // below reports what was shown instead.
        AppHost.waitFor(() -> name.getText().length() > 0, 5000);
        assertEquals("冯二", name.getText().toString());

        editor.findViewById(R.id.choose_style).performClick();
        ChooseCardStyleActivity styles = AppHost.next(editor);
        styles.findViewById(R.id.card_style_02).performClick();
        // Tapping a style is expected to finish the style screen at once, with no confirm step.
        assertTrue(styles.isFinishing());

        name.setText("冯贰");
        editor.findViewById(R.id.text_next).performClick();
        // This polls the card's content until full_name shows the new name or 5 s pass.
        AppHost.waitFor(() -> "冯贰".equals(PartDSteps.str(PartDSteps.content(card), "full_name")), 5000);
        assertEquals("冯贰", PartDSteps.str(PartDSteps.content(card), "full_name"));
        // card_layout is expected to be "1" after card_style_02 was tapped.
        assertEquals("1", PartDSteps.str(card, "card_layout"));
    }
}
