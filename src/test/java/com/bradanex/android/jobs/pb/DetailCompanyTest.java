/*
 * Tests the company page reached from a search or opened by key alone. The first test, signed in,
 * checks the shown details and grid counts, then following and unfollowing, sharing, refreshing,
 * the organization list and card creation. Each action is checked by the toast, the stored
 * attentions, the share link or the intent the page starts. The second test, signed out, checks
 * that a members-only grid item shows a dialog and opens nothing, and that a page opened by key
 * fills its counts from the server.
 */
package com.bradanex.android.jobs.pb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.host.AppHost;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;
import server.StubServer;

/** Job 2: the company page (DetailCompanyActivity) reached from a search. */
@RunWith(RobolectricTestRunner.class)
public class DetailCompanyTest extends PartBTest {


    @Test
    public void pageShowsTheCompanyAndIsFollowedSharedAndRefreshed() throws Exception {
        IndexActivity index = AppHost.toIndex();
        AppHost.signIn(index, "13800002222");
        StubServer server = StubServer.running();
        DetailCompanyActivity detail = PartBSteps.openCompany(index, "星河");
        List<String> shown = AppHost.visibleTexts(detail);
        // The company's name, legal representative, registered capital and address.
        assertTrue(shown.containsAll(List.of("星河科技有限公司", "张明", "1000万人民币", "上海市浦东新区张江路100号")));
        // the registration page's counts: 2 shareholders, 1 branch
        List<String> grid = PartBSteps.allRowTexts(detail);
        // Each count follows its label in the grid's row texts.
        assertEquals("2", grid.get(grid.indexOf("股东信息") + 1));
        assertEquals("1", grid.get(grid.indexOf("分支机构") + 1));

        detail.findViewById(R.id.guanz_layout).performClick();
        // The toast shows only after the server answers; the store then holds one attention for
        // c1001.
        AppHost.waitFor(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(1, server.store().filter("attentions", "corp_key", "c1001").size());
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        // A second tap on the same layout toggles the follow off.
        detail.findViewById(R.id.guanz_layout).performClick();
        AppHost.waitFor(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(server.store().filter("attentions", "corp_key", "c1001").isEmpty());

        detail.findViewById(R.id.share_iv).performClick();
        AppHost.idle();
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        // The first row of the share dialog is taken.
        PartBSteps.tapRow(share.getListView(), 0);
        AppHost.idle();
        // The share link ends with the company's key.
        assertTrue(OnekeyShare.getLastShare().getUrl().endsWith("offWebsite.html?corpKey=c1001"));

        detail.findViewById(R.id.refresh_layout).performClick();
        AppHost.waitFor(() -> false, 2500);
        // After 2500 ms the page still shows the company once the refresh is done.
        assertTrue(AppHost.visibleTexts(detail).contains("星河科技有限公司"));

        detail.findViewById(R.id.organiztion_list).performClick();
        Intent orgs = AppHost.startedIntents(detail).get(0);
        // The organization list is opened with the company's key.
        assertEquals("c1001", orgs.getStringExtra("corp_key"));

        // a card for this company: the card type is asked, then the card templates open with the company's details
        detail.findViewById(R.id.card_create).performClick();
        AppHost.idle();
        assertTrue(PartBSteps.dialogTexts().containsAll(List.of("请选择名片类型", "商务名片", "基础名片")));
        // The dialog's preselected card type is confirmed.
        assertTrue(PartBSteps.tapDialogButton("确定"));
        AppHost.waitFor(() -> false, 1500);
        Intent card = AppHost.startedIntents(detail).get(0);
        assertEquals("com.bradanex.android.activity.menu.card.cardmanage.activitys.SelectCardModelActivity", card.getComponent().getClassName());
        // The extra marks the company page as where the card template page was opened from.
        assertEquals("DetailCompanyActivity", card.getStringExtra("from"));
    }

    @Test
    public void gridItemsNeedingMembershipOfferVipAndStayClosed() throws Exception {
        IndexActivity index = AppHost.toIndex();
        // not signed in
        DetailCompanyActivity detail = PartBSteps.openCompany(index, "星河");

        // The grid on the page's own view, not one on a pager page.
        GridView grid2 = (GridView) AppHost.ownView(detail, R.id.gridview);
        PartBSteps.tapRow(grid2, PartBSteps.rowTexts(grid2).indexOf("业绩案例"));
        AppHost.idle();
        // The dialog says the user has no enterprise membership, and no page opens.
        assertTrue(String.join("", PartBSteps.dialogTexts()).contains("没有开通企业会员"));
        assertTrue(AppHost.startedIntents(detail).isEmpty());

        // opened with only the key (as the history, messages and orders do): the counts pages fill from the
        // server's counts, the operations page's recruitment count included
        JsonObject job = new JsonObject();
        job.addProperty("corp_key", "c1002");
        job.addProperty("publish_type", "1");
        // One recruitment publish for c1002, so its recruitment count becomes 1.
        StubServer.running().store().add("publishes", null, job);
        // Only the key is passed, so every count must come from the server.
        DetailCompanyActivity byKey = AppHost.start(new Intent(index, DetailCompanyActivity.class)
                .putExtra("corp_key", "c1002"));
        AppHost.waitFor(() -> PartBSteps.allRowTexts(byKey).contains("招聘信息")
                && "1".equals(PartBSteps.allRowTexts(byKey).get(PartBSteps.allRowTexts(byKey).indexOf("招聘信息") + 1)), 5000);
        List<String> counts = PartBSteps.allRowTexts(byKey);
        assertEquals("1", counts.get(counts.indexOf("招聘信息") + 1));
        // The shareholder count, 2, also comes from the server for a page opened by key.
        assertEquals("2", counts.get(counts.indexOf("股东信息") + 1));
    }
}
