/*
 * Exercises company search from the home tab. The tests type words into the search box, wait for
 * the result count and list, and check highlighting, result rows, filters, history and deep search
 * against the stub server's store. The filter helper opens a two-level pick list and taps rows by
 * their text. Companies are added to the store during a test to control what the filters and deep
 * search return, and the operation log count shows whether a request was sent.
 */
package com.bradanex.android.jobs.pb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.LoginActivity;
import com.bradanex.android.activity.SearchActivity;
import com.bradanex.android.activity.sort_list.SortListActivity;

import com.google.gson.JsonObject;
import com.bradanex.android.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Job 1: company search from the home tab's search box and type buttons. */
@RunWith(RobolectricTestRunner.class)
public class CompanySearchTest extends PartBTest {


    /**
     * Each type button on the home tab opens the search page; the activity it starts is returned.
     */
    static SearchActivity openSearch(IndexActivity index, int button) throws Exception {
        index.findViewById(button).performClick();
        return AppHost.next(index);
    }

    /**
     * Sets the words, then waits up to 5000 ms for the result list to exist and the count field to
     * be filled, then another 300 ms before the list is returned.
     */
    static ListView typeAndWait(SearchActivity search, String words) throws Exception {
        ((EditText) search.findViewById(R.id.search_et)).setText(words);
        AppHost.waitFor(() -> PartBSteps.find(search, R.id.listview_search_by_key) != null
                && !((TextView) PartBSteps.find(search, R.id.text_count)).getText().toString().isEmpty(), 5000);
        AppHost.waitFor(() -> false, 300);
        return PartBSteps.find(search, R.id.listview_search_by_key);
    }

    @Test
    public void typedWordsListTheCompaniesAndATappedOneOpensAndIsRemembered() throws Exception {
        IndexActivity index = AppHost.toIndex();
        SearchActivity search = openSearch(index, R.id.search_btn);
        ListView list = typeAndWait(search, "科技");
        // Of the stored companies only 星河科技有限公司 contains 科技, so the count reads 1.
        assertEquals("1", ((TextView) PartBSteps.find(search, R.id.text_count)).getText().toString());
        // the row shows the name with the searched words coloured
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.text_commpany_name);
        AppHost.waitFor(() -> name.getText() instanceof Spanned
                && ((Spanned) name.getText()).getSpans(0, name.length(), ForegroundColorSpan.class).length > 0, 3000);
        assertEquals("星河科技有限公司", name.getText().toString());
        Spanned shown = (Spanned) name.getText();
        ForegroundColorSpan mark = shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
        // The span must cover exactly the searched words: in 星河科技有限公司 that is characters 2 to 4.
        assertEquals("科技", shown.subSequence(shown.getSpanStart(mark), shown.getSpanEnd(mark)).toString());

        PartBSteps.tapRow(list, 0);
        DetailCompanyActivity detail = AppHost.next(search);
        // The tapped row's company is passed on by key, and 星河科技有限公司 is c1001.
        assertEquals("c1001", detail.getIntent().getStringExtra("corp_key"));

        // the history tab of a new search lists the company tapped
        search.finish();
        // The reopened page is checked for the tapped company among its list rows.
        SearchActivity again = openSearch(index, R.id.search_btn);
        AppHost.waitFor(() -> PartBSteps.allRowTexts(again).contains("星河科技有限公司"), 3000);
        assertTrue(PartBSteps.allRowTexts(again).contains("星河科技有限公司"));
    }

    /** The rows' texts without the highlight markup. */
    static String names(ListView list) {
        // The texts are joined as one list string, so a check with contains finds a name as a
        // substring of it.
        return PartBSteps.rowTexts(list).toString().replaceAll("</?span>", "");
    }

    /** Opens the filter list of this button and taps the left row with this text, then the right row if given. */
    static void filter(SearchActivity search, int button, String left, String right) throws Exception {
        search.findViewById(button).performClick();
        // The left list may not exist or hold the label until its data arrives; this waits up to
        // 3000 ms.
        AppHost.waitFor(() -> PartBSteps.find(search, R.id.list_left) != null
                && PartBSteps.rowTexts(PartBSteps.find(search, R.id.list_left)).contains(left), 3000);
        ListView lefts = PartBSteps.find(search, R.id.list_left);
        // The position comes from the flat text list, so it equals the row position only while
        // each left row shows a single text.
        PartBSteps.tapRow(lefts, PartBSteps.rowTexts(lefts).indexOf(left));
        if (right != null) {
            // The right list is read straight after the left tap, with no wait, so it must be
            // filled by then.
            ListView rights = PartBSteps.find(search, R.id.list_right);
            PartBSteps.tapRow(rights, PartBSteps.rowTexts(rights).indexOf(right));
        }
    }

    @Test
    public void typeButtonsAndFiltersNarrowAndOneCharacterSendsNothing() throws Exception {
        StubServer server = StubServer.running();
        // a fourth company: old, in Beijing, in the same industry as c1001
        JsonObject fourth = server.store().company("c1001").deepCopy();
        fourth.addProperty("corp_key", "c1004");
        fourth.addProperty("corp_name", "北辰软件有限公司");
        fourth.addProperty("province", "北京");
        fourth.addProperty("city", "北京");
        fourth.addProperty("address", "北京市朝阳区望京街1号");
        fourth.addProperty("start_date", "2010-05-06");
        server.store().add("companies", "corp_key", fourth);
        IndexActivity index = AppHost.toIndex();
        SearchActivity search = openSearch(index, R.id.type_01_btn);
        // The log count before typing; one character must leave it unchanged.
        int before = server.store().list("operationLogs").size();
        ((EditText) search.findViewById(R.id.search_et)).setText("有");
        AppHost.waitFor(() -> false, 500);
        // No new log entry and no result list show that a single character sends no search.
        assertEquals(before, server.store().list("operationLogs").size());
        assertTrue(PartBSteps.find(search, R.id.listview_search_by_key) == null);

        ListView list = typeAndWait(search, "有限公司");
        // All four stored companies contain 有限公司.
        assertEquals(4, list.getCount());

        // the founding-year filter "10 years or more" leaves the three older companies
        filter(search, R.id.layout_year, "10年以上", null);
        AppHost.waitFor(() -> list.getCount() == 3, 5000);
        assertEquals(3, list.getCount());
        // The farm company is the one under ten years old, so it is the one left out.
        assertFalse(names(list).contains("绿源农业发展有限公司"));
        // the industry filter (the labels fetched at start) leaves the two software companies
        filter(search, R.id.layout_profession, "软件和信息技术服务业", "软件和信息技术服务业");
        AppHost.waitFor(() -> list.getCount() == 2, 5000);
        // c1001 and its copy share the software industry, which leaves 远航投资有限公司 out.
        assertFalse(names(list).contains("远航投资有限公司"));
        // the area filter (the dictionary fetched at start): Beijing's city leaves the one there
        filter(search, R.id.layout_area, "北京", "北京市");
        AppHost.waitFor(() -> list.getCount() == 1, 5000);
        assertEquals(1, list.getCount());
        // Only the added company is in Beijing.
        assertTrue(names(list).contains("北辰软件有限公司"));
    }

    @Test
    public void keywordHistoryAndDeepSearchThroughTheProvinceList() throws Exception {
        IndexActivity index = AppHost.toIndex();
        StubServer server = StubServer.running();
        SearchActivity search = openSearch(index, R.id.search_btn);
        typeAndWait(search, "深海探测");
        // No stored company matches, so the count reads 0.
        assertEquals("0", ((TextView) PartBSteps.find(search, R.id.text_count)).getText().toString());
        // nothing found: searching it as a company name keeps the words in the keyword history
        PartBSteps.find(search, R.id.search_qiye_layout).performClick();
        AppHost.waitFor(() -> false, 300);
        // deep search needs an account
        PartBSteps.find(search, R.id.img_no_icon).performClick();
        // Not signed in, the deep search tap starts the login page.
        assertEquals(LoginActivity.class.getName(), AppHost.startedIntents(search).get(0).getComponent().getClassName());
        search.finish();

        AppHost.signIn(index, "13800004444");
        SearchActivity again = openSearch(index, R.id.search_btn);
        // This tab lists the keyword history, where the words searched earlier must appear.
        again.findViewById(R.id.gjz_tv).performClick();
        AppHost.waitFor(() -> PartBSteps.allRowTexts(again).contains("深海探测"), 3000);
        assertTrue(PartBSteps.allRowTexts(again).contains("深海探测"));
        typeAndWait(again, "深海探测");
        PartBSteps.find(again, R.id.img_no_icon).performClick();
        // Signed in, deep search starts the province list instead.
        Intent provinces = AppHost.startedIntents(again).get(0);
        assertEquals(SortListActivity.class.getName(), provinces.getComponent().getClassName());
        // the company is found by the update service once asked for; the province is picked in the list
        JsonObject found = server.store().company("c1003").deepCopy();
        found.addProperty("corp_key", "c2001");
        found.addProperty("corp_name", "深海探测技术有限公司");
        found.addProperty("province", "广东");
        server.store().add("companies", "corp_key", found);
        // Delivers the province pick as that list's result would, with 广东 in the content extra.
        shadowOf(again).receiveResult(provinces, Activity.RESULT_OK, new Intent().putExtra("content", "广东"));
        ListView list = PartBSteps.find(again, R.id.listview_search_by_key);
        AppHost.waitFor(() -> list.getCount() == 1, 5000);
        assertEquals("深海探测技术有限公司", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.text_commpany_name)).getText().toString().replaceAll("</?span>", ""));
        // The loading layout must be hidden once the result is in.
        assertEquals(android.view.View.GONE, PartBSteps.find(again, R.id.progress_layout).getVisibility());
    }
}
