/*
 * Fills the stub server's news and company lists up to 25 and 35 items, then uses the home tab's
 * two "more" buttons and checks that each list loads its pages as the test scrolls and that
 * tapping a row starts the right screen with the right extras. The test method drives the flow.
 * rowsWhenLoaded keeps calling scrollTo on the list's last row until enough rows have arrived.
 * scrollTo forces a measure and layout so that row views exist for the getChildAt calls that
 * follow. The shared Store is both filled and queried by the test, so a shown title or name can be
 * matched back to the key it should open.
 */
package com.bradanex.android.jobs.pa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.a_a_new_activity.CommonWebViewActivity;
import com.bradanex.android.a_a_new_activity.EQCHotNewsActivity;
import com.bradanex.android.a_a_new_activity.EQCInterstedActivity;
import com.bradanex.android.a_a_new_utils.ContentKey;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.host.AppHost;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

import server.Store;

/** Job 13: the home tab's "more" lists, hot news and interested companies, paged, each item opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    @Test
    public void hotNewsAndInterestedCompaniesPageAndOpenTheirItems() throws Exception {
        Store store = AppHost.startServer().store();
        // Tops the list up to 25 instead of adding 25, so the page counts asserted below come from
        // this loop; for example, with 3 seeded items it adds 22.
        int news = store.list("news").size();
        for (int i = 0; i < 25 - news; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("id", "hn" + i);
            n.addProperty("title", "Paged news " + i);
            n.addProperty("fromName", "Desk");
            // i % 10 keeps the day part between 10 and 19, so the date string stays well formed
            // however many items are added.
            n.addProperty("publishTime", "2026-11-" + (10 + i % 10));
            n.addProperty("shareDesc", "about " + i);
            store.list("news").add(n);
        }
        int corps = store.list("companies").size();
        // Same top-up for companies, to 35: 30 fill the first page of this list and 5 are left for
        // the second.
        for (int i = 0; i < 35 - corps; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("corp_key", "hc" + i);
            c.addProperty("corp_name", "Paged Company " + i);
            c.addProperty("oper_name", "Boss " + i);
            c.addProperty("start_date", "2020-01-" + (10 + i % 10));
            store.list("companies").add(c);
        }
        IndexActivity index = PartA2Steps.toIndex();

        // hot news: first page of 20, the rest when scrolled to the end; a tap opens the article
        index.findViewById(R.id.btn_more_qy_score).performClick();
        EQCHotNewsActivity hot = AppHost.next(index);
        ListView newsList = hot.findViewById(R.id.m_list_view);
        // The first call stops at the first page of 20. Reaching 25 needs a second page, which is
        // only asked for by scrolling to the end inside rowsWhenLoaded.
        assertEquals(20, rowsWhenLoaded(newsList, 20));
        assertEquals(25, rowsWhenLoaded(newsList, 25));
        // Back to the top so the first data rows are laid out as children. getChildAt counts
        // laid-out children, so the header count is added to reach the first item.
        scrollTo(newsList, 0);
        // titles show as the server sent them, spaces kept
        assertTrue(AppHost.visibleTexts(hot).toString(),
                AppHost.visibleTexts(hot).stream().anyMatch(t -> t.matches("Paged news \\d+")));
        String title = ((TextView) newsList.getChildAt(newsList.getHeaderViewsCount()).findViewById(R.id.item_name_tv))
                .getText().toString();
        newsList.getChildAt(newsList.getHeaderViewsCount()).findViewById(R.id.layout_item).performClick();
        Intent article = AppHost.startedIntents(hot).get(0);
        assertEquals(CommonWebViewActivity.class.getName(), article.getComponent().getClassName());
        // The article URL must end with the id of the stored news item whose title was read from
        // the tapped row. The seeded titles differ by index, so the lookup by title finds one
        // item.
        assertTrue(article.getStringExtra(ContentKey.WEB_VIEW_URL), article.getStringExtra(ContentKey.WEB_VIEW_URL)
                .endsWith("newsDetail.html?id=" + Store.str(store.find("news", "title", title), "id")));
        // on the article, a volume key leaves the page open
        CommonWebViewActivity page = AppHost.start(article);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(page.isFinishing());

        // interested companies: pages of 30; a tap opens the company
        index.findViewById(R.id.btn_more_new_reg).performClick();
        EQCInterstedActivity interested = AppHost.next(index);
        ListView corpList = interested.findViewById(R.id.m_list_view);
        assertEquals(30, rowsWhenLoaded(corpList, 30));
        assertEquals(35, rowsWhenLoaded(corpList, 35));
        scrollTo(corpList, 0);
        String shownName = ((TextView) corpList.getChildAt(corpList.getHeaderViewsCount())
                .findViewById(R.id.item_name_tv)).getText().toString();
        corpList.getChildAt(corpList.getHeaderViewsCount()).findViewById(R.id.layout_item).performClick();
        Intent company = AppHost.startedIntents(interested).get(0);
        assertEquals(DetailCompanyActivity.class.getName(), company.getComponent().getClassName());
        // The company screen gets the shown name as keyword and the key that the store pairs with
        // that name; each seeded name carries its own index.
        assertEquals(shownName, company.getStringExtra("keyword"));
        assertEquals(Store.str(store.find("companies", "corp_name", shownName), "corp_key"), company.getStringExtra("corp_key"));
    }

    /** Waits for the list to hold this many rows, scrolling to its end to ask for the next page. */
    private static int rowsWhenLoaded(ListView list, int rows) throws Exception {
        // Each poll scrolls to the last data row (adapter count minus footers minus one, since
        // adapter positions include headers), which makes the screen ask for the next page. It
        // then compares data rows, with headers and footers removed, against the target.
        AppHost.waitFor(() -> {
            scrollTo(list, list.getAdapter().getCount() - list.getFooterViewsCount() - 1);
            return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= rows;
        }, 5000);
        // Returns the real data-row count, which can be larger than asked for, so the caller's
        // assertEquals also catches a list that loaded too much.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Scrolls the list so this row shows (the last row: the list asks for the next page), laid out at once. */
    private static void scrollTo(ListView list, int position) {
        // After setSelection, measuring exactly to the list's own size and laying it out within
        // its current bounds makes the selected rows into child views right away. getChildAt and
        // the end-of-list paging then see them without waiting for a frame.
        list.setSelection(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }
}
