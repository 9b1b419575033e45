/*
 * Drives the menu's share button for two signed-in users against the stub server. In the first
 * test, a partner row is added to the server's "partners" list and the test returns to the index
 * screen. Once Constants.PARTNER_STATUS reads 1, the button is expected to open the share web
 * page, with the user key and phone in its URL. With no such row, the same tap only shows a toast,
 * and a separate button opens the become-a-partner page. Each test starts on a fresh server and
 * signs out afterwards.
 */
package com.bradanex.android.jobs.pd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.web.MyWebViewShareDollerActivity;
import com.bradanex.android.activity.web.MyWebViewShareDollerActivity2;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Job 10: the share-to-earn pages from the menu. */
@RunWith(RobolectricTestRunner.class)
public class ShareToEarnTest {
    /**
     * The current test's stub server, kept so a test can add rows to its store.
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
    public void partnerGetsHisShareToEarnPage() throws Exception {
        IndexActivity index = PartDSteps.signedIn("13800003801");
        JsonObject partner = new JsonObject();
        partner.addProperty("usr_key", Constants.USER_KEY);
        partner.addProperty("partner_status", "1");
        partner.addProperty("partner_phone", "13800003801");
        server.store().list("partners").add(partner);
        PartDSteps.backTo(index);
        // The tap waits for the status to become 1, since the second test shows that the same tap
        // takes the non-partner branch while it is not 1.
        AppHost.waitFor(() -> Constants.PARTNER_STATUS == 1, 3000);
        AppHost.ownView(index, R.id.share_layout).performClick();
        MyWebViewShareDollerActivity page = AppHost.next(index);
        String loaded = shadowOf((WebView) page.findViewById(R.id.my_webview)).getLastLoadedUrl();
        // The URL must carry state=0, this user's key, the same phone that was signed in, and
        // method=android.
        assertEquals("http://h5.app.example/H5/Partner/Result.html?state=0&usr_key=" + Constants.USER_KEY
                + "&tel=13800003801&method=android", loaded);
    }

    @Test
    public void nonPartnerIsSentToBecomeOne() throws Exception {
        IndexActivity index = PartDSteps.signedIn("13800003802");
        // The condition never holds, so this call serves only as a pause of up to 500 ms before
        // the first tap.
        AppHost.waitFor(() -> false, 500);
        AppHost.ownView(index, R.id.share_layout).performClick();
        assertEquals("您还不是合伙人，成为合伙人后就能分享赚钱！", PartDSteps.toast());
        // No intent may be started for a non-partner; the toast is the whole response.
        assertTrue(AppHost.startedIntents(index).isEmpty());

        Thread.sleep(900); // a second tap within 800 ms counts as a double tap
        AppHost.ownView(index, R.id.patern_btn).performClick();
        MyWebViewShareDollerActivity2 become = AppHost.next(index);
        String loaded = shadowOf((WebView) become.findViewById(R.id.my_webview)).getLastLoadedUrl();
        assertEquals("http://h5.app.example/H5/Partner/login.html?method=android", loaded);
    }
}
