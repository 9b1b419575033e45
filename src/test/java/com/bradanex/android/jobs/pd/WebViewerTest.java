/*
 * Checks the app's two web viewers. One is the menu's user-status page in MyWebViewActivity with
 * its JavaScript bridge. The other is HomeBusinessWebViewActivity, started directly with the
 * extras a business-contact list passes. The first test calls the bridge object, read by
 * reflection, and expects a company detail screen for the given key. The second taps collect in
 * the share popup as a non-member and expects the membership dialog with no cardHolder record. The
 * third checks that another site goes to ACTION_VIEW while a share link stays in the view.
 */
package com.bradanex.android.jobs.pd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.web.HomeBusinessWebViewActivity;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.bean.MyJsObj;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Job 9: the generic web viewer (MyWebViewActivity) and the VIP-gated business viewer (HomeBusinessWebViewActivity). */
@RunWith(RobolectricTestRunner.class)
public class WebViewerTest {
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
    public void menuPageLoadsWithItsBridgeOpeningACompany() throws Exception {
        IndexActivity index = PartDSteps.signedIn("13800003701");
        AppHost.ownView(index, R.id.user_status_layout).performClick();
        MyWebViewActivity viewer = AppHost.next(index);
        WebView page = viewer.findViewById(R.id.my_webview);
        // The loaded URL must match exactly, including its method=android parameter.
        assertEquals("http://m3.example/H5/YQC_H5_V2.0/userIdentity.html?method=android", shadowOf(page).getLastLoadedUrl());
        assertTrue(AppHost.visibleTexts(viewer).contains("用户等级说明"));
        // the page calls the bridge it was given under the name "android"
        MyJsObj bridge = (MyJsObj) PartDSteps.field(viewer, "myJsObj");
        // The argument carries its own quotes, as a page passes a JSON string, and the started
        // intent must hold the key without them.
        bridge.intent2DetailCompany("\"c1001\"");
        // The bridge call must be the first activity the viewer starts, and it must target
        // DetailCompanyActivity.
        Intent opened = AppHost.startedIntents(viewer).get(0);
        assertEquals(DetailCompanyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("c1001", opened.getStringExtra("corp_key"));
    }

    @Test
    public void businessViewerCollectIsRefusedToANonMember() throws Exception {
        PartDSteps.signedIn("13800003702");
        JsonObject other = PartDSteps.addCard(server, "1", "郑一", "联系人", "星河科技有限公司");
        other.addProperty("usr_key", "usr_other");
        // as the company's business-contact list opens a contact (CommonBusinessFragment)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeBusinessWebViewActivity.class);
        intent.putExtra("title", "业务联系人");
        // The URL and the card_key extra both name the other user's card, which is the card the
        // collect below would add.
        intent.putExtra("url", "http://m3.h5-host.example/H5/card.html?card_key=" + PartDSteps.str(other, "card_key"));
        intent.putExtra("corp_key", "c1001");
        intent.putExtra("card_type", 1);
        intent.putExtra("collect_status", 0);
        intent.putExtra("card_key", PartDSteps.str(other, "card_key"));
        HomeBusinessWebViewActivity viewer = AppHost.start(intent);
        // share_iv opens the popup that holds the collect item, read from the latest popup window.
        viewer.findViewById(R.id.share_iv).performClick();
        AppHost.idle();
        View collect = shadowOf(viewer.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.collect_layout);
        collect.performClick();
        String offer = "您还不是会员，无操相关权限！要开通会员吗？";
        // Waits until a dialog exists and its texts contain the offer, because the refusal may
        // arrive asynchronously.
        AppHost.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && PartDSteps.dialogTexts().contains(offer), 5000);
        assertTrue(PartDSteps.dialogTexts().contains(offer));
        // A fixed 500 ms pause gives any collect request time to reach the store before the store
        // is checked for a cardHolder record.
        AppHost.waitFor(() -> false, 500);
        assertTrue(server.store().filter("cardHolder", "usr_key", Constants.USER_KEY).isEmpty());
    }

    @Test
    public void businessViewerOpensALinkToAnotherSiteInTheBrowser() throws Exception {
        PartDSteps.signedIn("13800003703");
        // as the company's business-contact list opens a contact (CommonBusinessFragment)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeBusinessWebViewActivity.class);
        intent.putExtra("title", "业务联系人");
        // The page starts on the share link for k1, which makes the share host the page's own
        // site.
        intent.putExtra("url", ShareUtil.getInstance(RuntimeEnvironment.getApplication()).getShareUrl("k1"));
        intent.putExtra("card_type", 1);
        intent.putExtra("card_key", "k1");
        HomeBusinessWebViewActivity viewer = AppHost.start(intent);
        WebView page = viewer.findViewById(R.id.my_webview);
        WebViewClient client = shadowOf(page).getWebViewClient();
        String loaded = shadowOf(page).getLastLoadedUrl();
        client.shouldOverrideUrlLoading(page, "http://elsewhere.example/page");
        // A link to another site must leave the view's last URL unchanged. The last started
        // intent, not the first, must be an ACTION_VIEW for that link.
        assertEquals(loaded, shadowOf(page).getLastLoadedUrl());
        List<Intent> started = AppHost.startedIntents(viewer);
        assertEquals(Intent.ACTION_VIEW, started.get(started.size() - 1).getAction());
        assertEquals("http://elsewhere.example/page", started.get(started.size() - 1).getDataString());
        // a link to another card on the page's own site still opens in the view
        String own = ShareUtil.getInstance(RuntimeEnvironment.getApplication()).getShareUrl("k2");
        // The share link for k2 shares its site with the loaded page, so it must load inside the
        // view and become the last loaded URL.
        client.shouldOverrideUrlLoading(page, own);
        assertEquals(own, shadowOf(page).getLastLoadedUrl());
    }
}
