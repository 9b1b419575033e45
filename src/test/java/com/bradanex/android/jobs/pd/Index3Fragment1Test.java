package com.bradanex.android.jobs.pd;

import static org.junit.Assert.assertTrue;

import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.Index_3_Fragment_1;
import com.bradanex.android.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The older card tab nothing starts (Index_3_Fragment_1): put on the main screen as a host would, it shows my card folder with my default company. */
@RunWith(RobolectricTestRunner.class)
public class Index3Fragment1Test {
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
    public void olderCardTabShowsMyDefaultCompany() throws Exception {
        IndexActivity index = PartDSteps.signedIn("13800004201");
        PartDSteps.addCard(server, "1", "褚十二", "经理", "星河科技有限公司");
        com.google.gson.JsonObject mine = new com.google.gson.JsonObject();
        mine.addProperty("usr_key", com.bradanex.android.common.constants.Constants.USER_KEY);
        // Marked is_default "1", this is the company the older tab must show.
        mine.addProperty("corp_key", "c1002");
        mine.addProperty("corp_name", "远航投资有限公司");
        mine.addProperty("is_default", "1");
        server.store().list("myCorps").add(mine);
        PartDSteps.backTo(index);
        Index_3_Fragment_1 tab = new Index_3_Fragment_1();
        // This uses the framework fragment manager and not the support one. commitNow adds the
        // fragment before the next line runs.
        index.getFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // the card folder opens 800 ms after the page, from the cards the main screen loaded
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        AppHost.waitFor(() -> PartDSteps.texts(tab.getView()).contains("远航投资有限公司"), 3000);
        assertTrue(PartDSteps.texts(tab.getView()).contains("远航投资有限公司"));
    }
}
