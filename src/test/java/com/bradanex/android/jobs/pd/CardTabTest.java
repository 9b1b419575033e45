/*
 * Exercises the e-card tab of the main screen against a stub server kept per test. tabWithMyCard
 * signs in, gives the user's server record an avatar, seeds a type "1" card and returns the tab.
 * Three tests build on it: sending the card to a chosen recommended company; the QR code, sharing
 * and the saved card image; and collecting a scanned card followed by editing and deleting my
 * card. decode turns a QR bitmap back into text with ZXing, and CardPreviewTest uses it too. The
 * last test checks that the card is shown again after the main screen is destroyed and reopened.
 */
package com.bradanex.android.jobs.pd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.Index_3_Fragment;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.Card4BusinessEditActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import cn.sharesdk.onekeyshare.OnekeyShare;
import server.StubServer;

/** Job 1: the e-card tab (Index_3_Fragment). */
@RunWith(RobolectricTestRunner.class)
public class CardTabTest {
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
     * The users record is looked up by Constants.USER_KEY only after sign-in. The card is seeded
     * before backTo and cardTab, so the tab's first load already finds both the avatar and the
     * card.
     */
    private Index_3_Fragment tabWithMyCard(String phone) throws Exception {
        IndexActivity index = PartDSteps.signedIn(phone);
        // my avatar, as the profile editor stores it: an image the server holds
        server.store().find("users", "usr_key", Constants.USER_KEY).addProperty("avatar", "http://oss-bucket.example/group1/M00/00/03/card2.png");
        PartDSteps.addCard(server, "1", "张三", "经理", "甲公司");
        return PartDSteps.cardTab(PartDSteps.backTo(index));
    }

    @Test
    public void myCardShowsWithRecommendationsAndIsSentToAChosenCompany() throws Exception {
        Index_3_Fragment tab = tabWithMyCard("13800003001");
        View page = tab.getView();
        // containsAll requires all three card texts to be on screen at once, not just one of them.
        assertTrue(AppHost.visibleTexts(tab.getActivity()).containsAll(java.util.Arrays.asList("张三", "经理", "甲公司")));
        LinearLayout recommended = page.findViewById(R.id.interested_company_layout);
        // At least one recommended company is required, and only the first row is used.
        assertTrue(recommended.getChildCount() > 0);
        View first = recommended.getChildAt(0);
        // The company name read from the row is the only link back to the store record, so the
        // lookup by corp_name assumes the seeded companies have distinct names.
        String corpName = ((TextView) first.findViewById(R.id.text_company_name)).getText().toString();
        first.findViewById(R.id.layout_select).performClick();
        // The company is selected first, and the send then goes to the selection.
        page.findViewById(R.id.text_send_card).performClick();
        JsonObject corp = server.store().find("companies", "corp_name", corpName);
        AppHost.waitFor(() -> !server.store().filter("cardSends", "corp_key", PartDSteps.str(corp, "corp_key")).isEmpty(), 5000);
        // Exactly one cardSends record is allowed for the company, so a send made twice fails the
        // test.
        assertEquals(1, server.store().filter("cardSends", "corp_key", PartDSteps.str(corp, "corp_key")).size());
    }

    @Test
    public void qrCodeDecodesToTheShareLinkAndShareSendsItAndSavesTheCardImage() throws Exception {
        Index_3_Fragment tab = tabWithMyCard("13800003002");
        // Only one card is seeded, so index 0 of cards is mine.
        String cardKey = PartDSteps.str(server.store().list("cards").get(0), "card_key");
        tab.getView().findViewById(R.id.qr_code_layout).performClick();
        AppHost.idle();
        // The QR code appears in a popup, which is read from the application shadow's latest popup
        // window.
        PopupWindow pop = shadowOf(tab.getActivity().getApplication()).getLatestPopupWindow();
        ImageView qr = pop.getContentView().findViewById(R.id.qrcode_iv);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        String link = ShareUtil.getInstance(tab.getActivity()).getShareUrl(cardKey);
        // The code must hold the plain share link for my card key.
        assertEquals(link, decode(bitmap));

        tab.getView().findViewById(R.id.card_share_layout).performClick();
        AppHost.idle();
        AlertDialog targets = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 0 of the share-target dialog is chosen, and the fixed 500 ms pause below lets the
        // share finish before the last share is read.
        shadowOf(targets).clickOnItem(0);
        AppHost.waitFor(() -> false, 500);
        assertEquals(link, OnekeyShare.getLastShare().getUrl());
        // the shared card is then saved as an image with my avatar in its QR code, where BitmapUtil2 keeps images
        File saved = new File(Environment.getExternalStorageDirectory(), "bradanex/images/card_qr.jpg");
        AppHost.waitFor(() -> saved.length() > 0, 5000);
        assertTrue(saved.length() > 0);
        // The success toast is checked only after the file exists, so it belongs to this save.
        assertEquals("保存成功，请到相册中查看！", PartDSteps.toast());
    }

    @Test
    public void scannedCardIsCollectedAndMyCardEditedAndDeleted() throws Exception {
        Index_3_Fragment tab = tabWithMyCard("13800003003");
        // My card is read before the second card is added, so index 0 is still mine.
        JsonObject mine = server.store().list("cards").get(0);
        JsonObject other = PartDSteps.addCard(server, "1", "李四", "总监", "乙公司");
        // Giving the second card another usr_key makes it someone else's. The collect check below
        // then tells the two users apart by usr_key.
        other.addProperty("usr_key", "usr_other");
        IndexActivity index = (IndexActivity) tab.getActivity();

        // The scan result is passed through a system property, and finally clears it so a failure
        // cannot leak the value into later tests.
        System.setProperty("stub.scan.result", ShareUtil.getInstance(index).getShareUrl(PartDSteps.str(other, "card_key")));
        try {
            tab.getView().findViewById(R.id.layout_right).performClick();
            // The right button starts the scanner for a result. The test starts that intent itself
            // and hands the scanner's result code and intent back to the main screen, as the
            // platform would on return.
            Intent scan = AppHost.startedIntents(index).get(0);
            Activity scanner = AppHost.start(scan);
            shadowOf(index).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        } finally {
            System.clearProperty("stub.scan.result");
        }
        AppHost.waitFor(() -> !server.store().filter("cardHolder", "card_key", PartDSteps.str(other, "card_key")).isEmpty(), 5000);
        // The collected card must be held under the signed-in user's key, not under the card
        // owner's key.
        assertEquals(Constants.USER_KEY, PartDSteps.str(server.store().filter("cardHolder", "card_key",
                PartDSteps.str(other, "card_key")).get(0), "usr_key"));

        tab.getView().findViewById(R.id.card_edit_layout).performClick();
        Activity edit = AppHost.next(index);
        assertTrue(edit instanceof Card4BusinessEditActivity);

        tab.getView().findViewById(R.id.card_delete_layout).performClick();
        AppHost.idle();
        // The dialog returned here is not used; the confirm goes through PartDSteps.confirmDialog
        // on the main screen.
        ShadowAlertDialog.getLatestDialog();
        PartDSteps.confirmDialog(index);
        // As in the folder test, deleting marks my card's "deleted" as "1" instead of removing it.
        AppHost.waitFor(() -> "1".equals(PartDSteps.str(mine, "deleted")), 5000);
        assertEquals("1", PartDSteps.str(mine, "deleted"));
    }

    static String decode(Bitmap bitmap) throws Exception {
        // Copies every pixel into one int array with stride w, so a 300 by 300 bitmap gives 90000
        // values. Those values become a luminance source and a hybrid-binarized image for
        // QRCodeReader. ZXing throws if no code is found, which fails the calling test.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))))
                .getText();
    }

    @Test
    public void myCardWithAPhotoShowsAgainWhenTheAppIsOpenedAgain() throws Exception {
        IndexActivity index = PartDSteps.signedIn("13800003009");
        // Here the avatar is set on the card's content object, not on the user record.
        PartDSteps.addCard(server, "1", "张三", "经理", "甲公司").getAsJsonObject("content")
                .addProperty("avatar", "http://oss-bucket.example/group1/M00/00/03/card2.png");
        PartDSteps.cardTab(PartDSteps.backTo(index));
        // back on the main screen closes the app's screens, and the system destroys them; the launcher opens it again
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(index);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(index);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(index);
        Index_3_Fragment tab = PartDSteps.cardTab(AppHost.toIndex());
        assertTrue(AppHost.visibleTexts(tab.getActivity()).containsAll(java.util.Arrays.asList("张三", "经理", "甲公司")));
    }
}
