/*
 * Opens the card preview by tapping my card on the e-card tab, and checks the whole preview in one
 * pass. The web view must load the card's share link marked with method=android, and a link to
 * another site must go to an external activity instead of the view. The popup menu's QR item must
 * show a code that decodes to the same link, its share item must share that link, and its edit
 * item must open the editor filled with the card. menuItem reopens the popup for every item
 * because it reads whichever popup was shown last.
 */
package com.bradanex.android.jobs.pd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.Index_3_Fragment;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.Card4BusinessEditActivity;
import com.bradanex.android.activity.web.NewCardWebView;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.sharesdk.onekeyshare.OnekeyShare;
import server.StubServer;

/** Job 8: the card preview (NewCardWebView), opened by tapping my card on the tab. */
@RunWith(RobolectricTestRunner.class)
public class CardPreviewTest {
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
     * Taps the title bar's right button, idles so the popup is shown, and returns the view with
     * the given id from the latest popup window.
     */
    private View menuItem(NewCardWebView preview, int id) {
        preview.findViewById(R.id.layout_right).performClick();
        AppHost.idle();
        return shadowOf(preview.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void previewShowsMyCardPageWithQrShareAndEdit() throws Exception {
        IndexActivity index = PartDSteps.signedIn("13800003601");
        // The card key is kept because the share link, and so every URL checked below, is derived
        // from it.
        String cardKey = PartDSteps.str(PartDSteps.addCard(server, "1", "吴十", "经理", "戊公司"), "card_key");
        Index_3_Fragment tab = PartDSteps.cardTab(PartDSteps.backTo(index));
        // Page 1 of the tab's pager holds my card here, and clicking its view starts the preview.
        tab.pageAdapter.getItem(1).getView().performClick();
        NewCardWebView preview = AppHost.next(index);
        // The expected link comes from the app's own ShareUtil for this key, so the test does not
        // depend on how links are built.
        String link = ShareUtil.getInstance(preview).getShareUrl(cardKey);
        String loaded = shadowOf((WebView) preview.findViewById(R.id.my_webview)).getLastLoadedUrl();
        // The loaded URL must begin with the share link and end with method=android. The URL
        // itself is the assertion message.
        assertTrue(loaded, loaded.startsWith(link) && loaded.endsWith("method=android"));
        WebView page = preview.findViewById(R.id.my_webview);
        // Calling the client directly simulates a tapped link. The page must keep its last URL,
        // and the next started activity must carry the link as its data.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://elsewhere.example/page");
        assertEquals(loaded, shadowOf(page).getLastLoadedUrl()); // another site opens in the browser
        assertEquals("http://elsewhere.example/page", shadowOf(preview).getNextStartedActivity().getDataString());

        menuItem(preview, R.id.qcode_layout).performClick();
        AppHost.idle();
        ImageView qr = shadowOf(preview.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.qrcode_iv);
        // The QR bitmap is decoded with CardTabTest.decode, and its text must equal the share link
        // exactly.
        assertEquals(link, CardTabTest.decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        menuItem(preview, R.id.share_layout).performClick();
        AppHost.idle();
        // Item 1 of the share-target dialog is chosen, and the URL OnekeyShare last received must
        // be the share link.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(link, OnekeyShare.getLastShare().getUrl());

        menuItem(preview, R.id.edit_layout).performClick();
        Card4BusinessEditActivity edit = AppHost.next(preview);
        // A fixed one-second pause lets the editor load the card before its texts are read.
        AppHost.waitFor(() -> false, 1000);
        assertTrue(AppHost.visibleTexts(edit).contains("吴十"));
    }
}
