/*
 * Stores a type-2 card for the signed-in user on the stub server and opens MySocialityCardActivity
 * with the card's card_key as local_id. The test waits until the name row shows the stored name,
 * then changes that name in the row's edit field and taps the header's right button. The server
 * must then still hold exactly one card, now with the new name, and the activity's result intent
 * must carry the same card_key.
 */
package com.bradanex.android.jobs.pd2;

import com.bradanex.android.jobs.pd.PartDSteps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.MySocialityCardActivity;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.StubServer;

/** Job 4: a stored social card loaded into MySocialityCardActivity, edited, and uploaded again. */
@RunWith(RobolectricTestRunner.class)
public class SocialCardEditTest {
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
    public void storedCardIsLoadedEditedAndUploaded() throws Exception {
        PartDSteps.signedIn("13800009401");
        JsonObject stored = PartDSteps.addCard(server, "2", "赵六", "设计师", "星河科技有限公司");
        String key = PartDSteps.str(stored, "card_key");
        // as the card page's edit call (MyWebViewActivity.intent2Edit) starts it
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MySocialityCardActivity.class);
        i.putExtra("title", "测试");
        i.putExtra("type", 2);
        i.putExtra("local_id", key);
        MySocialityCardActivity editor = AppHost.start(i);
        // The editor loads the card after it starts, so the name row is polled until the stored
        // name appears.
        AppHost.waitFor(() -> PartDSteps.texts(JobCardPickersTest.row(editor, "姓名")).contains("赵六"), 5000);

        ((EditText) JobCardPickersTest.row(editor, "姓名").findViewById(R.id.edit_child_content)).setText("赵六六");
        // The tap is expected to upload the card and finish the editor, which the next wait
        // observes.
        editor.findViewById(R.id.layout_right).performClick();
        AppHost.waitFor(editor::isFinishing, 5000);
        JsonObject card = server.store().list("cards").get(0);
        // One card after the upload shows that the edit replaced the stored card rather than
        // adding a second one.
        assertEquals(1, server.store().list("cards").size());
        assertTrue(card.toString(), card.toString().contains("赵六六"));
        assertEquals(key, Shadows.shadowOf(editor).getResultIntent().getStringExtra("card_key"));
    }
}
