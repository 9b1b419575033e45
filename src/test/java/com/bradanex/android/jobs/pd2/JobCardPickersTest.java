/*
 * Opens the job-card editor directly, with the extras its menu entry uses, and drives two pickers
 * from its rows. The job-type row leads to SelectJobTypeActivity and then to MyJobTypeActivity.
 * The launched intent is recorded by nextForResult in slot 0 of a one-slot array, and returnResult
 * uses it to hand each result back, inner screen first. The city row leads to SelectCitysActivity,
 * where choosing a province fills a city list on the same screen. Rows are found by their first
 * text, and each picked value is read as the row's second text; jobCardEditor and row are shared
 * with the other card tests in this package.
 */
package com.bradanex.android.jobs.pd2;

import com.bradanex.android.jobs.pd.PartDSteps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.MyJobTypeActivity;
import com.bradanex.android.activity.menu.card.MySocialityCardActivity;
import com.bradanex.android.activity.menu.card.SelectCitysActivity;
import com.bradanex.android.activity.menu.card.SelectJobTypeActivity;
import com.bradanex.android.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Job 4: the job-seeking card editor (MySocialityCardActivity) with its pickers. */
@RunWith(RobolectricTestRunner.class)
public class JobCardPickersTest {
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
    public void jobTypeAndCityArePickedIntoTheJobCard() throws Exception {
        PartDSteps.signedIn("13800009201");
        MySocialityCardActivity editor = jobCardEditor();

        row(editor, "职位类型").performClick();
        // nextForResult fills slot 0 with the intent the editor launched, and that intent is what
        // returnResult needs later to route the picker's result.
        Intent[] started = new Intent[1];
        SelectJobTypeActivity types = PartDSteps.nextForResult(editor, started);
        ListView fathers = types.findViewById(R.id.m_listview);
        // The job-type list fills after the activity is returned, so the click waits for at least
        // one row.
        AppHost.waitFor(() -> fathers.getAdapter().getCount() > 0, 5000);
        fathers.performItemClick(null, 0, 0);
        Intent[] started2 = new Intent[1];
        MyJobTypeActivity jobs = PartDSteps.nextForResult(types, started2);
        ListView items = jobs.findViewById(R.id.item_listview);
        AppHost.waitFor(() -> items.getAdapter().getCount() > 0, 5000);
        items.performItemClick(null, 0, 0);
        jobs.findViewById(R.id.save_tv).performClick();
        // The inner picker's result is delivered to SelectJobTypeActivity first; only after that
        // is it finishing and able to pass its own result to the editor, so the two returnResult
        // calls must come in this order.
        PartDSteps.returnResult(types, started2[0], jobs);
        assertTrue(types.isFinishing());
        PartDSteps.returnResult(editor, started[0], types);

        row(editor, "工作城市").performClick();
        // The same started array is reused; its slot is overwritten with the city picker's intent
        // before the result is returned.
        SelectCitysActivity cities = PartDSteps.nextForResult(editor, started);
        ListView provinces = cities.findViewById(R.id.m_listview);
        // More than one province must be loaded because the click is made at position 1.
        AppHost.waitFor(() -> provinces.getAdapter().getCount() > 1, 5000);
        provinces.performItemClick(null, 1, 1);
        ListView cityList = cities.findViewById(R.id.item_listview);
        // The province click fills item_listview on the same screen, and its first city is taken.
        cityList.performItemClick(null, 0, 0);
        PartDSteps.returnResult(editor, started[0], cities);

        // Text 0 of a row is its title and text 1 is the picked value shown beside it.
        assertEquals("软件工程师", PartDSteps.texts(row(editor, "职位类型")).get(1));
        assertEquals("北京北京市", PartDSteps.texts(row(editor, "工作城市")).get(1));
    }

    static MySocialityCardActivity jobCardEditor() throws Exception {
        // as Index_3_Fragment_1.gotoAddInfoActivity(3) starts it
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MySocialityCardActivity.class);
        i.putExtra("title", "测试");
        i.putExtra("type", 3);
        i.putExtra("operationType", 0);
        MySocialityCardActivity editor = AppHost.start(i);
        // The never-true condition makes this a plain pause of up to 300 ms after the editor
        // starts.
        AppHost.waitFor(() -> false, 300);
        return editor;
    }

    /** The row of this title in the editor's expanded list. */
    static View row(Activity editor, String title) {
        ExpandableListView list = editor.findViewById(R.id.expand_listView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, list);
                java.util.List<String> t = PartDSteps.texts(row);
                if (!t.isEmpty() && title.equals(t.get(0))) {
                    return row;
                }
            }
        }
        throw new AssertionError("no row " + title);
    }
}
