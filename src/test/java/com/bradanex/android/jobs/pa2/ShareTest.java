package com.bradanex.android.jobs.pa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import server.StubServer;

/** Job 12: sharing the app from the sliding menu, through ShareHelper to the share panel. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void theAppIsSharedWithTheSharersLinkAndEachTargetGetsItsForm() throws Exception {
        IndexActivity index = PartA2Steps.signedIn("13800012001");

        // The target is the row position in the share panel: 1 here, 3 below.
        Platform.ShareParams moments = shareTo(index, 1); // WechatMoments
        assertEquals("查询工商注册、对外投资、企业年报、法院判决等，便于您多视角透视、了解企业并有效决策。", moments.getTitle());
        assertTrue(moments.getUrl(), moments.getUrl().startsWith("http://m3.app-host.example/?tel=13800012001"));
        // The link ends with the sharer's key, so the share is credited to them.
        assertTrue(moments.getUrl(), moments.getUrl().endsWith("usr_key=" + Constants.USER_KEY)); // credited to the sharer
        StubServer server = StubServer.running(); // the share is reported over https to the server, which keeps it
        // waitFor's result is asserted, so a timeout fails here rather than at the next line.
        assertTrue(AppHost.waitFor(() -> server.served().contains("POST https://api.service.example/corp/corp_share"), 5000));
        // get(0) relies on the store holding no earlier share for this fresh start.
        assertEquals(Constants.USER_KEY, server.store().list("shares").get(0).get("usr_key").getAsString());

        Platform.ShareParams sms = shareTo(index, 3); // ShortMessage: one text with the link, no title or image
        // The short-message form has an empty title; the text carries the link.
        assertEquals("", sms.getTitle());
        assertTrue(sms.getText(), sms.getText().startsWith("易企查——随时更新的企业微官网\n\n查询工商注册"));
        assertTrue(sms.getText(), sms.getText().endsWith("usr_key=" + Constants.USER_KEY));
    }

    /** Taps "share" in the sliding menu and picks the target in the share panel. */
    private static Platform.ShareParams shareTo(IndexActivity index, int target) throws Exception {
        PartA2Steps.menu(index, R.id.tj_layout);
        AlertDialog panel = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(panel.isShowing());
        ListView targets = panel.getListView();
        // Child index equals position only while every panel row is laid out from the top.
        targets.performItemClick(targets.getChildAt(target), target, target);
        AppHost.idle();
        return OnekeyShare.getLastShare();
    }
}
