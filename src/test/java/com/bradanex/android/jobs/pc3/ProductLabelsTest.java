/*
 * Checks that picking two product labels from the product-category tree leaves both in
 * ViewUtil.checkedItem and closes both screens. Before each test a fresh server gets a three-level
 * chain of type-6 categories. The test opens the categories screen for type 6, taps the top row,
 * picks two rows on the label screen and saves. After each test the shared checkedItem collection
 * is cleared and the user signed out, so the next test starts empty.
 */
package com.bradanex.android.jobs.pc3;

import com.bradanex.android.jobs.pc1.PartCSteps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.ProductCategoriesActivity;
import com.bradanex.android.activity.menu.edit.NewCommonLabelActivity;
import com.bradanex.android.common.util.ViewUtil;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 1: the product labels (NewCommonLabelActivity), picked from the product categories the app keeps from its start. */
@RunWith(RobolectricTestRunner.class)
public class ProductLabelsTest {
    @Before
    public void server() throws Exception {
        PartCSteps.freshServer();
        // The four records form one chain: 601 is the top (father "0", level 1), 6011 sits under
        // it at level 2, and 60111 and 60112 are level-3 leaves under 6011.
        category("601", "0", "1", "电子产品");
        category("6011", "601", "2", "计算机");
        category("60111", "6011", "3", "服务器");
        category("60112", "6011", "3", "存储设备");
    }

    @After
    public void reset() {
        // checkedItem is static, so this test's picks would otherwise still be there for the next
        // test's assertion.
        ViewUtil.checkedItem.clear();
        PartCSteps.signedOut();
    }

    /**
     * PC3Steps.label can only make level "1" or "2" from the father id, so this takes the level as
     * given in order to store a third level.
     */
    private static void category(String id, String father, String level, String name) {
        JsonObject l = new JsonObject();
        l.addProperty("type", "6");
        l.addProperty("id", id);
        l.addProperty("father_id", father);
        l.addProperty("level", level);
        l.addProperty("name", name);
        server.StubServer.running().store().add("labels", null, l);
    }

    @Test
    public void twoProductLabelsArePicked() throws Exception {
        AppHost.toIndex();
        // The condition never holds, so this waits out the full 800 ms, giving the categories the
        // app caches at start time to arrive before the screen opens.
        AppHost.waitFor(() -> false, 800);
        // The "type" extra 6 matches the type of the category records stored in server().
        Activity cats = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ProductCategoriesActivity.class)
                .putExtra("type", 6));
        ListView catRows = cats.findViewById(R.id.m_listview);
        assertTrue(AppHost.waitFor(() -> catRows.getAdapter().getCount() > 0, 3000));
        // Row 0 is the top category, and tapping it opens NewCommonLabelActivity.
        PC3Steps.row(catRows, 0);
        Activity labels = AppHost.next(cats);
        assertTrue(labels instanceof NewCommonLabelActivity);
        assertTrue(AppHost.visibleTexts(labels).toString(), AppHost.visibleTexts(labels).contains("计算机"));
        ListView items = labels.findViewById(R.id.item_listview);
        // Rows 0 and 1 are expected to be the two level-3 leaves, the only names in the assertion
        // below.
        PC3Steps.row(items, 0);
        PC3Steps.row(items, 1);
        labels.findViewById(R.id.save_tv).performClick();
        AppHost.idle();

        List<String> picked = new ArrayList<>();
        ViewUtil.checkedItem.forEach(b -> picked.add(b.getName()));
        // Natural string order makes the assertion independent of the order in which checkedItem
        // returns the picks.
        picked.sort(null);
        assertEquals("[存储设备, 服务器]", picked.toString());
        // A single save is expected to finish the label screen and the category screen under it.
        assertTrue(labels.isFinishing());
        assertTrue(cats.isFinishing());
    }
}
