/*
 * Exercises the supply-and-demand screens against the server store. The first test seeds a
 * three-level product-category tree and publishes a post through the category screens, where a
 * missing heading is refused. From the post's row it then opens matching and pushes the post to a
 * company found by search, where sending with none chosen is refused. It ends by checking the push
 * history and deleting the post by long press. The second test seeds another company's post and
 * checks that the signed-in user finds it by search, but favouring it raises the membership dialog
 * and stores no favour.
 */
package com.bradanex.android.jobs.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.homebusiness.InterestedCompaniesActivity;
import com.bradanex.android.activity.homebusiness.MatchingCompaniesActivity;
import com.bradanex.android.activity.homebusiness.SendHistoryListActivity;
import com.bradanex.android.activity.homebusiness.PublishedSupplyActivity;
import com.bradanex.android.activity.homebusiness.SupplyDemandSeacherActivity;
import com.bradanex.android.activity.homebusiness.SupplyDemandActivity;
import com.bradanex.android.host.AppHost;
import com.bradanex.android.manager.CommonLabelManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class SupplyDemandJobsTest {

    @Before
    public void server() throws Exception {
        PartESteps.freshProcess();
    }

    @After
    public void signedOut() throws Exception {
        PartESteps.freshProcess();
    }

    /** A product category (label type 6) on the server. */
    private static void label(String id, String father, String level, String name) {
        // Each label is a type 6 row whose father_id names its parent's id, with "0" at the root.
        // Level counts depth from 1, so 601, 6011 and 60111 form one chain three deep.
        JsonObject l = new JsonObject();
        l.addProperty("type", "6");
        l.addProperty("id", id);
        l.addProperty("father_id", father);
        l.addProperty("level", level);
        l.addProperty("name", name);
        PartESteps.server().store().add("labels", null, l);
    }

    /** Job 5: publish a post (a post with no heading is refused), see it under my posts, match, push to a chosen company (none chosen is refused), the push history, delete. */
    @Test
    public void publishAndManageAPost() throws Exception {
        IndexActivity index = PartESteps.enterprisesTab("13900000071", "c1001");
        // The product categories come from the label tree the app keeps in its database; nothing in the app fetches
        // it (CommonLabelManager.getLabelDataCache has no caller, Part A's): the test fetches it as the app's start
        // would.
        label("601", "0", "1", "电子产品");
        label("6011", "601", "2", "计算机");
        label("60111", "6011", "3", "服务器");
        // This fetch must come after the three labels are stored, or the category screens would
        // have no rows to pick.
        CommonLabelManager.getInstance(index).getLabelDataCache();
        PartESteps.tap(index, R.id.layout_supply);
        SupplyDemandActivity hub = AppHost.next(index);
        // An empty hub shows the no-posts text, and waiting for it ensures the post list has
        // loaded before a post is added.
        AppHost.waitFor(() -> AppHost.visibleTexts(hub).contains("主人，您还没有发布供需信息哦！"), 5000);
        hub.findViewById(R.id.add_supply).performClick();
        PublishedSupplyActivity publish = AppHost.next(hub);
        // Choosing a category passes through three screens: a classification menu, the product
        // category list, and a label screen with two lists. The first row of each list is taken
        // there and saved.
        publish.findViewById(R.id.service_classification_layout).performClick();
        Activity main = AppHost.next(publish);
        main.findViewById(R.id.supply_demand_products).performClick();
        Activity cats = AppHost.next(main);
        ListView catRows = cats.findViewById(R.id.m_listview);
        AppHost.waitFor(() -> catRows.getAdapter().getCount() > 0, 5000);
        PartESteps.clickRow(catRows, 0);
        Activity labels = AppHost.next(cats);
        PartESteps.clickRow(labels.findViewById(R.id.m_listview), 0);
        PartESteps.clickRow(labels.findViewById(R.id.item_listview), 0);
        labels.findViewById(R.id.save_tv).performClick();
        AppHost.backTo(publish);
        PartESteps.type(publish, R.id.num_edite, "100");
        PartESteps.type(publish, R.id.price_edite, "20");
        PartESteps.type(publish, R.id.unit_edite, "台");
        // Amount, price and unit are filled but the title is not, so save must give the
        // missing-title toast. The same tap succeeds once a title is typed.
        publish.findViewById(R.id.save_tv).performClick();
        assertEquals("请输入供需信息的标题！", PartESteps.toast());
        PartESteps.type(publish, R.id.title_et, "供应服务器整机");
        publish.findViewById(R.id.save_tv).performClick();
        assertTrue(AppHost.waitFor(publish::isFinishing, 5000));
        // The post is found by its heading, and its corp_key must be the user's default company
        // c1001.
        JsonObject post = PartESteps.server().store().find("supplyDemands", "heading", "供应服务器整机");
        assertEquals("c1001", Store.str(post, "corp_key"));

        AppHost.backTo(hub);
        AppHost.waitFor(() -> AppHost.visibleTexts(hub).contains("供应服务器整机"), 5000);
        // tapInRow only searches the rows the list has laid out, so the new post must be on screen
        // in the hub's own list.
        ListView mine = hub.findViewById(R.id.m_orderlist);
        assertTrue(PartESteps.tapInRow(mine, "供应服务器整机", R.id.matching_layout));
        MatchingCompaniesActivity matching = AppHost.next(hub);
        AppHost.waitFor(() -> AppHost.visibleTexts(matching).contains("供应服务器整机"), 5000);
        assertTrue(AppHost.visibleTexts(matching).contains("供应服务器整机"));

        assertTrue(PartESteps.tapInRow(mine, "供应服务器整机", R.id.send_layout));
        InterestedCompaniesActivity push = AppHost.next(hub);
        // Nothing is chosen yet, so sending first must give the none-chosen toast.
        push.findViewById(R.id.check_send).performClick();
        assertEquals("请选择要发送的企业！", PartESteps.toast());
        // The empty-state text opens the company search. Typing 远航 and taking the first result
        // picks 远航投资有限公司, the name the other test gives company c1002.
        push.findViewById(R.id.tips_tv_empty).performClick();
        Activity find = AppHost.next(push);
        PartESteps.type(find, R.id.search_et, "远航");
        ListView found = find.findViewById(R.id.listview);
        AppHost.waitFor(() -> found.getAdapter().getCount() > 0, 5000);
        PartESteps.clickRow(found, 0);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // (the row is taken after the keyboard closes)
        assertTrue(find.isFinishing());
        PartESteps.returnResult(find, push);
        // The search result handed back adds the company to the push list. Its choose box must be
        // ticked there before sending.
        assertTrue(PartESteps.tapInRow(push.findViewById(R.id.inter_company_listview), "远航投资有限公司", R.id.choose_iv));
        push.findViewById(R.id.check_send).performClick();
        AppHost.waitFor(push::isFinishing, 5000);
        // The push row is found by the post's key and must name c1002 as its receiver.
        assertEquals("c1002", Store.str(PartESteps.server().store().find("sdPushes", "supply_demand_key",
                Store.str(post, "supply_demand_key")), "receive_corp_key"));
        hub.findViewById(R.id.send_history_tv).performClick();
        SendHistoryListActivity history = AppHost.next(hub);
        // screenTexts also builds rows from each list's adapter, so a history entry counts even if
        // its row is not laid out.
        AppHost.waitFor(() -> PartESteps.screenTexts(history).contains("远航投资有限公司"), 5000);
        assertTrue(PartESteps.screenTexts(history).contains("远航投资有限公司"));

        // The long-press listener is called directly for the first row, and the question is then
        // confirmed. Deleting keeps the post but sets its status to "9".
        mine.getOnItemLongClickListener().onItemLongClick(mine, mine.getChildAt(0), 0, 0);
        PartESteps.confirmPicker();
        assertTrue(AppHost.waitFor(() -> "删除成功！".equals(PartESteps.toast()), 5000));
        JsonObject gone = PartESteps.server().store().find("supplyDemands", "heading", "供应服务器整机");
        assertEquals("9", Store.str(gone, "status"));
    }

    /** Job 5: searching posts is for members: a non-member finds a post, but favouring it shows the offer and stores nothing. */
    @Test
    public void searchIsVipGated() throws Exception {
        // The post belongs to a second account and to company c1002, so it is not one of the
        // searching user's own posts.
        String other = PartESteps.account("13900000082");
        JsonObject post = new JsonObject();
        post.addProperty("usr_key", other);
        post.addProperty("corp_key", "c1002");
        post.addProperty("corp_name", "远航投资有限公司");
        post.addProperty("type", "2");
        post.addProperty("heading", "求购办公桌椅");
        post.addProperty("status", "1");
        post.addProperty("deploy_time", Store.now());
        PartESteps.server().store().add("supplyDemands", "supply_demand_key", post);
        IndexActivity index = PartESteps.enterprisesTab("13900000081", "c1001");
        PartESteps.tap(index, R.id.layout_supply);
        SupplyDemandActivity hub = AppHost.next(index);
        // Tapping delete_iv is what opens the search screen here.
        hub.findViewById(R.id.delete_iv).performClick();
        SupplyDemandSeacherActivity search = AppHost.next(hub);
        PartESteps.type(search, R.id.search_et, "办公桌");
        ListView found = search.findViewById(R.id.listview_search_by_key);
        // Only the seeded post matches 办公桌, so exactly one result is expected.
        AppHost.waitFor(() -> found.getAdapter().getCount() == 1, 5000);
        // (the results list has no height in the shared search_list layout, Part B's: its row is built as the list would)
        View row = found.getAdapter().getView(0, null, found);
        assertTrue(PartESteps.hasText(row, "求购办公桌椅"));
        // Favouring must raise the text mask and the membership dialog. The empty sdFavors list
        // shows that no favour reached the server.
        row.findViewById(R.id.collect_layout).performClick();
        String offer = "您还不是会员，无操相关权限！要开通会员吗？";
        AppHost.waitFor(() -> search.getTextMask().getVisibility() == View.VISIBLE && ShadowDialog.getLatestDialog() != null
                && PartESteps.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), offer), 5000);
        assertTrue(PartESteps.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), offer));
        assertTrue(PartESteps.server().store().list("sdFavors").isEmpty());
    }
}
