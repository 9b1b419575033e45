/*
 * Checks the message centre against messages written straight into the StubServer store. After
 * sign-in the list is expected to hold a 欢迎 message plus the two added here. Each row is tapped,
 * the last started intent is recorded, and its target is checked by title: 欢迎 goes to
 * OtherMsgActivity, the company post to DetailCompanyActivity with its corp_key, and the order
 * message to OrderManageActivity. Opening the messages must mark every one read, and clearing with
 * a confirm must empty both the list and the store.
 */
package com.bradanex.android.jobs.pa1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.menu.MessageActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import server.StubServer;

/** Job 7: the message centre (menu 消息中心): list, open by type, clear. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {
    private StubServer server;

    @Before
    public void server() throws Exception {
        server = PartASteps.fresh();
    }

    /**
     * Builds an unread message (status 0) for the current user. Its map holds the type and
     * corp_key that the asserts below tie to the screen a tap opens. The message is stored under
     * msg_key.
     */
    private JsonObject message(String title, String type, String corpKey) {
        JsonObject m = new JsonObject();
        m.addProperty("usr_key", Constants.USER_KEY);
        m.addProperty("title", title);
        m.addProperty("content", title + "的内容");
        // Uses the store's current message count so that each added message gets a distinct
        // create_time.
        m.addProperty("create_time", "2026-12-0" + (server.store().list("messages").size() + 1) + " 10:00:00");
        m.addProperty("status", "0");
        JsonObject map = new JsonObject();
        map.addProperty("type", type);
        map.addProperty("corp_key", corpKey);
        m.add("map", map);
        return server.store().add("messages", "msg_key", m);
    }

    @Test
    public void listOpenByTypeAndClear() throws Exception {
        IndexActivity index = PartASteps.signedIn("13800009999");
        String corpKey = server.store().list("companies").get(0).get("corp_key").getAsString();
        message("企业动态", "CorpPublishPostMsg", corpKey);
        message("订单已支付", "OrderMsgPaySuccessMsg", "");

        PartASteps.openMenu(index);
        PartASteps.tapMenu(index, R.id.xx_layout);
        MessageActivity center = AppHost.next(index);
        ListView list = center.findViewById(R.id.m_listview);
        // Three rows: the two added above plus the 欢迎 one.
        AppHost.waitFor(() -> list.getAdapter().getCount() == 3, 5000);
        assertTrue(AppHost.visibleTexts(center).containsAll(Arrays.asList("欢迎", "企业动态", "订单已支付")));

        String[] screens = new String[3];
        String[] titles = new String[3];
        for (int i = 0; i < 3; i++) {
            // Titles are read from the adapter because rows appear in the screen's order, not the
            // order they were added. titles and screens stay paired by index.
            titles[i] = ((com.bradanex.android.bean.MsgBean) list.getAdapter().getItem(i)).getTitle();
            list.performItemClick(null, i, i);
            List<Intent> started = AppHost.startedIntents(center);
            // Only the newest started intent belongs to this tap.
            Intent opened = started.get(started.size() - 1);
            screens[i] = opened.getComponent().getShortClassName();
            if (screens[i].endsWith("OtherMsgActivity")) {
                // The other-message screen is actually started, to check that it shows the welcome
                // title and body.
                Activity other = AppHost.start(opened);
                assertTrue(AppHost.visibleTexts(other).containsAll(Arrays.asList("欢迎", "账号已创建。")));
            } else if (screens[i].endsWith("DetailCompanyActivity")) {
                assertEquals(corpKey, opened.getStringExtra("corp_key"));
            }
            // The condition never holds, so this is a 200 ms pause between taps.
            AppHost.waitFor(() -> false, 200);
        }
        for (int i = 0; i < 3; i++) {
            // Maps each title to its expected screen, and any title other than the first two
            // counts as the order message.
            String want = titles[i].equals("欢迎") ? ".activity.menu.OtherMsgActivity"
                    : titles[i].equals("企业动态") ? ".activity.DetailCompanyActivity" : ".activity.OrderManageActivity";
            assertEquals(titles[i], want, screens[i]);
        }
        AppHost.waitFor(() -> false, 500);
        // After the 500 ms pause for the read updates to reach the store, each of this user's
        // messages must have status 1.
        for (JsonObject m : server.store().filter("messages", "usr_key", Constants.USER_KEY)) {
            assertEquals("1", m.get("status").getAsString());
        }

        center.findViewById(R.id.delete_iv).performClick();
        PartASteps.tapDialog("确定");
        // Clearing goes through a confirm dialog. Afterwards the list must drop to zero rows and
        // the screen must show its empty label.
        AppHost.waitFor(() -> list.getAdapter().getCount() == 0, 5000);
        assertTrue(server.store().filter("messages", "usr_key", Constants.USER_KEY).isEmpty());
        assertTrue(AppHost.visibleTexts(center).contains("暂无信息"));
    }
}
