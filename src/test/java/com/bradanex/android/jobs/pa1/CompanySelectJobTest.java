/*
 * Checks the company picker for a signed-in user. Two of the server's seeded companies are stored
 * as this user's claims, the first as the default, and the screen must list both. A long press on
 * the first row, confirmed in the dialog, must remove that claim on the server and make the
 * remaining one the default. Tapping that row must then open the supply publish screen with its
 * corp_key and close the picker. The StubServer store is the shared state that the screen reads
 * and the asserts check.
 */
package com.bradanex.android.jobs.pa1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.LoginCompanySelectActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** Job 4: pick one of my companies (LoginCompanySelectActivity) and delete a claim from the list. */
@RunWith(RobolectricTestRunner.class)
public class CompanySelectJobTest {
    /**
     * Set again before each test by PartASteps.fresh, which stops any earlier server and clears
     * the static session fields.
     */
    private StubServer server;

    @Before
    public void server() throws Exception {
        server = PartASteps.fresh();
    }

    @Test
    public void deleteAClaimThenPickACompanyToPublishFor() throws Exception {
        PartASteps.signedIn("13800006666");
        List<String> names = new ArrayList<>();
        // Needs at least two seeded companies; subList throws with fewer.
        for (JsonObject c : server.store().list("companies").subList(0, 2)) {
            JsonObject m = new JsonObject();
            m.addProperty("usr_key", Constants.USER_KEY);
            m.addProperty("corp_key", c.get("corp_key").getAsString());
            m.addProperty("corp_name", c.get("corp_name").getAsString());
            // names is empty only on the first pass, so the first company gets is_default 1 and
            // the second 0.
            m.addProperty("is_default", names.isEmpty() ? "1" : "0");
            m.addProperty("claim_status", "1");
            server.store().add("myCorps", "my_corp_key", m);
            names.add(c.get("corp_name").getAsString());
        }

        // as the supply/demand screens start it: "type" 1 = publish supply/demand for the company picked
        LoginCompanySelectActivity select = AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                LoginCompanySelectActivity.class).putExtra("type", 1));
        ListView list = select.findViewById(R.id.listview);
        AppHost.waitFor(() -> list.getAdapter().getCount() == 2, 5000);
        assertTrue(AppHost.visibleTexts(select).containsAll(names));

        // The listener is called directly with a null view. Position 0 is the first claim, the
        // default one.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        PartASteps.tapDialog("确定");
        AppHost.waitFor(() -> list.getAdapter().getCount() == 1, 5000);
        assertEquals(1, server.store().filter("myCorps", "usr_key", Constants.USER_KEY).size());
        assertNull(server.store().find("myCorps", "corp_name", names.get(0)));
        // With the default claim gone, the one claim left is expected to carry is_default 1.
        assertEquals("1", server.store().find("myCorps", "corp_name", names.get(1)).get("is_default").getAsString());

        // Position 0 now holds the only remaining claim, the second company.
        list.performItemClick(null, 0, 0);
        Activity publish = AppHost.next(select);
        assertEquals(".activity.homebusiness.PublishedSupplyActivity", publish.getComponentName().getShortClassName());
        assertEquals(server.store().find("myCorps", "corp_name", names.get(1)).get("corp_key").getAsString(),
                publish.getIntent().getStringExtra("corp_key"));
        assertTrue(select.isFinishing());
    }
}
