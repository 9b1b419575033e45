/*
 * Puts a card owned by another user into the signed-in user's inbox, opens it from the
 * received-card list in the card viewer, and walks the viewer's popup menu: QR code, share,
 * collect, delete. The QR bitmap and the shared link are both compared with ShareUtil's share URL
 * for that card key. Collecting is checked by a cardHolder record on the server, and deleting by
 * an empty cardInbox, after which the viewer must finish.
 */
package com.bradanex.android.jobs.pd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.Index_3_Fragment;
import com.bradanex.android.activity.sort_list.CardSortListActivity;
import com.bradanex.android.activity.web.MyWebView4CardActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Job 7: the card viewer (MyWebView4CardActivity), opened on a card in the inbox. */
@RunWith(RobolectricTestRunner.class)
public class CardViewerTest {
    private StubServer server;

    @Before
    public void server() throws Exception {
        server = PartDSteps.freshServer();
    }

    @After
    public void signOut() throws Exception {
        PartDSteps.signOut();
    }

    /**
     * Taps the right-hand button so the menu popup shows, then looks up the entry in the latest
     * popup window. The tap must come first, because the lookup takes whichever popup was shown
     * last.
     */
    private static android.view.View menuItem(MyWebView4CardActivity viewer, int id) {
        viewer.findViewById(R.id.layout_right).performClick();
        AppHost.idle();
        return shadowOf(viewer.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void receivedCardIsShownWithQrShareCollectedAndDeletedFromTheInbox() throws Exception {
        IndexActivity index = PartDSteps.signedIn("13800003501");
        JsonObject other = PartDSteps.addCard(server, "1", "周九", "总经理", "丁公司");
        // addCard stamps the signed-in user's key, so it is overwritten here to make this another
        // user's card.
        other.addProperty("usr_key", "usr_other");
        PartDSteps.addCard(server, "1", "我自己", "经理", "");
        JsonObject inbox = new JsonObject();
        inbox.addProperty("usr_key", Constants.USER_KEY);
        inbox.addProperty("card_key", PartDSteps.str(other, "card_key"));
        inbox.addProperty("status", "0");
        // The inbox record ties the other user's card_key to the signed-in user, which is what the
        // received-card list shows.
        server.store().list("cardInbox").add(inbox);

        // Coming back to the main screen restarts it, so the card tab loads the data stored above.
        Index_3_Fragment tab = PartDSteps.cardTab(PartDSteps.backTo(index));
        tab.getView().findViewById(R.id.card_received_box_layout).performClick();
        CardSortListActivity box = AppHost.next(index);
        ListView list = box.findViewById(R.id.country_lvcountry);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000);
        // Position 0 is the single inbox entry; the view and id passed are not needed for the item
        // click.
        list.performItemClick(null, 0, 0);
        MyWebView4CardActivity viewer = AppHost.next(box);
        WebView page = viewer.findViewById(R.id.my_webview);
        String loaded = shadowOf(page).getLastLoadedUrl();
        // The page URL must carry the opened card's key and end with the method=android parameter.
        assertTrue(loaded, loaded.contains(PartDSteps.str(other, "card_key")) && loaded.endsWith("method=android"));

        // The expected link is built from the same ShareUtil the viewer uses, for the same card
        // key.
        String link = com.bradanex.android.common.util.ShareUtil.getInstance(viewer).getShareUrl(PartDSteps.str(other, "card_key"));
        menuItem(viewer, R.id.qcode_layout).performClick();
        AppHost.idle();
        android.widget.ImageView qr = shadowOf(viewer.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.qrcode_iv);
        // The QR image in the popup is decoded back to text and must equal the share link exactly.
        assertEquals(link, CardTabTest.decode(((android.graphics.drawable.BitmapDrawable) qr.getDrawable()).getBitmap()));
        menuItem(viewer, R.id.share_layout).performClick();
        AppHost.idle();
        // The share chooser is an AlertDialog, and its first item sends the share;
        // OnekeyShare.getLastShare reads back the URL it carried.
        shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(link, cn.sharesdk.onekeyshare.OnekeyShare.getLastShare().getUrl());

        menuItem(viewer, R.id.text_collect).performClick();
        // The collect request is done once a cardHolder record with this card_key exists on the
        // server.
        AppHost.waitFor(() -> !server.store().filter("cardHolder", "card_key", PartDSteps.str(other, "card_key")).isEmpty(), 5000);
        assertEquals(Constants.USER_KEY, PartDSteps.str(
                server.store().filter("cardHolder", "card_key", PartDSteps.str(other, "card_key")).get(0), "usr_key"));

        menuItem(viewer, R.id.text_delete).performClick();
        // Delete asks for confirmation first; nothing is removed until the dialog's button is
        // tapped.
        PartDSteps.confirmDialog(viewer);
        // The inbox held exactly one record, so an empty list means that record was deleted.
        AppHost.waitFor(() -> server.store().list("cardInbox").isEmpty(), 5000);
        assertTrue(server.store().list("cardInbox").isEmpty());
        AppHost.waitFor(viewer::isFinishing, 3000);
        assertTrue(viewer.isFinishing());
    }
}
